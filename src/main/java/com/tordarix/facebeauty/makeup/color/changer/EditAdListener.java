/*
 * Banner ad listener for EYECOLOR_Edit. Its callbacks all ignore the events, so ad errors, loads,
 * clicks and impressions cause no change on that screen.
 */
package com.tordarix.facebeauty.makeup.color.changer;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

/** Listener of the editor's banner; like the other banner listeners it does nothing. */
public class EditAdListener implements AdListener {
    public final EYECOLOR_Edit activity;

    public EditAdListener(EYECOLOR_Edit activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Ad ad, AdError error) {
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
