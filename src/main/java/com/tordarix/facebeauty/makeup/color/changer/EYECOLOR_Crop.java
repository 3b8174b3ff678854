/*
 * Lets the user turn, mirror and crop the photo from EYECOLOR_Edit.editBitmap, and hands the crop
 * back through a static field. Each turn or flip builds a new bitmap from the current
 * originalBitmap and shows it in the cropper, so the changes add up one after another. Done stores
 * the cropper's result in croppedBitmap and returns RESULT_OK. Back, by button or key, returns
 * RESULT_CANCELED and leaves croppedBitmap unchanged.
 */
package com.tordarix.facebeauty.makeup.color.changer;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.pm.cropper.CropImageView;

/**
 * Shows EYECOLOR_Edit.editBitmap in a cropper with flip controls; the crop result is kept in the
 * static croppedBitmap.
 */
public class EYECOLOR_Crop extends AppCompatActivity {

    /**
     * Set only by done, so after a cancel it still holds the crop from any earlier run.
     */
    public static Bitmap croppedBitmap;
    /**
     * The image as turned and flipped so far; each button replaces it with a new bitmap.
     */
    public static Bitmap originalBitmap;
    public ImageView backButton;
    public CropImageView cropView;
    public ImageView doneButton;
    public ImageView horizontalFlipButton;
    public ImageView rotateLeftButton;
    public DisplayMetrics displayMetrics;
    public ImageView rotateRightButton;
    public ImageView verticalFlipButton;

    @Override
    public void onBackPressed() {

        // The back key shows an interstitial first, while the on-screen back button does not.
        InterstitialAdHelper.showAd();
        setResult(RESULT_CANCELED);
        finish();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eyecolor_activity_crop);
        this.cropView = (CropImageView) findViewById(R.id.crop_img);
        this.backButton = (ImageView) findViewById(R.id.img_back);
        this.doneButton = (ImageView) findViewById(R.id.img_crop_done);
        this.horizontalFlipButton = (ImageView) findViewById(R.id.img_crop_horizontal);
        this.verticalFlipButton = (ImageView) findViewById(R.id.img_crop_vertical);
        this.rotateLeftButton = (ImageView) findViewById(R.id.img_left_flip);
        this.rotateRightButton = (ImageView) findViewById(R.id.img_right_flip);
        this.displayMetrics = getResources().getDisplayMetrics();

        this.backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancels without an ad.
                EYECOLOR_Crop.this.setResult(RESULT_CANCELED);
                EYECOLOR_Crop.this.finish();
            }
        });

        // Starts as the same reference as editBitmap. Flips replace originalBitmap with a new
        // bitmap, so editBitmap itself is never altered.
        originalBitmap = EYECOLOR_Edit.editBitmap;
        this.cropView.setImageBitmap(originalBitmap);


        // Left and right turn the image a quarter turn; turns compound as the flips do.
        this.rotateLeftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Matrix leftRotateMatrix = new Matrix();
                // A negative angle turns the image counter-clockwise. A turn swaps the sides, so
                // an 800x600 bitmap becomes 600x800.
                leftRotateMatrix.postRotate(-90.0f);
                originalBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.getWidth(), originalBitmap.getHeight(), leftRotateMatrix, true);
                cropView.setImageBitmap(originalBitmap);
            }
        });

        this.rotateRightButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Matrix rightRotateMatrix = new Matrix();
                rightRotateMatrix.postRotate(90.0f);
                originalBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.getWidth(), originalBitmap.getHeight(), rightRotateMatrix, true);
                cropView.setImageBitmap(originalBitmap);
            }
        });

        this.horizontalFlipButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Matrix horizontalFlipMatrix = new Matrix();
                // A scale of -1 on x mirrors left to right. createBitmap moves the result back
                // into place, so the size stays the same.
                horizontalFlipMatrix.preScale(-1.0f, 1.0f);
                Bitmap tempOb = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.getWidth(), originalBitmap.getHeight(), horizontalFlipMatrix, true);
                // Stored so that the next turn or flip starts from this result.
                originalBitmap = tempOb;
                cropView.setImageBitmap(tempOb);
            }
        });

        this.verticalFlipButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Matrix verticalFlipMatrix = new Matrix();
                // The same with -1 on y, mirroring top to bottom.
                verticalFlipMatrix.preScale(1.0f, -1.0f);
                Bitmap tempOb = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.getWidth(), originalBitmap.getHeight(), verticalFlipMatrix, true);
                originalBitmap = tempOb;
                cropView.setImageBitmap(tempOb);
            }
        });

        this.doneButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Crops the image the cropper now shows, with any turns and flips, inside the
                // frame the user set.
                croppedBitmap = cropView.getCroppedImage();
                // RESULT_OK tells the caller that croppedBitmap was just set.
                EYECOLOR_Crop.this.setResult(RESULT_OK);
                EYECOLOR_Crop.this.finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
