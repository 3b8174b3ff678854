/*
 * Drives Activity_Changer, the body-shape screen, under Robolectric. Act_Option.selectedBitmap is
 * seeded at 120x160 before launch, and the warp bitmap is expected to take its width from it. The
 * tests check that each tool click sets BodyView.mode and moves meshPoints away from
 * originalPoints, and that restore, or repeated erase strokes, bring the mesh back. They also
 * check that compare swaps the visible views while pressed, that save writes a PNG off the main
 * thread and opens Act_Filters_SavePic, and that back returns to Act_Option.
 */
package com.tordarix.facebeauty.makeup.color.changer.makeupplus.BodyShapeEditer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.tordarix.facebeauty.makeup.color.changer.EYECOLOR_EditTest.touch;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.tordarix.facebeauty.makeup.color.changer.R;
import com.tordarix.facebeauty.makeup.color.changer.makeupplus.face.beauty.makeup.Act_Option;
import com.tordarix.facebeauty.makeup.color.changer.makeupplus.face.camera.Act_Filters_SavePic;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class Activity_ChangerTest {
    Activity_Changer changer;
    BodyView body;

    @Before
    public void setUp() {
        // Must be set before buildActivity; the first assertion expects the warp bitmap's width of
        // 120 to come from here.
        Act_Option.selectedBitmap = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
        changer = Robolectric.buildActivity(Activity_Changer.class).setup().get();
        // Idling lets anything the activity posted during setup run before bodyView is read.
        shadowOf(Looper.getMainLooper()).idle();
        body = changer.bodyView;
        // One offscreen draw at the same size happens before any touch, so the mesh that the
        // strokes move is already in place.
        body.draw(new Canvas(Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888)));
    }

    /**
     * A stroke presses 6 pixels left of the target, makes two 3-pixel moves right and lifts at the
     * target. Tools that react to movement therefore see a rightward drag ending at (x, y).
     */
    void stroke(float x, float y) {
        touch(body, MotionEvent.ACTION_DOWN, x - 6, y);
        touch(body, MotionEvent.ACTION_MOVE, x - 3, y);
        touch(body, MotionEvent.ACTION_MOVE, x, y);
        touch(body, MotionEvent.ACTION_UP, x, y);
    }

    @Test
    public void eachToolWarpsTheMeshUnderTheFingerAndRestoreResetsIt() {
        assertEquals(120, body.warpBitmap.getWidth());
        // Mode 2 is active from the start. The label of the most recently chosen control shows
        // disabledColor, as the restore and eraser labels do after their clicks below.
        assertEquals(2, body.mode);
        assertEquals(changer.disabledColor, changer.moveLabel.getCurrentTextColor());
        // Each pair is a button id and the mode that button must set: zoom-out 0, push 1, move 2.
        int[][] tools = {{R.id.linearZoomOut, 0}, {R.id.lay_push, 1}, {R.id.linearMove, 2}};
        for (int[] tool : tools) {
            changer.findViewById(tool[0]).performClick();
            assertEquals(tool[1], body.mode);
            stroke(60, 80);
            // The failure message is the button id, so a failure names the tool that left the mesh
            // unchanged.
            assertFalse(tool[0] + "", java.util.Arrays.equals(body.originalPoints, body.meshPoints));
            changer.findViewById(R.id.linrestore).performClick();
            // Restore must put originalPoints back exactly, with a tolerance of 0.
            assertArrayEquals(body.originalPoints, body.meshPoints, 0f);
        }
        // Restore was clicked last, so its label holds disabledColor while the move label is back
        // to activeColor.
        assertEquals(changer.disabledColor, changer.restoreLabel.getCurrentTextColor());
        assertEquals(changer.activeColor, changer.moveLabel.getCurrentTextColor());

        // Warps the mesh again so that erase has something to undo.
        stroke(60, 80);
        changer.findViewById(R.id.linearErase).performClick();
        assertEquals(changer.disabledColor, changer.eraserLabel.getCurrentTextColor());
        // Erase is checked with twenty strokes at one spot and a 0.5 tolerance rather than exact
        // equality.
        for (int i = 0; i < 20; i++) stroke(60, 80);
        assertArrayEquals(body.originalPoints, body.meshPoints, 0.5f);
    }

    @Test
    public void compareShowsTheOriginalWhilePressed() {
        // While compareView is pressed, wrapView shows and the body view is GONE. Release sets
        // wrapView to INVISIBLE, not GONE, and shows the body view again.
        touch(changer.compareView, MotionEvent.ACTION_DOWN, 1, 1);
        assertEquals(View.VISIBLE, changer.wrapView.getVisibility());
        assertEquals(View.GONE, body.getVisibility());
        touch(changer.compareView, MotionEvent.ACTION_UP, 1, 1);
        assertEquals(View.INVISIBLE, changer.wrapView.getVisibility());
        assertEquals(View.VISIBLE, body.getVisibility());
    }

    @Test
    public void saveWritesThePngAndOpensTheFilterScreen() throws Exception {
        changer.findViewById(R.id.buttonSave).performClick();
        // The dialog shows at once. The real sleep gives the save work time to finish off the main
        // thread before idling delivers its outcome.
        assertTrue(changer.progressDialog.isShowing());
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(changer).getNextStartedActivity();
        assertEquals(Act_Filters_SavePic.class.getName(), next.getComponent().getClassName());
        String path = next.getStringExtra("imagePath");
        // The file name must be photos_ plus digits with a .png extension, and decoding it must
        // give the 120-pixel source width.
        assertTrue(path, new File(path).getName().matches("photos_\\d+\\.png"));
        assertEquals(120, BitmapFactory.decodeFile(path).getWidth());
    }

    @Test
    public void saveWithoutTheFolderSaysSoAndClosesTheDialog() throws Exception {
        // Keeps the shared static folder path so that the finally block can restore it for the
        // other tests.
        String folder = makeup.face.accessory.BitmapUtils.appFolderPath;
        File blocker = File.createTempFile("blocker", ".png");
        // A directory cannot be created beneath a regular file, so this path forces the save to
        // fail.
        makeup.face.accessory.BitmapUtils.appFolderPath = new File(blocker, "sub").getPath();
        try {
            changer.findViewById(R.id.buttonSave).performClick();
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            // On failure the dialog is dismissed, a toast gives the reason and no next screen is
            // started.
            assertFalse(changer.progressDialog.isShowing());
            assertEquals("Can't create directory to save image.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            assertEquals(null, shadowOf(changer).getNextStartedActivity());
        } finally {
            makeup.face.accessory.BitmapUtils.appFolderPath = folder;
        }
    }

    @Test
    public void backReturnsToTheMenu() {
        // Back must start Act_Option and finish this activity.
        changer.onBackPressed();
        Intent next = shadowOf(changer).getNextStartedActivity();
        assertEquals(Act_Option.class.getName(), next.getComponent().getClassName());
        assertTrue(changer.isFinishing());
    }
}
