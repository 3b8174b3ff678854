/*
 * Robolectric tests for the home screen. They launch it with or without the three runtime
 * permissions, tap its views, and check the intents it starts, the results it consumes and the
 * toasts and dialogs it shows. The static helpers start, next and button are also called from the
 * other test classes here, so changing them changes those tests as well. Every launch drains the
 * main looper through EYECOLOR_EditTest.idle, so work posted during setup has run before anything
 * is asserted.
 */
package com.tordarix.facebeauty.makeup.color.changer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

import com.tordarix.facebeauty.makeup.color.changer.makeupplus.BodyShapeEditer.Activity_Changer;
import com.tordarix.facebeauty.makeup.color.changer.makeupplus.face.beauty.makeup.Act_Option;
import com.tordarix.facebeauty.makeup.color.changer.makeupplus.creation.photo.MyPhotos;
import com.tordarix.facebeauty.makeup.color.changer.makeupplus.face.beauty.makeup.Act_Beauty;
import com.tordarix.facebeauty.makeup.color.changer.makeupplus.face.beauty.makeup.Act_MakeUp;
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
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class EYECOLOR_MainActivityTest {
    /**
     * The same three permissions are used for the launch grant and as the names passed to
     * onRequestPermissionsResult.
     */
    static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Permissions are granted before buildActivity because the activity asks for them while it is
     * set up. With granted false nothing is granted, and the launch leaves a permission request
     * behind, as the denied test checks.
     */
    static EYECOLOR_MainActivity start(boolean granted) {
        if (granted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        EYECOLOR_MainActivity home = Robolectric.buildActivity(EYECOLOR_MainActivity.class).setup().get();
        EYECOLOR_EditTest.idle();
        return home;
    }

    static Intent next(Activity activity) {
        // Removes and returns the oldest unread started intent, or null once none are left. Each
        // call therefore consumes one intent, in the order the activity started them.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The layout's button showing this text (the ones wired with android:onClick have no id). */
    static View button(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText matches case-insensitive substrings, so "Beauty" would also find
        // "Beauty camera". The Button type check and the exact equals keep only the intended view,
        // and null is returned when nothing matches.
        for (View view : found) if (view instanceof Button && ((Button) view).getText().toString().equals(text)) return view;
        return null;
    }

    @Test
    public void linksStartCreationsAndBackTwiceToExit() {
        // With the permissions granted, no permission-request intent sits in the queue ahead of
        // the ones the clicks start.
        EYECOLOR_MainActivity home = start(true);
        String pkg = home.getPackageName();
        home.findViewById(R.id.img_rate_app).performClick();
        // Each click queues one intent, and next consumes it straight away, so every assertion
        // reads the intent of the click just above it.
        assertEquals(Uri.parse("market://details?id=" + pkg), next(home).getData());
        home.findViewById(R.id.img_share_app).performClick();
        // Share wraps an ACTION_SEND in a chooser, and the inner intent is carried in
        // EXTRA_INTENT.
        Intent share = next(home).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(home.getString(R.string.share1) + pkg));
        home.findViewById(R.id.img_more_app).performClick();
        assertEquals(Uri.parse(home.getString(R.string.more)), next(home).getData());
        home.findViewById(R.id.policy).performClick();
        assertEquals(Uri.parse(home.getString(R.string.policylink)), next(home).getData());
        home.findViewById(R.id.img_my_creation).performClick();
        assertEquals(EYECOLOR_View_Image.class.getName(), next(home).getComponent().getClassName());
        home.findViewById(R.id.img_start).performClick();
        assertEquals(EYECOLOR_Edit.class.getName(), next(home).getComponent().getClassName());
        // Opening the editor also finishes the home screen, so the back-key checks below start a
        // fresh one.
        assertTrue(home.isFinishing());

        home = start(true);
        // The first back press only warns and leaves the activity running.
        home.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
        // after 2 s the next back only warns again
        home = start(true);
        home.onBackPressed();
        // This advances the main looper's clock by 2100 ms, past the window the first press
        // opened, so the next press no longer counts as the second of a pair.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        home.onBackPressed();
        assertFalse(home.isFinishing());
    }

    @Test
    public void editorButtonsOpenWhatActOptionsTwinsOpen() throws Exception {
        EYECOLOR_MainActivity home = start(true);
        View root = home.getWindow().getDecorView();
        // A 60x80 PNG in the cache dir. It serves as the picked picture for every flow below.
        File photo = EYECOLOR_EditTest.photo(new File(home.getCacheDir(), "face.png"), 60, 80, Bitmap.CompressFormat.PNG);
        // Beauty and Makeup pick a photo, then open their editor on it
        String[] buttons = {"Beauty", "Makeup"};
        Class<?>[] editors = {Act_Beauty.class, Act_MakeUp.class};
        for (int i = 0; i < 2; i++) {
            // Both buttons first ask for a picture with ACTION_GET_CONTENT under request code 291,
            // and open their editor only when the result arrives.
            button(root, buttons[i]).performClick();
            ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
            assertEquals(291, pick.requestCode);
            assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
            // The file Uri is fed back as a successful result, and the activity passes the file's
            // path to the editor in the imagePath extra.
            shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
            // Idling the main looper lets anything the result handler posted run before the editor
            // intent is read.
            EYECOLOR_EditTest.idle();
            Intent editor = next(home);
            assertEquals(editors[i].getName(), editor.getComponent().getClassName());
            assertEquals(photo.getPath(), editor.getStringExtra("imagePath"));
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1000)); // the tap lock
        }
        button(root, "Beauty camera").performClick();
        assertEquals(Act_Camera.class.getName(), next(home).getComponent().getClassName());
        button(root, "Creations").performClick();
        assertEquals(MyPhotos.class.getName(), next(home).getComponent().getClassName());

        // Body shape: the picked photo is fitted into the screen and handed over in selectedBitmap
        Act_Option.selectedBitmap = null;
        button(root, "Body shape").performClick();
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        // Body shape uses its own request code, and its result hands over a bitmap instead of a
        // path.
        assertEquals(50000, pick.requestCode);
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(Activity_Changer.class.getName(), next(home).getComponent().getClassName());
        Bitmap fitted = Act_Option.selectedBitmap; // what Activity_Changer reads
        // The fitted bitmap fits within home.width by home.height, and one of its sides equals the
        // matching screen side, so it was scaled to fit rather than cropped or left at 60x80.
        assertTrue(fitted.getWidth() <= home.width && fitted.getHeight() <= home.height);
        assertTrue(fitted.getWidth() == (int) home.width || fitted.getHeight() == (int) home.height);
    }

    @Test
    public void deniedPermissionShowsTheDialogWithLaterAndSettings() {
        EYECOLOR_MainActivity home = start(false);
        // A launch without grants makes the home screen request the permissions with request code
        // 1.
        assertEquals(1, shadowOf(home).getLastRequestedPermission().requestCode);
        View beauty = home.findViewById(R.id.img_face_buty);
        // Tapping a feature while permissions are missing asks again, now with request code 555,
        // instead of opening the feature.
        beauty.performClick();
        assertEquals(555, shadowOf(home).getLastRequestedPermission().requestCode);
        // nothing opens but the permission requests
        for (Intent started; (started = next(home)) != null; )
            assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, started.getAction());

        // -1 is PackageManager.PERMISSION_DENIED for all three permissions, and this result makes
        // the activity show its permission dialog.
        int[] denied = {-1, -1, -1};
        home.onRequestPermissionsResult(555, PERMISSIONS, denied);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The later button only dismisses the dialog and starts nothing.
        dialog.findViewById(R.id.btn_permition_later).performClick();
        assertFalse(dialog.isShowing());
        assertNull(next(home));

        // A second denied result shows a new dialog, which is read again through getLatestDialog.
        home.onRequestPermissionsResult(555, PERMISSIONS, denied);
        dialog = ShadowDialog.getLatestDialog();
        // The other button opens this app's details page in the system settings and shows a toast
        // asking for permission.
        dialog.findViewById(R.id.btn_permition_dos).performClick();
        assertFalse(dialog.isShowing());
        Intent settings = next(home);
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals(Uri.parse("package:" + home.getPackageName()), settings.getData());
        assertEquals("Please Give Permission First !!!", ShadowToast.getTextOfLatestToast());
    }
}
