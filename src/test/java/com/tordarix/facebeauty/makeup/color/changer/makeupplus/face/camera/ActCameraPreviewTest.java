/*
 * Checks the screen shown after a capture. Each test writes a fresh 40 × 30 temp.jpg and starts
 * Act_Camera_Preview with the capture extras. It then checks that the picture is saved under a
 * uuid name and shown at screen width, and that the rotate button turns it and saves it again.
 * Edit must hand the saved file to Act_Beauty, while remove and back must return to Act_Camera.
 * writeCapture and start are static so other tests can reuse them, and writeCapture has to come
 * first because the activity already loads the file named in file_cap during setup.
 */
package com.tordarix.facebeauty.makeup.color.changer.makeupplus.face.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import com.tordarix.facebeauty.makeup.color.changer.EYECOLOR_EditTest;
import com.tordarix.facebeauty.makeup.color.changer.R;
import com.tordarix.facebeauty.makeup.color.changer.makeupplus.face.beauty.makeup.Act_Beauty;
import com.tordarix.facebeauty.makeup.color.changer.makeupplus.face.beauty.makeup.Act_Beauty_BlurTest;
import java.io.File;
import java.time.Duration;
import makeup.face.accessory.BitmapUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class ActCameraPreviewTest {
    /**
     * Rewritten by setUp before every test, so a test that deletes it does not affect the next
     * one.
     */
    File capture;

    @Before
    public void setUp() throws Exception {
        capture = writeCapture();
    }

    /** The capture as Act_Camera leaves it: temp.jpg. */
    static File writeCapture() throws Exception {
        // Runs every AsyncTask inline on the calling thread, so the save that setup starts has
        // finished by the time start returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The app folder may not exist yet in a fresh Robolectric file system, and writing
        // temp.jpg into a missing folder would fail.
        new File(BitmapUtils.appFolderPath).mkdirs();
        // 40 × 30 gives a 4:3 picture, which is why the shown heights below work out to w * 3 / 4.
        return EYECOLOR_EditTest.photo(new File(BitmapUtils.appFolderPath + "temp.jpg"), 40, 30, Bitmap.CompressFormat.JPEG);
    }

    static Act_Camera_Preview start(File capture, int flag, int rotation, int cameraId) {
        Intent intent = new Intent().putExtra("file_cap", capture.getPath()).putExtra("flag", flag)
                .putExtra("rotation", rotation).putExtra("cameraId", cameraId);
        Act_Camera_Preview act = Robolectric.buildActivity(Act_Camera_Preview.class, intent).setup().get();
        // Flushes work the activity posted to the main looper during setup, so the view already
        // holds its bitmap when the test reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return act;
    }

    static Bitmap shown(Act_Camera_Preview act) {
        return Act_Beauty_BlurTest.shown(act.findViewById(R.id.cameraPreviewBitmap));
    }

    /** The default graphics mode keeps no pixels through a rotation, so this phone was held at 270 (no turn). */
    @Test
    public void captureIsSavedRotatedEditedAndRemoved() {
        // Flag 0 and camera 0, with rotation 270 so that, as the Javadoc above says, the capture
        // is not turned on the way in.
        Act_Camera_Preview act = start(capture, 0, 270, 0);
        int w = act.displayMetrics.widthPixels;
        assertEquals(View.VISIBLE, act.findViewById(R.id.cameraPreviewLinBottom).getVisibility());
        File saved = new File(BitmapUtils.appFolderPath + act.uuid + ".jpg");
        assertTrue(saved.length() > 0);
        assertEquals(w, shown(act).getWidth());
        // The 40 × 30 picture is scaled to the screen width: for w = 480 that gives 480 × 360.
        assertEquals(w * 3 / 4, shown(act).getHeight());

        // Deleting the file first proves that the rotate click writes the file again rather than
        // leaving the old one in place.
        saved.delete();
        act.findViewById(R.id.cameraPreviewLinROtate).performClick();
        // After a quarter turn the sides swap: 360 × 480 for w = 480.
        assertEquals(w * 3 / 4, shown(act).getWidth());
        assertEquals(w, shown(act).getHeight());
        assertTrue(saved.exists());

        act.findViewById(R.id.cameraPreviewLinEdit).performClick();
        Intent edit = shadowOf(act).getNextStartedActivity();
        assertEquals(Act_Beauty.class.getName(), edit.getComponent().getClassName());
        assertEquals(saved.getPath(), edit.getStringExtra("imagePath"));
        // Edit opens Act_Beauty but keeps this screen open under it.
        assertFalse(act.isFinishing());

        // Lets main-looper work delayed by up to 2 s run before remove is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        act.findViewById(R.id.cameraPreviewLinRemove).performClick();
        assertEquals(Act_Camera.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        assertTrue(act.isFinishing());
        // Remove deletes the temp.jpg capture, besides restarting the camera and finishing.
        assertFalse(capture.exists());
    }

    @Test
    public void backGoesBackToTheCamera() {
        Act_Camera_Preview act = start(capture, 0, 270, 0);
        // Back behaves like remove as far as navigation goes: it starts Act_Camera and finishes.
        act.onBackPressed();
        assertEquals(Act_Camera.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        assertTrue(act.isFinishing());
    }
}
