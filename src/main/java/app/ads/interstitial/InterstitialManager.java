/*
 * Keeps one interstitial ad per process and drives it on either AdMob or Audience Network, chosen
 * by MyApplication.adNetworkType: the value "admob" selects AdMob and any other value selects
 * Audience Network. getInstance creates the shared manager lazily, and the constructor builds that
 * network's ad and starts the first load. showInterstitial shows a ready ad or else asks
 * loadInterstitial for a new one. With AdMob, InterstitialListener reloads after each close and
 * updates failedCount and shownCount; with Audience Network, the listener attached in
 * loadInterstitial shows the ad as soon as it loads.
 */
package app.ads.interstitial;

import android.content.Context;
import android.util.Log;

import com.tordarix.facebeauty.makeup.color.changer.MyApplication;
import com.tordarix.facebeauty.makeup.color.changer.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class InterstitialManager {
    /**
     * Set by getInstance on its first call and reused afterwards.
     */
    public static InterstitialManager instance;
    public com.facebook.ads.InterstitialAd facebookAd;
    public com.google.android.gms.ads.InterstitialAd admobInterstitial;
    /**
     * Updated by InterstitialListener on the AdMob path; nothing in the Audience Network path
     * touches these counters.
     */
    public int failedCount;
    public int shownCount;

    public InterstitialManager(Context context) {
        if (MyApplication.adNetworkType.equals("admob")) {
            if (admobInterstitial == null) {
                admobInterstitial = new com.google.android.gms.ads.InterstitialAd(context);
                admobInterstitial.setAdUnitId(context.getString(R.string.interstitial_ad_unit_id));
                loadInterstitial();
                admobInterstitial.setAdListener(new InterstitialListener(this));
            }
        } else {
            // The Audience Network SDK is initialized before the ad is constructed and loaded.
            AudienceNetworkAds.initialize(context);
            facebookAd = new InterstitialAd(context, context.getString(R.string.fb_interestitial));
            loadInterstitial();
        }
    }

    public void loadInterstitial() {
        if (MyApplication.adNetworkType.equals("admob")) {
            Log.w("msg", "requestInterstitial");
            if (admobInterstitial != null) {
                // MyApplication.instance builds the request; if the AdMob ad was never created,
                // the request is skipped silently.
                admobInterstitial.loadAd(MyApplication.instance.buildAdRequest());
            }
        } else {
            // A new listener is attached on every load. Its onAdLoaded shows the ad at once, so on
            // this network a finished load goes straight to the screen without waiting for
            // showInterstitial.
            facebookAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onAdClicked(Ad ad) {
                    Log.d("msg", "Interstitial ad clicked!");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    Log.d("msg", "Interstitial ad impression logged!");
                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    Log.e("msg", "Interstitial ad displayed.");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    Log.e("msg", "Interstitial ad dismissed.");
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.e("msg", "Interstitial ad failed to load: " + adError.getErrorMessage());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    Log.d("msg", "Interstitial ad is loaded and ready to be displayed!");
                    facebookAd.show();
                }
            });
            facebookAd.loadAd();
        }
    }

    /**
     * Shows a loaded ad if one exists. Otherwise it falls through to loadInterstitial, unless the
     * ad object is missing or AdMob reports a load already in progress. For example, an AdMob ad
     * that is neither loaded nor loading gets a new request, and nothing is shown now.
     */
    public void showInterstitial() {
        if (MyApplication.adNetworkType.equals("admob")) {
            if (admobInterstitial == null) {
                return;
            }
            Log.w("msg", "showInterstitial()" + admobInterstitial.isLoaded());
            if (admobInterstitial.isLoaded()) {
                admobInterstitial.show();
                return;
            }
            // Skip a new request while one is still loading
            boolean loading = admobInterstitial.isLoading();
            if (loading) {
                return;
            }
        } else if (facebookAd == null) {
            return;
        } else {
            Log.w("msg", "showInterstitial()" + facebookAd.isAdLoaded());
            if (facebookAd.isAdLoaded()) {
                facebookAd.show();
                return;
            } else if (facebookAd.isAdLoaded()) {
                return;
            }
        }
        loadInterstitial();
    }

    /**
     * Creates the manager with the first context passed in; later calls ignore their context and
     * return the same object.
     */
    public static InterstitialManager getInstance(Context context) {
        if (instance == null) {
            instance = new InterstitialManager(context);
        }
        return instance;
    }
}
