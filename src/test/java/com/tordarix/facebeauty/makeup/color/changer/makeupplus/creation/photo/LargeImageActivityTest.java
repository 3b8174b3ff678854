/*
 * Opens LargeImageActivity with the intent that BrushTestPhoto builds for a copied test photo. It
 * checks that the largeImage view shows a 300x400 bitmap and that banner_container holds exactly
 * one child, an AdView.
 */
package com.tordarix.facebeauty.makeup.color.changer.makeupplus.creation.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.ads.AdView;
import com.tordarix.facebeauty.makeup.color.changer.R;
import com.tordarix.facebeauty.makeup.color.changer.makeupplus.face.beauty.makeup.BrushTestPhoto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LargeImageActivityTest {

    @Test
    public void showsTheSavedPictureWithItsBanner() throws Exception {
        LargeImageActivity activity = Robolectric.buildActivity(LargeImageActivity.class, BrushTestPhoto.intent(BrushTestPhoto.copy())).setup().get();
        // The cast requires the activity to have set a BitmapDrawable on largeImage; any other
        // drawable fails the test with ClassCastException.
        BitmapDrawable shown = (BitmapDrawable) ((ImageView) activity.findViewById(R.id.largeImage)).getDrawable();
        assertEquals(300, shown.getBitmap().getWidth());
        assertEquals(400, shown.getBitmap().getHeight());
        LinearLayout banner = activity.findViewById(R.id.banner_container);
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof AdView);
    }
}
