package com.tordarix.facebeauty.makeup.color.changer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import com.photo.sticker.StickerView;
import com.pm.cropper.CropImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EyeColorPartsTest {
    final Context context = RuntimeEnvironment.getApplication();

    static boolean touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        boolean handled = view.dispatchTouchEvent(event);
        event.recycle();
        return handled;
    }

    static void layout(View view, int w, int h) {
        view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, w, h);
    }

    @Test
    public void pickedPhotoLoadsDownSampledAndAMissingOneThrows() throws Exception {
        File file = new File(context.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(2000, 1000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Bitmap loaded = BitmapLoader.loadBitmap(context, Uri.fromFile(file), 600);
        assertEquals(1000, loaded.getWidth()); // halved while the longer side stays >= 600
        assertEquals(500, loaded.getHeight());
        try {
            BitmapLoader.loadBitmap(context, Uri.fromFile(new File(context.getCacheDir(), "gone.png")), 600);
            fail();
        } catch (IOException expected) {
        }
    }

    @Test
    public void cropRectangleDraggedByItsCornerGivesThatPartOfTheBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        bitmap.setPixel(100, 50, Color.RED);
        CropImageView crop = new CropImageView(context);
        layout(crop, 800, 400); // shown twice as large
        crop.setImageBitmap(bitmap);
        assertEquals(400, crop.getCroppedImage().getWidth());
        assertTrue(touch(crop, MotionEvent.ACTION_DOWN, 0, 0));
        touch(crop, MotionEvent.ACTION_MOVE, 200, 100);
        touch(crop, MotionEvent.ACTION_UP, 200, 100);
        Bitmap cropped = crop.getCroppedImage();
        assertEquals(300, cropped.getWidth());
        assertEquals(150, cropped.getHeight());
        assertEquals(Color.RED, cropped.getPixel(0, 0));
    }

    @Test
    public void stickerMovesScalesAndReportsEditTopAndDelete() {
        List<String> calls = new ArrayList<>();
        StickerView sticker = new StickerView(context);
        sticker.setStickerBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        sticker.setOperationListener(new StickerView.OperationListener() {
            public void onDeleteClick() { calls.add("delete"); }
            public void onEdit(StickerView v) { calls.add("edit"); }
            public void onTop(StickerView v) { calls.add("top"); }
        });
        layout(sticker, 400, 400); // centred: 150..250
        sticker.setInEdit(true);
        assertFalse(touch(sticker, MotionEvent.ACTION_DOWN, 20, 380));
        touch(sticker, MotionEvent.ACTION_DOWN, 200, 200);
        touch(sticker, MotionEvent.ACTION_MOVE, 220, 210);
        touch(sticker, MotionEvent.ACTION_UP, 220, 210);
        float[] c = sticker.corners();
        assertEquals(170f, c[0], 0.01f);
        assertEquals(160f, c[1], 0.01f);
        // the bottom-right handle: twice as far from the centre is twice the size
        touch(sticker, MotionEvent.ACTION_DOWN, 270, 260);
        touch(sticker, MotionEvent.ACTION_MOVE, 320, 310);
        touch(sticker, MotionEvent.ACTION_UP, 320, 310);
        c = sticker.corners();
        assertEquals(120f, c[0], 0.01f);
        assertEquals(320f, c[4], 0.01f);
        touch(sticker, MotionEvent.ACTION_DOWN, c[2], c[3]);
        touch(sticker, MotionEvent.ACTION_DOWN, c[0], c[1]);
        assertEquals("[edit, top, delete]", calls.toString());
    }
}
