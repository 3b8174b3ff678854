/*
 * Shows a photo, whose path arrives as the "imagePath" extra, on a GPU-rendered view sized to the
 * screen, lets the user try one of 21 colour filters from a strip of thumbnails, and hands the
 * filtered result to Act_Beauty. onCreate decodes and sizes the image, builds the strip and gives
 * each thumbnail a FilterItemClickListener. A tap highlights that thumbnail, shows its title for
 * five seconds and swaps the view's filter through applyFilter, which keeps the current filter in
 * mfilter. A tap on the save control starts GPUImageView's save task to a JPEG named from the
 * current time, and onPictureSaved then requests a media scan and starts Act_Beauty on the saved
 * file. Before this, onCreate advances the shared interstitial counter in MyApplication, and
 * loadBanner shows either an AdMob or a Facebook Audience Network banner.
 */
package com.tordarix.facebeauty.makeup.color.changer.makeupplus.face.camera;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ads.interstitial.InterstitialManager;
import app.eyecolor.edit.photo.studio.main.editor.image.filter.GpuFilters;
import app.eyecolor.edit.photo.studio.main.editor.image.filter.GpuFilters.FilterType;
import makeup.face.accessory.BitmapUtils;

import com.tordarix.facebeauty.makeup.color.changer.MyApplication;
import com.tordarix.facebeauty.makeup.color.changer.R;
import com.tordarix.facebeauty.makeup.color.changer.makeupplus.face.beauty.makeup.Act_Beauty;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import java.io.File;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

@SuppressLint({"WrongConstant"})
public class Act_Filters extends Activity implements GPUImageView.OnPictureSavedListener {
    // Row that receives one inflated filter item per thumbnail, in index order.
    public LinearLayout cameraLinFilter2;
    // Renders the scaled photo with the current filter; saving also goes through its SaveTask.
    public GPUImageView gpuimage;
    // Filter titles indexed by thumbnail id 0..20; must stay in step with mcamera_filter_thumbnail
    // and with the switch in FilterItemClickListener.onClick.
    public String[] mTitles;
    // Thumbnail drawables; its length (21) sets how many items, and which view ids 0..20, onCreate
    // creates.
    public Integer[] mcamera_filter_thumbnail;
    // Filter last set on gpuimage; null until the first tap, and read by applyFilter to skip a
    // filter of the same class.
    public GPUImageFilter mfilter;
    // Path read from the "imagePath" extra and decoded once in onCreate.
    public String photopath;
    // Holds only the last thumbnail created in the onCreate loop; each item is later found again
    // by its id.
    public ImageView theOverlay;
    public TextView txteffect;
    public View v;
    // Facebook banner, set only by the non-admob branch of loadBanner and destroyed in onDestroy.
    public AdView adView;
    // Pending hide task for txteffect, replaced on every tap so the previous one can be cancelled.
    public Runnable hideEffectTextRunnable;


