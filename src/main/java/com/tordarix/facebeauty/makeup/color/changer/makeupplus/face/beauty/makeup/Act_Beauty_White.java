/*
 * Runs a brush-based beauty touch-up on one image. The image path comes from the launching intent,
 * and the image is decoded scaled to the screen width. A GPUImage beauty filter makes the filtered
 * bottom layer; the upper layer starts as a copy of the original. Finger strokes erase the upper
 * layer, showing the layer beneath. The middle and done buttons flatten the current result into
 * the upper layer and swap the bottom layer between the filtered and the original image, so
 * strokes either apply or undo the effect. Save flattens both layers into a PNG in the temp folder
 * and returns its Uri to the caller.
 */
package com.tordarix.facebeauty.makeup.color.changer.makeupplus.face.beauty.makeup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ads.interstitial.InterstitialManager;
import com.photo.editor.face.beauty.core.tools.image.filter.preset.BeautyFilter;
import makeup.face.accessory.BitmapScaler;
import makeup.face.accessory.BitmapUtils;
import jp.co.cyberagent.android.gpuimage.GPUImage;

import com.tordarix.facebeauty.makeup.color.changer.MyApplication;
import com.tordarix.facebeauty.makeup.color.changer.R;
import com.tordarix.facebeauty.makeup.color.changer.makeupplus.imagezoom.ImageViewTouchAndDraw;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Works on two stacked views that share the same bitmap size (imageWidth by imageHeight), so every
 * layer is drawn at 0,0 and stays pixel-aligned.
 */
public class Act_Beauty_White extends Activity implements View.OnTouchListener {

    /**
     * Static, so it is shared by every instance; in this class it is only recycled and cleared in
     * onDestroy.
     */
    public static Bitmap cachedBitmap;
    public TextView headerLabel, zoomLabel, middleLabel, donesLabel;
    public Canvas upperCanvas;
    public boolean zoomMode;
    public LinearLayout zoomLayout, middleLayout, donesLayout, headerLayout;
    /**
     * Chooses the bottom layer for refreshImages: 1 is the filtered bitmap and 2 the original; any
     * other value leaves the views unchanged.
     */
    public int mode;
    public Bitmap bottomBitmap;
    public Bitmap upperBitmap;
    public Paint strokePaint;
    public Context context;
    public Path strokePath;
    public int imageHeight;
    public ImageViewTouchAndDraw bottomView, upperView;
    /**
     * Last accepted touch point in view coordinates; the upper canvas matrix maps it into bitmap
     * space at draw time.
     */
    public float lastX, lastY;
    public Bitmap combinedBitmap;
    public ImageView zoomImage, middleImage, donesImage;
    public String outputPath;
    public File tempFile;
    public int inactiveColor, activeColor;
    /**
     * resultCode (500) is returned to the caller only when a save happens after editing.
     */
    public int resultCode, imageWidth;
    /**
     * True only between the end of onCreate's setup and its first refreshImages call, which clears
     * it.
     */
    public boolean initializing;
    public Canvas combinedCanvas;
    public Bitmap originalBitmap;
    public Boolean edited;

    public AdView adView;

    /**
     * Starts in mode 1, so the first display puts the filtered bitmap under the unedited original.
     */
    public Act_Beauty_White() {
        this.bottomBitmap = null;
        this.resultCode = 500;
        this.upperBitmap = null;
        this.edited = false;
        this.mode = 1;
        this.imageHeight = 0;
        this.imageWidth = 0;
        this.initializing = false;
        this.zoomMode = false;
        this.combinedCanvas = null;
        this.combinedBitmap = null;
        this.originalBitmap = null;
    }

