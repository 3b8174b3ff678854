/*
 * Opens the app's editing flows (beauty, makeup, body shape, camera and saved photos) after
 * checking storage and camera permissions, and routes each picked image to its editor. Beauty and
 * makeup pick through ImagePicker with request code 291: onActivityResult shows a progress dialog
 * and passes the result back, then onImagePicked or onImagePickFailed reacts. Body shape uses the
 * system content picker with request code 50000 and hands a scaled bitmap to Activity_Changer
 * through the static selectedBitmap. A boolClick flag, cleared one second later by small Runnable
 * classes, stops repeated taps, and the back button deletes the folder at BitmapUtils.chooserPath
 * before finishing.
 */
package com.tordarix.facebeauty.makeup.color.changer.makeupplus.face.beauty.makeup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.tordarix.facebeauty.makeup.color.changer.R;
import com.tordarix.facebeauty.makeup.color.changer.makeupplus.BodyShapeEditer.Activity_Changer;
import com.tordarix.facebeauty.makeup.color.changer.makeupplus.creation.photo.MyPhotos;
import com.tordarix.facebeauty.makeup.color.changer.makeupplus.face.camera.Act_Camera;
import app.ads.beauty.DismissClickListener;
import app.ads.beauty.ImageSaver;
import app.ads.beauty.PermissionClickListener;
import makeup.face.accessory.BitmapUtils;
import com.tordarix.facebeauty.makeup.color.changer.editor.picker.image.core.ImagePicker;
import com.tordarix.facebeauty.makeup.color.changer.editor.picker.image.core.ImagePickError;
import com.tordarix.facebeauty.makeup.color.changer.editor.picker.image.core.ImagePickerCallback;
import com.tordarix.facebeauty.makeup.color.changer.editor.picker.image.core.PickResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

@SuppressLint("WrongConstant")
public class Act_Option extends Activity implements ImagePickerCallback {
    /**
     * Set only in the request-50000 branch of onActivityResult, already scaled to fit fViewWidth
     * by fViewHeight, and read by Activity_Changer after it starts.
     */
    public static Bitmap selectedBitmap;
    /**
     * Static so that ShowToast can cancel whichever toast is still showing before it creates the
     * next one.
     */
    public static Toast toast;
    /**
     * Display width minus a 4 dp margin, as an int, set in onCreate.
     */
    public static int screenWidth;
    /**
     * Filled from Build.VERSION.SDK_INT in deleteFileAndMedia and passed on to refreshGallery.
     */
    public int SDK_INT;
    /**
     * Bounds for body-shape bitmaps: screen size minus 4 dp across and 109 dp down. For example,
     * on a 1080x1920 screen where dpToPx gives 12 and 327, these are 1068 and 1593.
     */
    public float fViewWidth;
    public float fViewHeight;
    public Context context;
    /**
     * Tap lock set by Beauty, Makeup and BeautyCamera and cleared 1000 ms later, so a double tap
     * opens only one picker or camera. Bodyshape and Creation do not check it.
     */
    public boolean boolClick = false;
    public ImagePicker imagePicker;
    /**
     * Read when OpenImageRunnable runs, not when the pick starts: true sends the image to
     * Act_MakeUp, false to Act_Beauty.
     */
    public boolean makeupMode = false;
    /**
     * Kept with pickerPath so that onActivityResult can rebuild imagePicker if the field is null
     * when the result arrives.
     */
    public int pickerId;

