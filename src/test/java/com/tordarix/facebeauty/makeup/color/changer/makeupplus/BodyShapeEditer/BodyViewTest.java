/*
 * Tests BodyView directly with a 120x120 bitmap laid out at 120x120, so touch positions can be
 * compared with mesh coordinates. nearest finds the even index of the original mesh point closest
 * to a position. distance measures how far the current point at that index lies from a position.
 * Together they show which points each mode moves: mode 1 pushes away, 0 pulls toward the finger,
 * 3 erases back to the original and 2 drags along the stroke. A further test covers fitting a
 * bitmap whose shape differs from the view's.
 */
package com.tordarix.facebeauty.makeup.color.changer.makeupplus.BodyShapeEditer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.tordarix.facebeauty.makeup.color.changer.EYECOLOR_EditTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BodyViewTest {
    BodyView view;

    @Before
    public void setUp() {
        // sized from the display, not from Act_Option (which may never have run)
        view = new BodyView(RuntimeEnvironment.getApplication(), null);
        // The check runs before setWarpBitmap, so the column count is fixed at construction.
        assertEquals(RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels / 6, view.columns);
        view.setWarpBitmap(Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888));
        // Measure, layout and one draw run before any touch, so scale, offsets and the mesh exist.
        view.measure(View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 120, 120);
        view.draw(new Canvas(Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888)));
    }

    void touch(int action, float x, float y) {
        EYECOLOR_EditTest.touch(view, action, x, y);
    }

    /**
     * Scans originalPoints as x,y pairs in steps of 2 and keeps the first strictly closer pair. It
     * returns the index of x; y is at the next slot.
     */
    int nearest(float x, float y) {
        int best = 0;
        for (int i = 0; i < view.originalPoints.length; i += 2) {
            if (Math.hypot(view.originalPoints[i] - x, view.originalPoints[i + 1] - y) < Math.hypot(view.originalPoints[best] - x, view.originalPoints[best + 1] - y)) best = i;
        }
        return best;
    }

    /**
     * Reads meshPoints, the current positions, while nearest reads originalPoints.
     */
    float distance(int i, float x, float y) {
        return (float) Math.hypot(view.meshPoints[i] - x, view.meshPoints[i + 1] - y);
    }

    @Test
    public void pushPullAndEraseActOnlyNearTheFingerAndKeepTheBorder() {
        // near lies about 6 pixels right of the touch at (60, 60). far is about 50 pixels away and
        // must not move. Index 0 is the top-left border point.
        int near = nearest(66, 60), far = nearest(110, 60), corner = 0;
        float before = distance(near, 60, 60);

        // Push needs only a down event, and it moves the near point away from the finger.
        view.setMode(1);
        touch(MotionEvent.ACTION_DOWN, 60, 60);
        assertTrue(distance(near, 60, 60) > before);
        assertEquals(view.originalPoints[far], view.meshPoints[far], 0f); // beyond columns/2
        // Pull gets a down and a move at the same spot and must bring the near point closer than
        // it started.
        view.setMode(0);
        touch(MotionEvent.ACTION_DOWN, 60, 60);
        touch(MotionEvent.ACTION_MOVE, 60, 60);
        assertTrue(distance(near, 60, 60) < before);

        // Erasing at the exact original position of near puts that point back within 0.01.
        view.setMode(3);
        touch(MotionEvent.ACTION_DOWN, view.originalPoints[near], view.originalPoints[near + 1]);
        assertEquals(view.originalPoints[near], view.meshPoints[near], 0.01f);

        // Dragging from the corner by (5, 5) must leave point 0 at (0, 0), since the border points
        // stay pinned.
        view.setMode(2);
        touch(MotionEvent.ACTION_DOWN, 0, 0);
        touch(MotionEvent.ACTION_MOVE, 5, 5);
        assertEquals(0f, view.meshPoints[corner], 0f);
        assertEquals(0f, view.meshPoints[corner + 1], 0f);
    }

    @Test
    public void aLandscapeBitmapFitsInsideAPortraitView() {
        view.setWarpBitmap(Bitmap.createBitmap(120, 60, Bitmap.Config.ARGB_8888));
        view.layout(0, 0, 60, 120);
        view.draw(new Canvas(Bitmap.createBitmap(60, 120, Bitmap.Config.ARGB_8888)));
        assertEquals(0.5f, view.scale, 0f);
        assertEquals(0f, view.offsetX, 0f);
        assertEquals(45f, view.offsetY, 0f);
    }

    @Test
    public void moveDragsPointsAlongTheStroke() {
        int near = nearest(60, 60);
        view.setMode(2);
        touch(MotionEvent.ACTION_DOWN, 50, 60);
        touch(MotionEvent.ACTION_MOVE, 55, 60);
        touch(MotionEvent.ACTION_MOVE, 60, 60);
        assertTrue(view.meshPoints[near] > view.originalPoints[near]);
        assertEquals(view.originalPoints[near + 1], view.meshPoints[near + 1], 0.001f);
    }
}