    /**
     * Takes one of two paths: the first call after setup only assigns the layers to the views, and
     * later calls with refresh non-zero flatten what is on screen into a new upper layer. A call
     * with refresh 0 outside setup does nothing.
     */
    public void refreshImages(int refresh, int mode) {
        Bitmap bitmap;
        // During setup, refresh is ignored and the upper view gets the untouched copy of the
        // original.
        if (this.initializing) {
            this.initializing = false;
            if (mode == 1) {
                bitmap = this.bottomBitmap;
            } else if (mode != 2) {
                return;
            } else {
                bitmap = this.originalBitmap;
            }
            this.bottomView.setImageBitmap(bitmap, true, null);
            this.upperView.setImageBitmap(this.upperBitmap, true, null);
        } else if (refresh != 0) {
            // Reads the bitmaps the views actually show, so any erasing already done on the upper
            // layer is captured.
            bitmap = ((BitmapDrawable) this.bottomView.getDrawable()).getBitmap();
            Bitmap bitmap2 = ((BitmapDrawable) this.upperView.getDrawable()).getBitmap();
            if (this.combinedBitmap != null) {
                this.combinedBitmap.recycle();
                this.combinedBitmap = null;
            }
            // Upper is drawn over bottom, so erased, transparent pixels take the bottom layer's
            // colour; the result is opaque wherever either layer is.
            this.combinedBitmap = Bitmap.createBitmap(this.imageWidth, this.imageHeight, Bitmap.Config.ARGB_8888);
            this.combinedCanvas = new Canvas();
            this.combinedCanvas.setBitmap(this.combinedBitmap);
            this.combinedCanvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
            this.combinedCanvas.drawBitmap(bitmap2, 0.0f, 0.0f, null);
            // The flattened image is in combinedBitmap before the old upper bitmap is recycled
            // here. The upper view was last given that bitmap, so this order matters.
            if (this.upperBitmap != null) {
                this.upperBitmap.recycle();
                this.upperBitmap = null;
                this.upperBitmap = Bitmap.createBitmap(this.imageWidth, this.imageHeight, Bitmap.Config.ARGB_8888);
            }
            // A fresh canvas is needed because the previous one targeted the recycled bitmap;
            // later strokes now erase the flattened result.
            this.upperCanvas = new Canvas();
            this.upperCanvas.setBitmap(this.upperBitmap);
            this.upperCanvas.drawBitmap(this.combinedBitmap, 0.0f, 0.0f, null);
            // Only the bottom layer changes by mode. Example: after Done (mode 2), erasing the
            // flattened upper layer shows the original and so undoes the effect in those spots.
            if (mode == 1) {
                this.bottomView.setImageBitmap(this.bottomBitmap);
            } else if (mode != 2) {
                return;
            } else {
                this.bottomView.setImageBitmap(this.originalBitmap);
            }
            this.upperView.setImageBitmap(this.upperBitmap);
            this.upperView.setOnTouchListener(this);
        }
    }

