/*
 * Shows the image named by the "imagePath" intent extra in a GPUImageView, scaled to the screen,
 * and lets the user pick one of 21 colour filters from a strip of thumbnails. onCreate counts
 * screen opens for interstitial ads, loads a banner, builds the thumbnail strip with view ids 0 to
 * 20 and attaches a FilterClickListener to each thumbnail. A tap maps the thumbnail's id to a
 * GpuFilters type, swaps the view's filter through setGpuFilter and briefly shows the filter name.
 * The save button deletes the input file, starts a SaveTask under a timestamp name kept in
 * fileName, and the save callback uses that name in onPictureSaved to open the result in
 * LargeImageActivity.
 */
package com.tordarix.facebeauty.makeup.color.changer.makeupplus.face.camera;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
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
import com.tordarix.facebeauty.makeup.color.changer.makeupplus.creation.photo.LargeImageActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import java.io.File;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

@SuppressLint({"WrongConstant"})
public class Act_Filters_SavePic extends Activity implements GPUImageView.OnPictureSavedListener {
    // Path of the input image from the launching intent; the save button deletes the file at this
    // path before writing the filtered copy.
    public String imagePath;
    // Bare file name with no folder; onPictureSaved joins it to the app_name folder under the
    // public Pictures directory.
    public String fileName;

    // Container that the thumbnail rows are appended to, in filter index order.
    public LinearLayout filterLayout;
    // fView and imgItem only hold the row most recently built by the thumbnail loop; click
    // handling finds thumbnails by id instead.
    public View fView;
    public ImageView imgItem;
    public TextView effectLabel;
    // filterNames and filterIcons are parallel arrays of 21 entries each: position i labels and
    // draws filter index i, and the switch in FilterClickListener.onClick depends on the same
    // order.
    public String[] filterNames;
    public Integer[] filterIcons;

    public GPUImageView gpuImage;
    // Filter last handed to gpuImage, or null before the first tap; setGpuFilter compares against
    // it to decide whether to swap.
    public GPUImageFilter currentFilter;

    public AdView adView;
    // Pending runnable that hides effectLabel; it is shared by every thumbnail listener so that a
    // new tap can cancel the one posted before it.
    public Runnable hideLabelTask;

    // Picks the banner source from MyApplication.adNetworkType: for "admob" the layout's adView is
    // shown and loaded only when ads are enabled and hidden otherwise; any other value builds a
    // com.facebook.ads banner 50 dp high and appends it to banner_container.
    @SuppressLint({"WrongConstant"})
    public final void loadBanner() {
        if (MyApplication.adNetworkType.equals("admob")) {
            if (MyApplication.instance.adsEnabled) {
              com.google.android.gms.ads.AdView mAdView = (com.google.android.gms.ads.AdView) findViewById(R.id.adView);
                mAdView.setVisibility(View.VISIBLE);

                mAdView.loadAd(MyApplication.instance.buildAdRequest());
                return;
            }
            // INVISIBLE rather than GONE keeps the banner's space reserved in the layout.
            findViewById(R.id.adView).setVisibility(View.INVISIBLE);
            return;
        }
        this.adView = new AdView(this, getResources().getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
        // All callbacks are empty, so a failed load just leaves the container empty with no retry.
        adView.setAdListener(new AdListener() {
            public void onError(Ad ad, AdError adError) {
            }

            public void onAdLoaded(Ad ad) {
            }

            public void onAdClicked(Ad ad) {
            }

            public void onLoggingImpression(Ad ad) {
            }
        });
        ((LinearLayout) findViewById(R.id.banner_container)).addView(adView);
        adView.loadAd();
    }

    // The content view is set first so findViewById works; ads, image, thumbnails and finally the
    // thumbnail listeners follow, the last step needing the ids the thumbnail loop assigns.
    public void onCreate(Bundle savedInstanceState) {
        float scaleWidth;
        float scaleHeight;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.face_actfilter_savepic);

        // Any exception from the ad code, loadBanner included, is caught here, so the image and
        // filters are still set up.
        try {
            // The counter climbs by one per open until it equals adInterval; that open resets it
            // to 0 and shows an interstitial. With an interval of 3, opens at counter 0, 1 and 2
            // only increment, and the next open shows the ad. While ads are disabled and the
            // counter equals the interval, it neither resets nor grows.
            if (MyApplication.adCounter.intValue() == MyApplication.adInterval) {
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
        findViewById(R.id.Img_menu).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Act_Filters_SavePic.this.onBackPressed();
            }
        });
        gpuImage = (GPUImageView) findViewById(R.id.gpuimage);

