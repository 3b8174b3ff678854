/*
 * Checks FacePoint.smoothContour on a 30 × 30 square whose corners are given in order. The result
 * must keep every corner and add evenly spaced points along each side, including the closing side
 * back to the first corner.
 */
package makeup.face.accessory;

import static org.junit.Assert.assertEquals;

import android.graphics.PointF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FacePointTest {

    @Test
    public void smoothContourWalksEverySideOfTheOutline() {
        List<FacePoint> square = new ArrayList<>();
        square.add(new FacePoint(new PointF(0, 0), 0));
        square.add(new FacePoint(new PointF(30, 0), 1));
        square.add(new FacePoint(new PointF(30, 30), 2));
        square.add(new FacePoint(new PointF(0, 30), 3));

        // With 2 as the second argument, each side gives its starting corner and two inner points,
        // so 4 sides × 3 = 12 points. The last side runs from (0, 30) back to (0, 0).
        List<FacePoint> contour = FacePoint.smoothContour(square, 2, 0, false);

        assertEquals(12, contour.size());
        // each side: its first corner, then two points a third and two thirds along it
        float[][] expected = {{0, 0}, {10, 0}, {20, 0}, {30, 0}, {30, 10}, {30, 20},
                {30, 30}, {20, 30}, {10, 30}, {0, 30}, {0, 20}, {0, 10}};
        for (int i = 0; i < expected.length; i++) {
            // A tolerance of 0.01 absorbs float rounding in points such as 30 / 3 = 10.
            assertEquals(expected[i][0], contour.get(i).point.x, 0.01f);
            assertEquals(expected[i][1], contour.get(i).point.y, 0.01f);
        }
    }
}
