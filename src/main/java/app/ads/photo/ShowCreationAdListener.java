/*
 * Audience Network ad listener for the creation viewer screen; its load, error, click and
 * impression callbacks do nothing, so no ad outcome reaches the screen through this listener.
 */
package app.ads.photo;

import android.annotation.SuppressLint;

import com.tordarix.facebeauty.makeup.color.changer.makeupplus.creation.photo.ShowCreationViewActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

public class ShowCreationAdListener implements AdListener {
    /**
     * Stored reference to the viewer screen that none of the callbacks consult.
     */
    public final ShowCreationViewActivity activity;
    public ShowCreationAdListener(ShowCreationViewActivity activity) {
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