        imagePath = getIntent().getStringExtra("imagePath");
        // decodeFile returns null for a missing or undecodable file, and the getWidth call below
        // then throws.
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        float max_width = (float) displaymetrics.widthPixels;
        float max_height = (float) displaymetrics.heightPixels;

        // Scale the bitmap to the screen height or width, keeping its aspect ratio
        float width = (float) bitmap.getWidth();
        float height = (float) bitmap.getHeight();
        float main_aspect_ratio = width / height;
        float alternate_aspect_ratio = height / width;
        // On a 1080x1920 screen, a 540x1200 bitmap fits the width and is tall (0.45 and 2.22), so
        // it is fitted to the height: 864x1920. A 2000x1500 bitmap is wider than the screen, so it
        // takes the else branch and is fitted to the width: 1080x810.
        if (width <= max_width && (height > max_height || (main_aspect_ratio <= 0.75f && alternate_aspect_ratio > 1.5f))) {
            scaleWidth = main_aspect_ratio * max_height;
            scaleHeight = max_height;
        } else {
            scaleWidth = max_width;
            scaleHeight = alternate_aspect_ratio * max_width;
        }
        // The casts truncate toward zero, and false selects unfiltered scaling; the view is then
        // sized to the bitmap's exact pixels so no letterboxing is left.
        Bitmap rszd_bitmap = Bitmap.createScaledBitmap(bitmap, (int) scaleWidth, (int) scaleHeight, false);
        gpuImage.getLayoutParams().height = rszd_bitmap.getHeight();
        gpuImage.getLayoutParams().width = rszd_bitmap.getWidth();
        gpuImage.setImage(rszd_bitmap);

        ((TextView) findViewById(R.id.filtertextheader)).setTypeface(Typeface.createFromAsset(getAssets(), BitmapUtils.fontPath));

        // Thumbnail rows are inflated with a null parent and only get their layout when addView
        // attaches them here.
        filterLayout = (LinearLayout) findViewById(R.id.cameraLinFilter2);

        filterNames = new String[]{"NONE", "1977", "AMARO", "BRANNAN", "EARLYBIRD", "HEFE", "HUDSON", "INKWELL", "LOMO", "LORD KELVIN", "NASHVILLE", "RISE", "SIERRA", "SUTRO", "TOASTER", "VALENCIAL", "XPROLL", "MONOCHROME", "VIGNETTE", "GRAYSCALE", "SEPIA"};
        filterIcons = new Integer[]{Integer.valueOf(R.drawable.photofilter1), Integer.valueOf(R.drawable.photofilter2), Integer.valueOf(R.drawable.photofilter3), Integer.valueOf(R.drawable.photofilter4), Integer.valueOf(R.drawable.photofilter5), Integer.valueOf(R.drawable.photofilter6), Integer.valueOf(R.drawable.photofilter7), Integer.valueOf(R.drawable.photofilter8), Integer.valueOf(R.drawable.photofilter9), Integer.valueOf(R.drawable.photofilter10), Integer.valueOf(R.drawable.photofilter11), Integer.valueOf(R.drawable.photofilter12), Integer.valueOf(R.drawable.photofilter13), Integer.valueOf(R.drawable.photofilter14), Integer.valueOf(R.drawable.photofilter15), Integer.valueOf(R.drawable.photofilter16), Integer.valueOf(R.drawable.photofilter17), Integer.valueOf(R.drawable.photofilter18), Integer.valueOf(R.drawable.photofilter19), Integer.valueOf(R.drawable.photofilter20), Integer.valueOf(R.drawable.photofilter21)};

