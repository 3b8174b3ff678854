/*
 * Home screen that links out to the store, share sheet, more-apps page and policy page, requests
 * storage and camera permissions, loads a native banner ad, runs an update check and holds a full
 * wake lock while in the foreground. The Beauty and Makeup flows set mode flags and start an
 * ImagePicker under request code 291. Its result comes back through onActivityResult, then
 * handleResult, then onImagePicked, which checks the file and opens Act_Beauty or Act_MakeUp
 * according to makeupMode. Bodyshape instead uses the system GET_CONTENT picker under code 50000
 * and hands a scaled bitmap to Activity_Changer through Act_Option.selectedBitmap. Shared state
 * lives in the BitmapUtils static flags, the static appContext and currentToast, and
 * navigationLocked, which delayed runnables clear.
 */
package com.tordarix.facebeauty.makeup.color.changer;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.eyecolor.edit.DialogDismissClickListener;
import app.eyecolor.edit.MainNativeAdListener;
import app.eyecolor.edit.OpenSettingsClickListener;
import com.tordarix.facebeauty.makeup.color.changer.editor.picker.image.core.ImagePickError;
import com.tordarix.facebeauty.makeup.color.changer.editor.picker.image.core.ImagePicker;
import com.tordarix.facebeauty.makeup.color.changer.editor.picker.image.core.ImagePickerCallback;
import com.tordarix.facebeauty.makeup.color.changer.editor.picker.image.core.PickResult;
import makeup.face.accessory.BitmapUtils;
import app.ads.beauty.ImageSaver;
import com.github.javiersantos.appupdater.AppUpdater;
import com.github.javiersantos.appupdater.enums.Display;
import com.github.javiersantos.appupdater.enums.UpdateFrom;

import com.tordarix.facebeauty.makeup.color.changer.makeupplus.BodyShapeEditer.Activity_Changer;
import com.tordarix.facebeauty.makeup.color.changer.makeupplus.creation.photo.MyPhotos;
import com.tordarix.facebeauty.makeup.color.changer.makeupplus.face.beauty.makeup.Act_Beauty;
import com.tordarix.facebeauty.makeup.color.changer.makeupplus.face.beauty.makeup.Act_MakeUp;
import com.tordarix.facebeauty.makeup.color.changer.makeupplus.face.beauty.makeup.Act_Option;
import com.tordarix.facebeauty.makeup.color.changer.makeupplus.face.camera.Act_Camera;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

public class EYECOLOR_MainActivity extends AppCompatActivity implements ImagePickerCallback {
    /**
     * Requested together in onCreate with request code 1, so grantResults[0] in
     * onRequestPermissionsResult refers to READ_EXTERNAL_STORAGE for that request.
     */
    public static final String[] PERMISSIONS = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * Static handle to the live instance, used as the Context for intents, the progress dialog and
     * OpenImageRunnable; onDestroy clears it only while it still points at this instance.
     */
    public static Context appContext;
    public ImagePicker imagePicker;
    /**
     * True during the two-second window after the first back press; a second press inside it
     * exits.
     */
    public boolean isBackPress = false;
    public ImageView im_rate_app, im_share_app, im_more_app, img_policy;
    public ImageView imgstart, imgCreation;
    /**
     * Size limits for the body-shape image, set in onCreate from the display metrics minus
     * BitmapUtils.dpToPx margins and passed to both decodeScaledBitmap and scaleToFit.
     */
    public float width, height;
    /**
     * Stored by launchImagePicker together with savedPath, so onActivityResult can rebuild an
     * ImagePicker if the field is null when the result arrives.
     */
    public int requestCode;
    public String savedPath;
    public int sdk;
    /**
     * Created in onCreate; acquired in each onResume and released in onPause only if it is held.
     */
    public PowerManager.WakeLock wakeLock;
    public NativeBannerAd bannerAd;
    public NativeAdLayout adLayout;
    public LinearLayout bannerLayout;

