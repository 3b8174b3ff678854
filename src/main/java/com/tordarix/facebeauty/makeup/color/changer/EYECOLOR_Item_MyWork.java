/*
 * Shows, one at a time, the image files saved in the app's folder under the public Pictures
 * directory. It starts at the index passed in the "position" extra. onCreate lists and sorts the
 * files newest first, then wires every button. Previous and next move currentIndex and reload the
 * bitmap, counter text and shareUri together, so the share buttons always send the file being
 * shown. Delete removes the current file and returns to the gallery screen. A native banner ad
 * loads on creation and is destroyed in onDestroy, while a wake lock is held only between onResume
 * and onPause.
 */
package com.tordarix.facebeauty.makeup.color.changer;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import app.eyecolor.edit.ItemNativeAdListener;

import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

import java.io.File;
import java.util.Arrays;

public class EYECOLOR_Item_MyWork extends AppCompatActivity {

    public ImageButton btnBack, btnDelete, btnMore, btnNext, btnPrev, fbshare, instashare, btnWhatsapp;
    public ImageView imgSelectedImage;
    public Bitmap currentBitmap, background;
    /**
     * fileCount is the length of files; currentIndex is kept within 0 to fileCount - 1 by the
     * previous and next handlers.
     */
    public int screenWidth, fileCount, currentIndex;
    /**
     * Sorted newest first in onCreate; every handler indexes it with currentIndex.
     */
    public File[] files;
    public DisplayMetrics displayMetrics;
    public TextView tvNumber;
    /**
     * Rebuilt whenever currentIndex changes, so the share buttons read it without looking at files
     * themselves.
     */
    public Uri shareUri;

    public NativeBannerAd bannerAd;
    public NativeAdLayout adLayout;
    public LinearLayout adContainer, linear;
    public String filepath, position;
    public PowerManager.WakeLock wakeLock;