    public String pickerPath;
    public ProgressDialog progressDialog;
    /**
     * Path from the latest PickResult. ShowLoadErrorRunnable also uses it, and null there selects
     * the "Please select the image" message.
     */
    public String lastImagePath;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.face_act_option);
        context = this;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.fViewWidth = ((float) displayMetrics.widthPixels) - BitmapUtils.dpToPx(this, 4);
        this.fViewHeight = ((float) displayMetrics.heightPixels) - BitmapUtils.dpToPx(this, 109);

        DisplayMetrics displayMetrics1 = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics1);
        // Same 4 dp margin as fViewWidth, but truncated to int for the static field.
        screenWidth = displayMetrics1.widthPixels - BitmapUtils.dpToPx(this, 4);
        BitmapUtils.dpToPx(this, 109);
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wmn = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        wmn.getDefaultDisplay().getMetrics(dm);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * When a permission is missing, checkPermissions only starts the request and nothing else
     * happens, so the user has to tap again once it is granted.
     */
    public void Beauty(View view) {
        if (checkPermissions()) {
            BitmapUtils.isBeautyMode = true;
            BitmapUtils.isBodyShapeMode = false;
            this.makeupMode = false;
            if (!boolClick) {
                boolClick = true;
                // The reset is posted to the view's handler, so the lock clears on the UI thread
                // one second after the tap, whether or not the picker opened.
                view.postDelayed(new ResetBeautyLockRunnable(), 1000);
                ImagePicker();
            }
        }
    }

    /**
     * Builds a new ImagePicker for request code 291 with cropping allowed and this activity as its
     * callback. pickImage returns a path that is stored in pickerPath for a possible rebuild.
     * Exceptions are only printed.
     */
    public final void ImagePicker() {
        pickerId = 291;
        imagePicker = new ImagePicker(this, 291, true);
        imagePicker.callback = this;
        imagePicker.allowCrop = true;
        try {
            pickerPath = imagePicker.pickImage();
        } catch (IllegalArgumentException e1) {
            e1.printStackTrace();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap bitmap;
        // Cancelled or failed picks (any result other than RESULT_OK) skip both branches, so no
        // dialog appears and no callback fires from here.
        if (resultCode == RESULT_OK && requestCode == 291) {
            // When imagePicker is null, it is rebuilt from the stored pickerId and pickerPath, so
            // handleResult still gets the path returned by pickImage().
            if (imagePicker == null) {
                imagePicker = new ImagePicker(this, pickerId, true);
                imagePicker.callback = this;
                imagePicker.savedPath = pickerPath;
            }
            // The dialog is shown before handleResult and is dismissed only in onImagePicked or
            // ShowLoadErrorRunnable. onImagePickCancelled leaves it open.
            progressDialog = new ProgressDialog(context, android.R.style.Theme_Holo_Light_Dialog);
            progressDialog.setTitle("Photo Selection");
            progressDialog.setMessage("Please wait...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
            imagePicker.handleResult(requestCode, data);
        }
        // The body-shape route bypasses ImagePicker. The bitmap is handed to Activity_Changer
        // through the static selectedBitmap rather than an extra.
        if (resultCode == RESULT_OK && requestCode == 50000) {
            try {
                // Decodes the picked URI down-sampled toward the view bounds, then scaleToFit
                // replaces the intermediate bitmap with one sized to at most fViewWidth by
                // fViewHeight.
                bitmap = BitmapUtils.decodeScaledBitmap(this, data.getData(), fViewWidth, fViewHeight);
                selectedBitmap = bitmap;
                selectedBitmap = BitmapUtils.scaleToFit(bitmap, (int) fViewWidth, (int) fViewHeight);
                startActivity(new Intent(this, Activity_Changer.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first entry of grantResults is checked and requestCode is ignored. A denied
        // first permission from the request-555 call in checkPermissions brings up the full-screen
        // permission dialog.
        if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            final Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.face_dialog_permission);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCanceledOnTouchOutside(false);
            Button b1 = (Button) dialog.findViewById(R.id.btn_permition_dos);
            Button b2 = (Button) dialog.findViewById(R.id.btn_permition_later);
            // The "later" button gets DismissClickListener and the other button gets
            // PermissionClickListener. Both receive the dialog so they can act on it.
            b2.setOnClickListener(new DismissClickListener(this, dialog));
            b1.setOnClickListener(new PermissionClickListener(this, dialog));
            dialog.show();
        }
    }

    // Recursively deletes a directory, removing each image's MediaStore entry where one exists
    public void deleteFileAndMedia(File file) {
        SDK_INT = Build.VERSION.SDK_INT;
        if (file.isDirectory()) {
            File[] imageList = file.listFiles();
            // listFiles returns null when the directory cannot be read; that is treated as an
            // empty directory.
            int length = imageList == null ? 0 : imageList.length;
            int file_no = 0;
            while (file_no < length) {
                File imageToDelete = imageList[file_no];
                // Recursing first empties subdirectories, so their own delete call at the end of
                // the recursion can succeed.
                deleteFileAndMedia(imageToDelete);
                String urlOfImageToBeDeleted = imageToDelete.getPath();
                ContentResolver contentResolver = getContentResolver();
                // Looks up the MediaStore image row whose _data column equals this path. A match
                // is deleted through its content URI; with no match, the file is deleted directly
                // and the gallery is refreshed.
                Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data = ?", new String[]{urlOfImageToBeDeleted}, null);
                if (cursor.moveToFirst()) {
                    Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
                    contentResolver.delete(uri, null, null);
                } else {
                    new File(urlOfImageToBeDeleted).delete();
                    new ImageSaver().refreshGallery(this, urlOfImageToBeDeleted, SDK_INT);
                }
                cursor.close();
                file_no++;
            }
        }
        // Runs for files and directories alike. For a plain file it is the only deletion step
        // here, because isDirectory is false.
        file.delete();
    }

    @Override
    public void onImagePickCancelled(ImagePickError imagePickError) {

    }

    @Override
    public void onImagePicked(PickResult pickResult) {
        try {
            // progressDialog is assigned only in onActivityResult, so the dismiss is wrapped to
            // absorb a null or an already-dismissed dialog.
            progressDialog.dismiss();
        } catch (Exception e1) {
        }
        lastImagePath = pickResult.path;
        if (lastImagePath == null) {
            runOnUiThread(new UnsupportedFormatRunnable());
            return;
        }
        // GIFs are recognised by extension only, and only in all-lowercase or all-uppercase form.
        if (lastImagePath.endsWith(".GIF") || lastImagePath.endsWith(".gif")) {
            runOnUiThread(new UnsupportedGifRunnable());
            return;
        }
        boolean decodable = false;
        // A bounds-only decode reads the image size without allocating pixels. The image is opened
        // only when BitmapFactory reports both a non-zero width and a non-zero height.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (FileInputStream stream = new FileInputStream(this.lastImagePath)) {
            BitmapFactory.decodeStream(stream, null, options);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (!(options.outWidth == 0 || options.outHeight == 0)) {
            decodable = true;
        }
        if (decodable) {
            // Posted with runOnUiThread so the editor activity is started on the UI thread,
            // whichever thread delivered the callback.
            this.runOnUiThread(new OpenImageRunnable(this.lastImagePath));
        }
    }

    @Override
    public void onImagePickFailed(String str) {
        runOnUiThread(new ShowLoadErrorRunnable());
    }

    /**
     * Uses the application context, so the toast does not hold a reference to this activity.
     */
    public void ShowToast(String message) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Opens Act_Camera directly with beauty mode set, guarded by the same one-second tap lock as
     * the picker buttons.
     */
    public void BeautyCamera(View view) {
        if (checkPermissions()) {
            BitmapUtils.isBeautyMode = true;
            BitmapUtils.isBodyShapeMode = false;
            this.makeupMode = false;
            if (!boolClick) {
                boolClick = true;
                view.postDelayed(new ResetCameraLockRunnable(), 1000);
                Intent intent = new Intent(context, Act_Camera.class);
                startActivity(intent);
            }
        }
    }

    /**
     * Same flow as Beauty except that makeupMode is true, so a successful pick ends in Act_MakeUp.
     */
    public void Makeup(View view) {
        if (checkPermissions()) {
            BitmapUtils.isBeautyMode = false;
            BitmapUtils.isBodyShapeMode = false;
            this.makeupMode = true;
            if (!boolClick) {
                boolClick = true;
                view.postDelayed(new ResetMakeupLockRunnable(), 1000);
                ImagePicker();
            }
        }
    }

    public void Bodyshape(View view) {
        if (checkPermissions()) {
            BitmapUtils.isBeautyMode = false;
            BitmapUtils.isBodyShapeMode = true;
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(intent, 50000);
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // A deletion that throws leaves the rest of the folder, but the screen still closes.
            deleteFileAndMedia(new File(BitmapUtils.chooserPath));
        } catch (Exception e1) {

        }
        finish();
    }

    /**
     * Clears both mode flags before opening MyPhotos, so those screens see neither beauty nor
     * body-shape mode.
     */
    public void Creation(View view) {
        if (checkPermissions()) {
            BitmapUtils.isBeautyMode = false;
            BitmapUtils.isBodyShapeMode = false;
            startActivity(new Intent(context, MyPhotos.class));
        }
    }

    /**
     * On API 23 and above, gathers whichever of write storage, read storage and camera are not
     * granted, requests them together with code 555 and returns false. Below API 23, permissions
     * are granted at install, so it returns true.
     */
    public final boolean checkPermissions() {
        if (Build.VERSION.SDK_INT >= 23) {
            int permission_WRITE_EXTERNAL_STORAGE = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
            int permission_READ_EXTERNAL_STORAGE = ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE");
            int permission_CAMERA = ContextCompat.checkSelfPermission(this, "android.permission.CAMERA");
            ArrayList<String> listPermissionsNeeded = new ArrayList<>();
            if (permission_WRITE_EXTERNAL_STORAGE != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add("android.permission.WRITE_EXTERNAL_STORAGE");
            }
            if (permission_READ_EXTERNAL_STORAGE != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add("android.permission.READ_EXTERNAL_STORAGE");
            }
            if (permission_CAMERA != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add("android.permission.CAMERA");
            }
            if (!listPermissionsNeeded.isEmpty()) {
                ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 555);
                return false;
            }
        }
        return true;
    }

    /**
     * Dismisses the progress dialog left by onActivityResult and shows a toast whose wording
     * depends on whether a path was ever received.
     */
    public class ShowLoadErrorRunnable implements Runnable {
        @Override
        public void run() {
            try {
                progressDialog.dismiss();
            } catch (Exception e1) {
            }
            ShowToast(lastImagePath == null ? "Please select the image" : "Image not supported");
        }
    }

    /**
     * Each of the three reset classes only clears boolClick; they differ only in which button
     * posts them.
     */
    public class ResetBeautyLockRunnable implements Runnable {
        @Override
        public void run() {
            boolClick = false;
        }
    }

    public class ResetMakeupLockRunnable implements Runnable {
        @Override
        public void run() {
            boolClick = false;
        }
    }

    public class OpenImageRunnable implements Runnable {
        /**
         * Captured when onImagePicked creates the runnable and sent to the editor as the
         * "imagePath" extra.
         */
        public final String imagePath;

        public OpenImageRunnable(String imagePath) {
            this.imagePath = imagePath;
        }

        @Override
        public void run() {
            Intent intent;
            if (makeupMode) {
                intent = new Intent(context, Act_MakeUp.class);
            } else {
                intent = new Intent(context, Act_Beauty.class);
            }
            intent.putExtra("imagePath", imagePath);
            startActivity(intent);
        }
    }

    /**
     * Used when the picker returns no path at all.
     */
    public class UnsupportedFormatRunnable implements Runnable {
        @Override
        public void run() {
            ShowToast("Image format not supported..");
        }
    }

    /**
     * Used for GIF files, which are rejected before any decoding.
     */
    public class UnsupportedGifRunnable implements Runnable {
        @Override
        public void run() {
            ShowToast("Image format not supported..");
        }
    }

    public class ResetCameraLockRunnable implements Runnable {
        @Override
        public void run() {
            boolClick = false;
        }
    }
}
