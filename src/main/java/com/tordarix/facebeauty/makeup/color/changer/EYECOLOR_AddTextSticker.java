/*
 * Lets the user place picture and text stickers over the edited photo, then saves photo and
 * stickers together as one PNG and opens the share screen. onCreate scales the photo to the screen
 * width, sizes the canvas to match, wires the buttons, counts screen openings toward an
 * interstitial and loads a native banner. The sticker and text pickers are started for a result. A
 * successful result, or a "sticker" extra on the opening intent, calls addSticker, which places
 * the bitmap found in StickerHolder on the canvas. Placed stickers are kept in the static
 * stickerViews list in the same order as the canvas children, with one sticker at a time in edit
 * mode, and the done button captures the whole canvas.
 */
package com.tordarix.facebeauty.makeup.color.changer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.eyecolor.edit.AdHelper;
import app.eyecolor.edit.StickerHolder;

import app.ads.interstitial.InterstitialManager;

import com.photo.sticker.StickerView;

import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class EYECOLOR_AddTextSticker extends AppCompatActivity {

    /**
     * Copy of EYECOLOR_Edit.editedBitmap scaled in onCreate; its width and height also set the
     * sizes of mainImage and canvasLayout.
     */
    public static Bitmap scaledImage;
    /**
     * Stickers now on the canvas, oldest first; recreated empty by each onCreate and kept in the
     * same order as canvasLayout's children by addSticker, onDeleteClick and onTop.
     */
    public static ArrayList<View> stickerViews;
    /**
     * Bitmap captured from canvasLayout when done is pressed and written to the PNG file.
     */
    public static Bitmap savedDrawingCache;
    public static String savedImagePath;
    /**
     * Full wake lock created in onCreate and held between onResume and onPause.
     */
    public PowerManager.WakeLock wakeLock;
    public ImageView mainImage;
    public RelativeLayout canvasLayout;
    /**
     * canvasLayout's own params, resized to the scaled image in onCreate and reused for every
     * sticker that is added.
     */
    public LinearLayout.LayoutParams canvasLayoutParams;
    public ImageView backButton;
    public ImageView doneButton;
    public ImageView stickerButton;
    /**
     * The sticker in edit mode; addSticker and onEdit switch the old one off before switching the
     * new one on.
     */
    public StickerView currentSticker;
    public ImageView textButton;
    public DisplayMetrics displayMetrics;
    /**
     * Display width in pixels, the bound the photo is scaled to.
     */
    public int screenWidth;
    public NativeBannerAd adBanner;
    public NativeAdLayout adLayout;
    public LinearLayout adContainer;

    /**
     * Both picker results end here, so this reads whatever StickerHolder.stickerBitmap holds at
     * call time. It must run after onCreate, because canvasLayoutParams is set there.
     */
    public final void addSticker() {
        // A new view on each call, so picking the same sticker twice places two separate copies.
        final StickerView stickerView = new StickerView(this);
        stickerView.setStickerBitmap(StickerHolder.stickerBitmap);
        stickerView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                // Removing it from both the list and the canvas keeps their orders matched, which
                // onTop relies on.
                stickerViews.remove(stickerView);
                canvasLayout.removeView(stickerView);
            }

            @Override
            public void onEdit(StickerView stickerView) {
                // addSticker has already set currentSticker before any touch can reach this
                // callback, so the old sticker can be switched off here.
                currentSticker.setInEdit(false);
                currentSticker = stickerView;
                currentSticker.setInEdit(true);
            }

            @Override
            public void onTop(StickerView stickerView) {
                // Moves the sticker to the end of stickerViews and to the front of canvasLayout,
                // whose child order follows the list. A sticker that is already last is left alone.
                int position = stickerViews.indexOf(stickerView);
                if (position == stickerViews.size() - 1) {
                    return;
                }
                // With stickers [A, B, C], bringing A to the top gives [B, C, A], and A is drawn
                // above the others.
                StickerView sticker = (StickerView) stickerViews.remove(position);
                stickerViews.add(stickerViews.size(), sticker);
                canvasLayout.bringChildToFront(sticker);
            }
        });
        // RelativeLayout turns these LinearLayout params into its own and keeps the width and
        // height, so each sticker spans the whole image area.
        canvasLayout.addView(stickerView, canvasLayoutParams);
        stickerViews.add(stickerView);
        // The null check covers the first sticker, when none is in edit mode yet.
        if (currentSticker != null) {
            currentSticker.setInEdit(false);
        }
        currentSticker = stickerView;
        currentSticker.setInEdit(true);
    }

    @Override
    public void onBackPressed() {

        // The system back key shows an interstitial before closing, while the on-screen back
        // button does not.
        InterstitialAdHelper.showAd();
        finish();

    }

    @SuppressLint({"InvalidWakeLockTag", "WrongConstant"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eyecolor_activity_text_sticker);

        adBanner = new NativeBannerAd(this, getResources().getString(R.string.fb_native_banner));
        NativeAdListener nativeAdListener = new AdHelper(this);

        adBanner.setAdListener(nativeAdListener);

        adBanner.loadAd();

        // The shared counter rises by one on each opening until it equals adInterval. The next
        // opening then shows the interstitial and resets the counter to 0. Starting from 0 with
        // adInterval 3, the ad shows on the fourth and eighth openings. If ads are off when the
        // interval is reached, the counter stays there, so the check is met again on the next
        // opening.
        if (MyApplication.adCounter.intValue() == MyApplication.adInterval) {
            if (MyApplication.instance.adsEnabled) {
                MyApplication.adCounter = 0;


                InterstitialManager.getInstance(this).showInterstitial();
            }
        } else {
            MyApplication.adCounter = MyApplication.adCounter.intValue() + 1;
        }

        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "DoNjfdhotDimScreen");
        displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;

        canvasLayout = (RelativeLayout) findViewById(R.id.layout1);
        mainImage = (ImageView) findViewById(R.id.img_main1);
        doneButton = (ImageView) findViewById(R.id.img_done);
        backButton = (ImageView) findViewById(R.id.img_back);
        stickerButton = (ImageView) findViewById(R.id.img_sticker);
        textButton = (ImageView) findViewById(R.id.img_text);


        // EYECOLOR_Edit.editedBitmap must already be set when this screen opens, since its size is
        // read straight away.
        mainImage.setImageBitmap(EYECOLOR_Edit.editedBitmap);
        stickerViews = new ArrayList<>();
        // Fit the image to the screen width, keeping its aspect ratio
        int finalWidth = 0;
        int finalHeight = 0;
        int imageWidth = EYECOLOR_Edit.editedBitmap.getWidth();
        int imageHeight = EYECOLOR_Edit.editedBitmap.getHeight();
        // For a 4000x3000 photo on a 1080-pixel-wide screen, this gives 3000*1080/4000 = 810, so
        // 1080x810. A 3000x4000 photo takes the other branch and becomes 810x1080. Integer
        // division drops any fraction.
        if (imageWidth >= imageHeight) {
            finalHeight = (imageHeight * screenWidth) / imageWidth;
            finalWidth = screenWidth;
            if (finalHeight > screenWidth) {
                finalWidth = (screenWidth * screenWidth) / finalHeight;
                finalHeight = screenWidth;
            }
        } else {
            finalWidth = (imageWidth * screenWidth) / imageHeight;
            finalHeight = screenWidth;
            if (finalWidth > screenWidth) {
                finalHeight = (screenWidth * screenWidth) / finalWidth;
                finalWidth = screenWidth;
            }
        }

        scaledImage = Bitmap.createScaledBitmap(EYECOLOR_Edit.editedBitmap, finalWidth, finalHeight, true);

        // The image view and the canvas take the same scaled size, which is also the size of every
        // sticker and of the captured bitmap.
        RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) mainImage.getLayoutParams();
        relativeLayoutParams.width = scaledImage.getWidth();
        relativeLayoutParams.height = scaledImage.getHeight();
        relativeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mainImage.setLayoutParams(relativeLayoutParams);
        canvasLayoutParams = (LinearLayout.LayoutParams) canvasLayout.getLayoutParams();
        canvasLayoutParams.width = scaledImage.getWidth();
        canvasLayoutParams.height = scaledImage.getHeight();
        canvasLayoutParams.gravity = Gravity.CENTER;
        canvasLayout.setLayoutParams(canvasLayoutParams);
        this.backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes without an ad.
                finish();
            }
        });

        stickerButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // This request code must match the one onActivityResult checks.
                startActivityForResult(new Intent(EYECOLOR_AddTextSticker.this, EYECOLOR_Sticker.class), 756);
            }
        });

        textButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(EYECOLOR_AddTextSticker.this, EYECOLOR_Text_Sticker.class), 657);
            }
        });


        this.doneButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switches the current sticker out of edit mode before the capture.
                if (currentSticker != null)
                    currentSticker.setInEdit(false);
                canvasLayout.setDrawingCacheEnabled(true);
                canvasLayout.buildDrawingCache();
                savedDrawingCache = canvasLayout.getDrawingCache();
                FileOutputStream fileOutputStream;
                String appName = getResources().getString(R.string.app_name);
                String root = String.valueOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
                File myDir = new File(root + "/" + appName);
                if (!myDir.exists()) {
                    myDir.mkdirs();
                }
                // The name comes from the current time in milliseconds, as in Pictures/<app
                // name>/<millis>.PNG, so each save writes a new file.
                String savedPath = myDir.getAbsolutePath() + "/" + System.currentTimeMillis() + ".PNG";
                Log.w("msg", "sb3 Path :- " + savedPath);
                // If the file cannot be written, the user is told and stays on this screen.
                try {
                    fileOutputStream = new FileOutputStream(savedPath);
                    // PNG is lossless, so the quality value of 100 does not change the output.
                    savedDrawingCache.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Could not save in " + appName, Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                // Scans the new file so the gallery picks it up.
                scanIntent.setData(Uri.fromFile(new File(savedPath)));
                sendBroadcast(scanIntent);
                Toast.makeText(getApplicationContext(), "Saved In " + appName, Toast.LENGTH_SHORT).show();


                // Reached only when the write succeeded.
                Intent shareIntent = new Intent(EYECOLOR_AddTextSticker.this, EYECOLOR_Share_Image.class);
                startActivity(shareIntent);
                finish();
                savedImagePath = savedPath;
            }

        });
        // a sticker or text picked on the lens screen
        if (getIntent().getBooleanExtra("sticker", false)) addSticker();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes make the same call, because addSticker reads
        // StickerHolder.stickerBitmap whichever picker returned. Results other than RESULT_OK add
        // nothing.
        if (requestCode == 756 && resultCode == Activity.RESULT_OK) {
            Log.e("result", "" + resultCode);
            addSticker();
        }
        if (requestCode == 657 && resultCode == Activity.RESULT_OK) {
            Log.e("result", "" + resultCode);
            addSticker();
        }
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
        // Acquired with no timeout, so the screen stays on until onPause releases the lock.
        wakeLock.acquire();
    }

    @Override
    public void onDestroy() {
        // Frees the native banner loaded in onCreate before the activity is torn down.
        if (adBanner != null) {
            adBanner.destroy();
        }
        super.onDestroy();
    }


}