        effectLabel = (TextView) findViewById(R.id.cameraTxtEffects);

        // Builds one row per icon, so filterIcons decides the count and filterNames must be at
        // least as long.
        for (int cnt = 0; cnt < filterIcons.length; cnt++) {

            fView = getLayoutInflater().inflate(R.layout.face_item_filter, null);
            imgItem = (ImageView) fView.findViewById(R.id.overlayImg);

            TextView textview = (TextView) fView.findViewById(R.id.overlayTxt);

            textview.setText(filterNames[cnt]);

            textview.setTextSize(8.0f);

            textview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            // The index used as view id links a thumbnail to its filter: the next loop finds it
            // with findViewById(i) and FilterClickListener reads it back as filterIndex.
            imgItem.setId(cnt);
            imgItem.setImageResource(filterIcons[cnt].intValue());

            imgItem.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            imgItem.setPadding(10, 10, 10, 10);

            filterLayout.addView(fView);

        }

        // Runs only after every row is attached to filterLayout, because findViewById searches the
        // activity's view tree.
        for (int i = 0; i < filterIcons.length; i++) {

            final ImageView imgOverlay = (ImageView) findViewById(i);
            imgOverlay.setOnClickListener(new FilterClickListener(imgOverlay));
        }

        findViewById(R.id.linfilter).setOnClickListener(new View.OnClickListener() {


            public void onClick(View v) {
                // Deleting the input and then scanning its path lets the media store drop its
                // entry for the removed file.
                if (new File(imagePath).exists()) {
                    new File(imagePath).delete();
                    new FileScanner(Act_Filters_SavePic.this.getApplicationContext(), new File(imagePath));
                }
                // This timestamp name is read again in onPictureSaved to build the path it opens, so it
                // must be set before the save starts.
                Act_Filters_SavePic.this.fileName = System.currentTimeMillis() + ".jpg";
                GPUImageView gPUImageView = Act_Filters_SavePic.this.gpuImage;
                // The folder and file name go to SaveTask; onPictureSaved later builds the same
                // location from the public Pictures directory.
                String folderName = Act_Filters_SavePic.this.getResources().getString(R.string.app_name);
                String savedFileName = Act_Filters_SavePic.this.fileName;
                Act_Filters_SavePic activity = Act_Filters_SavePic.this;
                if (gPUImageView != null) {

                    // fileName is set back to this save's own name before onPictureSaved reads it,
                    // even when a later tap has started another save.
                    gPUImageView.new SaveTask(folderName, savedFileName, uri -> {
                        activity.fileName = savedFileName;
                        activity.onPictureSaved(uri);
                    }).execute(new Void[0]);
                } else {
                    throw null;
                }
            }
        });
    }

    // Connects to the media scanner when constructed, scans its one path once connected and
    // disconnects when that scan reports back, so callers need nothing beyond new.
    public final class FileScanner implements MediaScannerConnection.MediaScannerConnectionClient {
        public MediaScannerConnection scannerConnection;
        public String filePath;

        public FileScanner(Context context, File file) {
            this.filePath = file.getAbsolutePath();
            this.scannerConnection = new MediaScannerConnection(context, this);
            this.scannerConnection.connect();
        }

        public void onMediaScannerConnected() {
            this.scannerConnection.scanFile(this.filePath, null);
        }

        public void onScanCompleted(String path, Uri uri) {
            this.scannerConnection.disconnect();
        }
    }

    // One listener per thumbnail; filterIndex is captured from the view's id when the listener is
    // built.
    public class FilterClickListener implements View.OnClickListener {
        public ImageView filterPreview;
        public int filterIndex;

        public FilterClickListener(ImageView preview) {
            filterPreview = preview;
            filterIndex = filterPreview.getId();
        }

        /**
         * Repaints every thumbnail's background, highlighting the tapped one with colortopbar and
         * resetting the rest to white, then shows the filter name at 30 sp and applies the filter
         * for filterIndex.
         */
        public void onClick(View view) {
            ImageView overlay;

            for (int i = 0; i < Act_Filters_SavePic.this.filterIcons.length; i++) {
                overlay = (ImageView) Act_Filters_SavePic.this.findViewById(i);
                Resources resources;
                if (i == view.getId()) {
                    resources = Act_Filters_SavePic.this.getResources();
                    int colorId = R.color.colortopbar;
                    overlay.setBackgroundColor(resources.getColor(colorId));
                } else {
                    overlay.setBackgroundColor(Color.WHITE);
                }
            }

            Act_Filters_SavePic.this.effectLabel.setVisibility(View.VISIBLE);
            Act_Filters_SavePic.this.effectLabel.setText(Act_Filters_SavePic.this.filterNames[filterIndex]);

            Act_Filters_SavePic.this.effectLabel.setTextSize(30.0f);
            // Every tap removes the earlier tap's pending hide task and posts its own, so the label
            // stays 5 s after the last tap.
            Act_Filters_SavePic.this.effectLabel.removeCallbacks(Act_Filters_SavePic.this.hideLabelTask);
            Act_Filters_SavePic.this.hideLabelTask = new HideLabelTask();
            Act_Filters_SavePic.this.effectLabel.postDelayed(Act_Filters_SavePic.this.hideLabelTask, 5000);

            Context ctx = Act_Filters_SavePic.this;
            // Index 0 and indices 17 to 20 create their filter here; 1 to 16 go through
            // applyFilter. For example, the tenth thumbnail has index 9, labelled "LORD KELVIN",
            // which applyFilter maps to I_LORDKELVIN.
            switch (filterIndex) {
                case 0:
                    setGpuFilter(GpuFilters.createFilter(ctx, FilterType.WHITE_BALANCE));
                    Act_Filters_SavePic.this.gpuImage.requestRender();
                    return;
                case 1:
                    applyFilter(1);
                    return;
                case 2:
                    applyFilter(2);
                    return;
                case 3:
                    applyFilter(3);
                    return;
                case 4:
                    applyFilter(4);
                    return;
                case 5:
                    applyFilter(5);
                    return;
                case 6:
                    applyFilter(6);
                    return;
                case 7:
                    applyFilter(7);
                    return;
                case 8:
                    applyFilter(8);
                    return;
                case 9:
                    applyFilter(9);
                    return;
                case 10:
                    applyFilter(10);
                    return;
                case 11:
                    applyFilter(11);
                    return;
                case 12:
                    applyFilter(12);
                    return;
                case 13:
                    applyFilter(13);
                    return;
                case 14:
                    applyFilter(14);
                    return;
                case 15:
                    applyFilter(15);
                    return;
                case 16:
                    applyFilter(16);
                    return;
                case 17:
                    setGpuFilter(GpuFilters.createFilter(ctx, FilterType.MONOCHROME));
                    Act_Filters_SavePic.this.gpuImage.requestRender();
                    return;
                case 18:
                    setGpuFilter(GpuFilters.createFilter(ctx, FilterType.VIGNETTE));
                    Act_Filters_SavePic.this.gpuImage.requestRender();
                    return;
                case 19:
                    setGpuFilter(GpuFilters.createFilter(ctx, FilterType.GRAYSCALE));
                    Act_Filters_SavePic.this.gpuImage.requestRender();
                    return;
                case 20:
                    setGpuFilter(GpuFilters.createFilter(ctx, FilterType.SEPIA));
                    Act_Filters_SavePic.this.gpuImage.requestRender();
                    return;
                default:
                    return;
            }
        }

        /**
         * Maps positions 1 to 16 to a FilterType, creates it with the application context and
         * applies it; any other position except 0 returns without change. onClick handles index 0
         * itself, so it never passes 0 here.
         */
        public void applyFilter(int filterPosition) {
            Context ctx = Act_Filters_SavePic.this.getApplicationContext();
            FilterType filter_type;
            switch (filterPosition) {
                case 0:
                    setGpuFilter(GpuFilters.createFilter(ctx, FilterType.WHITE_BALANCE));
                    Act_Filters_SavePic.this.gpuImage.requestRender();
                    // falls through to the 1977 filter
                case 1:
                    filter_type = FilterType.I_1977;
                    break;
                case 2:
                    filter_type = FilterType.I_AMARO;
                    break;
                case 3:
                    filter_type = FilterType.I_BRANNAN;
                    break;
                case 4:
                    filter_type = FilterType.I_EARLYBIRD;
                    break;
                case 5:
                    filter_type = FilterType.I_HEFE;
                    break;
                case 6:
                    filter_type = FilterType.I_HUDSON;
                    break;
                case 7:
                    filter_type = FilterType.I_INKWELL;
                    break;
                case 8:
                    filter_type = FilterType.I_LOMO;
                    break;
                case 9:
                    filter_type = FilterType.I_LORDKELVIN;
                    break;
                case 10:
                    filter_type = FilterType.I_NASHVILLE;
                    break;
                case 11:
                    filter_type = FilterType.I_RISE;
                    break;
                case 12:
                    filter_type = FilterType.I_SIERRA;
                    break;
                case 13:
                    filter_type = FilterType.I_SUTRO;
                    break;
                case 14:
                    filter_type = FilterType.I_TOASTER;
                    break;
                case 15:
                    filter_type = FilterType.I_VALENCIA;
                    break;
                case 16:
                    filter_type = FilterType.I_XPROII;
                    break;
                default:
                    return;
            }
            // requestRender redraws the view so the new filter shows at once.
            setGpuFilter(GpuFilters.createFilter(ctx, filter_type));
            Act_Filters_SavePic.this.gpuImage.requestRender();
        }

        /**
         * Swaps the filter only when none is set yet or the new one is of a different class, so a
         * second tap on the same thumbnail keeps the existing instance. A null argument is stored
         * only while currentFilter is still null.
         */
        public void setGpuFilter(GPUImageFilter filter) {
            if (currentFilter == null || (filter != null && !currentFilter.getClass().equals(filter.getClass()))) {
                currentFilter = filter;
                gpuImage.setFilter(currentFilter);
            }
        }

        /**
         * onClick posts this with a 5000 ms delay; it hides the label without removing it, so the
         * next tap can show it again.
         */
        public class HideLabelTask implements Runnable {
            public void run() {
                Act_Filters_SavePic.this.effectLabel.setVisibility(View.INVISIBLE);
            }
        }
    }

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

    // Called from the SaveTask callback: it asks the media scanner to scan the app folder, then
    // opens the saved copy in LargeImageActivity. The path comes from fileName and the Pictures
    // directory, not from the uri argument.
    public void onPictureSaved(Uri uri) {
        MediaScannerConnection.scanFile(this, new String[]{BitmapUtils.appFolderPath.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
            public void onScanCompleted(String path, Uri uri) {
            }
        });
        File picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // For a fileName of 123.jpg this is the app_name folder under Pictures with 123.jpg inside
        // it, matching the folder and name given to SaveTask.
        File savedFile = new File(picturesDir, getResources().getString(R.string.app_name) + "/" + fileName);

        Intent i = new Intent(Act_Filters_SavePic.this, LargeImageActivity.class);
        i.putExtra("imagePath", savedFile.toString());
        startActivity(i);
        // Only requests a collection after handing off to the next screen; the runtime may ignore
        // it.
        System.gc();
    }

}
