package app.beauty.studio.editor.core.lib.face.tools.accessory;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OverlayViewTest {

    FrameLayout frame;
    OverlayView overlay;

    @Before
    public void place() {
        frame = new FrameLayout(RuntimeEnvironment.getApplication());
        overlay = new OverlayView(frame.getContext(), 50, 40, Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888), 120);
        frame.addView(overlay);
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    static void assertBox(OverlayView overlay, int left, int top, int width, int height) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) overlay.getLayoutParams();
        assertEquals(left, params.leftMargin);
        assertEquals(top, params.topMargin);
        assertEquals(width, params.width);
        assertEquals(height, params.height);
    }

    @Test
    public void itemSitsAtItsPointAndMovesAndScalesWithTheFinger() {
        // the item's corner at (50, 40), half the handle room on each side
        assertBox(overlay, -10, -20, 220, 170);

        touch(overlay.imageView, MotionEvent.ACTION_DOWN, 200, 200);
        touch(overlay.imageView, MotionEvent.ACTION_MOVE, 230, 215);
        assertBox(overlay, 20, -5, 220, 170);

        touch(overlay.scaleButton, MotionEvent.ACTION_DOWN, 0, 0);
        touch(overlay.scaleButton, MotionEvent.ACTION_MOVE, 50, 90);
        assertBox(overlay, 20, -5, 270, 195); // item 150 x 75: proportions kept, corner stays
        touch(overlay.scaleButton, MotionEvent.ACTION_MOVE, -1000, 0);
        int h = overlay.handleSize;
        assertBox(overlay, 20, -5, h + 120, h / 2 + 120); // never narrower than a handle
    }

    @Test
    public void touchShowsHandlesFlipMirrorsDeleteRemoves() {
        overlay.deleteButton.setVisibility(View.INVISIBLE);
        overlay.flipButton.setVisibility(View.INVISIBLE);
        overlay.scaleButton.setVisibility(View.INVISIBLE);
        overlay.borderView.setVisibility(View.INVISIBLE);
        touch(overlay.imageView, MotionEvent.ACTION_DOWN, 10, 10);
        assertEquals(View.VISIBLE, overlay.deleteButton.getVisibility());
        assertEquals(View.VISIBLE, overlay.flipButton.getVisibility());
        assertEquals(View.VISIBLE, overlay.scaleButton.getVisibility());
        assertEquals(View.VISIBLE, overlay.borderView.getVisibility());

        overlay.flipButton.performClick();
        assertEquals(-1f, overlay.imageView.getScaleX(), 0f);
        overlay.flipButton.performClick();
        assertEquals(1f, overlay.imageView.getScaleX(), 0f);

        overlay.deleteButton.performClick();
        assertEquals(0, frame.getChildCount());
    }
}
