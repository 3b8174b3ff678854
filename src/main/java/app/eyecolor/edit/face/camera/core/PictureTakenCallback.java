/*
 * Decoding happens before the permission check, so a denied request leaves the decoded bitmap held
 * in the activity.
 */
package app.eyecolor.edit.face.camera.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;

import androidx.core.app.ActivityCompat;

import com.tordarix.facebeauty.makeup.color.changer.makeupplus.face.camera.Act_Camera;

/**
 * The JPEG callback of Act_Camera's capture: decodes the picture and saves it through the screen,
 * or, without the storage permission, parks it in pendingBitmap and asks for the permission under
 * code 110 (onRequestPermissionsResult saves it once granted).
 */
public class PictureTakenCallback implements Camera.PictureCallback {
    private final Act_Camera activity;

    public PictureTakenCallback(Act_Camera activity) {
        this.activity = activity;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        // BitmapFactory returns null for bytes it cannot decode, and that null is passed on
        // unchanged to saving or to pendingBitmap.
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (activity.hasPermission(activity.permissions[1])) {
            activity.saveBitmap(bitmap);
        } else {
            activity.pendingBitmap = bitmap;
            // Request code 110 must match the one Act_Camera's onRequestPermissionsResult checks.
            ActivityCompat.requestPermissions(activity, new String[]{activity.permissions[1]}, 110);
        }
    }
}
