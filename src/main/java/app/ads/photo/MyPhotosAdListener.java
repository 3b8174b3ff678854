/*
 * Receives Audience Network ad events for the photos screen; all four callbacks are empty, so the
 * screen is unaffected whether the ad loads, fails or is clicked.
 */
package app.ads.photo;

import android.annotation.SuppressLint;

import com.tordarix.facebeauty.makeup.color.changer.makeupplus.creation.photo.MyPhotos;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

public class MyPhotosAdListener implements AdListener {
    /**
     * Held from construction but never read here.
     */
    public final MyPhotos photos;

    public MyPhotosAdListener(MyPhotos photos) {
        this.photos = photos;
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onAdLoaded(Ad ad) {
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }
}
