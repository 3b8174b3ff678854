/*
 * Tests Act_Beauty_Blur, a brush editor built from two stacked image views. beautyDSLRView1 shows
 * blurredBitmap, or originalBitmap while erasing, and beautyDSLRView2 shows editBitmap, the layer
 * that strokes paint into. After an edit, the header writes temp.png in the temp folder and
 * returns 400 with its URI. Without an edit it returns 0 with the input URI, and it stays open if
 * the write fails. The tests also cover re-blurring from the seek bar, zoom mode moving both
 * layers alike, and blurBitmap on a small test pattern.
 */
package com.tordarix.facebeauty.makeup.color.changer.makeupplus.face.beauty.makeup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;

import com.tordarix.facebeauty.makeup.color.changer.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Act_Beauty_BlurTest {

    /**
     * Reads the bitmap an ImageView currently draws. It throws ClassCastException if the view is
     * not an ImageView or its drawable is not a BitmapDrawable.
     */
    public static Bitmap shown(View view) {
        return ((BitmapDrawable) ((android.widget.ImageView) view).getDrawable()).getBitmap();
    }

    @Test
    public void blurBrushPaintsSetsStrengthAndReturnsTheFileWith400() throws Exception {
        File photo = BrushTestPhoto.copy();
        Act_Beauty_Blur activity = Robolectric.buildActivity(Act_Beauty_Blur.class, BrushTestPhoto.intent(photo)).setup().get();
        // the photo, scaled to the screen width, over its blurred copy
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, activity.originalBitmap.getWidth());
        assertSame(activity.blurredBitmap, shown(activity.findViewById(R.id.beautyDSLRView1)));
        assertSame(activity.editBitmap, shown(activity.findViewById(R.id.beautyDSLRView2)));

        // A stroke on the mask view sets edited and keeps painting into the same editBitmap
        // instance.
        BrushTestPhoto.stroke(activity.findViewById(R.id.beautyDSLRView2), 50, 50);
        assertTrue(activity.edited);
        assertSame(activity.editBitmap, shown(activity.findViewById(R.id.beautyDSLRView2)));

        Bitmap before = activity.blurredBitmap;
        // setProgress does not call onStopTrackingTouch, so the test calls it directly, as a
        // finished drag would. That stores 12 in seekProgress and builds a new blurredBitmap,
        // which the lower view then shows.
        activity.seekBar.setProgress(12);
        activity.onStopTrackingTouch(activity.seekBar);
        assertEquals(12, activity.seekProgress);
        assertNotSame(before, activity.blurredBitmap);
        assertSame(activity.blurredBitmap, shown(activity.findViewById(R.id.beautyDSLRView1)));

        // With edited set, the header saves, sets result code 400 with a file URI of temp.png and
        // finishes.
        activity.findViewById(R.id.beautyDSLRLinHeader).performClick();
        File saved = new File(activity.imagePath);
        assertEquals("temp.png", saved.getName());
        assertTrue(saved.length() > 0);
        assertEquals(400, shadowOf(activity).getResultCode());
        assertEquals(Uri.fromFile(saved), shadowOf(activity).getResultIntent().getData());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSaveThatCannotWriteTheFileKeepsTheEditorOpen() throws Exception {
        // A directory at temp.png/in-the-way makes temp.png itself a directory, so writing the
        // file fails. Both are deleted afterwards so that later saves can succeed.
        File inTheWay = new File(makeup.face.accessory.BitmapUtils.tempFilesPath, "temp.png/in-the-way");
        inTheWay.mkdirs();
        Act_Beauty_Blur activity = Robolectric.buildActivity(Act_Beauty_Blur.class, BrushTestPhoto.intent(BrushTestPhoto.copy())).setup().get();
        BrushTestPhoto.stroke(activity.findViewById(R.id.beautyDSLRView2), 50, 50);
        activity.findViewById(R.id.beautyDSLRLinHeader).performClick();
        inTheWay.delete();
        inTheWay.getParentFile().delete();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backAndUneditedDoneReturn0() throws Exception {
        File photo = BrushTestPhoto.copy();
        Act_Beauty_Blur activity = Robolectric.buildActivity(Act_Beauty_Blur.class, BrushTestPhoto.intent(photo)).setup().get();
        // Without a stroke, the header returns code 0 with the URI of the input photo and
        // finishes.
        activity.findViewById(R.id.beautyDSLRLinHeader).performClick();
        assertEquals(0, shadowOf(activity).getResultCode());
        assertEquals(Uri.fromFile(photo), shadowOf(activity).getResultIntent().getData());
        assertTrue(activity.isFinishing());

        activity = Robolectric.buildActivity(Act_Beauty_Blur.class, BrushTestPhoto.intent(photo)).setup().get();
        // The menu button also returns 0 and finishes.
        activity.findViewById(R.id.Img_menu).performClick();
        assertEquals(0, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eraseRestoresTheOriginalAndZoomMovesBothLayersWithoutPainting() throws Exception {
        Act_Beauty_Blur activity = Robolectric.buildActivity(Act_Beauty_Blur.class, BrushTestPhoto.intent(BrushTestPhoto.copy())).setup().get();
        // Erase shows originalBitmap underneath and hides the seek bar; the middle button brings
        // the blurred layer back.
        activity.findViewById(R.id.beautyDSLRLinErase).performClick();
        assertSame(activity.originalBitmap, shown(activity.findViewById(R.id.beautyDSLRView1)));
        assertEquals(View.GONE, activity.seekBar.getVisibility());
        activity.findViewById(R.id.beautyDSLRLinMiddle).performClick();
        assertSame(activity.blurredBitmap, shown(activity.findViewById(R.id.beautyDSLRView1)));

        // In zoom mode, the stroke moves the mask's translation by 40 in x and 30 in y. The base
        // view gets an identical matrix, and editBitmap stays the same object.
        activity.findViewById(R.id.beautyDSLRLinZoom2).performClick();
        Bitmap layer = activity.editBitmap;
        float[] before = new float[9];
        activity.maskView.getImageMatrix().getValues(before);
        BrushTestPhoto.stroke(activity.maskView, 50, 50);
        float[] base = new float[9];
        float[] mask = new float[9];
        activity.baseView.getImageMatrix().getValues(base);
        activity.maskView.getImageMatrix().getValues(mask);
        assertEquals(before[Matrix.MTRANS_X] + 40, mask[Matrix.MTRANS_X], 0.01f);
        assertEquals(before[Matrix.MTRANS_Y] + 30, mask[Matrix.MTRANS_Y], 0.01f);
        // Wrapping both matrices in new Matrix objects compares their values rather than their
        // identity.
        assertEquals(new Matrix(activity.baseView.getImageMatrix()), new Matrix(activity.maskView.getImageMatrix()));
        assertSame(layer, activity.editBitmap);
    }

    @Test
    public void stackBlurSpreadsColourKeepsAlphaAndRefusesRadius0() throws Exception {
        Act_Beauty_Blur activity = Robolectric.buildActivity(Act_Beauty_Blur.class, BrushTestPhoto.intent(BrushTestPhoto.copy())).setup().get();
        // A 9x9 pattern of half-transparent black with one half-transparent white pixel at index
        // 40, which is (4, 4) because 4 * 9 + 4 = 40.
        Bitmap dot = Bitmap.createBitmap(9, 9, Bitmap.Config.ARGB_8888);
        int[] pixels = new int[81];
        java.util.Arrays.fill(pixels, Color.argb(128, 0, 0, 0));
        pixels[40] = Color.argb(128, 255, 255, 255);
        dot.setPixels(pixels, 0, 9, 0, 0, 9, 9);

        // Radius 2 spreads the white pixel. The centre's red drops below 255 and its neighbour (5,
        // 4) rises above 0. The corner (0, 0) is 4 pixels away on each axis, beyond the radius, so
        // it stays 0. Alpha stays 128.
        Bitmap blurred = activity.blurBitmap(dot, 2);
        assertTrue(Color.red(blurred.getPixel(4, 4)) < 255);
        assertTrue(Color.red(blurred.getPixel(5, 4)) > 0);
        assertEquals(0, Color.red(blurred.getPixel(0, 0)));
        assertEquals(128, Color.alpha(blurred.getPixel(5, 4)));
        // The source bitmap must be unchanged. Its centre still has white colour channels once
        // alpha is forced to full.
        assertEquals(Color.WHITE, dot.getPixel(4, 4) | 0xff000000);
        // Radius 0 returns null rather than a bitmap. zoomMode stays false because no zoom button
        // was pressed in this test.
        assertNull(activity.blurBitmap(dot, 0));
        assertFalse(activity.zoomMode);
    }
}
