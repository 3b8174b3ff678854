/*
 * Tests Act_Beauty_Eye. Clicking the eye button in Act_Beauty must start it with request code 100,
 * and setUp launches it with that very intent after a real face detection, with AsyncTasks run
 * inline. EyeEditorView holds baseBitmap, the photo, and resultBitmap, the edited copy. The tests
 * compare the two around the left eye, which is located with FaceTestPhoto.between(11, 14). The
 * header returns code 100 with a file of the result, the menu cancels, and an empty facePoints
 * list makes the screen show a toast and close.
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
import android.graphics.PointF;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.tordarix.facebeauty.makeup.color.changer.R;

import makeup.face.accessory.EyeEditorView;
import makeup.face.accessory.EyeUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Act_Beauty_EyeTest {
    private Act_Beauty_Eye eye;
    private EyeEditorView editor;

    @Before
    public void setUp() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Act_Beauty beauty = FaceTestPhoto.openBeauty(FaceTestPhoto.write("photo.png"));
        beauty.findViewById(R.id.beautyLinEye).performClick();
        ShadowActivity.IntentForResult started = shadowOf(beauty).getNextStartedActivityForResult();
        assertEquals(100, started.requestCode);
        Intent intent = started.intent;
        eye = Robolectric.buildActivity(Act_Beauty_Eye.class, intent).setup().get();
        // Idles after launch so work posted during setup completes before editor is read.
        shadowOf(getMainLooper()).idle();
        editor = eye.editor;
    }

    @After
    public void tearDown() {
        ShadowPausedAsyncTask.reset();
    }

    /**
     * Each tap idles the main looper, so the work a button posts is done before the assertions
     * run.
     */
    private void tap(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Drops the alpha byte, so a tinted pixel can be compared with a palette colour whatever its
     * transparency.
     */
    private static int rgb(int color) {
        return color & 0xFFFFFF;
    }

    @Test
    public void eyeToolsChangeTheEyes() {
        // lens colour: the lens is tinted with palette colour 5, then with the tapped one
        tap(eye.findViewById(R.id.beautyEyeLinColor));
        assertEquals(View.VISIBLE, eye.findViewById(R.id.beautyEyeLinBottom).getVisibility());
        // Samples the centre of the square lensMaskPixels array at row lensSize/2, column
        // lensSize/2. For a size of 64 that is 32 * 64 + 32 = 2080.
        int lensPixel = editor.lensMaskPixels[editor.lensSize / 2 * editor.lensSize + editor.lensSize / 2];
        assertEquals(rgb(EyeUtils.colors[5]), rgb(lensPixel));
        RecyclerView palette = eye.findViewById(R.id.beautyEyeRecycleView);
        // The palette is measured and laid out by hand at 320x56, so item views exist for tapItem
        // to click.
        palette.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(56, View.MeasureSpec.EXACTLY));
        palette.layout(0, 0, 320, 56);
        Act_MakeUpTest.tapItem(palette, 2);
        assertEquals(2, eye.colorIndex);
        lensPixel = editor.lensMaskPixels[editor.lensSize / 2 * editor.lensSize + editor.lensSize / 2];
        assertEquals(rgb(EyeUtils.colors[2]), rgb(lensPixel));

        // enlarge: the eye area is warped, the rest of the photo stays; a stronger setting warps more
        tap(eye.findViewById(R.id.beautyEyeLinClose));
        // Close leaves colour mode first. Enlarge then starts at strength 15.
        tap(eye.findViewById(R.id.beautyEyeLinLarge));
        assertEquals(15, editor.strength);
        Bitmap base = editor.baseBitmap;
        int changed = changedAroundLeftEye();
        assertTrue(changed > 0);
        // The pixel at (2, 2), far from the eyes, must be untouched by the warp.
        assertEquals(base.getPixel(2, 2), editor.resultBitmap.getPixel(2, 2));
        SeekBar seekBar = eye.findViewById(R.id.beautyEyeSeekBar);
        seekBar.setProgress(35);
        // The listener is called directly to apply 35, after which more pixels differ in the same
        // box than at 15.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        shadowOf(getMainLooper()).idle();
        assertEquals(35, editor.strength);
        assertTrue(changedAroundLeftEye() > changed);

        // brightness and dark circles work on the areas around and under each eye
        tap(eye.findViewById(R.id.beautyEyeLinBrightness));
        PointF leftEye = FaceTestPhoto.between(11, 14);
        // The left-eye brightness rectangle must contain the eye point.
        assertTrue(editor.leftBrightnessRect.contains((int) leftEye.x, (int) leftEye.y));
        tap(eye.findViewById(R.id.beautyEyeLinDarkCircle));
        // from the eye line (below the upper lid) down past the lower lid
        assertTrue(editor.leftDarkCircleRect.top > Act_Beauty.facePoints.get(12).point.y);
        assertTrue(editor.leftDarkCircleRect.bottom > Act_Beauty.facePoints.get(16).point.y + 10);
        // The dark-circle fill colour must equal the base photo's average colour inside the right
        // dark-circle rectangle.
        assertEquals(EyeUtils.averageColor(base, editor.rightDarkCircleRect), editor.fillPaint.getColor());
    }

    private int changedAroundLeftEye() {
        PointF leftEye = FaceTestPhoto.between(11, 14);
        int changed = 0;
        // Counts differing pixels in a 60x40 box around the eye: 30 pixels to each side, 20 above
        // and 20 below.
        for (int y = (int) leftEye.y - 20; y < leftEye.y + 20; y++) {
            for (int x = (int) leftEye.x - 30; x < leftEye.x + 30; x++) {
                changed += editor.baseBitmap.getPixel(x, y) != editor.resultBitmap.getPixel(x, y) ? 1 : 0;
            }
        }
        return changed;
    }

    @Test
    public void headerSavesTheResultAndBackCancels() {
        // Enlarge, then submit to keep the change, then the header to save.
        tap(eye.findViewById(R.id.beautyEyeLinLarge));
        tap(eye.findViewById(R.id.beautyEyeLinSubmit));
        tap(eye.findViewById(R.id.beautyEyeLinHeader));

        // Result 100 carries a file URI. The saved PNG has the result's width, and 8 pixels left
        // of the eye it holds the result's pixel, which differs from the base photo's corner
        // colour.
        assertEquals(100, shadowOf(eye).getResultCode());
        Bitmap saved = BitmapFactory.decodeFile(shadowOf(eye).getResultIntent().getData().getPath());
        assertEquals(editor.resultBitmap.getWidth(), saved.getWidth());
        PointF leftEye = FaceTestPhoto.between(11, 14);
        int ex = Math.round(leftEye.x) - 8, ey = Math.round(leftEye.y);
        assertNotEquals(editor.baseBitmap.getPixel(2, 2), saved.getPixel(ex, ey));
        assertEquals(editor.resultBitmap.getPixel(ex, ey), saved.getPixel(ex, ey));
        assertTrue(eye.isFinishing());

        // A second instance built from the same intent checks that the menu button cancels and
        // finishes.
        Act_Beauty_Eye back = Robolectric.buildActivity(Act_Beauty_Eye.class, eye.getIntent()).setup().get();
        shadowOf(getMainLooper()).idle();
        tap(back.findViewById(R.id.Img_menu));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(back).getResultCode());
        assertTrue(back.isFinishing());
    }

    @Test
    public void withoutAFaceTheEyeScreenCloses() {
        // facePoints is static and shared with Act_Beauty. Clearing it before launch makes the eye
        // screen show a toast and finish.
        Act_Beauty.facePoints.clear();
        Act_Beauty_Eye noFace = Robolectric.buildActivity(Act_Beauty_Eye.class, eye.getIntent()).setup().get();
        shadowOf(getMainLooper()).idle();
        assertEquals("Could not find eyes...", ShadowToast.getTextOfLatestToast());
        assertTrue(noFace.isFinishing());
    }
}
