/*
 * Shows a grid of sticker drawables split into six categories, with a row of six tab images that
 * switches the grid between them, plus a banner ad and a counter-driven interstitial. onCreate
 * builds the screen: it creates a screen wake lock, steps the shared ad counter, loads a banner
 * from one of two ad networks, fills stickerIds with the first category and binds it to a
 * four-column grid. Each tab tap marks its own image pressed and the rest unpressed, refills the
 * same stickerIds list, and installs a fresh StickerAdapter and GridLayoutManager. The wake lock
 * is held from onResume to onPause, and onDestroy tears down the Facebook banner if one was made.
 */
package com.tordarix.facebeauty.makeup.color.changer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.eyecolor.edit.core.ui.common.StickerAdListener;
import app.eyecolor.edit.core.ui.common.StickerAdapter;
import app.ads.interstitial.InterstitialManager;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.util.ArrayList;

public class EYECOLOR_Sticker extends AppCompatActivity {


    /**
     * Drawable resource ids for the grid of the current category. Every tab handler clears and
     * refills this one list object and then hands it to a new StickerAdapter, so the field itself
     * is never reassigned, only its contents change.
     */
    public ArrayList<Integer> stickerIds = new ArrayList<>();
    public ImageView backButton;
    public RecyclerView stickerList;
    public StickerAdapter stickerAdapter;
    public GridLayoutManager gridLayoutManager;
    /**
     * Number of the last tapped tab, 1 through 6. It keeps Java's default of 0 from creation until
     * the first tap, even though tab 1 is drawn pressed at start.
     */
    public int selectedCategory;
    /**
     * The six category tabs. The one showing its _press drawable marks the category in the grid,
     * and every other tab shows its _unpress drawable.
     */
    public ImageView stickerImage1;
    public ImageView stickerImage2;
    public ImageView stickerImage3;
    public ImageView stickerImage4;
    public ImageView stickerImage5;
    public ImageView stickerImage6;
    /**
     * Facebook banner, assigned only on the non-admob path in onCreate. It stays null on the admob
     * path, which is why onDestroy checks it before destroying.
     */
    public AdView adView;
    /**
     * Built in onCreate, acquired in onResume and released in onPause.
     */
    public PowerManager.WakeLock wakeLock;