    @Override
    @SuppressLint({"InvalidWakeLockTag", "WrongConstant"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eyecolor_activity_main);
        appContext = this;
        // the body-shape pick is fitted into the screen as Act_Option does it
        width = getResources().getDisplayMetrics().widthPixels - BitmapUtils.dpToPx(this, 4);
        height = getResources().getDisplayMetrics().heightPixels - BitmapUtils.dpToPx(this, 109);
        // Update check: both the update button and the dismiss button finish this activity, and
        // the dialog is not cancelable, so the user cannot leave it open and keep using the
        // screen.
        AppUpdater ratingWidget = new AppUpdater(this);
        ratingWidget.setUpdateFrom(UpdateFrom.GOOGLE_PLAY);
        ratingWidget.setDisplay(Display.NOTIFICATION);
        // This call comes after the NOTIFICATION one, so DIALOG is the display mode passed last.
        ratingWidget.setDisplay(Display.DIALOG);
        // With false, nothing is shown when the installed version is already current.
        ratingWidget.showAppUpdated(Boolean.valueOf(false));
        ratingWidget.setButtonUpdateClickListener(
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EYECOLOR_MainActivity.this.finish();
                    }
                });
        ratingWidget.setButtonDoNotShowAgain("");
        ratingWidget.setButtonDismissClickListener(
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EYECOLOR_MainActivity.this.finish();
                    }
                });
        ratingWidget.setCancelable(Boolean.valueOf(false));
        ratingWidget.start();
        // FULL_WAKE_LOCK keeps the screen on at full brightness while the lock is held.
        wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.FULL_WAKE_LOCK, "DoNjfdhotDimScreen");
        im_rate_app = (ImageView) findViewById(R.id.img_rate_app);
        im_share_app = (ImageView) findViewById(R.id.img_share_app);
        im_more_app = (ImageView) findViewById(R.id.img_more_app);
        img_policy = (ImageView) findViewById(R.id.policy);
        imgstart = (ImageView) findViewById(R.id.img_start);
        imgCreation = (ImageView) findViewById(R.id.img_my_creation);
        // Runtime permissions exist only from API 23; older versions grant them at install.
        if (Build.VERSION.SDK_INT >= 23) {
            // checkSelfPermission returns PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1), so the
            // sum is 0 only when all three are granted. For example, 0 + 0 + (-1) = -1 triggers
            // the request.
            int permissionResultSum = 0;
            for (String permission : PERMISSIONS) {
                permissionResultSum += ContextCompat.checkSelfPermission(this, permission);
            }
            if (permissionResultSum != 0) {
                requestPermissions(PERMISSIONS, 1);
            }
        }

        // The placement id comes from resources; MainNativeAdListener gets this activity and
        // receives the load callbacks, and onDestroy destroys the ad.
        bannerAd = new NativeBannerAd(this, getResources().getString(R.string.fb_native_banner));
        bannerAd.setAdListener(new MainNativeAdListener(this));

        bannerAd.loadAd();

        printHashKey(getApplicationContext());

        im_rate_app.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                try {
                    String packageName = getPackageName();
                    // The market: scheme opens the store app; when nothing handles it,
                    // ActivityNotFoundException falls back to the web store page for the same
                    // package.
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException activityNotFoundException) {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + EYECOLOR_MainActivity.this.getPackageName())));
                }
            }
        });
        im_share_app.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                try {
                    // Plain-text share of a recommendation line, the share1 string and the package
                    // name, offered through a chooser; any exception is swallowed, so a failure
                    // shows nothing.
                    Intent shareIntent = new Intent("android.intent.action.SEND");
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra("android.intent.extra.SUBJECT", getResources().getString(R.string.app_name));
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("\nLet me recommend you this application\n\n");
                    stringBuilder.append(getResources().getString(R.string.share1));
                    stringBuilder.append(EYECOLOR_MainActivity.this.getPackageName());
                    shareIntent.putExtra("android.intent.extra.TEXT", stringBuilder.toString());
                    startActivity(Intent.createChooser(shareIntent, "choose one"));
                } catch (Exception e) {
                }
            }
        });
        im_more_app.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                try {
                    // The URL comes from resources; a toast replaces the crash when no app can
                    // handle the VIEW intent.
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse(getResources().getString(R.string.more))));
                } catch (ActivityNotFoundException e) {
                    showToast("No app can open this link");
                }
            }
        });
        imgstart.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                // Finishing here removes the home screen from the back stack, so the editor's own
                // flow has to reopen it.
                startActivity(new Intent(EYECOLOR_MainActivity.this, EYECOLOR_Edit.class));
                finish();
            }
        });
        imgCreation.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                startActivity(new Intent(EYECOLOR_MainActivity.this, EYECOLOR_View_Image.class));
                finish();
            }
        });
        img_policy.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                try {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse(getResources().getString(R.string.policylink))));
                } catch (ActivityNotFoundException e) {
                    showToast("No app can open this link");
                }
            }
        });

        // The face-beauty view is wired in code; Bodyshape, BeautyCamera, Makeup and Creation take
        // a View and are not attached here.
        findViewById(R.id.img_face_buty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Beauty(view);
            }
        });


    }

    /**
     * Logs a Base64 SHA digest of each signing certificate of this package under the tag "msg".
     */
    private static void printHashKey(Context context) {


        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                // A fresh digest per signature, so each logged key covers only one certificate.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                // Flag 0 is Base64.DEFAULT, which appends a line break to the encoded text.
                String hashKey = new String(Base64.encode(md.digest(), 0));
                Log.i("msg", "printHashKey() Hash Key: " + hashKey);
            }
        } catch (NoSuchAlgorithmException e) {
            Log.e("msg", "printHashKey()", e);
        } catch (Exception e) {
            Log.e("msg", "printHashKey()", e);
        }

    }

    /**
     * Handles results for every request code this screen uses (1 from onCreate, 555 from
     * checkPermissions). Only the first result decides whether the permission dialog appears.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (1 == requestCode) {
            int length = grantResults.length;
        }
        if (123 == requestCode) {
            int permissionCheck = grantResults[0];
        }
        // grantResults follows the order of the request. For code 555 the first entry is the first
        // missing permission, in the order write, read, camera.
        if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            final Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.face_dialog_permission);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCanceledOnTouchOutside(false);
            // The "later" button gets a DialogDismissClickListener and this one an
            // OpenSettingsClickListener, both built with this activity and the dialog.
            Button button = (Button) dialog.findViewById(R.id.btn_permition_dos);
            ((Button) dialog.findViewById(R.id.btn_permition_later)).setOnClickListener(new DialogDismissClickListener(this, dialog));
            button.setOnClickListener(new OpenSettingsClickListener(this, dialog));
            dialog.show();
        }
    }

    /**
     * Returns true only when write, read and camera access are all granted. Otherwise it requests
     * just the missing ones under code 555 and returns false, so the caller's action does not run
     * on that tap and the user must tap again after granting.
     */
    public final boolean checkPermissions() {
        // Below API 23 permissions are granted at install, so there is nothing to check.
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        ArrayList arrayList;
        int writePermission = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
        int readpermission = ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE");
        int camerapermission = ContextCompat.checkSelfPermission(this, "android.permission.CAMERA");
        arrayList = new ArrayList();

        if (writePermission != PackageManager.PERMISSION_GRANTED) {
            arrayList.add("android.permission.WRITE_EXTERNAL_STORAGE");
        }

        if (readpermission != PackageManager.PERMISSION_GRANTED) {
            arrayList.add("android.permission.READ_EXTERNAL_STORAGE");
        }

        if (camerapermission != PackageManager.PERMISSION_GRANTED) {
            arrayList.add("android.permission.CAMERA");
        }

        if (!arrayList.isEmpty()) {
            ActivityCompat.requestPermissions(this, (String[]) arrayList.toArray(new String[arrayList.size()]), 555);
            return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 291 is the code set in launchImagePicker.
        if (resultCode == RESULT_OK && requestCode == 291) {
            // A new picker is built only when the field is null, from the requestCode and
            // savedPath stored by launchImagePicker, before the result is passed on.
            if (this.imagePicker == null) {
                this.imagePicker = new ImagePicker(this, this.requestCode, true);
                this.imagePicker.callback = this;
                this.imagePicker.savedPath = this.savedPath;
            }
            // Shown before handleResult and dismissed in onImagePicked or
            // ShowSelectionErrorRunnable. It cannot be cancelled by the user.
            progressDialog = new ProgressDialog(appContext, android.R.style.Theme_Holo_Light_Dialog);
            progressDialog.setTitle("Photo Selection");
            progressDialog.setMessage("Please wait...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.show();

            imagePicker.handleResult(requestCode, data);
        }

        // Result of the GET_CONTENT picker started by Bodyshape. Activity_Changer starts only if
        // decoding and scaling did not throw (else the format toast shows), and the scaled bitmap is left in the static
        // Act_Option.selectedBitmap, which Activity_Changer reads.
        if (resultCode == RESULT_OK && requestCode == 50000) {
            try {
                // Decoded within the width/height limits and then fitted to them, so the bitmap
                // never exceeds the bounds set in onCreate.
                Act_Option.selectedBitmap = BitmapUtils.decodeScaledBitmap(EYECOLOR_MainActivity.this, data.getData(), width, height);
                Act_Option.selectedBitmap = BitmapUtils.scaleToFit(Act_Option.selectedBitmap, (int) this.width, (int) this.height);
                startActivity(new Intent(this, Activity_Changer.class));

            } catch (Exception e2) {
                e2.printStackTrace();
                // run() is called directly, since this callback already runs on the main thread.
                new UnsupportedFormatToastRunnable().run();
            }

        }

    }

    /**
     * Each press first clears the chooser folder in BitmapUtils.chooserPath. Pressing again within
     * 2000 ms calls finishAffinity, which closes every activity of this task.
     */
    @Override
    public void onBackPressed() {
        deleteRecursive(new File(BitmapUtils.chooserPath));
        if (isBackPress) {
            finishAffinity();
        } else {
            this.isBackPress = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
            // Opens the double-press window: after 2000 ms the flag resets, and a later press only
            // shows the toast again.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    isBackPress = false;
                }
            }, 2000);
        }
    }

    /**
     * Depth-first delete. Each child is removed from disk first, then its MediaStore image row,
     * matched on the _data column, is deleted by id. When no row matches, the path is deleted
     * again and ImageSaver refreshes the gallery for it. The directory itself is deleted last,
     * once it is empty.
     */
    public void deleteRecursive(File fileOrDirectory) {
        sdk = Build.VERSION.SDK_INT;
        Log.w("msg", "path ;- " + fileOrDirectory.getPath().toString());
        if (fileOrDirectory.isDirectory()) {
            Log.w("msg", "path 1 ;- " + fileOrDirectory.getPath().toString());
            for (File child : fileOrDirectory.listFiles()) {
                deleteRecursive(child);
                String paths = child.getPath().toString();
                String[] projection = new String[]{"_id"};
                String[] selectionArgs = new String[]{paths};
                ContentResolver cr = getContentResolver();
                // The query matches on the child's full path, so only gallery rows for files under
                // this folder are removed.
                Cursor c = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, "_data = ?", selectionArgs, null);
                if (c.moveToFirst()) {
                    cr.delete(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, c.getLong(c.getColumnIndexOrThrow("_id"))), null, null);
                } else {
                    new File(paths).delete();
                    new ImageSaver().refreshGallery(this, paths, sdk);
                }
                c.close();
                Log.w("msg", "path ;- " + child.getPath().toString());
            }
        }
        // Runs for plain files too, and for a directory only after all its children have been
        // handled.
        fileOrDirectory.delete();
    }

    /**
     * Destroys the banner ad and clears appContext only when it still refers to this instance, so
     * a newer instance's reference is kept.
     */
    @Override
    public void onDestroy() {
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        // the static reference goes with the screen it points at
        if (appContext == this) {
            appContext = null;
        }
        super.onDestroy();
    }

    public String selectedImagePath;
    public ProgressDialog progressDialog;

    /**
     * Receives the ImagePicker result. It dismisses the progress dialog, rejects a null path or a
     * .gif/.GIF ending with a toast, then decodes only the bounds. The editor opens only when both
     * dimensions are non-zero; an undecodable file gives 0×0 and nothing further happens.
     */
    @Override
    public void onImagePicked(PickResult pickResult) {
        try {
            progressDialog.dismiss();
        } catch (Exception e) {
        }
        selectedImagePath = pickResult.path;
        if (selectedImagePath == null) {
            runOnUiThread(new UnsupportedFormatToastRunnable());
            return;
        }
        // The check is case-sensitive, so only the all-lower or all-upper ending is rejected.
        boolean isGif = selectedImagePath.endsWith(".GIF") || selectedImagePath.endsWith(".gif");
        if (isGif) {
            runOnUiThread(new UnsupportedFormatToastRunnable());
            return;
        }
        // Only read the image size to check that the file is a decodable image
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // With inJustDecodeBounds only outWidth and outHeight are filled in and no pixels are
        // allocated. An I/O failure leaves them at 0, which blocks the editor.
        opt.inJustDecodeBounds = true;
        try {
            FileInputStream in = new FileInputStream(selectedImagePath);
            BitmapFactory.decodeStream(in, null, opt);
            in.close();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        if (opt.outWidth != 0 && opt.outHeight != 0) {
            runOnUiThread(new OpenImageRunnable(selectedImagePath));
        }
    }

    @Override
    public void onImagePickCancelled(ImagePickError imagePickError) {
    }

    @Override
    public void onImagePickFailed(String message) {
        runOnUiThread(new ShowSelectionErrorRunnable());
    }

    /**
     * Dismisses any progress dialog still showing, then reports a missing path or an unsupported
     * image according to selectedImagePath.
     */
    public class ShowSelectionErrorRunnable implements Runnable {
        public ShowSelectionErrorRunnable() {
        }

        @Override
        public void run() {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
            }
            showToast(selectedImagePath == null ? "Please select the image" : "Image not supported");
        }
    }

    public class UnsupportedFormatToastRunnable implements Runnable {
        public UnsupportedFormatToastRunnable() {
        }

        public void run() {
            showToast("Image format not supported..");
        }
    }

    /**
     * Chooses the editor from makeupMode at run time, so the mode set by the last Beauty or Makeup
     * tap decides, and passes the path as the "imagePath" extra.
     */
    public class OpenImageRunnable implements Runnable {
        public final String imagePath;

        public OpenImageRunnable(String path) {
            this.imagePath = path;
        }

        public void run() {
            Intent intent;
            if (EYECOLOR_MainActivity.this.makeupMode) {
                intent = new Intent(appContext, Act_MakeUp.class);
            } else {
                intent = new Intent(appContext, Act_Beauty.class);
            }
            intent.putExtra("imagePath", this.imagePath);
            EYECOLOR_MainActivity.this.startActivity(intent);
        }
    }

    /**
     * Set by Makeup and cleared by Beauty and BeautyCamera; read only by OpenImageRunnable.
     */
    public boolean makeupMode = false;
    // Blocks repeated taps until the delayed reset runs
    public boolean navigationLocked = false;

    /**
     * The mode flags are set before the lock check, so a repeat tap inside the 1000 ms window
     * changes the modes but starts no second picker.
     */
    public void Beauty(View v) {
        if (checkPermissions()) {
            BitmapUtils.isBeautyMode = true;
            BitmapUtils.isBodyShapeMode = false;
            makeupMode = false;
            if (!navigationLocked) {
                navigationLocked = true;
                // Posted on the tapped view. For example, a second tap 300 ms after the first
                // finds the lock still set and does nothing; a tap after 1000 ms opens the picker
                // again.
                v.postDelayed(new ResetBeautyLockRunnable(), 1000L);
                launchImagePicker();
            }
        }
    }


    /**
     * Same permission check, mode flags and 1000 ms lock as Beauty, but it opens Act_Camera
     * instead of the picker.
     */
    public void BeautyCamera(View v) {


        if (checkPermissions()) {
            BitmapUtils.isBeautyMode = true;
            BitmapUtils.isBodyShapeMode = false;
            makeupMode = false;

            if (!navigationLocked) {
                navigationLocked = true;
                v.postDelayed(new ResetBeautyCameraLockRunnable(), 1000L);
                Intent intent = new Intent(appContext, Act_Camera.class);

                startActivity(intent);
            }
        }
    }

    /**
     * Sets the body-shape flags and starts the system content picker for any image under code
     * 50000. There is no navigation lock here, so repeated taps each start a picker.
     */
    public void Bodyshape(View v) {
        if (checkPermissions()) {
            BitmapUtils.isBeautyMode = false;
            BitmapUtils.isBodyShapeMode = true;

            Intent pickIntent = new Intent();
            pickIntent.setType("image/*");
            pickIntent.setAction("android.intent.action.GET_CONTENT");
            EYECOLOR_MainActivity.this.startActivityForResult(pickIntent, 50000);
        }
    }

    /**
     * Like Beauty but with makeupMode true, so a valid pick opens Act_MakeUp.
     */
    public void Makeup(View v) {
        if (checkPermissions()) {
            BitmapUtils.isBeautyMode = false;
            BitmapUtils.isBodyShapeMode = false;
            makeupMode = true;
            if (!navigationLocked) {
                navigationLocked = true;
                v.postDelayed(new ResetMakeupLockRunnable(), 1000L);
                launchImagePicker();
            }
        }
    }


    /**
     * Stores code 291 in requestCode, which onActivityResult checks, and keeps the path returned
     * by pickImage in savedPath. Any exception is only printed, so a failed launch shows nothing
     * and leaves the progress dialog unshown.
     */
    public final void launchImagePicker() {


        requestCode = 291;
        imagePicker = new ImagePicker(this, 291, true);
        imagePicker.callback = this;
        // Crop is enabled for pickers started here; a picker rebuilt in onActivityResult does not
        // set this flag.
        imagePicker.allowCrop = true;
        try {

            savedPath = imagePicker.pickImage();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Clears the lock set by Beauty; the two classes below do the same for BeautyCamera and
     * Makeup.
     */
    public class ResetBeautyLockRunnable implements Runnable {
        public ResetBeautyLockRunnable() {
        }

        public void run() {
            navigationLocked = false;
        }
    }

    public class ResetBeautyCameraLockRunnable implements Runnable {
        public ResetBeautyCameraLockRunnable() {
        }

        public void run() {
            navigationLocked = false;
        }
    }

    public class ResetMakeupLockRunnable implements Runnable {

        public void run() {
            navigationLocked = false;
        }
    }


    /**
     * Checks permissions and clears both mode flags before opening MyPhotos; there is no lock, so
     * repeated taps start it repeatedly.
     */
    public void Creation(View v) {


        if (checkPermissions()) {
            BitmapUtils.isBeautyMode = false;
            BitmapUtils.isBodyShapeMode = false;
            Intent intent = new Intent(appContext, MyPhotos.class);
            startActivity(intent);
        }
    }

    /**
     * Static, so the last toast is shared across instances and each new message cancels the one
     * still on screen instead of queuing behind it.
     */
    public static Toast currentToast;

    public void showToast(String msg) {
        if (currentToast != null) {
            currentToast.cancel();
        }
        currentToast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT);
        currentToast.show();
    }

    @Override
    public void onPause() {
        // Pairs with the acquire in onResume; the isHeld check skips release when the lock is not
        // held.
        super.onPause();
        // release the screen wake lock taken in onResume
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        wakeLock.acquire();
    }


}
