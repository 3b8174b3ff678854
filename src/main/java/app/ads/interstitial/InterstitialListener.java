/*
 * Handles AdMob interstitial events for InterstitialManager by logging them and updating the
 * manager's counters. A failed load increments failedCount, an opened ad increments shownCount,
 * and closing an ad makes the manager request the next one.
 */
package app.ads.interstitial;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

import java.util.HashMap;

public class InterstitialListener extends AdListener {

    public final InterstitialManager manager;

    public InterstitialListener(InterstitialManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdLoaded() {
        Log.w("msg", "ad_interstitial_load_success");
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.i("msg", "onAdFailedToLoad - " + errorCode);
        // Incremented before logging, so the logged counter includes this failure.
        manager.failedCount++;
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("failed_id", String.valueOf(errorCode));
        hashMap.put("failed_counter", String.valueOf(manager.failedCount));
        Log.w("msg", "ad_interstitial_load_failed :- " + hashMap);
    }

    @Override
    public void onAdClosed() {
        // Requesting a fresh ad right after close keeps one loading for the next showInterstitial
        // call.
        manager.loadInterstitial();
    }

    @Override
    public void onAdOpened() {
        manager.shownCount++;
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("interstitialCounter", String.valueOf(manager.shownCount));
        Log.w("msg", "Interstitial_Show :- " + hashMap);
    }
}
