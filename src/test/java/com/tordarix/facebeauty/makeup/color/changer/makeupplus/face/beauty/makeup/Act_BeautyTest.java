/*
 * Tests Act_Beauty with AsyncTask work run inline, so face detection finishes during launch. On
 * open, the raw landmark model is copied to shape_detector.dat in the files directory only when
 * that file is absent. Detection then fills the static facePoints with 30 points and
 * faceBounds/faceRect with a box inside the bitmap. Tool buttons start editors for a result. A
 * result carrying a file replaces the shown bitmap and imagePath, and one without data leaves both
 * alone. The header passes the current path to Act_Filters_SavePic and finishes.
 */
package com.tordarix.facebeauty.makeup.color.changer.makeupplus.face.beauty.makeup;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.tordarix.facebeauty.makeup.color.changer.R;
import com.tordarix.facebeauty.makeup.color.changer.makeupplus.face.camera.Act_Filters_SavePic;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class Act_BeautyTest {
    private String photo;
    private File model;

    @Before
    public void setUp() throws Exception {
        // Runs every AsyncTask on the calling thread, so detection completes before openBeauty
        // returns. tearDown resets the executor so that other tests get the normal one back.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        photo = FaceTestPhoto.write("photo.png");
        // The model copy lands here. Tests inspect this file or create it beforehand to control
        // whether the copy happens.
        model = new File(RuntimeEnvironment.getApplication().getFilesDir(), "shape_detector.dat");
    }

    @After
    public void tearDown() {
        ShadowPausedAsyncTask.reset();
    }

    @Test
    public void findsTheFaceOnOpenWithTheModelCopiedOnce() throws Exception {
        Act_Beauty beauty = FaceTestPhoto.openBeauty(photo);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The progress dialog was created with this message and must already be dismissed once
        // detection is done.
        assertEquals("Detecting Face...", shadowOf(dialog).getMessage().toString());
        assertFalse(dialog.isShowing());
        try (InputStream raw = beauty.getResources().openRawResource(R.raw.shape_predictor_68_face_landmarks)) {
            assertArrayEquals(raw.readAllBytes(), Files.readAllBytes(model.toPath()));
        }
        assertEquals(30, Act_Beauty.facePoints.size());
        // faceRect must equal the box built from faceBounds in left, top, right, bottom order, and
        // it must lie within the bitmap.
        Rect box = new Rect(Act_Beauty.faceBounds[0], Act_Beauty.faceBounds[1], Act_Beauty.faceBounds[2], Act_Beauty.faceBounds[3]);
        assertEquals(box, Act_Beauty.faceRect);
        assertTrue(new Rect(0, 0, beauty.bitmap.getWidth(), beauty.bitmap.getHeight()).contains(box));
        // Points 11 to 22 must fall inside the face box, using truncated coordinates.
        for (int i = 11; i <= 22; i++) { // the eyes
            assertTrue(box.contains((int) Act_Beauty.facePoints.get(i).point.x, (int) Act_Beauty.facePoints.get(i).point.y));
        }
        // No toast means detection reported no failure.
        assertNull(ShadowToast.getTextOfLatestToast());

        // a second opening keeps the copied model as it is
        Files.write(model.toPath(), new byte[]{1, 2, 3});
        FaceTestPhoto.openBeauty(photo);
        // The three bytes survive the second opening, so an existing model file is never
        // overwritten.
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(model.toPath()));
        assertEquals(30, Act_Beauty.facePoints.size());
    }

    @Test
    public void unreadableModelFindsNoFace() throws Exception {
        new FileOutputStream(model).close(); // an empty model file is not copied again

        // With an empty model file, detection ends with a toast, a dismissed dialog and an empty
        // facePoints list.
        FaceTestPhoto.openBeauty(photo);

        assertEquals("Could not find face...", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertTrue(Act_Beauty.facePoints.isEmpty());
    }

    @Test
    public void toolResultsBecomeThePhotoAndTheHeaderSavesIt() throws Exception {
        Act_Beauty beauty = FaceTestPhoto.openBeauty(photo);
        ImageView shown = beauty.findViewById(R.id.beautyBitmap);

        beauty.findViewById(R.id.beautyLinEye).performClick();
        Intent eye = shadowOf(beauty).getNextStartedActivityForResult().intent;
        String before = beauty.imagePath;
        // Result code 0 with no data leaves the same bitmap on display and imagePath unchanged.
        shadowOf(beauty).receiveResult(eye, 0, null); // back from the tool
        assertSame(beauty.bitmap, ((BitmapDrawable) shown.getDrawable()).getBitmap());
        assertEquals(before, beauty.imagePath);

        String result = FaceTestPhoto.write("result.png");
        beauty.findViewById(R.id.beautyLinBlush).performClick();
        Intent lip = shadowOf(beauty).getNextStartedActivityForResult().intent;
        // Result code 200 with a file URI makes the activity load that file. The shown bitmap
        // becomes its own bitmap, and it must match the file's size and a sample pixel at (120,
        // 250).
        shadowOf(beauty).receiveResult(lip, 200, new Intent().setData(Uri.fromFile(new File(result))));
        Bitmap returned = ((BitmapDrawable) shown.getDrawable()).getBitmap();
        assertSame(beauty.bitmap, returned);
        Bitmap file = BitmapFactory.decodeFile(result);
        assertEquals(file.getWidth() + "x" + file.getHeight(), returned.getWidth() + "x" + returned.getHeight());
        assertEquals(file.getPixel(120, 250), returned.getPixel(120, 250));

        beauty.findViewById(R.id.beautyLinDSLR).performClick();
        // The next tool receives the new path in "imagePath", which shows that the returned file
        // became the current photo.
        assertEquals(result, shadowOf(beauty).getNextStartedActivityForResult().intent.getStringExtra("imagePath"));
        beauty.findViewById(R.id.beautylinHeader).performClick();
        Intent save = shadowOf(beauty).getNextStartedActivity();
        assertEquals(Act_Filters_SavePic.class.getName(), save.getComponent().getClassName());
        assertEquals(result, save.getStringExtra("imagePath"));
        assertTrue(beauty.isFinishing());
        // Lets work posted while finishing run before teardown.
        shadowOf(getMainLooper()).idle();
    }
}
