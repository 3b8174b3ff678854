/*
 * Audience Network ad listener tied to the makeup screen; all four callbacks are empty, so ad
 * load, error, click and impression events are accepted and ignored.
 */
package app.ads.beauty;

import android.annotation.SuppressLint;

import com.tordarix.facebeauty.makeup.color.changer.makeupplus.face.beauty.makeup.Act_MakeUp;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

public class MakeUpAdListener implements AdListener {
    /**
     * Kept for the owning screen, but these callbacks never use it.
     */
    public final Act_MakeUp activity;
    public MakeUpAdListener(Act_MakeUp act_makeup) {
        this.activity = act_makeup;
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
