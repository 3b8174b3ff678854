package app.ads.interstitial;

import android.util.Log;

import c.f.b.a.a.b_2;

import java.util.HashMap;

/**
 * Receives callbacks for InterstitialManager's admob interstitial; the counters it updates live on
 * that shared manager.
 */
public class InterstitialListener extends b_2 {

    public final InterstitialManager manager;

    public InterstitialListener(InterstitialManager manager) {
        this.manager = manager;
    }

    @Override
    public void d() {
        Log.w("msg", "ad_interstitial_load_success");
    }

    @Override
    public void a(int errorCode) {
        Log.i("msg", "onAdFailedToLoad - " + errorCode);
        // Incremented before the map is built, so the logged counter includes this failure; it is
        // never reset here.
        manager.failedCount++;
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("failed_id", String.valueOf(errorCode));
        hashMap.put("failed_counter", String.valueOf(manager.failedCount));
        Log.w("msg", "ad_interstitial_load_failed :- " + hashMap);
    }

    @Override
    public void a() {
        // Starts the next request through the manager each time this callback fires.
        manager.loadInterstitial();
    }

    @Override
    public void e() {
        manager.shownCount++;
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("interstitialCounter", String.valueOf(manager.shownCount));
        Log.w("msg", "Interstitial_Show :- " + hashMap);
    }
}
