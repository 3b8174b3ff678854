/*
 * Drives three editor views with synthetic touches and checks the numbers that follow from their
 * geometry. In PhotoEditView, the fallback eye markers are placed, dragged and clamped at the
 * photo edge, the magnifier crop is clipped, and the photo pans when zoomed. TordaRixView scales
 * to fit and pans 1:1 with the finger. QualaVelView lays out a crop around the eye, clamps the lid
 * handles and resizes the eye circle. Each test builds its view directly with a fixed size instead
 * of inflating a layout, so the fit and offset arithmetic below is exact.
 */
package qualavel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.tordarix.facebeauty.makeup.color.changer.EYECOLOR_EditTest.touch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import qualavel.editor.model.EditDocument;

@RunWith(RobolectricTestRunner.class)
public class EyeEditorViewsTest {
    final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void faceDetectionMarkersDragWithinThePhotoAndTheMagnifierClipsAtItsEdge() {
        Bitmap photo = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        // A 300 × 400 photo in a 600 × 800 document at scale 1 sits centred with a border of 150
        // px on each side and 200 px above and below.
        EditDocument document = new EditDocument(context, 600, 800, photo);
        PhotoEditView view = new PhotoEditView(context, 600, 800, document);
        FaceEyeDetector detector = view.overlay;
        // no face found on the host: the centred fallback, eyes a third of the width apart
        assertEquals(100.5f, detector.leftEye.x, 0.01f);
        assertEquals(199.5f, detector.rightEye.x, 0.01f);
        assertEquals(200f, detector.leftEye.y, 0.01f);
        assertEquals(99f, detector.eyeDistances[0], 0.01f);

        // the photo is centred: image (x, y) shows at (150 + x, 200 + y)
        assertFalse(touch(view, MotionEvent.ACTION_DOWN, 10, 10));
        // View (250.5, 400) is image (100.5, 200), exactly on the left eye, so that marker is
        // picked up.
        assertTrue(touch(view, MotionEvent.ACTION_DOWN, 250.5f, 400));
        assertSame(detector.leftEye, detector.draggedMarker);
        // At scale 1, a finger step of (10, 10) moves the marker by (10, 10).
        touch(view, MotionEvent.ACTION_MOVE, 260.5f, 410);
        assertEquals(110.5f, detector.leftEye.x, 0.01f);
        assertEquals(210f, detector.leftEye.y, 0.01f);
        // past the left edge the x step is refused, y still follows
        touch(view, MotionEvent.ACTION_MOVE, 0, 420);
        assertEquals(110.5f, detector.leftEye.x, 0.01f);
        assertEquals(220f, detector.leftEye.y, 0.01f);
        touch(view, MotionEvent.ACTION_UP, 0, 420);
        assertNull(detector.draggedMarker);

        // near the left edge the magnifier samples a shortened area (cursor 40 px wide)
        touch(view, MotionEvent.ACTION_DOWN, 150 + 110.5f, 420);
        touch(view, MotionEvent.ACTION_MOVE, 150 + 10.5f, 420);
        assertEquals(10.5f, detector.leftEye.x, 0.01f);
        view.draw(new Canvas(Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888)));
        // A 40 px window centred on x 10.5 would start at −9.5. Clipped at 0, about 30 px remain,
        // while the height keeps its full 40.
        assertEquals(30, detector.croppedRegion.getWidth());
        assertEquals(40, detector.croppedRegion.getHeight());
        touch(view, MotionEvent.ACTION_UP, 0, 0);
        assertEquals(199.5f, detector.rightEye.x, 0.01f); // the other marker stayed

        // zoomed in twice, a pan off the markers moves the photo as far as the finger
        view.zoom = document.scale = 2;
        touch(view, MotionEvent.ACTION_DOWN, 300, 700);
        touch(view, MotionEvent.ACTION_MOVE, 310, 720);
        assertEquals(310f, document.panX, 0.01f);
        assertEquals(420f, document.panY, 0.01f);
    }

    @Test
    public void lensViewPanFollowsTheFingerAtItsZoom() {
        // a 300 x 400 picture fitted into a 600 x 800 view is shown twice as large
        TordaRixView view = new TordaRixView(context, 600, 800, Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888));
        // 600 / 300 and 800 / 400 both give a fit factor of 2.
        assertEquals(2f, view.getScaleFactor(), 0.001f);
        assertTrue(touch(view, MotionEvent.ACTION_DOWN, 300, 400));
        touch(view, MotionEvent.ACTION_MOVE, 310, 420);
        // The centre moves with the finger one to one, even though the picture is doubled.
        assertEquals(310f, view.centerX, 0.01f);
        assertEquals(420f, view.centerY, 0.01f);
    }

    @Test
    public void eyeShapeEditorResizesAndKeepsLidHandlesOnTheCircle() {
        Bitmap source = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        QualaVelView view = new QualaVelView(context, 500, 300, source);
        view.setCx(200);
        view.setCy(150);
        view.setEyeDistance(200);
        // cx 200, cy 150 and an eye distance of 200 give a 100 × 60 crop from (140, 120). At 500 /
        // 100 = 5 times, the centre lands at view ((200 − 140) × 5, (150 − 120) × 5) = (300, 150),
        // and the radius of 20 becomes 100 view px.
        view.computeEyeLayout();
        // a 100 x 60 crop from (140, 120), shown 5 times larger; circle centre at view (300, 150)
        assertEquals(100, view.eyeBitmap.getWidth());
        assertEquals(5f, view.scale, 0.001f);
        assertEquals(20f, view.eyeRadius, 0.001f);

        // lid handle 3 (upper left, at view (200, 50)) stays between the circle top and the centre line
        assertTrue(touch(view, MotionEvent.ACTION_DOWN, 200, 50));
        assertEquals(3, view.dragMode);
        // y 20 lies above the circle top, which is view y 150 − 100 = 50, so the handle is held at
        // 50.
        touch(view, MotionEvent.ACTION_MOVE, 200, 20);
        assertEquals(50f, view.pointLeft.y, 0.01f);
        // y 100 lies between the top (50) and the centre line (150), so it is accepted as it
        // stands.
        touch(view, MotionEvent.ACTION_MOVE, 200, 100);
        assertEquals(100f, view.pointLeft.y, 0.01f);
        touch(view, MotionEvent.ACTION_UP, 200, 100);

        // the green dot on the circle's right edge resizes it
        touch(view, MotionEvent.ACTION_DOWN, 400, 150);
        assertEquals(2, view.dragMode);
        touch(view, MotionEvent.ACTION_MOVE, 410, 150);
        // 10 view px at scale 5 is 2 image px, so the radius goes from 20 to 22.
        assertEquals(22f, view.eyeRadius, 0.001f);
        Bitmap mask = view.getEyeMask();
        // The mask is one diameter square, 2 × 22 = 44.
        assertEquals(44, mask.getWidth());
        assertEquals(44, mask.getHeight());
    }
}