    /**
     * Sets up ads, decodes and filters the image, builds the erase paint and the two layers, then
     * wires the toolbar buttons.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.face_act_beauty_white);



        try {

            // The interstitial is shown only when the shared counter reaches the interval with ads
            // enabled, which resets it to 0. If the counter is at the interval but ads are off, it
            // stays there; otherwise it counts up by one per opening.
            if(MyApplication.adCounter == MyApplication.adInterval){
                if(MyApplication.instance.adsEnabled){
                    MyApplication.adCounter = 0;
                    // show interstitial ads
                    InterstitialManager.getInstance(Act_Beauty_White.this).showInterstitial();
                }
            }else{
                MyApplication.adCounter++;
            }

            // Any exception from the ad code is swallowed so the editor still builds.
            loadAds();


        } catch (Exception e) {

        }



        this.context = this;
        this.outputPath = getIntent().getStringExtra("imagePath");
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Scaling to the display width fixes the size of every later layer, since imageWidth and
        // imageHeight are copied from this bitmap.
        this.originalBitmap = new BitmapScaler().decodeScaledBitmap(getIntent().getStringExtra("imagePath"), metrics.widthPixels);
        this.imageWidth = this.originalBitmap.getWidth();
        this.imageHeight = this.originalBitmap.getHeight();
        this.zoomLayout = (LinearLayout) findViewById(R.id.beautyWhiteLinZoom);
        this.middleLayout = (LinearLayout) findViewById(R.id.beautyWhiteLinMiddel);
        this.donesLayout = (LinearLayout) findViewById(R.id.beautyWhiteLinDones);
        this.bottomView = (ImageViewTouchAndDraw) findViewById(R.id.beautyWhiteViewBottom);
        this.upperView = (ImageViewTouchAndDraw) findViewById(R.id.beautyWhiteViewUpper);
        this.headerLayout = (LinearLayout) findViewById(R.id.beautyWhiteLinHeader);
        this.upperView.setOnTouchListener(this);

        Bitmap inputBitmap = this.originalBitmap;
        Bitmap filteredBitmap = null;
        try {
            BeautyFilter beautyFilter = new BeautyFilter();
            GPUImage imageEditor = new GPUImage(this);
            imageEditor.setFilter(beautyFilter.create(this.context));
            imageEditor.setImage(inputBitmap);
            // On any exception or OutOfMemoryError, filteredBitmap stays null, so the original
            // stands in for the filtered layer and the tools and save still have a picture to show.
            filteredBitmap = imageEditor.getBitmapWithFilterApplied(inputBitmap);
        } catch (Exception | OutOfMemoryError e) {
        }
        // When filtering failed, bottomBitmap and originalBitmap are the same object; onDestroy's
        // recycled check keeps it from being recycled twice.
        this.bottomBitmap = filteredBitmap != null ? filteredBitmap : inputBitmap;
        // Transparent DST_IN stroke erases the upper layer and reveals the filtered image below
        this.strokePaint = new Paint();
        this.strokePaint.setAlpha(0);
        this.strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        this.strokePaint.setAntiAlias(true);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setStrokeJoin(Paint.Join.ROUND);
        this.strokePaint.setStrokeCap(Paint.Cap.ROUND);
        // This width only holds until the first ACTION_DOWN, which sets it to 55.
        this.strokePaint.setStrokeWidth(30.0f);
        this.strokePaint.setMaskFilter(new BlurMaskFilter(15.0f, BlurMaskFilter.Blur.NORMAL));
        this.strokePaint.setFilterBitmap(false);
        this.strokePath = new Path();
        // The upper layer starts as a full opaque copy of the original, so nothing of the filtered
        // layer shows until it is erased.
        this.upperBitmap = Bitmap.createBitmap(this.imageWidth, this.imageHeight, Bitmap.Config.ARGB_8888);
        this.upperCanvas = new Canvas();
        this.upperCanvas.setBitmap(this.upperBitmap);
        this.upperCanvas.drawBitmap(this.originalBitmap, 0.0f, 0.0f, null);
        // Must be set before refreshImages so that call takes its setup branch; mode is still 1
        // here.
        this.initializing = true;
        refreshImages(0, this.mode);
        Typeface font = Typeface.createFromAsset(getAssets(), BitmapUtils.fontPath);
        this.inactiveColor = getResources().getColor(R.color.btn_do_not_touch_color);
        this.activeColor = getResources().getColor(R.color.btn_touch_color);
        this.zoomImage = (ImageView) findViewById(R.id.beautyWhiteImgZoom);
        this.middleImage = (ImageView) findViewById(R.id.beautyWhiteImgMiddel);
        this.donesImage = (ImageView) findViewById(R.id.beautyWhiteImgDones);
        this.zoomLabel = (TextView) findViewById(R.id.beautyWhiteTxtZoom);
        this.zoomLabel.setTypeface(font);
        this.middleLabel = (TextView) findViewById(R.id.beautyWhiteTxtMiddel);
        this.middleLabel.setTypeface(font);
        this.donesLabel = (TextView) findViewById(R.id.beautyWhiteTxtDones);
        this.donesLabel.setTypeface(font);
        this.headerLabel = (TextView) findViewById(R.id.beautyWhiteTxtHeader);
        this.headerLabel.setTypeface(font);
        this.middleLayout.setOnClickListener(new MiddleClickListener());
        this.donesLayout.setOnClickListener(new DoneClickListener());
        this.headerLayout.setOnClickListener(new SaveClickListener());
        this.zoomLayout.setOnClickListener(new ZoomClickListener());

        View menu = findViewById(R.id.Img_menu);
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Any touch marks the image as edited, even a pan or zoom. In zoom mode the gesture drives
     * both views; otherwise it erases along the finger path on the upper layer. Returns true to
     * keep receiving the gesture.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        this.edited = true;
        ImageViewTouchAndDraw view = (ImageViewTouchAndDraw) v;
        view.setScaleType(ImageView.ScaleType.MATRIX);
        // The same event goes to the bottom view and the touched view, so both layers pan and zoom
        // in step. An IllegalArgumentException from either is reported as unhandled.
        if (this.zoomMode) {
            this.bottomView.setScaleType(ImageView.ScaleType.MATRIX);
            try {
                this.bottomView.setDrawMode(ImageViewTouchAndDraw.DrawMode.IMAGE);
                this.upperView.setDrawMode(ImageViewTouchAndDraw.DrawMode.IMAGE);
                this.bottomView.onTouchEvent(event);
                return view.onTouchEvent(event);
            } catch (IllegalArgumentException e) {
                return false;
            }
        }
        // Map touch coordinates from view space into bitmap space
        Matrix matrix1 = new Matrix();
        Matrix matrix2 = new Matrix(view.getImageMatrix());
        matrix1.reset();
        float[] floatArray = new float[9];
        matrix2.getValues(floatArray);
        matrix2.invert(matrix2);
        float[] invertedFloatArray = new float[9];
        matrix2.getValues(invertedFloatArray);
        // Builds the view-to-bitmap mapping from the image matrix's translation and inverse scale,
        // ignoring rotation and skew. Example: scale 2 with translation (100,50) gives inverse
        // scale 0.5, and a touch at (300,250) maps to (200,200) then to pixel (100,100).
        matrix1.postTranslate(-floatArray[2], -floatArray[5]);
        matrix1.postScale(invertedFloatArray[0], invertedFloatArray[4]);
        this.upperCanvas.setMatrix(matrix1);
        float touched_x, touched_y, changed_x, changed_y;
        switch (event.getAction()) {
            // The path is recorded in raw view coordinates; the canvas matrix set above converts
            // it when drawn.
            case MotionEvent.ACTION_DOWN:
                touched_x = event.getX();
                touched_y = event.getY();
                this.strokePath.reset();
                this.strokePath.moveTo(touched_x, touched_y);
                this.lastX = touched_x;
                this.lastY = touched_y;
                // Stroke width is also scaled by the canvas matrix, so at zoom 2 the 55-pixel
                // brush covers about 27.5 bitmap pixels and keeps the same on-screen size.
                this.strokePaint.setStrokeWidth(55.0f);
                break;
            case MotionEvent.ACTION_MOVE:
                touched_x = event.getX();
                touched_y = event.getY();
                changed_x = Math.abs(touched_x - this.lastX);
                changed_y = Math.abs(touched_y - this.lastY);
                // Moves under one pixel on both axes are skipped without updating lastX and lastY,
                // so small moves add up until one axis reaches a pixel.
                if (changed_x >= 1.0f || changed_y >= 1.0f) {
                    // Draws only the newest curve piece, from the last midpoint to the new
                    // midpoint, then restarts the path there. Example: last (10,10) and touch
                    // (20,14) curve to (15,12), which becomes the next start.
                    this.strokePath.quadTo(this.lastX, this.lastY, (touched_x + this.lastX) / 2.0f, (touched_y + this.lastY) / 2.0f);
                    this.upperCanvas.drawPath(this.strokePath, this.strokePaint);
                    this.strokePath.reset();
                    this.strokePath.moveTo((touched_x + this.lastX) / 2.0f, (touched_y + this.lastY) / 2.0f);
                    this.lastX = touched_x;
                    this.lastY = touched_y;
                    break;
                }
                break;
            // Nothing is drawn on lift, so a tap with no accepted move erases nothing.
            case MotionEvent.ACTION_UP:
                this.strokePath.reset();
                break;
        }
        // Reassigns the upper bitmap so the view redraws with the strokes just erased.
        view.setImageBitmap(this.upperBitmap);
        return true;
    }

    /**
     * Shows an AdMob banner or a Facebook banner depending on the configured network. The Facebook
     * listener callbacks are left empty.
     */
    @SuppressLint("WrongConstant")
    public final void loadAds() {
        if (MyApplication.adNetworkType.equals("admob")) {
            if (MyApplication.instance.adsEnabled) {
                com.google.android.gms.ads.AdView mAdView = (com.google.android.gms.ads.AdView) findViewById(R.id.adView);
                mAdView.setVisibility(android.view.View.VISIBLE);
                mAdView.loadAd(MyApplication.instance.buildAdRequest());
            } else {
                // With ads disabled, the AdMob view is hidden but keeps its space in the layout.
                findViewById(R.id.adView).setVisibility(android.view.View.INVISIBLE);
            }

        } else {
            // The Facebook banner is created in code and added to the banner container before
            // loading.
            adView = new AdView(this, getResources().getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
            adView.setAdListener(new com.facebook.ads.AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                }

                @SuppressLint("WrongConstant")
                @Override
                public void onAdLoaded(Ad ad) {
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
            // Find the Ad Container
            LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);

            // Add the ad view to your activity layout
            adContainer.addView(adView);

            // Request an ad
            adView.loadAd();
        }
    }

    /**
     * Marks the session as cancelled and clears the edited flag before closing.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(Activity.RESULT_CANCELED, new Intent());
        this.edited = false;
        finish();
    }

    /**
     * Recycles each large bitmap not already recycled, including the static cachedBitmap, and
     * nulls the fields.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!(this.upperBitmap == null || this.upperBitmap.isRecycled())) {
            this.upperBitmap.recycle();
            this.upperBitmap = null;
            System.gc();
        }
        if (!(cachedBitmap == null || cachedBitmap.isRecycled())) {
            cachedBitmap.recycle();
            cachedBitmap = null;
            System.gc();
        }
        if (!(this.combinedBitmap == null || this.combinedBitmap.isRecycled())) {
            this.combinedBitmap.recycle();
            this.combinedBitmap = null;
            System.gc();
        }
        if (!(this.bottomBitmap == null || this.bottomBitmap.isRecycled())) {
            this.bottomBitmap.recycle();
            this.bottomBitmap = null;
            System.gc();
        }
        if (this.originalBitmap != null && !this.originalBitmap.isRecycled()) {
            this.originalBitmap.recycle();
            this.originalBitmap = null;
            System.gc();
        }
    }

    /**
     * Enters pan and zoom mode. Strokes stop erasing, and the layers are left as they are, so
     * earlier erasing stays.
     */
    public class ZoomClickListener implements android.view.View.OnClickListener {
        @Override
        public void onClick(View v) {
            Act_Beauty_White.this.middleImage.setColorFilter(Act_Beauty_White.this.activeColor);
            Act_Beauty_White.this.middleLabel.setTextColor(Act_Beauty_White.this.activeColor);
            // The zoom button gets inactiveColor and the other two get activeColor, marking which
            // tool is current.
            Act_Beauty_White.this.zoomImage.setColorFilter(Act_Beauty_White.this.inactiveColor);
            Act_Beauty_White.this.zoomLabel.setTextColor(Act_Beauty_White.this.inactiveColor);
            Act_Beauty_White.this.donesImage.setColorFilter(Act_Beauty_White.this.activeColor);
            Act_Beauty_White.this.donesLabel.setTextColor(Act_Beauty_White.this.activeColor);
            if (!Act_Beauty_White.this.zoomMode) {
                Act_Beauty_White.this.zoomMode = true;
            }
        }
    }

    /**
     * Receives the media scan callback and does nothing with it; the scan only registers the saved
     * file.
     */
    public class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
        @Override
        public void onScanCompleted(String path, Uri uri) {

        }
    }