    @SuppressLint({"WrongConstant", "InvalidWakeLockTag"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eyecolor_activity_item_mywork);

        // The ad listener gets this activity, and onDestroy destroys the ad it loads.
        bannerAd = new NativeBannerAd(this, getResources().getString(R.string.fb_native_banner));
        bannerAd.setAdListener(new ItemNativeAdListener(this));
        bannerAd.loadAd();

        imgSelectedImage = (ImageView) findViewById(R.id.img_selected_img);
        btnDelete = (ImageButton) findViewById(R.id.img_delete);
        btnBack = (ImageButton) findViewById(R.id.img_btn_back);
        btnNext = (ImageButton) findViewById(R.id.img_btn_next);
        btnPrev = (ImageButton) findViewById(R.id.img_btn_prev);
        tvNumber = (TextView) findViewById(R.id.tv_number);
        linear = (LinearLayout) findViewById(R.id.linear);
        btnMore = (ImageButton) findViewById(R.id.img_more);
        fbshare = (ImageButton) findViewById(R.id.img_fb);
        btnWhatsapp = (ImageButton) findViewById(R.id.img_whatsapp);
        instashare = (ImageButton) findViewById(R.id.img_insta);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
        // Only created here; it is first acquired in onResume, which runs after onCreate.
        wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "DoNjfdhotDimScreen");
        displayMetrics = getResources().getDisplayMetrics();
        // Used below to make the image container a square as wide as the screen.
        screenWidth = displayMetrics.widthPixels;
        File directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), getResources().getString(R.string.app_name));
        if (directory.isDirectory()) {
            // only the pictures the grid lists, so the grid's position indexes the same order
            files = directory.listFiles((dir, name) -> name.contains(".jpg") || name.contains(".JPG") || name.contains(".jpeg") || name.contains(".JPEG") || name.contains(".png") || name.contains(".PNG"));
            // Newest first, so files modified at times 5 and 9 end up with the time-9 file at
            // index 0.
            Arrays.sort(files, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
            fileCount = files.length;
        }
        filepath = getIntent().getExtras().getString("filepath");
        position = getIntent().getExtras().getString("position");
        // The position extra must be a decimal string; Integer.valueOf throws
        // NumberFormatException for anything else.
        currentIndex = Integer.valueOf(position);
        background = BitmapFactory.decodeResource(getResources(), R.drawable.my_bg);
        int bgWidth = background.getWidth();
        int bgHeight = background.getHeight();
        File imgFile = new File(filepath);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first image shown is decoded from the filepath extra, while shareUri below is built
        // from files[currentIndex]. They name the same picture only when position matches that
        // path's place in the sorted list.
        currentBitmap = BitmapFactory.decodeFile(filepath, options);
        Bitmap.createScaledBitmap(currentBitmap, bgWidth, bgHeight, true);
        // A width by width square, for example 1080 by 1080 on a screen 1080 pixels wide.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth, screenWidth);
        linear.setLayoutParams(layoutParams);
        imgSelectedImage.setImageBitmap(currentBitmap);
        // The counter is one-based, so index 2 of 5 files reads "3 - 5" with tabs around the dash.
        tvNumber.setText(String.valueOf(currentIndex + 1) + "\t - \t" + String.valueOf(fileCount));
        // From API 23 this uses a content Uri from FileProvider, whose authority must be
        // packageName plus ".provider" as declared for the provider. Older releases share a plain
        // file Uri.
        if (Build.VERSION.SDK_INT >= 23) {
            shareUri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", files[currentIndex]);
        } else {
            shareUri = Uri.fromFile(files[currentIndex]);
        }
        btnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stepping back stops at index 0, so pressing it on the first image changes
                // nothing.
                if (currentIndex > 0) {
                    currentIndex--;
                    tvNumber.setText(String.valueOf(currentIndex + 1) + "\t - \t" + String.valueOf(fileCount));
                    // Decoded with default options, at the file's full size.
                    currentBitmap = BitmapFactory.decodeFile(files[currentIndex].getAbsolutePath(), null);
                    if (Build.VERSION.SDK_INT >= 23) {
                        shareUri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", files[currentIndex]);
                    } else {
                        shareUri = Uri.fromFile(files[currentIndex]);
                    }
                    imgSelectedImage.setImageBitmap(currentBitmap);
                }
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With fileCount 5, the last index reachable is 4.
                if (currentIndex < (fileCount - 1)) {
                    currentIndex++;
                    tvNumber.setText(String.valueOf(currentIndex + 1) + "\t - \t" + String.valueOf(fileCount));
                    currentBitmap = BitmapFactory.decodeFile(files[currentIndex].getAbsolutePath(), null);
                    if (Build.VERSION.SDK_INT >= 23) {
                        shareUri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", files[currentIndex]);
                    } else {
                        shareUri = Uri.fromFile(files[currentIndex]);
                    }
                    imgSelectedImage.setImageBitmap(currentBitmap);
                }
            }
        });

        btnDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A title-less dialog with a transparent window background, so only the dialog
                // layout's own drawing shows.
                final Dialog deleteDialog = new Dialog(EYECOLOR_Item_MyWork.this);
                deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                deleteDialog.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
                deleteDialog.setContentView(R.layout.eyecolor_dialog_delete);
                ImageButton btnCancel = (ImageButton) deleteDialog.findViewById(R.id.img_btn_no);
                ImageButton btnOk = (ImageButton) deleteDialog.findViewById(R.id.img_btn_yes);

                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deletes whichever file currentIndex points at when the yes button is
                        // pressed, not the one first opened.
                        File imageFile = new File(files[currentIndex].getAbsolutePath());
                        if (imageFile.exists()) {
                            // Only a successful delete shows the toast, starts the gallery
                            // activity and finishes this one. If the file is missing or the delete
                            // fails, the dialog just closes and the viewer stays on the same
                            // index.
                            if (imageFile.delete()) {
                                Toast.makeText(EYECOLOR_Item_MyWork.this, getResources().getString(R.string.delete_succ), 100).show();
                                startActivity(new Intent(EYECOLOR_Item_MyWork.this, EYECOLOR_View_Image.class));
                                EYECOLOR_Item_MyWork.this.finish();
                            }
                        }

                        // Runs on every path, including after finish has been requested.
                        deleteDialog.dismiss();
                    }
                });

                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteDialog.dismiss();
                    }
                });
                deleteDialog.show();
            }
        });

        btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
                    sharingIntent.setType("image/*");
                    startActivity(Intent.createChooser(sharingIntent, "share using"));
                } catch (Exception e) {
                }
            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(EYECOLOR_Item_MyWork.this, EYECOLOR_View_Image.class);
                // If the gallery activity is already in the task, CLEAR_TOP removes the activities
                // above it rather than stacking a new copy on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });

        btnWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent sharingIntent = new Intent("android.intent.action.SEND");
                    sharingIntent.setType("image/*");
                    // Targets a single fixed package. If it is not installed, startActivity throws
                    // ActivityNotFoundException and the catch shows an install message.
                    sharingIntent.setPackage("com.whatsapp");
                    sharingIntent.putExtra("android.intent.extra.STREAM", shareUri);
                    startActivity(sharingIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.install_whatsapp), 100).show();
                }

            }
        });

        instashare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent sharingIntent = new Intent("android.intent.action.SEND");
                    sharingIntent.setType("image/*");
                    // Same targeted send as the previous button, with a different package and its
                    // own install message.
                    sharingIntent.setPackage("com.instagram.android");
                    sharingIntent.putExtra("android.intent.extra.STREAM", shareUri);
                    startActivity(sharingIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.install_insta), 100).show();
                }
            }
        });

        fbshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent sharingIntent = new Intent("android.intent.action.SEND");
                    sharingIntent.setType("image/*");
                    // Same targeted send again, with its own package and install message.
                    sharingIntent.setPackage("com.facebook.katana");
                    sharingIntent.putExtra("android.intent.extra.STREAM", shareUri);
                    startActivity(sharingIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.install_fb), 100).show();
                }
            }
        });

        // Returns to the main activity, clearing anything above it if it is already in the task,
        // and closes this viewer.
        findViewById(R.id.imgHome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EYECOLOR_Item_MyWork.this, EYECOLOR_MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        if (bannerAd != null) {
            // Frees the ad loaded in onCreate before the activity is torn down.
            bannerAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onBackPressed() {
        // Asks the interstitial helper to show an ad before going back to the gallery, the same
        // destination as the back button.
        InterstitialAdHelper.showAd();
        Intent intent = new Intent(EYECOLOR_Item_MyWork.this, EYECOLOR_View_Image.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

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
        // The wake lock is acquired again on every resume and released in onPause.
        wakeLock.acquire();
    }

}