    // Chooses the banner network from MyApplication.adNetworkType: for "admob" the layout's adView
    // is shown and loaded when ads are enabled and made invisible otherwise; any other value
    // builds a Facebook AdView from the fb_banner string at 50 dp height and adds it to
    // banner_container.
    @SuppressLint("WrongConstant")
    public final void loadBanner() {
        if (MyApplication.adNetworkType.equals("admob")) {
            if (MyApplication.instance.adsEnabled) {
                com.google.android.gms.ads.AdView adView = (com.google.android.gms.ads.AdView) findViewById(R.id.adView);
                adView.setVisibility(View.VISIBLE);
                adView.loadAd(MyApplication.instance.buildAdRequest());
                return;
            }

            // INVISIBLE rather than GONE keeps the banner's space in the layout, so the rest of
            // the screen does not shift.
            findViewById(R.id.adView).setVisibility(View.INVISIBLE);

            return;


        }

        this.adView = new AdView(this, getResources().getString(R.string.fb_banner),
                AdSize.BANNER_HEIGHT_50);

        // The callbacks take no action, so load results do not change the screen.
        AdListener adListener = new AdListener() {

            @Override
            public void onError(Ad ad, AdError error) {

                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {

                // Ad impression logged callback
            }
        };

        // Set the listener for the ad
        this.adView.setAdListener(adListener);
        // The AdView is built in code rather than found in the layout, so it must be added to this
        // container to appear.
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(this.adView);

        // Request an ad
        this.adView.loadAd();
    }


    // Per-thumbnail tap handler; pos is taken from the thumbnail's view id, which onCreate set to
    // its index, so pos selects both the title in mTitles and the filter in the switch below.
    public class FilterItemClickListener implements View.OnClickListener {
        public int pos;
        public ImageView theOverlay;

        public FilterItemClickListener(ImageView imageView) {
            this.theOverlay = imageView;
            this.pos = imageView.getId();
        }


        @Override
        public void onClick(View v) {
            // Thumbnails are looked up by the ids 0..length-1 assigned in onCreate, so this
            // reaches every item in the strip.
            for (int i = 0; i < mcamera_filter_thumbnail.length; i++) {
                ImageView imageView = findViewById(i);
                // White for every thumbnail except the tapped one.
                int color = Color.WHITE;
                if (i == v.getId()) {
                    color = getResources().getColor(R.color.colortopbar);
                }
                imageView.setBackgroundColor(color);
            }


            txteffect.setVisibility(View.VISIBLE);
            // mTitles[pos] needs pos below mTitles.length; with 21 titles and 21 thumbnails, ids
            // 0..20 all fit.
            txteffect.setText(mTitles[this.pos]);
            txteffect.setTextSize(30.0f);

            // Each tap removes the previous tap's pending hide runnable and posts its own, so the
            // label stays 5 s after the last tap.
            txteffect.removeCallbacks(hideEffectTextRunnable);
            hideEffectTextRunnable = new HideEffectTextRunnable();
            txteffect.postDelayed(hideEffectTextRunnable, 5000);

            // Positions 1 to 16 go through applyFilterType, which maps them to the I_ filter
            // types; 0 and 17 to 20 build their filter here. Each branch requests a render so the
            // view redraws with whatever filter is now set. An id outside 0..20 matches no case
            // and leaves the filter unchanged.
            switch (pos) {
                case 0:
                    // Position 0 is titled NONE but applies the WHITE_BALANCE filter from
                    // GpuFilters.
                    applyFilter(GpuFilters.createFilter(Act_Filters.this, FilterType.WHITE_BALANCE));
                    gpuimage.requestRender();
                    break;
                case 1:
                    applyFilterType(1);
                    break;
                case 2:
                    applyFilterType(2);
                    break;
                case 3:
                    applyFilterType(3);
                    break;
                case 4:
                    applyFilterType(4);
                    break;
                case 5:
                    applyFilterType(5);
                    break;
                case 6:
                    applyFilterType(6);
                    break;
                case 7:
                    applyFilterType(7);
                    break;
                case 8:
                    applyFilterType(8);
                    break;
                case 9:
                    applyFilterType(9);
                    break;
                case 10:
                    applyFilterType(10);
                    break;
                case 11:
                    applyFilterType(11);
                    break;
                case 12:
                    applyFilterType(12);
                    break;
                case 13:
                    applyFilterType(13);

                    break;
                case 14:
                    applyFilterType(14);
                    break;
                case 15:
                    applyFilterType(15);
                    break;
                case 16:
                    applyFilterType(16);
                    break;
                case 17:
                    applyFilter(GpuFilters.createFilter(Act_Filters.this, FilterType.MONOCHROME));
                    gpuimage.requestRender();
                    break;
                case 18:
                    applyFilter(GpuFilters.createFilter(Act_Filters.this, FilterType.VIGNETTE));
                    gpuimage.requestRender();
                    break;
                case 19:
                    applyFilter(GpuFilters.createFilter(Act_Filters.this, FilterType.GRAYSCALE));
                    gpuimage.requestRender();
                    break;
                case 20:
                    applyFilter(GpuFilters.createFilter(Act_Filters.this, FilterType.SEPIA));
                    gpuimage.requestRender();
                    break;
            }
        }



        /**
         * Hides the label with INVISIBLE, so the space it takes stays reserved.
         */
        public class HideEffectTextRunnable implements Runnable {
            @Override
            public void run() {
                Act_Filters.this.txteffect.setVisibility(View.INVISIBLE);
            }
        }

        /**
         * Skips the swap when a filter is already set and the new one is null or of the same
         * class: tapping SEPIA twice builds a second sepia filter, finds the classes equal and
         * keeps the first. A filter of a different class replaces mfilter and is passed to
         * gpuimage.
         */
        public void applyFilter(GPUImageFilter filter) {
            if (mfilter != null && (filter == null || mfilter.getClass().equals(filter.getClass()))) {
                return;
            }
            mfilter = filter;
            gpuimage.setFilter(mfilter);
        }


        /**
         * Maps positions 1..16 to the I_ filter types from I_1977 to I_XPROII and applies the
         * result with applyFilter and a render; any other value returns without change. Filters
         * here are built with the application context, while onClick's direct cases pass the
         * activity.
         */
        public void applyFilterType(int n) {
            Context applicationContext = Act_Filters.this.getApplicationContext();
            FilterType filterType;

            switch (n) {
                case 0:
                    applyFilter(GpuFilters.createFilter(applicationContext, FilterType.WHITE_BALANCE));
                    gpuimage.requestRender();
                    // falls through to I_1977
                case 1:
                    filterType = FilterType.I_1977;
                    break;
                case 2:
                    filterType = FilterType.I_AMARO;
                    break;
                case 3:
                    filterType = FilterType.I_BRANNAN;
                    break;

                case 4:
                    filterType = FilterType.I_EARLYBIRD;
                    break;
                case 5:
                    filterType = FilterType.I_HEFE;
                    break;

                case 6:
                    filterType = FilterType.I_HUDSON;
                    break;

                case 7:
                    filterType = FilterType.I_INKWELL;
                    break;
                case 8:
                    filterType = FilterType.I_LOMO;
                    break;
                case 9:
                    filterType = FilterType.I_LORDKELVIN;
                    break;

                case 10:
                    filterType = FilterType.I_NASHVILLE;
                    break;

                case 11:
                    filterType = FilterType.I_RISE;
                    break;
                case 12:
                    filterType = FilterType.I_SIERRA;
                    break;

                case 13:
                    filterType = FilterType.I_SUTRO;
                    break;
                case 14:
                    filterType = FilterType.I_TOASTER;
                    break;

                case 15:
                    filterType = FilterType.I_VALENCIA;
                    break;

                case 16:
                    filterType = FilterType.I_XPROII;
                    break;

                // Out-of-range values leave here before filterType is read, so it is always
                // assigned when the code below runs.
                default:
                    return;

            }

            applyFilter(GpuFilters.createFilter(applicationContext, filterType));
            gpuimage.requestRender();

        }


    }


    // Steps run in order: ad bookkeeping, image decoding and sizing, then the thumbnail strip,
    // whose ids must exist before the second loop looks them up.
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.face_actfilter);
        // The interstitial counter counts openings: with adInterval 3 and a start of 0 it goes 1,
        // 2, 3 over three openings, and on the fourth, finding 3, it resets to 0 and shows the
        // interstitial. When the counter equals the interval but ads are off it stays there, so
        // the check matches again next time. Any exception from the ad code is caught so the image
        // setup below still runs.
        try {
            if (MyApplication.adCounter == MyApplication.adInterval) {
                if (MyApplication.instance.adsEnabled) {
                    MyApplication.adCounter = 0;
                    InterstitialManager.getInstance(this).showInterstitial();
                }
            } else {
                MyApplication.adCounter = MyApplication.adCounter + 1;
            }
            loadBanner();

        } catch (Exception e) {
        }
        this.gpuimage = findViewById(R.id.gpuimage);
        this.photopath = getIntent().getStringExtra("imagePath");
        // Decodes the full-size image at once; the scaled copy made below is what the view keeps.
        Bitmap decodeFile = BitmapFactory.decodeFile(this.photopath);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        float targetWidth = (float) displayMetrics.widthPixels;
        float targetHeight = (float) displayMetrics.heightPixels;
        float width = (float) decodeFile.getWidth();
        float height = (float) decodeFile.getHeight();
        float widthToHeight = width / height;
        float heightToWidth = height / width;
        // Fits the image to the screen keeping its aspect ratio: either the screen height is kept
        // and the width derived, or the screen width is kept and the height derived. On a
        // 1080x1920 screen an 800x2000 photo is taller than the screen, so it becomes 768x1920
        // (1920 x 0.4); a 4000x3000 photo is wider, so it becomes 1080x810 (1080 x 0.75).
        if (width <= targetWidth && (height > targetHeight || (widthToHeight <= 0.75f && heightToWidth > 1.5f))) {
            targetWidth = targetHeight * widthToHeight;
        } else {
            targetHeight = heightToWidth * targetWidth;
        }
        // The final false turns off bilinear filtering for the resize.
        Bitmap createScaledBitmap = Bitmap.createScaledBitmap(decodeFile, (int) targetWidth, (int) targetHeight, false);
        // The view is sized to the bitmap so the image fills it exactly.
        this.gpuimage.getLayoutParams().height = createScaledBitmap.getHeight();
        this.gpuimage.getLayoutParams().width = createScaledBitmap.getWidth();
        this.gpuimage.setImage(createScaledBitmap);
        Typeface textSemiBold = Typeface.createFromAsset(this.getAssets(), BitmapUtils.fontPath);
        ((TextView) findViewById(R.id.filtertextheader)).setTypeface(textSemiBold);
        this.cameraLinFilter2 = (LinearLayout) findViewById(R.id.cameraLinFilter2);
        // Titles are placed by index: entry i names thumbnail i and the filter chosen for position
        // i in FilterItemClickListener.
        String[] sArr = new String[21];

