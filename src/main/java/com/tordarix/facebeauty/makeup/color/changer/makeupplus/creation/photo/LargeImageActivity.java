/*
 * Displays one image file from the imagePath extra and loads a 50-dp-high Audience Network banner
 * into the banner container below it.
 */
package com.tordarix.facebeauty.makeup.color.changer.makeupplus.creation.photo;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.ads.photo.LargeImageAdListener;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.tordarix.facebeauty.makeup.color.changer.R;

/** Shows the saved picture named by the "imagePath" extra, with a banner under it. */
public class LargeImageActivity extends Activity {
    public AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.face_act_large_image);
        String imagePath = getIntent().getStringExtra("imagePath");
        ((ImageView) findViewById(R.id.largeImage)).setImageBitmap(BitmapFactory.decodeFile(imagePath));
        adView = new AdView(this, getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
        // The listener is handed this instance, so it sees the subclass type when a subclass is
        // running.
        adView.setAdListener(new LargeImageAdListener(this));
        ((LinearLayout) findViewById(R.id.banner_container)).addView(adView);
        adView.loadAd();
    }
}
