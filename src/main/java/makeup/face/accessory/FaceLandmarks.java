/*
 * Holds one face's landmark points and bounding Rect, and returns fixed-index groups of those
 * points for the eye and side regions, so callers must supply at least as many points as the
 * highest index used (29) requires.
 */
package makeup.face.accessory;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

public class FaceLandmarks {
    public List<FacePoint> points = new ArrayList<>();
    public Rect bounds;

    /**
     * boundsArr is read as left, top, right, bottom and needs at least four entries; the given
     * list replaces the empty initial list and is kept as passed.
     */
    public FaceLandmarks(List<FacePoint> points, int[] boundsArr) {
        bounds = new Rect();
        bounds.left = boundsArr[0];
        bounds.top = boundsArr[1];
        bounds.right = boundsArr[2];
        bounds.bottom = boundsArr[3];

        this.points = points;
    }

    public List<FacePoint> getLeftEyePoints() {
        // A view of indices 11 to 16 backed by points, so a change made through either one shows
        // in both.
        return points.subList(11, 17);
    }

    public List<FacePoint> getLeftSidePoints() {
        // Fixed indices taken in this order; needs at least 24 points.
        List<FacePoint> sidePoints = new ArrayList<>();
        sidePoints.add(points.get(2));
        sidePoints.add(points.get(1));
        sidePoints.add(points.get(0));
        sidePoints.add(points.get(16));
        sidePoints.add(points.get(8));
        sidePoints.add(points.get(23));
        return sidePoints;
    }

    public List<FacePoint> getRightEyePoints() {
        return points.subList(17, 23);
    }

    public List<FacePoint> getRightSidePoints() {
        // Indices 3, 4, 5, 21, 10 and 29 in this order; needs at least 30 points.
        List<FacePoint> sidePoints = new ArrayList<>();
        sidePoints.add(points.get(3));
        sidePoints.add(points.get(4));
        sidePoints.add(points.get(5));
        sidePoints.add(points.get(21));
        sidePoints.add(points.get(10));
        sidePoints.add(points.get(29));
        return sidePoints;
    }

}
