/*
 * Shows a captured or camera-picked photo, turns it upright, optionally crops it square, mirrors
 * it when the camera id is 1, applies the camera screen's preview filter, and saves it as a JPEG
 * named by a per-instance UUID. When launched with a file path, onCreate decodes it and
 * ImageProcessTask does the pixel work in the background, then onPostExecute shows and saves the
 * result. Without a path it starts an ImagePicker camera capture whose result comes back through
 * onActivityResult and onImagePicked, which hands a readable image straight to Act_Beauty. The
 * bottom bar rotates and re-saves the shown bitmap, opens Act_Beauty on the saved file, or deletes
 * the working files and returns to Act_Camera. The intermediate bitmaps are shared fields that
 * saveBitmap and cleanUpAndExit recycle.
 */
package com.tordarix.facebeauty.makeup.color.changer.makeupplus.face.camera;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.ads.interstitial.InterstitialManager;
import com.tordarix.facebeauty.makeup.color.changer.editor.face.ads.BannerAdListener;
import app.ads.beauty.ImageSaver;
import makeup.face.accessory.BitmapScaler;
import makeup.face.accessory.BitmapUtils;
import com.tordarix.facebeauty.makeup.color.changer.editor.picker.image.core.ImagePickError;
import com.tordarix.facebeauty.makeup.color.changer.editor.picker.image.core.ImagePicker;
import com.tordarix.facebeauty.makeup.color.changer.editor.picker.image.core.ImagePickerCallback;
import com.tordarix.facebeauty.makeup.color.changer.editor.picker.image.core.PickResult;

import com.tordarix.facebeauty.makeup.color.changer.MyApplication;
import com.tordarix.facebeauty.makeup.color.changer.R;
import com.tordarix.facebeauty.makeup.color.changer.makeupplus.face.beauty.makeup.Act_Beauty;
import com.facebook.ads.AdView;

import jp.co.cyberagent.android.gpuimage.GPUImage;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.UUID;

public class Act_Camera_Preview extends Activity implements ImagePickerCallback, View.OnClickListener {
    /**
     * Static so it outlives each instance; showToast cancels it before showing a new one, so only
     * the latest message stays visible.
     */
    public static Toast lastToast = null;
    public DisplayMetrics displayMetrics;
    public Context context;
    public ImageView previewImage;
    public LinearLayout bottomBar;
    public ImageView deleteImage, rotateImage, editImage;
    public TextView deleteText, rotateText, editText;
    public LinearLayout removeButton, rotateButton, editButton;
    /**
     * Holds the filtered image that is on screen; the rotate button replaces it with a turned
     * copy, and it is not among the bitmaps that saveBitmap and cleanUpAndExit recycle.
     */
    public Bitmap rotatedBitmap;
    public Bitmap sourceBitmap = null;
    public String tempPath = null;
    /**
     * Fixed for the life of this instance, so every saveBitmap call overwrites the same
     * appFolderPath + uuid + ".jpg" file that the edit button later passes to Act_Beauty.
     */
    public String uuid = UUID.randomUUID().toString();
    public String filePath = null;
    public Bitmap croppedBitmap = null;
    /**
     * Read from the "flag" extra: 1 crops the upright image to a centred square, 0 keeps the full
     * frame.
     */
    public int cropMode = 0;
    public Bitmap flippedBitmap = null;
    /**
     * Read from the "cameraId" extra; the value 1 changes the upright angle from 90 to 270 and
     * adds a horizontal mirror.
     */
    public int cameraId = 0;
    public int disabledColor;
    public int enabledColor;
    /**
     * Set by the edit and remove buttons and cleared 2000 ms later by a posted runnable, so
     * repeated taps in that window are ignored.
     */
    public boolean busy = false;

