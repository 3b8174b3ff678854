package com.tordarix.facebeauty.makeup.color.changer;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import b.r.a_2;

import c.d.k;
import c.f.b.a.a.d_2;
import c.f.b.a.a.v.c_2;
import c.g.k0;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.appevents.m;
import com.google.ads.mediation.admob.AdMobAdapter;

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
        // This is the same name as the default preferences file. Mode 0 is MODE_PRIVATE.
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", 0);
        // Written only once, so FIRST_LAUNCH keeps the time of the very first start.
        if (!preferences.contains("FIRST_LAUNCH")) {
            preferences.edit().putLong("FIRST_LAUNCH", new Date().getTime()).apply();
        }
        adCounter = 0;
        adInterval = 2;
        // Screens compare this value with "admob". Any other value, this one included, makes them
        // load the Audience Network banner.
        adNetworkType = "admob11";
        k0.e_2 builder = k0.c(this);
        builder.a(k0.k.Notification);
        builder.a(true);
        builder.a();
        // Screens reach adsEnabled and buildAdRequest through this static field.
        instance = this;
        AdSettings.clearTestDevices();
        AudienceNetworkAds.initialize(this);
        k.b(getApplicationContext());
        m.a(this);
        initializeAds();
    }

    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        a_2.b(this);
    }

    public final void initializeAds() {
        c.f.b.a.a.k.a(this, new c_2() {});
    }

    public static void doNothing() {
    }

    /**
     * Every request carries a G content rating for the AdMob adapter. "npa" is added only when
     * nonPersonalizedAds is true.
     */
    public d_2 buildAdRequest() {
        Bundle bundle = new Bundle();
        bundle.putString("max_ad_content_rating", "G");
        if (this.nonPersonalizedAds) {
            Log.d("npa", "1");
            bundle.putString("npa", "1");
        } else {
            Log.d("npa", "0");
        }
        d_2.a_2 builder = new d_2.a_2();
        builder.a(AdMobAdapter.class, bundle);
        builder.a("3F8F9923B610D3293614219F90C6DAB7");
        builder.a("2ADABFB0D098F5EC70656056902EEB5C");
        return builder.a();
    }
}
