/*
 * Exercises ImagePicker under Robolectric for both of its sources. A gallery pick must start an
 * ACTION_GET_CONTENT request for images, copy the returned content into a .jpg under the app's
 * files directory, and report it only once the main looper runs. A camera capture must report the
 * very file named in its EXTRA_OUTPUT, even through a fresh picker that is given only the saved
 * path. A shared callback records each outcome as a string in calls, so the assertions check both
 * the order and the count of callbacks.
 */
package com.tordarix.facebeauty.makeup.color.changer.editor.picker.image.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ImagePickerTest {
    /**
     * Each callback appends one entry. "picked " is followed by the path, so a test can strip the
     * prefix and read the file back.
     */
    final List<String> calls = new ArrayList<>();
    final ImagePickerCallback callback = new ImagePickerCallback() {
        public void onImagePicked(PickResult r) { calls.add("picked " + r.path); }
        public void onImagePickCancelled(ImagePickError e) { calls.add("cancelled"); }
        public void onImagePickFailed(String m) { calls.add("failed"); }
    };

    /**
     * Builds a picker for the activity with request code 291 and the recording callback. Every
     * test passes true as the third constructor argument.
     */
    ImagePicker picker(Activity activity) {
        ImagePicker picker = new ImagePicker(activity, 291, true);
        picker.callback = callback;
        return picker;
    }

    @Test
    public void galleryPickCopiesTheContentToAFileOnTheMainThread() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImagePicker picker = picker(activity);
        assertNull(picker.pickImage());
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, started.intent.getAction());
        assertEquals("image/*", started.intent.getType());
        assertEquals(291, started.requestCode);

        Uri uri = Uri.parse("content://gallery.test/images/7");
        byte[] bytes = {1, 2, 3, 4};
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(bytes));
        // A result with a different request code (292) must be ignored, so only the 291 result
        // below may produce a callback.
        picker.handleResult(292, new Intent().setData(uri));
        picker.handleResult(291, new Intent().setData(uri));
        // Nothing is reported before the main looper idles, which shows that delivery is posted
        // rather than made inline.
        assertTrue(calls.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, calls.size());
        String path = calls.get(0).substring("picked ".length());
        assertTrue(path.startsWith(activity.getFilesDir().getPath()) && path.endsWith(".jpg"));
        assertArrayEquals(bytes, Files.readAllBytes(new File(path).toPath()));

        calls.clear();
        // A null intent carries no data for the gallery source and must end in exactly one
        // "failed" callback.
        picker.handleResult(291, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("failed"), calls);
    }

    @Test
    public void cameraCaptureGivesBackItsOutputFileEvenFromARebuiltPicker() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImagePicker picker = picker(activity);
        picker.fromCamera = true;
        String path = picker.pickImage();
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.getAction());
        Uri out = started.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(new File(path).getName(), out.getLastPathSegment());

        // The second picker keeps only fromCamera and savedPath from the first one. A null result
        // intent must still resolve to that saved file.
        ImagePicker rebuilt = picker(activity);
        rebuilt.fromCamera = true;
        rebuilt.savedPath = path;
        rebuilt.handleResult(291, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("picked " + path), calls);
    }
}