    public Bitmap finalBitmap = null;
    public Bitmap orientedBitmap = null;
    /**
     * Device orientation in degrees from the "rotation" extra, mapped to a turn angle in
     * ImageProcessTask.
     */
    public int rotation = 0;
    public Intent launchIntent;
    public AdView bannerAdView;
    public ImagePicker imagePicker;
    public String pickedPath;
    public String capturedPath;
    /**
     * Kept so onActivityResult can rebuild the picker with the same request code when this
     * instance has none.
     */
    public int requestCode;
    public ProgressDialog progressDialog;
    public int sdkVersion;

    /**
     * Runs orient, crop, mirror and memory copy off the UI thread, storing each stage in the
     * activity's shared bitmap fields, then filters, shows and saves the result on the UI thread.
     */
    public class ImageProcessTask extends AsyncTask {
        public ProgressDialog progressDialog;

        public ImageProcessTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The dialog is not cancelable and ignores outside taps, so the user cannot dismiss it
            // while the bitmap is being built; onPostExecute closes it.
            this.progressDialog = new ProgressDialog(Act_Camera_Preview.this);
            this.progressDialog.setMessage("Please wait..");
            this.progressDialog.setCanceledOnTouchOutside(false);
            this.progressDialog.setIndeterminate(false);
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }

