/*
 * Tests the Act_Option home screen. Any needed permissions are granted through the application
 * shadow before the activity is built. The photo buttons start a picker for a result, and
 * receiveResult feeds a file Uri back. The test then checks which editor starts and what path it
 * is given. Other tests cover the permission-denied dialog and how back clears the chooser folder.
 */
package com.tordarix.facebeauty.makeup.color.changer.makeupplus.face.beauty.makeup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import com.tordarix.facebeauty.makeup.color.changer.EYECOLOR_EditTest;
import com.tordarix.facebeauty.makeup.color.changer.R;
import com.tordarix.facebeauty.makeup.color.changer.makeupplus.BodyShapeEditer.Activity_Changer;
import com.tordarix.facebeauty.makeup.color.changer.makeupplus.creation.photo.MyPhotos;
import com.tordarix.facebeauty.makeup.color.changer.makeupplus.face.camera.Act_Camera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import makeup.face.accessory.BitmapUtils;

@RunWith(RobolectricTestRunner.class)
public class Act_OptionTest {
    /**
     * The same three permissions are granted in start and reported back in
     * onRequestPermissionsResult.
     */
    static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    /**
     * Granting must come before the build, because the buttons check permissions when clicked.
     */
    Act_Option start(boolean granted) {
        if (granted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        return Robolectric.buildActivity(Act_Option.class).setup().get();
    }

    /**
     * Writes a w x h PNG into the cache directory through EYECOLOR_EditTest.photo.
     */
    static File photo(String name, int w, int h) throws Exception {
        return EYECOLOR_EditTest.photo(new File(RuntimeEnvironment.getApplication().getCacheDir(), name), w, h, Bitmap.CompressFormat.PNG);
    }

    /**
     * Pops the next started intent. If nothing was started, getComponent is called on null and the
     * test fails with an exception.
     */
    static String startedClass(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void beautyAndMakeupPickAPhotoAndOpenTheirEditor() throws Exception {
        Act_Option option = start(true);
        File photo = photo("face.png", 40, 30);
        int[] buttons = {R.id.btn_option_beauty, R.id.btn_option_makeup};
        Class<?>[] editors = {Act_Beauty.class, Act_MakeUp.class};
        for (int i = 0; i < 2; i++) {
            option.findViewById(buttons[i]).performClick();
            ShadowActivity.IntentForResult pick = shadowOf(option).getNextStartedActivityForResult();
            assertEquals(291, pick.requestCode);
            shadowOf(option).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
            // The editor intent is only looked for after the main looper has run one second of
            // posted and delayed work.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Intent editor = shadowOf(option).getNextStartedActivity();
            assertEquals(editors[i].getName(), editor.getComponent().getClassName());
            assertEquals(photo.getPath(), editor.getStringExtra("imagePath"));
        }
        option.findViewById(R.id.btn_option_beauty).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(option).getNextStartedActivityForResult();
        // Starts left from earlier clicks are cleared, so the null at the end shows that the GIF
        // started nothing.
        shadowOf(option).clearNextStartedActivities();
        shadowOf(option).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("/x/anim.gif"))));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Image format not supported..", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(option).getNextStartedActivity());
    }

    @Test
    public void beautyCameraAndCreationsOpenTheirScreens() {
        Act_Option option = start(true);
        option.findViewById(R.id.btn_option_beauty_camera).performClick();
        assertEquals(Act_Camera.class.getName(), startedClass(option));
        option.findViewById(R.id.btn_option_creation).performClick();
        assertEquals(MyPhotos.class.getName(), startedClass(option));
    }

    @Test
    public void bodyShapePicksAPhotoAndOpensTheEditorWithIt() throws Exception {
        Act_Option option = start(true);
        option.findViewById(R.id.btn_option_body_shape).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(option).getNextStartedActivityForResult();
        assertEquals(50000, pick.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // A 2000x1000 photo goes to Activity_Changer, and the selected bitmap must be no wider
        // than fViewWidth.
        shadowOf(option).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo("body.png", 2000, 1000))));

        assertEquals(Activity_Changer.class.getName(), startedClass(option));
        assertTrue(Act_Option.selectedBitmap.getWidth() <= option.fViewWidth);
    }

    @Test
    public void aDeniedPermissionShowsTheDialogWithLaterAndSettings() {
        Act_Option option = start(false);
        option.findViewById(R.id.btn_option_beauty).performClick();
        assertEquals(555, shadowOf(option).getLastRequestedPermission().requestCode);
        // Clearing here means the null check after "later" shows that this button starts nothing.
        shadowOf(option).clearNextStartedActivities();

        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        option.onRequestPermissionsResult(555, PERMISSIONS, denied);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_permition_later).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(null, shadowOf(option).getNextStartedActivity());

        // Each denial shows a new dialog, so the latest dialog is fetched again before the
        // settings button is clicked.
        option.onRequestPermissionsResult(555, PERMISSIONS, denied);
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_permition_dos).performClick();
        assertFalse(dialog.isShowing());
        Intent settings = shadowOf(option).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        // The settings intent must target this app's details page through a "package:" data
        // string.
        assertEquals("package:" + option.getPackageName(), settings.getDataString());
    }

    @Test
    public void backClosesWhenTheChooserFolderCannotBeCleared() throws Exception {
        Act_Option option = start(true);
        String chooser = BitmapUtils.chooserPath;
        // A null chooserPath makes clearing impossible, but back must still finish. The finally
        // block restores the static value for other tests.
        BitmapUtils.chooserPath = null; // unset
        try {
            option.onBackPressed();
        } finally {
            BitmapUtils.chooserPath = chooser;
        }
        assertTrue(option.isFinishing());
    }

    @Test
    public void backClearsTheChooserFolderAndCloses() throws Exception {
        // A nested folder with files checks that back deletes the whole tree, including the
        // chooser folder itself.
        File sub = new File(BitmapUtils.chooserPath, "crop");
        sub.mkdirs();
        new File(sub, "a.jpg").createNewFile();
        new File(BitmapUtils.chooserPath, "b.jpg").createNewFile();
        Act_Option option = start(true);
        option.onBackPressed();
        assertFalse(new File(BitmapUtils.chooserPath).exists());
        assertTrue(option.isFinishing());
    }
}
