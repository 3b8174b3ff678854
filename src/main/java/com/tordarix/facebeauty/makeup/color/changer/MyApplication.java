/*
 * Sets up shared ad state and third-party SDKs once per process, before any activity runs. It
 * records the first launch time, resets the static interstitial counter and sets the interval and
 * ad network choice that the screens read. It then starts OneSignal, Audience Network, the
 * Facebook SDK and AdMob, and publishes itself through instance so that activities can read
 * adsEnabled and call buildAdRequest.
 */
package com.tordarix.facebeauty.makeup.color.changer;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.onesignal.OneSignal;

import java.util.Date;

public class MyApplication extends Application {
    public static Integer adCounter;
    public static int adInterval;
    public static MyApplication instance;
    public static String adNetworkType;
    public boolean adsEnabled = true;
    public boolean nonPersonalizedAds = false;

    @Override
    public void onCreate() {
        super.onCreate();
        Context context = getApplicationContext();
        // The name matches the default preferences file, and mode 0 is MODE_PRIVATE.
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", 0);
        // Written only once, so it keeps the earliest launch time in milliseconds.
        if (!preferences.contains("FIRST_LAUNCH")) {
            preferences.edit().putLong("FIRST_LAUNCH", new Date().getTime()).apply();
        }
        adCounter = 0;
        adInterval = 2;
        // Any value other than "admob" makes the screens build an Audience Network banner, and
        // this one does.
        adNetworkType = "admob11";
        OneSignal.Builder builder = OneSignal.startInit(this);
        builder.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification);
        builder.unsubscribeWhenNotificationsAreDisabled(true);
        builder.init();
        instance = this;
        AdSettings.clearTestDevices();
        AudienceNetworkAds.initialize(this);
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        initializeAds();
    }

    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // attachBaseContext runs before onCreate, so classes in secondary dex files can be loaded
        // from onCreate on.
        MultiDex.install(this);
    }

    public final void initializeAds() {
        MobileAds.initialize(this, status -> { });
    }

    public static void doNothing() {
    }

    public AdRequest buildAdRequest() {
        Bundle bundle = new Bundle();
        // Limits served ads to the G content rating.
        bundle.putString("max_ad_content_rating", "G");
        // npa is added only when nonPersonalizedAds is true; otherwise it is left out and "0" is
        // only logged.
        if (this.nonPersonalizedAds) {
            Log.d("npa", "1");
            bundle.putString("npa", "1");
        } else {
            Log.d("npa", "0");
        }
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addNetworkExtrasBundle(AdMobAdapter.class, bundle);
        builder.addTestDevice("3FDC1C266761D182EADCE510432E21B7");
        builder.addTestDevice("2A98DB223CB4AF7174E5403F22B2B681");
        return builder.build();
    }
}