        @Override
        public Object doInBackground(Object[] params) {
            // Turn the captured frame upright according to the device orientation
            if ((Act_Camera_Preview.this.rotation > 315) || (Act_Camera_Preview.this.rotation <= 45)) {
                if ((Act_Camera_Preview.this.cameraId == 1)) {
                    Act_Camera_Preview.this.orientedBitmap = rotateBitmap(Act_Camera_Preview.this.sourceBitmap, 270.0f);
                }
                else {
                    Act_Camera_Preview.this.orientedBitmap = rotateBitmap(Act_Camera_Preview.this.sourceBitmap, 90.0f);
                }
            }
            else if ((45 < Act_Camera_Preview.this.rotation) && (Act_Camera_Preview.this.rotation <= 135)) {
                Act_Camera_Preview.this.orientedBitmap = rotateBitmap(Act_Camera_Preview.this.sourceBitmap, 180.0f);
            }
            else if ((135 < Act_Camera_Preview.this.rotation) && (225 >= Act_Camera_Preview.this.rotation)) {
                Act_Camera_Preview.this.orientedBitmap = rotateBitmap(Act_Camera_Preview.this.sourceBitmap, 270.0f);
            }
            else if ((225 < Act_Camera_Preview.this.rotation) && (315 >= Act_Camera_Preview.this.rotation)) {
                Act_Camera_Preview.this.orientedBitmap = rotateBitmap(Act_Camera_Preview.this.sourceBitmap, 0.0f);
            }

            // The bitmap is drawn without density scaling.
            Act_Camera_Preview.this.orientedBitmap.setDensity(Bitmap.DENSITY_NONE);

            // Both branches cut a centred square whose side is the shorter edge: a 1200x900 image
            // starts at x = (1200 - 900) / 2 = 150 with width 1200 - 300 = 900, and a 900x1200
            // image starts at y = 150 with height 900.
            if ((Act_Camera_Preview.this.cropMode == 1)) {
                if ((Act_Camera_Preview.this.orientedBitmap.getWidth() > Act_Camera_Preview.this.orientedBitmap.getHeight())) {
                    Act_Camera_Preview.this.croppedBitmap = Bitmap.createBitmap(Act_Camera_Preview.this.orientedBitmap, (Act_Camera_Preview.this.orientedBitmap.getWidth() - Act_Camera_Preview.this.orientedBitmap.getHeight()) / 2, 0, Act_Camera_Preview.this.orientedBitmap.getWidth() - (Act_Camera_Preview.this.orientedBitmap.getWidth() - Act_Camera_Preview.this.orientedBitmap.getHeight()), Act_Camera_Preview.this.orientedBitmap.getHeight());
                }
                else {
                    Act_Camera_Preview.this.croppedBitmap = Bitmap.createBitmap(Act_Camera_Preview.this.orientedBitmap, 0, (Act_Camera_Preview.this.orientedBitmap.getHeight() - Act_Camera_Preview.this.orientedBitmap.getWidth()) / 2, Act_Camera_Preview.this.orientedBitmap.getWidth(), Act_Camera_Preview.this.orientedBitmap.getHeight() - (Act_Camera_Preview.this.orientedBitmap.getHeight() - Act_Camera_Preview.this.orientedBitmap.getWidth()));
                }
            }
            else if ((Act_Camera_Preview.this.cropMode == 0)) {
                // Full-frame copy, so later steps see the whole upright image.
                Act_Camera_Preview.this.croppedBitmap = Bitmap.createBitmap(Act_Camera_Preview.this.orientedBitmap, 0, 0, Act_Camera_Preview.this.orientedBitmap.getWidth(), Act_Camera_Preview.this.orientedBitmap.getHeight());
            }

            // Camera id 1 gets a left-right mirror; for any other id flipBitmap returns
            // croppedBitmap itself, so both fields then name the same object.
            if ((Act_Camera_Preview.this.cameraId == 1)) {
                Act_Camera_Preview.this.flippedBitmap = flipBitmap(Act_Camera_Preview.this.croppedBitmap, Act_Camera_Preview.FlipMode.HORIZONTAL);
            }
            else {
                Act_Camera_Preview.this.flippedBitmap = flipBitmap(Act_Camera_Preview.this.croppedBitmap, Act_Camera_Preview.FlipMode.no_flip);
            }

            // If the temp-file copy below throws, this stays the flipped bitmap and is still
            // returned as the result.
            Bitmap outputBitmap = Act_Camera_Preview.this.flippedBitmap;
            try {
                File tempDir = new File(BitmapUtils.tempFilesPath);
                if (!tempDir.exists()) {
                    tempDir.mkdirs();
                }

                // Park the pixels in a memory-mapped temp file so the source can be freed before the copy is allocated
                File tempFile = new File(BitmapUtils.tempFilesPath + "temp.tmp");
                RandomAccessFile backBuffer = new RandomAccessFile(tempFile, "rw");
                int imgWidth = outputBitmap.getWidth();
                int imgHeight = outputBitmap.getHeight();
                Bitmap.Config config = outputBitmap.getConfig();
                FileChannel channel = backBuffer.getChannel();
                // The mapping is sized to the exact pixel data: a 900x900 ARGB_8888 bitmap has
                // 3600 row bytes, giving 3,240,000 bytes.
                MappedByteBuffer buffer = channel.map(FileChannel.MapMode.READ_WRITE, 0, outputBitmap.getRowBytes() * imgHeight);
                outputBitmap.copyPixelsToBuffer(buffer);
                // Recycling here also recycles croppedBitmap when no mirror was applied, because
                // the two fields then share one bitmap.
                outputBitmap.recycle();
                System.gc();
                Bitmap copiedBitmap = Bitmap.createBitmap(imgWidth, imgHeight, config);
                ((Buffer) buffer).position(0);
                copiedBitmap.copyPixelsFromBuffer(buffer);
                // The channel and file are closed and the temp file removed only after the pixels
                // are back in memory.
                channel.close();
                backBuffer.close();
                tempFile.delete();
                outputBitmap = copiedBitmap;
            }
            catch(FileNotFoundException fne) {
                fne.printStackTrace();
            }
            catch(IOException ioe) {
                ioe.printStackTrace();
            }

            Act_Camera_Preview.this.finalBitmap = outputBitmap;
            return Act_Camera_Preview.this.finalBitmap;
        }

