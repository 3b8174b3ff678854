/*
 * Receives Audience Network ad callbacks for the beauty screen. Every callback body is empty, so
 * loading, failing, clicking or logging an impression of an ad changes nothing here.
 */
package app.ads.beauty;

import android.annotation.SuppressLint;

import com.tordarix.facebeauty.makeup.color.changer.makeupplus.face.beauty.makeup.Act_Beauty;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

public class BeautyAdListener implements AdListener {
    /**
     * Held only for reference; no callback reads it.
     */
    public final Act_Beauty activity;

    public BeautyAdListener(Act_Beauty beauty) {
        activity = beauty;
    }

    @Override
    public void onLoggingImpression(Ad ad) { }

    @SuppressLint("WrongConstant")
    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) { }

    @SuppressLint("WrongConstant")
    @Override
    public void onError(Ad ad, AdError adError) {
    }
}
