/*
 * Shows the shared interstitial when one has been created, and otherwise does nothing.
 */
package com.tordarix.facebeauty.makeup.color.changer;

import app.ads.interstitial.InterstitialManager;

/** Shows the process-wide interstitial, if one was set up, when a screen is left. */
public class InterstitialAdHelper {
    public static void showAd() {
        // Covers the case where no manager instance exists yet.
        if (InterstitialManager.instance != null) {
            InterstitialManager.instance.showInterstitial();
        }
    }
}