        sArr[0] = "NONE";
        sArr[1] = "1977";
        sArr[2] = "AMARO";
        sArr[3] = "BRANNAN";
        sArr[4] = "EARLYBIRD";
        sArr[5] = "HEFE";
        sArr[6] = "HUDSON";
        sArr[7] = "INKWELL";
        sArr[8] = "LOMO";
        sArr[9] = "LORD KELVIN";
        sArr[10] = "NASHVILLE";
        sArr[11] = "RISE";
        sArr[12] = "SIERRA";
        sArr[13] = "SUTRO";
        sArr[14] = "TOASTER";
        sArr[15] = "VALENCIAL";
        sArr[16] = "XPROLL";
        sArr[17] = "MONOCHROME";
        sArr[18] = "VIGNETTE";
        sArr[19] = "GRAYSCALE";
        sArr[20] = "SEPIA";
        this.mTitles = sArr;
        this.mcamera_filter_thumbnail = new Integer[]{R.drawable.photofilter1, R.drawable.photofilter2, R.drawable.photofilter3, R.drawable.photofilter4, R.drawable.photofilter5, R.drawable.photofilter6, R.drawable.photofilter7, R.drawable.photofilter8, R.drawable.photofilter9, R.drawable.photofilter10, R.drawable.photofilter11, R.drawable.photofilter12, R.drawable.photofilter13, R.drawable.photofilter14, R.drawable.photofilter15, R.drawable.photofilter16, R.drawable.photofilter17, R.drawable.photofilter18, R.drawable.photofilter19, R.drawable.photofilter20, R.drawable.photofilter21};
        this.txteffect = (TextView) findViewById(R.id.cameraTxtEffects);
        // Each item's ImageView gets view id i, so ids 0..20 are reused later by findViewById and
        // as the filter position.
        for (int i = 0; i < this.mcamera_filter_thumbnail.length; i++) {
            this.v = getLayoutInflater().inflate(R.layout.face_item_filter, null);
            this.theOverlay = this.v.findViewById(R.id.overlayImg);
            TextView textView = this.v.findViewById(R.id.overlayTxt);
            textView.setText(this.mTitles[i]);
            textView.setTextSize(8.0f);
            textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            this.theOverlay.setId(i);
            this.theOverlay.setImageResource(this.mcamera_filter_thumbnail[i]);
            this.theOverlay.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            this.theOverlay.setPadding(10, 10, 10, 10);
            this.cameraLinFilter2.addView(this.v);
        }
        // A second pass finds each thumbnail by id and gives it its own listener, which reads the
        // same id as its position.
        for (int i = 0; i < this.mcamera_filter_thumbnail.length; i++) {
            ImageView imageView = (ImageView) findViewById(i);
            imageView.setOnClickListener(new FilterItemClickListener(imageView));
        }
        // The save control writes the currently filtered image; the result arrives later through
        // onPictureSaved.
        findViewById(R.id.linfilter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                savePhoto();
            }