    /**
     * The system back key shows an interstitial through InterstitialAdHelper before finishing. The
     * on-screen back button finishes without one. The result is RESULT_CANCELED, and
     * super.onBackPressed is not called; finish() closes the screen instead.
     */
    public void onBackPressed() {
        InterstitialAdHelper.showAd();
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * The lint suppressions cover the flag passed to newWakeLock and a tag not in the
     * "app:tag" form.
     */
    @SuppressLint({"InvalidWakeLockTag", "WrongConstant"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eyecolor_activity_stickers);
        // FULL_WAKE_LOCK keeps the screen on at full brightness while held. The lock is only built
        // here, not acquired; onResume acquires it, and because onCreate always runs before
        // onResume the field is set by then.
        wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.FULL_WAKE_LOCK, "DoNjfdhotDimScreen");
        // Example with adInterval 3: on each opening the counter goes from 0 to 1, then to 2, then
        // to 3. The next opening finds 3, resets it to 0 and shows an interstitial. If ads are
        // disabled when the counter equals the interval, nothing changes, so the counter waits at
        // 3 and the next opening with ads enabled shows one at once.
        if (MyApplication.adCounter.intValue() == MyApplication.adInterval) {
            if (MyApplication.instance.adsEnabled) {
                // The reset comes before showInterstitial, so the count restarts even if showing
                // the ad throws.
                MyApplication.adCounter = Integer.valueOf(0);
                InterstitialManager.getInstance(this).showInterstitial();
            }
        } else {
            MyApplication.adCounter = Integer.valueOf(MyApplication.adCounter.intValue() + 1);
        }
        // Any value other than "admob" selects the Facebook banner in the else branch.
        if (MyApplication.adNetworkType.equals("admob")) {
            com.google.android.gms.ads.AdView mAdView;
            if (MyApplication.instance.adsEnabled) {
                // The admob banner is a view declared in the layout, so it is only looked up,
                // shown and loaded here. The request itself comes from
                // MyApplication.buildAdRequest.
                mAdView = (com.google.android.gms.ads.AdView) findViewById(R.id.adView);
                mAdView.setVisibility(View.VISIBLE);
                mAdView.loadAd(MyApplication.instance.buildAdRequest());
            } else {
                // INVISIBLE rather than GONE keeps the banner's space in the layout, so the rest
                // of the screen keeps the same position when ads are off.
                findViewById(R.id.adView).setVisibility(View.INVISIBLE);
            }
        } else {
            // The Facebook banner is created in code at a 50dp height and added to
            // banner_container. Unlike the admob branch, this one does not check adsEnabled.
            this.adView = new AdView(this, getResources().getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
            this.adView.setAdListener(new StickerAdListener(this));
            ((LinearLayout) findViewById(R.id.banner_container)).addView(this.adView);
            // The listener is attached before loadAd, so StickerAdListener is in place to receive
            // the load result.
            this.adView.loadAd();
        }
        this.backButton = (ImageView) findViewById(R.id.img_back);
        this.stickerList = (RecyclerView) findViewById(R.id.rcv_stickers);
        this.stickerImage1 = (ImageView) findViewById(R.id.img_sticker1);
        this.stickerImage2 = (ImageView) findViewById(R.id.img_sticker2);
        this.stickerImage3 = (ImageView) findViewById(R.id.img_sticker3);
        this.stickerImage4 = (ImageView) findViewById(R.id.img_sticker4);
        this.stickerImage5 = (ImageView) findViewById(R.id.img_sticker5);
        this.stickerImage6 = (ImageView) findViewById(R.id.img_sticker6);
        // The list is still empty here, so this call leaves exactly the 20 category-one ids. The
        // tab images set below match that state, with tab 1 pressed.
        populateDefaultStickers();
        this.stickerImage1.setImageResource(R.drawable.cat1_press);
        this.stickerImage2.setImageResource(R.drawable.cat2_unpress);
        this.stickerImage3.setImageResource(R.drawable.cat3_unpress);
        this.stickerImage4.setImageResource(R.drawable.cat4_unpress);
        this.stickerImage5.setImageResource(R.drawable.cat5_unpress);
        this.stickerImage6.setImageResource(R.drawable.cat6_unpress);
        // The adapter receives this activity and the shared stickerIds list. It is replaced on
        // every tab tap.
        this.stickerAdapter = new StickerAdapter(this, this.stickerIds);
        this.stickerList.setAdapter(this.stickerAdapter);
        // Four columns: 20 stickers fill five full rows, and the 19 of tabs 5 and 6 leave three
        // cells in the last row.
        this.gridLayoutManager = new GridLayoutManager(this, 4);
        this.stickerList.setLayoutManager(this.gridLayoutManager);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Finishes with RESULT_CANCELED, the same as the back key, but shows no
                // ad.
                EYECOLOR_Sticker.this.setResult(RESULT_CANCELED);
                EYECOLOR_Sticker.this.finish();
            }
        });
        // Tab 1 reuses populateDefaultStickers, which only appends. The clear() before it is what
        // keeps the list at 20 instead of growing by 20 on every tap.
        this.stickerImage1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                EYECOLOR_Sticker.this.selectedCategory = 1;
                EYECOLOR_Sticker.this.stickerImage1.setImageResource(R.drawable.cat1_press);
                EYECOLOR_Sticker.this.stickerImage2.setImageResource(R.drawable.cat2_unpress);
                EYECOLOR_Sticker.this.stickerImage3.setImageResource(R.drawable.cat3_unpress);
                EYECOLOR_Sticker.this.stickerImage4.setImageResource(R.drawable.cat4_unpress);
                EYECOLOR_Sticker.this.stickerImage5.setImageResource(R.drawable.cat5_unpress);
                EYECOLOR_Sticker.this.stickerImage6.setImageResource(R.drawable.cat6_unpress);
                EYECOLOR_Sticker.this.stickerIds.clear();
                EYECOLOR_Sticker.this.populateDefaultStickers();
                // setAdapter with a new adapter makes the grid drop its old item views and bind
                // every cell from the refilled list. The new GridLayoutManager also starts at the
                // top, so the grid shows the first row of the new category.
                EYECOLOR_Sticker.this.stickerAdapter = new StickerAdapter(EYECOLOR_Sticker.this, EYECOLOR_Sticker.this.stickerIds);
                EYECOLOR_Sticker.this.stickerList.setAdapter(EYECOLOR_Sticker.this.stickerAdapter);
                EYECOLOR_Sticker.this.gridLayoutManager = new GridLayoutManager(EYECOLOR_Sticker.this, 4);
                EYECOLOR_Sticker.this.stickerList.setLayoutManager(EYECOLOR_Sticker.this.gridLayoutManager);
            }
        });
        // Tab 2 loads the sti4_ drawables, not sti2_. Tab 4 loads sti2_, so tab number and
        // drawable prefix differ for tabs 2 and 4, while tabs 1, 3, 5 and 6 match.
        this.stickerImage2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                EYECOLOR_Sticker.this.selectedCategory = 2;
                EYECOLOR_Sticker.this.stickerImage1.setImageResource(R.drawable.cat1_unpress);
                EYECOLOR_Sticker.this.stickerImage2.setImageResource(R.drawable.cat2_press);
                EYECOLOR_Sticker.this.stickerImage3.setImageResource(R.drawable.cat3_unpress);
                EYECOLOR_Sticker.this.stickerImage4.setImageResource(R.drawable.cat4_unpress);
                EYECOLOR_Sticker.this.stickerImage5.setImageResource(R.drawable.cat5_unpress);
                EYECOLOR_Sticker.this.stickerImage6.setImageResource(R.drawable.cat6_unpress);
                // Clearing first is required because the adds below append to the same list.
                // Without it, each tap would stack the new set onto the ids of the previous
                // category.
                EYECOLOR_Sticker.this.stickerIds.clear();
                EYECOLOR_Sticker.this.stickerIds.add(Integer.valueOf(R.drawable.sti4_1));
                EYECOLOR_Sticker.this.stickerIds.add(Integer.valueOf(R.drawable.sti4_2));
                EYECOLOR_Sticker.this.stickerIds.add(Integer.valueOf(R.drawable.sti4_3));
                EYECOLOR_Sticker.this.stickerIds.add(Integer.valueOf(R.drawable.sti4_4));
                EYECOLOR_Sticker.this.stickerIds.add(Integer.valueOf(R.drawable.sti4_5));
                EYECOLOR_Sticker.this.stickerIds.add(Integer.valueOf(R.drawable.sti4_6));
                EYECOLOR_Sticker.this.stickerIds.add(Integer.valueOf(R.drawable.sti4_7));
                EYECOLOR_Sticker.this.stickerIds.add(Integer.valueOf(R.drawable.sti4_8));
                EYECOLOR_Sticker.this.stickerIds.add(Integer.valueOf(R.drawable.sti4_9));
                EYECOLOR_Sticker.this.stickerIds.add(Integer.valueOf(R.drawable.sti4_10));
                EYECOLOR_Sticker.this.stickerIds.add(Integer.valueOf(R.drawable.sti4_11));
                EYECOLOR_Sticker.this.stickerIds.add(Integer.valueOf(R.drawable.sti4_12));
                EYECOLOR_Sticker.this.stickerIds.add(Integer.valueOf(R.drawable.sti4_13));
                EYECOLOR_Sticker.this.stickerIds.add(Integer.valueOf(R.drawable.sti4_14));
                EYECOLOR_Sticker.this.stickerIds.add(Integer.valueOf(R.drawable.sti4_15));
                EYECOLOR_Sticker.this.stickerIds.add(Integer.valueOf(R.drawable.sti4_16));
                EYECOLOR_Sticker.this.stickerIds.add(Integer.valueOf(R.drawable.sti4_17));
                EYECOLOR_Sticker.this.stickerIds.add(Integer.valueOf(R.drawable.sti4_18));
                EYECOLOR_Sticker.this.stickerIds.add(Integer.valueOf(R.drawable.sti4_19));
                EYECOLOR_Sticker.this.stickerIds.add(Integer.valueOf(R.drawable.sti4_20));
                EYECOLOR_Sticker.this.stickerAdapter = new StickerAdapter(EYECOLOR_Sticker.this, EYECOLOR_Sticker.this.stickerIds);
                EYECOLOR_Sticker.this.stickerList.setAdapter(EYECOLOR_Sticker.this.stickerAdapter);
                EYECOLOR_Sticker.this.gridLayoutManager = new GridLayoutManager(EYECOLOR_Sticker.this, 4);
                EYECOLOR_Sticker.this.stickerList.setLayoutManager(EYECOLOR_Sticker.this.gridLayoutManager);
            }
        });
        // Tab 3 shows sti3_1 to sti3_20, following the same steps as tab 2 with a different
        // drawable set.
        this.stickerImage3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                EYECOLOR_Sticker.this.selectedCategory = 3;
                EYECOLOR_Sticker.this.stickerImage1.setImageResource(R.drawable.cat1_unpress);
                EYECOLOR_Sticker.this.stickerImage2.setImageResource(R.drawable.cat2_unpress);
                EYECOLOR_Sticker.this.stickerImage3.setImageResource(R.drawable.cat3_press);
                EYECOLOR_Sticker.this.stickerImage4.setImageResource(R.drawable.cat4_unpress);
                EYECOLOR_Sticker.this.stickerImage5.setImageResource(R.drawable.cat5_unpress);
                EYECOLOR_Sticker.this.stickerImage6.setImageResource(R.drawable.cat6_unpress);
                EYECOLOR_Sticker.this.stickerIds.clear();
                EYECOLOR_Sticker.this.stickerIds.add(Integer.valueOf(R.drawable.sti3_1));
                EYECOLOR_Sticker.this.stickerIds.add(Integer.valueOf(R.drawable.sti3_2));
                EYECOLOR_Sticker.this.stickerIds.add(Integer.valueOf(R.drawable.sti3_3));
                EYECOLOR_Sticker.this.stickerIds.add(Integer.valueOf(R.drawable.sti3_4));
                EYECOLOR_Sticker.this.stickerIds.add(Integer.valueOf(R.drawable.sti3_5));
                EYECOLOR_Sticker.this.stickerIds.add(Integer.valueOf(R.drawable.sti3_6));
                EYECOLOR_Sticker.this.stickerIds.add(Integer.valueOf(R.drawable.sti3_7));
                EYECOLOR_Sticker.this.stickerIds.add(Integer.valueOf(R.drawable.sti3_8));
                EYECOLOR_Sticker.this.stickerIds.add(Integer.valueOf(R.drawable.sti3_9));
                EYECOLOR_Sticker.this.stickerIds.add(Integer.valueOf(R.drawable.sti3_10));
                EYECOLOR_Sticker.this.stickerIds.add(Integer.valueOf(R.drawable.sti3_11));
                EYECOLOR_Sticker.this.stickerIds.add(Integer.valueOf(R.drawable.sti3_12));
                EYECOLOR_Sticker.this.stickerIds.add(Integer.valueOf(R.drawable.sti3_13));
                EYECOLOR_Sticker.this.stickerIds.add(Integer.valueOf(R.drawable.sti3_14));
                EYECOLOR_Sticker.this.stickerIds.add(Integer.valueOf(R.drawable.sti3_15));
                EYECOLOR_Sticker.this.stickerIds.add(Integer.valueOf(R.drawable.sti3_16));
                EYECOLOR_Sticker.this.stickerIds.add(Integer.valueOf(R.drawable.sti3_17));
                EYECOLOR_Sticker.this.stickerIds.add(Integer.valueOf(R.drawable.sti3_18));
                EYECOLOR_Sticker.this.stickerIds.add(Integer.valueOf(R.drawable.sti3_19));
                EYECOLOR_Sticker.this.stickerIds.add(Integer.valueOf(R.drawable.sti3_20));
                EYECOLOR_Sticker.this.stickerAdapter = new StickerAdapter(EYECOLOR_Sticker.this, EYECOLOR_Sticker.this.stickerIds);
                EYECOLOR_Sticker.this.stickerList.setAdapter(EYECOLOR_Sticker.this.stickerAdapter);
                EYECOLOR_Sticker.this.gridLayoutManager = new GridLayoutManager(EYECOLOR_Sticker.this, 4);
                EYECOLOR_Sticker.this.stickerList.setLayoutManager(EYECOLOR_Sticker.this.gridLayoutManager);
            }
        });
        // Tab 4 shows the sti2_ set of 20 drawables, then rebuilds the adapter and grid as the
        // other tabs do.
        this.stickerImage4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                EYECOLOR_Sticker.this.selectedCategory = 4;
                EYECOLOR_Sticker.this.stickerImage1.setImageResource(R.drawable.cat1_unpress);
                EYECOLOR_Sticker.this.stickerImage2.setImageResource(R.drawable.cat2_unpress);
                EYECOLOR_Sticker.this.stickerImage3.setImageResource(R.drawable.cat3_unpress);
                EYECOLOR_Sticker.this.stickerImage4.setImageResource(R.drawable.cat4_press);
                EYECOLOR_Sticker.this.stickerImage5.setImageResource(R.drawable.cat5_unpress);
                EYECOLOR_Sticker.this.stickerImage6.setImageResource(R.drawable.cat6_unpress);
                EYECOLOR_Sticker.this.stickerIds.clear();
                EYECOLOR_Sticker.this.stickerIds.add(Integer.valueOf(R.drawable.sti2_1));
                EYECOLOR_Sticker.this.stickerIds.add(Integer.valueOf(R.drawable.sti2_2));
                EYECOLOR_Sticker.this.stickerIds.add(Integer.valueOf(R.drawable.sti2_3));
                EYECOLOR_Sticker.this.stickerIds.add(Integer.valueOf(R.drawable.sti2_4));
                EYECOLOR_Sticker.this.stickerIds.add(Integer.valueOf(R.drawable.sti2_5));
                EYECOLOR_Sticker.this.stickerIds.add(Integer.valueOf(R.drawable.sti2_6));
                EYECOLOR_Sticker.this.stickerIds.add(Integer.valueOf(R.drawable.sti2_7));
                EYECOLOR_Sticker.this.stickerIds.add(Integer.valueOf(R.drawable.sti2_8));
                EYECOLOR_Sticker.this.stickerIds.add(Integer.valueOf(R.drawable.sti2_9));
                EYECOLOR_Sticker.this.stickerIds.add(Integer.valueOf(R.drawable.sti2_10));
                EYECOLOR_Sticker.this.stickerIds.add(Integer.valueOf(R.drawable.sti2_11));
                EYECOLOR_Sticker.this.stickerIds.add(Integer.valueOf(R.drawable.sti2_12));
                EYECOLOR_Sticker.this.stickerIds.add(Integer.valueOf(R.drawable.sti2_13));
                EYECOLOR_Sticker.this.stickerIds.add(Integer.valueOf(R.drawable.sti2_14));
                EYECOLOR_Sticker.this.stickerIds.add(Integer.valueOf(R.drawable.sti2_15));
                EYECOLOR_Sticker.this.stickerIds.add(Integer.valueOf(R.drawable.sti2_16));
                EYECOLOR_Sticker.this.stickerIds.add(Integer.valueOf(R.drawable.sti2_17));
                EYECOLOR_Sticker.this.stickerIds.add(Integer.valueOf(R.drawable.sti2_18));
                EYECOLOR_Sticker.this.stickerIds.add(Integer.valueOf(R.drawable.sti2_19));
                EYECOLOR_Sticker.this.stickerIds.add(Integer.valueOf(R.drawable.sti2_20));
                EYECOLOR_Sticker.this.stickerAdapter = new StickerAdapter(EYECOLOR_Sticker.this, EYECOLOR_Sticker.this.stickerIds);
                EYECOLOR_Sticker.this.stickerList.setAdapter(EYECOLOR_Sticker.this.stickerAdapter);
                EYECOLOR_Sticker.this.gridLayoutManager = new GridLayoutManager(EYECOLOR_Sticker.this, 4);
                EYECOLOR_Sticker.this.stickerList.setLayoutManager(EYECOLOR_Sticker.this.gridLayoutManager);
            }
        });
        // Tab 5 lists 19 drawables, sti5_1 to sti5_19, so its grid ends with a row of three.
        this.stickerImage5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                EYECOLOR_Sticker.this.selectedCategory = 5;
                EYECOLOR_Sticker.this.stickerImage1.setImageResource(R.drawable.cat1_unpress);
                EYECOLOR_Sticker.this.stickerImage2.setImageResource(R.drawable.cat2_unpress);
                EYECOLOR_Sticker.this.stickerImage3.setImageResource(R.drawable.cat3_unpress);
                EYECOLOR_Sticker.this.stickerImage4.setImageResource(R.drawable.cat4_unpress);
                EYECOLOR_Sticker.this.stickerImage5.setImageResource(R.drawable.cat5_press);
                EYECOLOR_Sticker.this.stickerImage6.setImageResource(R.drawable.cat6_unpress);
                EYECOLOR_Sticker.this.stickerIds.clear();
                EYECOLOR_Sticker.this.stickerIds.add(Integer.valueOf(R.drawable.sti5_1));
                EYECOLOR_Sticker.this.stickerIds.add(Integer.valueOf(R.drawable.sti5_2));
                EYECOLOR_Sticker.this.stickerIds.add(Integer.valueOf(R.drawable.sti5_3));
                EYECOLOR_Sticker.this.stickerIds.add(Integer.valueOf(R.drawable.sti5_4));
                EYECOLOR_Sticker.this.stickerIds.add(Integer.valueOf(R.drawable.sti5_5));
                EYECOLOR_Sticker.this.stickerIds.add(Integer.valueOf(R.drawable.sti5_6));
                EYECOLOR_Sticker.this.stickerIds.add(Integer.valueOf(R.drawable.sti5_7));
                EYECOLOR_Sticker.this.stickerIds.add(Integer.valueOf(R.drawable.sti5_8));
                EYECOLOR_Sticker.this.stickerIds.add(Integer.valueOf(R.drawable.sti5_9));
                EYECOLOR_Sticker.this.stickerIds.add(Integer.valueOf(R.drawable.sti5_10));
                EYECOLOR_Sticker.this.stickerIds.add(Integer.valueOf(R.drawable.sti5_11));
                EYECOLOR_Sticker.this.stickerIds.add(Integer.valueOf(R.drawable.sti5_12));
                EYECOLOR_Sticker.this.stickerIds.add(Integer.valueOf(R.drawable.sti5_13));
                EYECOLOR_Sticker.this.stickerIds.add(Integer.valueOf(R.drawable.sti5_14));
                EYECOLOR_Sticker.this.stickerIds.add(Integer.valueOf(R.drawable.sti5_15));
                EYECOLOR_Sticker.this.stickerIds.add(Integer.valueOf(R.drawable.sti5_16));
                EYECOLOR_Sticker.this.stickerIds.add(Integer.valueOf(R.drawable.sti5_17));
                EYECOLOR_Sticker.this.stickerIds.add(Integer.valueOf(R.drawable.sti5_18));
                EYECOLOR_Sticker.this.stickerIds.add(Integer.valueOf(R.drawable.sti5_19));
                EYECOLOR_Sticker.this.stickerAdapter = new StickerAdapter(EYECOLOR_Sticker.this, EYECOLOR_Sticker.this.stickerIds);
                EYECOLOR_Sticker.this.stickerList.setAdapter(EYECOLOR_Sticker.this.stickerAdapter);
                EYECOLOR_Sticker.this.gridLayoutManager = new GridLayoutManager(EYECOLOR_Sticker.this, 4);
                EYECOLOR_Sticker.this.stickerList.setLayoutManager(EYECOLOR_Sticker.this.gridLayoutManager);
            }
        });
        // Tab 6 also lists 19 drawables, sti6_1 to sti6_19, and rebuilds the grid the same way.
        this.stickerImage6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                EYECOLOR_Sticker.this.selectedCategory = 6;
                EYECOLOR_Sticker.this.stickerImage1.setImageResource(R.drawable.cat1_unpress);
                EYECOLOR_Sticker.this.stickerImage2.setImageResource(R.drawable.cat2_unpress);
                EYECOLOR_Sticker.this.stickerImage3.setImageResource(R.drawable.cat3_unpress);
                EYECOLOR_Sticker.this.stickerImage4.setImageResource(R.drawable.cat4_unpress);
                EYECOLOR_Sticker.this.stickerImage5.setImageResource(R.drawable.cat5_unpress);
                EYECOLOR_Sticker.this.stickerImage6.setImageResource(R.drawable.cat6_press);
                EYECOLOR_Sticker.this.stickerIds.clear();
                EYECOLOR_Sticker.this.stickerIds.add(Integer.valueOf(R.drawable.sti6_1));
                EYECOLOR_Sticker.this.stickerIds.add(Integer.valueOf(R.drawable.sti6_2));
                EYECOLOR_Sticker.this.stickerIds.add(Integer.valueOf(R.drawable.sti6_3));
                EYECOLOR_Sticker.this.stickerIds.add(Integer.valueOf(R.drawable.sti6_4));
                EYECOLOR_Sticker.this.stickerIds.add(Integer.valueOf(R.drawable.sti6_5));
                EYECOLOR_Sticker.this.stickerIds.add(Integer.valueOf(R.drawable.sti6_6));
                EYECOLOR_Sticker.this.stickerIds.add(Integer.valueOf(R.drawable.sti6_7));
                EYECOLOR_Sticker.this.stickerIds.add(Integer.valueOf(R.drawable.sti6_8));
                EYECOLOR_Sticker.this.stickerIds.add(Integer.valueOf(R.drawable.sti6_9));
                EYECOLOR_Sticker.this.stickerIds.add(Integer.valueOf(R.drawable.sti6_10));
                EYECOLOR_Sticker.this.stickerIds.add(Integer.valueOf(R.drawable.sti6_11));
                EYECOLOR_Sticker.this.stickerIds.add(Integer.valueOf(R.drawable.sti6_12));
                EYECOLOR_Sticker.this.stickerIds.add(Integer.valueOf(R.drawable.sti6_13));
                EYECOLOR_Sticker.this.stickerIds.add(Integer.valueOf(R.drawable.sti6_14));
                EYECOLOR_Sticker.this.stickerIds.add(Integer.valueOf(R.drawable.sti6_15));
                EYECOLOR_Sticker.this.stickerIds.add(Integer.valueOf(R.drawable.sti6_16));
                EYECOLOR_Sticker.this.stickerIds.add(Integer.valueOf(R.drawable.sti6_17));
                EYECOLOR_Sticker.this.stickerIds.add(Integer.valueOf(R.drawable.sti6_18));
                EYECOLOR_Sticker.this.stickerIds.add(Integer.valueOf(R.drawable.sti6_19));
                EYECOLOR_Sticker.this.stickerAdapter = new StickerAdapter(EYECOLOR_Sticker.this, EYECOLOR_Sticker.this.stickerIds);
                EYECOLOR_Sticker.this.stickerList.setAdapter(EYECOLOR_Sticker.this.stickerAdapter);
                EYECOLOR_Sticker.this.gridLayoutManager = new GridLayoutManager(EYECOLOR_Sticker.this, 4);
                EYECOLOR_Sticker.this.stickerList.setLayoutManager(EYECOLOR_Sticker.this.gridLayoutManager);
            }
        });
    }

    /**
     * Appends the 20 category-one ids, sti1_1 to sti1_20, to stickerIds in display order without
     * clearing the list first. Callers must start from an empty list: onCreate calls it on the new
     * list, and the tab 1 handler clears before calling. A second call without clearing would
     * leave 40 entries.
     */
    public void populateDefaultStickers() {
        this.stickerIds.add(Integer.valueOf(R.drawable.sti1_1));
        this.stickerIds.add(Integer.valueOf(R.drawable.sti1_2));
        this.stickerIds.add(Integer.valueOf(R.drawable.sti1_3));
        this.stickerIds.add(Integer.valueOf(R.drawable.sti1_4));
        this.stickerIds.add(Integer.valueOf(R.drawable.sti1_5));
        this.stickerIds.add(Integer.valueOf(R.drawable.sti1_6));
        this.stickerIds.add(Integer.valueOf(R.drawable.sti1_7));
        this.stickerIds.add(Integer.valueOf(R.drawable.sti1_8));
        this.stickerIds.add(Integer.valueOf(R.drawable.sti1_9));
        this.stickerIds.add(Integer.valueOf(R.drawable.sti1_10));
        this.stickerIds.add(Integer.valueOf(R.drawable.sti1_11));
        this.stickerIds.add(Integer.valueOf(R.drawable.sti1_12));
        this.stickerIds.add(Integer.valueOf(R.drawable.sti1_13));
        this.stickerIds.add(Integer.valueOf(R.drawable.sti1_14));
        this.stickerIds.add(Integer.valueOf(R.drawable.sti1_15));
        this.stickerIds.add(Integer.valueOf(R.drawable.sti1_16));
        this.stickerIds.add(Integer.valueOf(R.drawable.sti1_17));
        this.stickerIds.add(Integer.valueOf(R.drawable.sti1_18));
        this.stickerIds.add(Integer.valueOf(R.drawable.sti1_19));
        this.stickerIds.add(Integer.valueOf(R.drawable.sti1_20));
    }

    /**
     * Only the Facebook banner is destroyed here. On the admob path this.adView is null and the
     * layout's AdView is left alone. destroy() runs before super.onDestroy().
     */
    public void onDestroy() {
        if (this.adView != null) {
            this.adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // release the screen wake lock taken in onResume
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    public void onResume() {
        super.onResume();
        // acquire() is given no timeout, so the screen stays on until onPause releases the lock.
        // Each resume adds one hold, which the single release in onPause matches.
        this.wakeLock.acquire();
    }
}