        @Override
        public void onPostExecute(Object result) {
            Bitmap bitmap = (Bitmap)result;
            // Applies the filter selected on the camera screen to a fresh bitmap, so the
            // unfiltered finalBitmap can be recycled by saveBitmap.
            GPUImage imgEditor = new GPUImage(Act_Camera_Preview.this);
            imgEditor.setImage(bitmap);
            imgEditor.setFilter(Act_Camera.previewFilter);
            Act_Camera_Preview.this.rotatedBitmap = imgEditor.getBitmapWithFilterApplied(bitmap);
            Act_Camera_Preview.this.previewImage.setImageBitmap(Act_Camera_Preview.this.rotatedBitmap);
            Act_Camera_Preview.this.saveBitmap(Act_Camera_Preview.this.rotatedBitmap);
            // The dialog is closed only after the save, so the user waits until the file exists.
            if((this.progressDialog != null) && (this.progressDialog.isShowing())) {
                this.progressDialog.dismiss();
            }
        }
    }


    @Override
    public void onImagePicked(PickResult r) {
        Runnable runnable;
        try {
            // Wrapped because the dialog exists only after onActivityResult built it.
            this.progressDialog.dismiss();
        }
        catch(Exception e) {
        }
        this.pickedPath = r.path;
        if(this.pickedPath == null) {
            runnable = new UnknownFormatRunnable();
        }
        else if((this.pickedPath.endsWith(".GIF")) || (this.pickedPath.endsWith(".gif"))) {
            runnable = new GifFormatRunnable();
        }
        else {
            boolean isValid = false;
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Only the header is read, to get the dimensions. If the file cannot be opened,
            // outWidth and outHeight stay 0, and the pick is dropped with the unknown-format toast.
            options.inJustDecodeBounds = true;
            try(FileInputStream inputStream = new FileInputStream(this.pickedPath)) {
                BitmapFactory.decodeStream(inputStream, null, options);
            }
            catch(IOException e) {
                e.printStackTrace();
            }

            // Both dimensions must be non-zero for the file to count as a decodable image.
            if(options.outWidth != 0) {
                if(options.outHeight != 0) {
                    isValid = true;
                }
            }
            if(isValid) {
                runnable = new OpenBeautyRunnable(this.pickedPath);
            }
            else {
                runnable = new UnknownFormatRunnable();
            }
        }

        // runOnUiThread is used because the chosen runnable shows a toast or starts an activity.
        this.runOnUiThread(runnable);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If this instance has no picker, a new one is
        // built here with the capture path saved in onCreate.
        if((resultCode == RESULT_OK) && (requestCode == 291)) {
            if(this.imagePicker == null) {
                this.imagePicker = new ImagePicker(this, this.requestCode, true);
                this.imagePicker.callback = this;
                this.imagePicker.savedPath = this.capturedPath;
            }
            this.progressDialog = new ProgressDialog(this.context);
            this.progressDialog.setTitle("Downloading file");
            this.progressDialog.setMessage("please wait.");
            this.progressDialog.setCanceledOnTouchOutside(false);
            this.progressDialog.setIndeterminate(false);
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
            // The picker reports back through onImagePicked or onImagePickFailed, which dismiss
            // this dialog.
            this.imagePicker.handleResult(requestCode, data);
        }

        // Any cancelled request except code 3 sends the user back to the camera screen and closes
        // this one.
        if((resultCode == RESULT_CANCELED) && (requestCode != 3)) {
            this.startActivity(new Intent(this, Act_Camera.class));
            this.finish();
        }
    }

    @Override
    public void onClick(View v) {
        // The three cases set the bottom bar's tints so the tapped button shows disabledColor and
        // the other two show enabledColor.
        int id = v.getId();
        switch(id) {
            case R.id.cameraPreviewLinEdit: {
                if(this.busy) {
                    break;
                }

                this.busy = true;
                // Clears busy after 2000 ms, which is the only way it is reset.
                v.postDelayed(new ResetEditClickRunnable(), 2000);
                this.deleteImage.setColorFilter(this.enabledColor);
                this.rotateImage.setColorFilter(this.enabledColor);
                this.editImage.setColorFilter(this.disabledColor);
                this.deleteText.setTextColor(this.enabledColor);
                this.rotateText.setTextColor(this.enabledColor);
                this.editText.setTextColor(this.disabledColor);
                try {
                    // The app's internal files directory, the captured file and the temp path are
                    // removed first; the saved JPEG under appFolderPath is not touched, since
                    // Act_Beauty opens it next.
                    this.deleteRecursively(new File(this.context.getFilesDir().getPath()));
                    if(this.filePath != null) {
                        this.deleteRecursively(new File(this.filePath));
                    }

                    if(this.tempPath != null) {
                        this.deleteRecursively(new File(this.tempPath));
                    }
                }
                catch(Exception e) {
                    e.printStackTrace();
                }

                // Must match the file name saveBitmap writes, since both build it from
                // appFolderPath and uuid.
                String imagePath = BitmapUtils.appFolderPath + this.uuid + ".jpg";
                Intent i = new Intent(this, Act_Beauty.class);
                i.putExtra("imagePath", imagePath);
                // This activity is not finished here, unlike OpenBeautyRunnable.
                this.startActivity(i);
                System.gc();
                break;
            }

            case R.id.cameraPreviewLinROtate: {
                this.deleteImage.setColorFilter(this.enabledColor);
                this.rotateImage.setColorFilter(this.disabledColor);
                this.editImage.setColorFilter(this.enabledColor);
                this.deleteText.setTextColor(this.enabledColor);
                this.rotateText.setTextColor(this.disabledColor);
                this.editText.setTextColor(this.enabledColor);
                // Each tap turns the shown image another 90 degrees, swapping its width and
                // height, and re-saves it over the same uuid file.
                this.rotatedBitmap = this.rotateBitmap(this.rotatedBitmap, 90.0f);
                this.previewImage.setImageBitmap(this.rotatedBitmap);
                this.saveBitmap(this.rotatedBitmap);
                if(this.tempPath != null) {
                    this.deleteRecursively(new File(this.tempPath));
                }
                break;
            }

            // Remove has the same 2000 ms busy guard as edit; return and break have the same
            // effect here.
            case R.id.cameraPreviewLinRemove: {
                if(this.busy) {
                    return;
                }

                this.busy = true;
                v.postDelayed(new ResetRemoveClickRunnable(), 2000);
                this.deleteImage.setColorFilter(this.disabledColor);
                this.rotateImage.setColorFilter(this.enabledColor);
                this.editImage.setColorFilter(this.enabledColor);
                this.deleteText.setTextColor(this.disabledColor);
                this.rotateText.setTextColor(this.enabledColor);
                this.editText.setTextColor(this.enabledColor);
                // Deletes the working files, frees the bitmaps and goes back to Act_Camera.
                this.cleanUpAndExit();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.face_act_camera_preview);
        this.context = this;
        this.displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(this.displayMetrics);
        BitmapScaler bitmapScaler = new BitmapScaler();

        	// Counts visits: when the counter reaches adInterval and ads are enabled it resets to
        	// 0 and shows an interstitial; otherwise it is incremented, except when it has reached
        	// the interval with ads disabled, in which case it stays unchanged.
        	if(MyApplication.adCounter==MyApplication.adInterval) {
        		if(MyApplication.instance.adsEnabled){
        			MyApplication.adCounter=0;
        			InterstitialManager.getInstance(this).showInterstitial();
        		}
        	} else {
        		MyApplication.adCounter++;
        	}
        	
        	// The admob path only toggles and loads the layout's adView; any other network builds
        	// a banner in banner_container, which onDestroy later destroys.
        	if(MyApplication.adNetworkType.equals("admob")) {
        		
        		if(MyApplication.instance.adsEnabled){
        			com.google.android.gms.ads.AdView admobAdView=(com.google.android.gms.ads.AdView)findViewById(R.id.adView);
                    admobAdView.setVisibility(View.VISIBLE);
                    admobAdView.loadAd(MyApplication.instance.buildAdRequest());
        		} else {
        			findViewById(R.id.adView).setVisibility(View.INVISIBLE);
        		}
        	} else {
        		bannerAdView=new com.facebook.ads.AdView(this,getResources().getString(R.string.fb_banner), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            	bannerAdView.setAdListener(new BannerAdListener(this));
            	LinearLayout bannerContainer=(LinearLayout)findViewById(R.id.banner_container);
            	bannerContainer.addView(bannerAdView);
            	bannerAdView.loadAd();
        	}
        
        
        this.disabledColor = this.getResources().getColor(R.color.btn_do_not_touch_color);
        this.enabledColor = this.getResources().getColor(R.color.btn_touch_color);
        Typeface buttonFont = Typeface.createFromAsset(this.getAssets(), BitmapUtils.fontPath);
        this.removeButton = (LinearLayout)this.findViewById(R.id.cameraPreviewLinRemove);
        this.rotateButton = (LinearLayout)this.findViewById(R.id.cameraPreviewLinROtate);
        this.editButton = (LinearLayout)this.findViewById(R.id.cameraPreviewLinEdit);
        this.deleteImage = (ImageView)this.findViewById(R.id.cameraPreviewImgDelete);
        this.rotateImage = (ImageView)this.findViewById(R.id.cameraPreviewImgROtate);
        this.editImage = (ImageView)this.findViewById(R.id.cameraPreviewImgEdit);
        this.deleteText = (TextView)this.findViewById(R.id.cameraPreviewTxtDelete);
        this.rotateText = (TextView)this.findViewById(R.id.cameraPreviewTxtRotate);
        this.editText = (TextView)this.findViewById(R.id.cameraPreviewTxtEdit);
        this.deleteText.setTypeface(buttonFont);
        this.rotateText.setTypeface(buttonFont);
        this.editText.setTypeface(buttonFont);
        this.removeButton.setOnClickListener(this);
        this.rotateButton.setOnClickListener(this);
        this.editButton.setOnClickListener(this);
        this.previewImage = (ImageView)this.findViewById(R.id.cameraPreviewBitmap);
        this.bottomBar = (LinearLayout)this.findViewById(R.id.cameraPreviewLinBottom);
        this.launchIntent = this.getIntent();
        // Each extra is copied only when non-zero, so an absent extra leaves the field's default
        // of 0 in place.
        if(this.launchIntent.getIntExtra("flag", 0) != 0) {
            this.cropMode = this.launchIntent.getIntExtra("flag", 0);
        }
        if(this.launchIntent.getIntExtra("rotation", 0) != 0) {
            this.rotation = this.launchIntent.getIntExtra("rotation", 0);
        }
        if(this.launchIntent.getIntExtra("cameraId", 0) != 0) {
            this.cameraId = this.launchIntent.getIntExtra("cameraId", 0);
        }
        if(this.launchIntent.getStringExtra("file_cap") != null) {
            this.filePath = this.launchIntent.getStringExtra("file_cap");
        }
        // A supplied capture path is decoded scaled to the screen width and processed; otherwise
        // the camera is opened through the picker.
        if(this.filePath != null) {
            this.bottomBar.setVisibility(View.VISIBLE);
            this.sourceBitmap = bitmapScaler.decodeScaledBitmap(this.filePath, this.displayMetrics.widthPixels);
            new ImageProcessTask().execute(new Void[0]);
        }
        else {
            // Stored so onActivityResult can recreate the picker with the same request code.
            this.requestCode = 291;
            this.imagePicker = new ImagePicker(this, 291, true);
            this.imagePicker.callback = this;
            this.imagePicker.fromCamera = true;
            try {
                // The returned path is kept so a recreated picker in onActivityResult can be
                // pointed back at the captured file.
                this.capturedPath = this.imagePicker.pickImage();
            }
            catch(IllegalArgumentException e) {
                e.printStackTrace();
            }
            catch(Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns a new bitmap turned by angle around its origin with filtering on; for 90 or 270
     * degrees a W x H source becomes H x W, and the source is left as is.
     */
    public Bitmap rotateBitmap(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * no_flip returns the source object itself rather than a copy; HORIZONTAL mirrors left to
     * right into a new bitmap of the same size.
     */
    public Bitmap flipBitmap(Bitmap source, Act_Camera_Preview.FlipMode mode) {
        Matrix matrix = new Matrix();
        if(mode == FlipMode.no_flip) {
            return source;
        }
        if(mode == FlipMode.HORIZONTAL) {
            matrix.preScale(-1, 1);
        }
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * The banner exists only on the non-admob path; it is destroyed before the activity is torn
     * down.
     */
    @Override
    public void onDestroy() {
        if (this.bannerAdView != null) {
            this.bannerAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The super call finishes this activity before cleanUpAndExit starts Act_Camera.
        super.onBackPressed();
        this.cleanUpAndExit();
    }

    /**
     * Deletes the capture, the temp path and the internal files directory, recycles every
     * intermediate bitmap, and returns to Act_Camera; if any step throws, it still returns to
     * Act_Camera.
     */
    public final void cleanUpAndExit() {
        try {
            if (filePath != null) {
                deleteRecursively(new File(filePath));
            }
            if (tempPath != null) {
                deleteRecursively(new File(tempPath));
            }
            deleteRecursively(new File(context.getFilesDir().getPath()));
            recycleBitmap(this.sourceBitmap);
            recycleBitmap(this.orientedBitmap);
            recycleBitmap(this.flippedBitmap);
            recycleBitmap(this.finalBitmap);
            recycleBitmap(this.croppedBitmap);
            this.startActivity(new Intent(this, Act_Camera.class));
            this.finish();
        } catch (Exception e) {
            this.startActivity(new Intent(this, Act_Camera.class));
            finish();
        }
    }

    /**
     * Null and already-recycled bitmaps are skipped, so the same field can be passed here more
     * than once.
     */
    public final void recycleBitmap(Bitmap bitmap) {
        if(bitmap != null) {
            if(!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    @Override
    public void onImagePickCancelled(ImagePickError error) {
    }

    @Override
    public void onImagePickFailed(String error) {
        Log.d("failed image picking ", "" + error);
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Wrapped because the dialog exists only after onActivityResult built it.
                    Act_Camera_Preview.this.progressDialog.dismiss();
                }
                catch(Exception e) {
                }
                String message = "Please select the image";
                if(Act_Camera_Preview.this.pickedPath != null) {
                    message = "Image not supported";
                }

                Act_Camera_Preview.this.showToast(message);
            }
        });
    }

    public enum FlipMode {
        no_flip, HORIZONTAL;

        private FlipMode() {
        }
    }

    public void deleteRecursively(File fileOrDirectory) {
        // Stored for deleteMediaEntry, which passes it to ImageSaver.refreshGallery.
        this.sdkVersion = Build.VERSION.SDK_INT;
        // Depth-first: each child is deleted and its media entry removed before the directory
        // itself.
        if(fileOrDirectory.isDirectory()) {
            File[] files = fileOrDirectory.listFiles();
            int count = files.length;
            for(int index = 0; index < count; ++index) {
                File child = files[index];
                this.deleteRecursively(child);
                this.deleteMediaEntry(child.getPath());
            }
        }
        fileOrDirectory.delete();
        this.deleteMediaEntry(fileOrDirectory.getPath());
        // The scan afterwards lets the system media store drop its record of the deleted path.
        MediaScannerConnection.scanFile(this.getApplicationContext(), new String[]{fileOrDirectory.getPath().toString()}, null, new FileScanListener());
    }

    /**
     * Looks up the MediaStore image row whose _data column equals the path; if one exists it
     * deletes that row by id, otherwise it deletes the file directly and asks ImageSaver to
     * refresh the gallery for it.
     */
    public final void deleteMediaEntry(String path) {
        String[] projection = new String[]{"_id"};
        String[] selectionArgs = new String[]{path};
        String selection = "_data = ?";
        ContentResolver resolver = this.getContentResolver();
        Cursor c = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null);
        if(c.moveToFirst()) {
            long id = c.getLong(c.getColumnIndexOrThrow("_id"));
            Uri deleteUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
            resolver.delete(deleteUri, null, null);
        }
        else {
            new File(path).delete();
            new ImageSaver().refreshGallery(this.getApplicationContext(), path, this.sdkVersion);
        }

        // The cursor is closed on both branches.
        c.close();
    }

    /**
     * Writes the bitmap as a quality-100 JPEG to appFolderPath + uuid + ".jpg", overwriting any
     * earlier save from this instance, asks the media scanner to index it, then recycles the
     * intermediate bitmaps.
     */
    public final void saveBitmap(Bitmap bitmap) {
        File appFolder = new File(BitmapUtils.appFolderPath);
        appFolder.mkdirs();
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 5;
            File cachedFile = new File(BitmapUtils.appFolderPath + this.uuid + ".jpg");
            FileOutputStream outputStream = new FileOutputStream(cachedFile);
            BufferedOutputStream bos = new BufferedOutputStream(outputStream);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
            }
            catch(NullPointerException e) {
            }
            catch(IOException e) {
                e.printStackTrace();
            }

            bos.close();
            MediaScannerConnection.scanFile(this, new String[]{cachedFile.getPath()}, null, new SavedScanListener());
        }
        catch(FileNotFoundException e) {
            // Only a failure to open the output file reaches the user as a toast; other I/O errors
            // are just logged.
            this.showToast("Can't save image.");
        }
        catch(IOException e) {
            e.printStackTrace();
        }

        // The bitmap passed in is not recycled here, so the shown rotatedBitmap stays usable for
        // later rotations.
        this.recycleBitmap(this.sourceBitmap);
        this.recycleBitmap(this.orientedBitmap);
        this.recycleBitmap(this.flippedBitmap);
        this.recycleBitmap(this.finalBitmap);
        this.recycleBitmap(this.croppedBitmap);
    }

    public void showToast(String message) {
        if(lastToast != null) {
            lastToast.cancel();
        }

        lastToast = Toast.makeText(this.getApplicationContext(), message, Toast.LENGTH_SHORT);
        lastToast.show();
    }

    public class GifFormatRunnable implements Runnable {

        public GifFormatRunnable() {
        }

        @Override
        public void run() {
            Act_Camera_Preview.this.showToast("Image format not supported..");
        }
    }

    /**
     * Opens Act_Beauty on a picked file and closes this activity, so returning from the editor
     * does not come back here.
     */
    public class OpenBeautyRunnable implements Runnable {
        public final String imagePath;

        public OpenBeautyRunnable(String imagePath) {
            this.imagePath = imagePath;
        }

        @Override
        public void run() {
            Intent i = new Intent(context, Act_Beauty.class);
            i.putExtra("imagePath", imagePath);
            startActivity(i);
            finish();
            System.gc();
        }
    }

    public class UnknownFormatRunnable implements Runnable {

        public UnknownFormatRunnable() {
        }

        @Override
        public void run() {
            Act_Camera_Preview.this.showToast("Image format not supported..");
        }
    }

    /**
     * Both scan listeners take no action; they are only passed to scanFile.
     */
    public class SavedScanListener implements MediaScannerConnection.OnScanCompletedListener {
        @Override
        public void onScanCompleted(String path, Uri uri) {
        }
    }

    public class FileScanListener implements MediaScannerConnection.OnScanCompletedListener {
        @Override
        public void onScanCompleted(String path, Uri uri) {
        }
    }

    /**
     * Posted by the edit button; clearing busy here lets taps through again after the delay.
     */
    public class ResetEditClickRunnable implements Runnable {
        @Override
        public void run() {
            Act_Camera_Preview.this.busy = false;
        }
    }

    /**
     * Posted by the remove button; it resets the same busy flag that the edit button uses.
     */
    public class ResetRemoveClickRunnable implements Runnable {
        @Override
        public void run() {
            Act_Camera_Preview.this.busy = false;
        }
    }

}
