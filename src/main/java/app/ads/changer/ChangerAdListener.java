/*
 * Audience Network ad listener for the changer screen; its callbacks have empty bodies, so no
 * event from the ad alters the screen or any state.
 */
package app.ads.changer;

import android.annotation.SuppressLint;

import com.tordarix.facebeauty.makeup.color.changer.makeupplus.BodyShapeEditer.Activity_Changer;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

public class ChangerAdListener implements AdListener {
    /**
     * Stored at construction; none of the callbacks use it.
     */
    public final Activity_Changer activity;
    public ChangerAdListener(Activity_Changer activity) {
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
