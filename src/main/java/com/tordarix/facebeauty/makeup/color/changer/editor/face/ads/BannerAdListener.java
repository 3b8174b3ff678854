/*
 * Banner ad listener for the camera preview screen. Every callback is empty, so errors, loads,
 * clicks and impressions leave the screen unaffected.
 */
package com.tordarix.facebeauty.makeup.color.changer.editor.face.ads;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.tordarix.facebeauty.makeup.color.changer.makeupplus.face.camera.Act_Camera_Preview;

/** Audience Network banner listener of Act_Camera_Preview. Every callback is empty. */
public class BannerAdListener implements AdListener {
    public final Act_Camera_Preview activity;

    public BannerAdListener(Act_Camera_Preview activity) {
        this.activity = activity;
    }

    /**
     * Load errors are dropped here, so the screen shows no message and makes no retry.
     */
    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
