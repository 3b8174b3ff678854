/*
 * Audience Network ad listener attached to the large image screen; every callback body is empty,
 * so the ad's load, error, click and impression events have no effect.
 */
package app.ads.photo;

import android.annotation.SuppressLint;

import com.tordarix.facebeauty.makeup.color.changer.makeupplus.creation.photo.LargeImageActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

public class LargeImageAdListener implements AdListener {
    /**
     * Reference to the owning screen, unused by the callbacks.
     */
    public final LargeImageActivity activity;
    public LargeImageAdListener(LargeImageActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onLoggingImpression(Ad ad) { }

    @SuppressLint("WrongConstant")
    @Override
    public void onAdLoaded(Ad ad) {
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdClicked(Ad ad) { }
}
