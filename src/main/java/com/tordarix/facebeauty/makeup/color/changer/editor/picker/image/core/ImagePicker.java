/*
 * Starts a camera capture into a new file in the app's files dir, or a gallery pick, and in
 * handleResult turns what comes back into a local file path. File Uris pass through unchanged, and
 * content Uris are copied into the files dir first. Every outcome reaches the callback through a
 * main-thread Handler post. For a capture, the savedPath set by pickImage must still be present
 * when handleResult runs, which is why callers that rebuild the picker put it back.
 */
package com.tordarix.facebeauty.makeup.color.changer.editor.picker.image.core;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The app's one image picker. pickImage() starts the gallery pick, or the camera capture when
 * fromCamera is set, under the caller's request code. handleResult() turns the returned image into
 * a file path (content is copied into the app's files dir) and calls the callback on the main
 * thread.
 */
public class ImagePicker {
    /**
     * Must be set before handleResult; the posted lambdas read it when they run on the main
     * thread.
     */
    public ImagePickerCallback callback;
    /** Set by the callers; the picked file is handed back as it is. */
    public boolean allowCrop;
    public boolean fromCamera;
    /** The capture file pickImage() returned; the callers give it back when they rebuild the picker. */
    public String savedPath;
    private final Activity activity;
    private final int requestCode;

    /** Every caller passes true as the third argument. */
    public ImagePicker(Activity activity, int requestCode, boolean unused) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    /** Starts the pick and returns the capture file's path (null for the gallery). */
    public String pickImage() {
        Intent intent;
        if (fromCamera) {
            File file = new File(activity.getFilesDir(), "capture_" + System.currentTimeMillis() + ".jpg");
            savedPath = file.getAbsolutePath();
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera app writes through a FileProvider Uri whose authority is the package name
            // plus .provider, so that provider must be declared to cover the files dir.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        }
        // The outcome arrives in the activity's onActivityResult, which has to pass it on to
        // handleResult.
        activity.startActivityForResult(intent, requestCode);
        return savedPath;
    }

    public void handleResult(int requestCode, Intent data) {
        // Results under other request codes are ignored, so one onActivityResult can feed several
        // pickers.
        if (requestCode != this.requestCode) {
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        // Camera results do not look at data, and no result code is passed in, so the path from
        // pickImage is always reported.
        if (fromCamera) {
            main.post(() -> callback.onImagePicked(new PickResult(savedPath)));
            return;
        }
        Uri uri = data == null ? null : data.getData();
        if (uri == null) {
            main.post(() -> callback.onImagePickFailed("No image picked"));
            return;
        }
        if ("file".equals(uri.getScheme())) {
            main.post(() -> callback.onImagePicked(new PickResult(uri.getPath())));
            return;
        }
        // The extension comes from the content's MIME type, and an unknown type falls back to jpg.
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(activity.getContentResolver().getType(uri));
        File file = new File(activity.getFilesDir(), "picked_" + System.currentTimeMillis() + "." + (ext == null ? "jpg" : ext));
        // The copy runs on the calling thread; only the callback is deferred to the main thread.
        try (InputStream in = activity.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        } catch (IOException e) {
            // If the copy fails, a partly written file stays in the files dir and the exception
            // text goes to onImagePickFailed.
            main.post(() -> callback.onImagePickFailed(e.toString()));
            return;
        }
        main.post(() -> callback.onImagePicked(new PickResult(file.getAbsolutePath())));
    }
}