            void savePhoto() {
                // The name is the current time in milliseconds, so saves started in different
                // milliseconds get different file names.
                final String fileName = System.currentTimeMillis() + ".jpg";
                // The save runs asynchronously and reports back through onPictureSaved on this
                // activity, with savedFileName set to this save's own name even when a later tap
                // has started another save.
                gpuimage.new SaveTask(BitmapUtils.appFolderPath, fileName, uri -> {
                    savedFileName = fileName;
                    onPictureSaved(uri);
                }).execute();
            }

        });
    }


    // Name of the file from the latest finished save, set just before onPictureSaved builds the
    // path for Act_Beauty.
    public String savedFileName;

    /**
     * The banner exists only on the non-admob path; it is destroyed before the activity is torn
     * down.
     */
    @Override
    public void onDestroy() {
        if (this.adView != null) {
            this.adView.destroy();
        }
        super.onDestroy();
    }

    // Requests a media scan of the app folder, then builds the saved file's path from the public
    // Pictures directory, the app folder and savedFileName rather than from the uri argument, and
    // opens Act_Beauty on it with the same "imagePath" extra this screen reads.
    @Override
    public void onPictureSaved(Uri uri) {
        // The scan result is ignored; Act_Beauty is started without waiting for it.
        MediaScannerConnection.scanFile(this, new String[]{BitmapUtils.appFolderPath.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String str, Uri uri) {
            }
        });

        File savedFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), BitmapUtils.appFolderPath + "/" + savedFileName);
        Intent intent = new Intent(this, Act_Beauty.class);
        intent.putExtra("imagePath", savedFile.toString());
        startActivity(intent);
        // System.gc only asks the runtime to collect; it does not guarantee that memory is freed.
        System.gc();
    }


}
