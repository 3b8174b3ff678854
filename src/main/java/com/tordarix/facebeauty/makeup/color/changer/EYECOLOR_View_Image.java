/*
 * Lists the app's saved pictures as a three-column grid, newest first, and also drives the shared
 * interstitial counter and a banner ad. onCreate reads the folder named after the app under the
 * public Pictures directory into the static imagePaths list, and the grid adapter is given that
 * list. Back navigation, by the system key or the on-screen arrow, returns to
 * EYECOLOR_MainActivity and closes this screen. A full wake lock is taken in onResume and let go
 * in onPause, so the device is held awake only while this screen is in front.
 */
package com.tordarix.facebeauty.makeup.color.changer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import app.eyecolor.edit.ImageGridAdapter;
import app.eyecolor.edit.AdEventListener;

import app.ads.interstitial.InterstitialManager;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class EYECOLOR_View_Image extends AppCompatActivity {

    public PowerManager.WakeLock wakeLock;
    public ImageView backButton;


    public RecyclerView recyclerView;
    public static File[] imageFiles;
    /**
     * Static, so the list outlives this activity; onCreate clears and refills it, and the adapter
     * receives this same list object.
     */
    public static ArrayList<String> imagePaths = new ArrayList<>();
    public String albumName;
    public ImageGridAdapter adapter;

    public AdView bannerAdView;

    /**
     * Unlike the on-screen back arrow, the system back key also calls
     * InterstitialAdHelper.showAd() before leaving.
     */
    @Override
    @SuppressLint("WrongConstant")
    public void onBackPressed() {
        InterstitialAdHelper.showAd();
        Intent intent = new Intent(this, EYECOLOR_MainActivity.class);
        // CLEAR_TOP brings an existing main screen forward, and
        // the screens above it are closed.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    @SuppressLint({"InvalidWakeLockTag", "WrongConstant"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.eyecolor_activity_view_image);

        // Show an interstitial once the screen counter reaches the interval
        if (MyApplication.adCounter == MyApplication.adInterval) {

            // The counter is static and shared with other ad screens: with adInterval 2 and a
            // start of 0, openings take it 0 to 1 to 2, and the third opening resets it and shows
            // the ad. With ads disabled it stays at the interval and is never reset.
            if (MyApplication.instance.adsEnabled) {
                MyApplication.adCounter = 0;
                InterstitialManager.getInstance(this).showInterstitial();
            }
        } else {
            MyApplication.adCounter = MyApplication.adCounter + 1;
        }
        // With the value MyApplication.onCreate assigns ("admob11") this test is false and the
        // Audience Network banner below is built; the AdMob branch runs only for exactly "admob".
        if (MyApplication.adNetworkType.equals("admob")) {
            if (MyApplication.instance.adsEnabled) {
                final com.google.android.gms.ads.AdView adView = (com.google.android.gms.ads.AdView) findViewById(R.id.adView);
                adView.setVisibility(View.VISIBLE);
                adView.loadAd(MyApplication.instance.buildAdRequest());
            } else {
                findViewById(R.id.adView).setVisibility(View.INVISIBLE);
            }
        } else {
            bannerAdView = new AdView(this, getResources().getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
            bannerAdView.setAdListener(new AdEventListener(this));
            ((LinearLayout) findViewById(R.id.banner_container)).addView(bannerAdView);
            bannerAdView.loadAd();
        }


        recyclerView = (RecyclerView) findViewById(R.id.rcv_view_image);

        backButton = (ImageView) findViewById(R.id.img_back);
        // FLAG_KEEP_SCREEN_ON keeps the display lit while this screen is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Only created here; it is acquired in onResume, not now.
        wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.FULL_WAKE_LOCK, "DoNjfdhotDimScreen");

        albumName = getResources().getString(R.string.app_name);
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), this.albumName);
        // Cleared first so that a repeat visit does not list the same files twice.
        imagePaths.clear();
        if (file.isDirectory()) {
            imageFiles = file.listFiles();
            // listFiles() returns null when the folder can't be read
            if (imageFiles != null) {
                // LASTMODIFIED_REVERSE puts the most recently modified file first.
                Arrays.sort(imageFiles, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
                for (File imageFile : imageFiles) {
                    // A substring test in all-lower or all-upper case only: "IMG_1.png" and
                    // "a.JPG" pass, "b.Png" and "notes.txt" do not.
                    if (imageFile.getName().contains(".jpg") || imageFile.getName().contains(".JPG") || imageFile.getName().contains(".jpeg") || imageFile.getName().contains(".JPEG") || imageFile.getName().contains(".png") || imageFile.getName().contains(".PNG")) {
                        imagePaths.add(imageFile.getAbsolutePath());

                    }
                }
            }
        }
        GridLayoutManager layoutManager = new GridLayoutManager(EYECOLOR_View_Image.this, 3);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ImageGridAdapter(EYECOLOR_View_Image.this, imagePaths);
        recyclerView.setAdapter(adapter);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(EYECOLOR_View_Image.this, EYECOLOR_MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                EYECOLOR_View_Image.this.startActivity(intent);
                EYECOLOR_View_Image.this.finish();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // release the screen wake lock taken in onResume
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Acquired with no timeout; the matching release is in onPause.
        this.wakeLock.acquire();
    }
    @Override
    public void onDestroy() {
        // The banner is built only on the non-admob path, so it can be null here.
        if (bannerAdView !=null) {
            bannerAdView.destroy();
        }
        super.onDestroy();
    }
}
