/*
 * Runs lip, blush and foundation tools end to end under Robolectric. Setup opens Act_Beauty on the
 * patterned face photo. The open helper clicks a tool, checks the intent Act_Beauty starts for a
 * result, and builds Act_Beauty_Lip from that same intent. The tests then compare sourceBitmap and
 * resultBitmap pixels at landmark midpoints. AsyncTask work runs inline so images are ready before
 * any assert, and tearDown undoes that for later tests.
 */
package com.tordarix.facebeauty.makeup.color.changer.makeupplus.face.beauty.makeup;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;

import com.tordarix.facebeauty.makeup.color.changer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class Act_Beauty_LipTest {
    private Act_Beauty beauty;

    @Before
    public void setUp() throws Exception {
        // Paused AsyncTasks would otherwise wait on a background executor, and resultBitmap could
        // still be unfinished when the asserts read it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        beauty = FaceTestPhoto.openBeauty(FaceTestPhoto.write("photo.png"));
    }

    @After
    public void tearDown() {
        ShadowPausedAsyncTask.reset();
    }

    /**
     * Each tool must start an activity for result with request code 200 and carry its mode under
     * the "isBlushChecked" extra. Idling the main looper after setup lets posted rendering finish.
     */
    private Act_Beauty_Lip open(int tool, Act_Beauty.BeautyMode mode) {
        beauty.findViewById(tool).performClick();
        ShadowActivity.IntentForResult started = shadowOf(beauty).getNextStartedActivityForResult();
        assertEquals(200, started.requestCode);
        Intent intent = started.intent;
        assertEquals(mode, intent.getSerializableExtra("isBlushChecked"));
        Act_Beauty_Lip lip = Robolectric.buildActivity(Act_Beauty_Lip.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return lip;
    }

    /** Whether the pixel moved from the source towards the mode's first colour. */
    private static boolean tinted(Act_Beauty_Lip lip, PointF at) {
        int before = lip.sourceBitmap.getPixel((int) at.x, (int) at.y);
        int after = lip.resultBitmap.getPixel((int) at.x, (int) at.y);
        int color = Act_Beauty_Lip.colors[lip.colorIndex];
        // A pixel counts as tinted only if it changed and both its red and blue distances to the
        // target colour did not grow; green is not checked. Example: before red 100, target red
        // 200, after red 150 gives 50 <= 100, so it passes.
        return before != after && Math.abs(Color.red(after) - Color.red(color)) <= Math.abs(Color.red(before) - Color.red(color))
                && Math.abs(Color.blue(after) - Color.blue(color)) <= Math.abs(Color.blue(before) - Color.blue(color));
    }

    @Test
    public void eachModeColoursItsFaceArea() {
        // Both points are midpoints of landmarks that Act_Beauty detected, so they depend on setUp
        // having opened it; (3, 3) sits near the image corner, away from those landmarks.
        PointF mouth = FaceTestPhoto.between(25, 28);
        PointF leftCheek = FaceTestPhoto.between(16, 24);
        PointF outside = new PointF(3, 3);

        Act_Beauty_Lip lips = open(R.id.beautyLinLipsColor, Act_Beauty.BeautyMode.LIPCOLOR);
        assertTrue(tinted(lips, mouth));
        assertTrue(!tinted(lips, leftCheek) && !tinted(lips, outside));

        Act_Beauty_Lip blush = open(R.id.beautyLinBlush, Act_Beauty.BeautyMode.BLUSH);
        assertTrue(tinted(blush, leftCheek) && tinted(blush, FaceTestPhoto.between(21, 27)));
        assertTrue(!tinted(blush, mouth) && !tinted(blush, outside));

        Act_Beauty_Lip foundation = open(R.id.beautyLinFoundation, Act_Beauty.BeautyMode.FOUNDATION);
        assertTrue(tinted(foundation, leftCheek) && tinted(foundation, mouth));
        assertTrue(!tinted(foundation, outside));

        // a stronger setting moves the colour further
        int weak = foundation.resultBitmap.getPixel((int) mouth.x, (int) mouth.y);
        // setProgress alone does not invoke onStopTrackingTouch, so the test calls the registered
        // listener by hand to make the activity redraw with the new strength.
        foundation.seekBar.setProgress(35);
        shadowOf(foundation.seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(foundation.seekBar);
        assertNotEquals(weak, foundation.resultBitmap.getPixel((int) mouth.x, (int) mouth.y));
        assertTrue(tinted(foundation, mouth));
    }

    @Test
    public void doneReturnsTheResultAndBackCancels() {
        Act_Beauty_Lip lip = open(R.id.beautyLinLipsColor, Act_Beauty.BeautyMode.LIPCOLOR);
        // The header saves and finishes with code 200; the saved file's mouth pixel must equal
        // resultBitmap's, so the file holds the rendered result.
        lip.findViewById(R.id.beautyLipLinHeader).performClick();

        assertEquals(200, shadowOf(lip).getResultCode());
        Bitmap saved = BitmapFactory.decodeFile(shadowOf(lip).getResultIntent().getData().getPath());
        PointF mouth = FaceTestPhoto.between(25, 28);
        assertEquals(lip.resultBitmap.getPixel((int) mouth.x, (int) mouth.y), saved.getPixel((int) mouth.x, (int) mouth.y));
        assertTrue(lip.isFinishing());

        // Img_menu leaves without saving, so the result is RESULT_CANCELED.
        Act_Beauty_Lip back = open(R.id.beautyLinBlush, Act_Beauty.BeautyMode.BLUSH);
        back.findViewById(R.id.Img_menu).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(back).getResultCode());
        assertTrue(back.isFinishing());
    }
}