    /**
     * Saves and closes. When edited is false, no file is written and outputPath is still the input
     * path, so the caller gets that Uri with RESULT_CANCELED.
     */
    public class SaveClickListener implements android.view.View.OnClickListener {
        @Override
        public void onClick(View v) {
            if ((Act_Beauty_White.this.edited)) {
                // Flatten the filtered bottom layer and the erased upper layer into one bitmap
                Bitmap merged = Bitmap.createBitmap(Act_Beauty_White.this.originalBitmap.getWidth(), Act_Beauty_White.this.originalBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                Bitmap bottom = ((BitmapDrawable) Act_Beauty_White.this.bottomView.getDrawable()).getBitmap();
                Canvas canvas = new Canvas();
                canvas.setBitmap(merged);
                canvas.drawBitmap(bottom, 0.0f, 0.0f, null);
                canvas.drawBitmap(Act_Beauty_White.this.upperBitmap, 0.0f, 0.0f, null);
                // From here the upper field points at the flattened image, which is what gets
                // compressed.
                Act_Beauty_White.this.upperBitmap = merged;

                Bitmap result = Act_Beauty_White.this.upperBitmap;
                String tempDir = BitmapUtils.tempFilesPath;
                new File(tempDir).mkdirs();
                // Each save overwrites the same temp.png; an existing file is deleted and created
                // again first.
                Act_Beauty_White.this.outputPath = tempDir + File.separator + "temp.png";
                Act_Beauty_White.this.tempFile = new File(Act_Beauty_White.this.outputPath);
                if (Act_Beauty_White.this.tempFile.exists()) {
                    Act_Beauty_White.this.tempFile.delete();
                }
                try {
                    Act_Beauty_White.this.tempFile.createNewFile();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
                // Any failure while opening, writing or closing the stream returns early, leaving
                // the activity open with no result set.
                try {
                    FileOutputStream fileStream = new FileOutputStream(Act_Beauty_White.this.tempFile);
                    BufferedOutputStream bufferedStream = new BufferedOutputStream(fileStream);
                    try {
                        result.compress(Bitmap.CompressFormat.PNG, 100, bufferedStream);
                        bufferedStream.flush();
                    } catch (NullPointerException ex) {
                    } finally {
                        bufferedStream.close();
                    }
                    String savedPath = Act_Beauty_White.this.tempFile.toString();
                    ScanCompletedListener scanListener = new ScanCompletedListener();
                    MediaScannerConnection.scanFile(Act_Beauty_White.this, new String[]{savedPath}, null, scanListener);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return;
                }
            }
            String path = Act_Beauty_White.this.outputPath;
            File file = new File(path);
            // If the file does not exist or could not be written, no result is set and the
            // activity stays open.
            if (file.exists()) {
                Uri uri = Uri.fromFile(file);
                Intent localIntent = new Intent();
                localIntent.setData(uri);
                // edited is set by any touch and by the middle and done buttons, so 500 is
                // returned whenever any of those happened before saving.
                if (Act_Beauty_White.this.edited) {
                    Act_Beauty_White.this.setResult(Act_Beauty_White.this.resultCode, localIntent);
                } else {
                    Act_Beauty_White.this.setResult(Activity.RESULT_CANCELED, localIntent);
                }
                Act_Beauty_White.this.edited = false;
                Act_Beauty_White.this.finish();
            }
        }
    }

    /**
     * Flattens the current result into the upper layer and puts the original underneath (mode 2),
     * so new strokes restore original pixels.
     */
    public class DoneClickListener implements android.view.View.OnClickListener {
        @Override
        public void onClick(View v) {
            Act_Beauty_White.this.middleImage.setColorFilter(Act_Beauty_White.this.activeColor);
            Act_Beauty_White.this.middleLabel.setTextColor(Act_Beauty_White.this.activeColor);
            Act_Beauty_White.this.zoomImage.setColorFilter(Act_Beauty_White.this.activeColor);
            Act_Beauty_White.this.zoomLabel.setTextColor(Act_Beauty_White.this.activeColor);
            Act_Beauty_White.this.donesImage.setColorFilter(Act_Beauty_White.this.inactiveColor);
            Act_Beauty_White.this.donesLabel.setTextColor(Act_Beauty_White.this.inactiveColor);
            Act_Beauty_White.this.edited = true;
            Act_Beauty_White.this.zoomMode = false;
            // refresh is non-zero so the flattening branch runs, and zoom mode is already off so
            // the next touches erase.
            Act_Beauty_White.this.refreshImages(1, 2);
        }
    }

    /**
     * Flattens the current result and puts the filtered bitmap underneath (mode 1), so new strokes
     * reveal the beauty effect.
     */
    public class MiddleClickListener implements android.view.View.OnClickListener {
        @Override
        public void onClick(View v) {
            Act_Beauty_White.this.middleImage.setColorFilter(Act_Beauty_White.this.inactiveColor);
            Act_Beauty_White.this.middleLabel.setTextColor(Act_Beauty_White.this.inactiveColor);
            Act_Beauty_White.this.zoomImage.setColorFilter(Act_Beauty_White.this.activeColor);
            Act_Beauty_White.this.zoomLabel.setTextColor(Act_Beauty_White.this.activeColor);
            Act_Beauty_White.this.donesImage.setColorFilter(Act_Beauty_White.this.activeColor);
            Act_Beauty_White.this.donesLabel.setTextColor(Act_Beauty_White.this.activeColor);
            Act_Beauty_White.this.edited = true;
            Act_Beauty_White.this.zoomMode = false;
            // Flattens first, so undoing strokes made under mode 2 stay in the image when
            // switching back to the effect.
            Act_Beauty_White.this.refreshImages(1, 1);
        }
    }
}
