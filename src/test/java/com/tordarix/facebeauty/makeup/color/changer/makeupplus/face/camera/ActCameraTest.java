/*
 * Drives Act_Camera under Robolectric's camera, sensor, permission and toast shadows. The tests
 * cover camera switching with its 2500 ms guard, the random and panel filters, and a timed square
 * capture with the extras it passes to Act_Camera_Preview. They also cover volume-key capture
 * behind the storage permission, gallery picks that lead to Act_Filters or are refused, and the
 * orientation listener following pause and resume. The last tests cover a camera that fails to
 * open and a refused camera permission. setUp resets shared static state and grants permissions
 * before each test, because start builds the activity through onResume. Any camera opening, screen
 * start or permission request happens during that call.
 */
package com.tordarix.facebeauty.makeup.color.changer.makeupplus.face.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import app.eyecolor.edit.photo.studio.main.editor.image.filter.GpuFilters;
import com.tordarix.facebeauty.makeup.color.changer.EYECOLOR_EditTest;
import com.tordarix.facebeauty.makeup.color.changer.R;
import com.tordarix.facebeauty.makeup.color.changer.StartApp;
import java.io.File;
import java.time.Duration;
import makeup.face.accessory.BitmapUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActCameraTest {

    /**
     * Advances the paused main looper by ms, running every delayed message that falls due, such as
     * countdown ticks and label hiding.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Before
    public void setUp() {
        // Registers the shadow cameras the tests rely on. cameraFacing is static and survives
        // between tests in the same class loader, so it is reset to 0 here.
        StartApp.addCameras();
        Act_Camera.cameraFacing = 0;
        // Both permissions are granted so start opens the camera straight away. Tests about
        // refusal deny one again before calling start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    Act_Camera start() {
        return Robolectric.buildActivity(Act_Camera.class).setup().get();
    }

    /** The next started app screen, skipping the gallery and permission intents. */
    static Intent nextScreen(Activity act) {
        // Drains the started-activity queue in order. It drops intents with no component, such as
        // the gallery pick, and intents aimed at another package. It returns the first screen of
        // this app, or null once the queue is empty.
        for (Intent next; (next = shadowOf(act).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getPackageName().equals(act.getPackageName())) {
                return next;
            }
        }
        return null;
    }

    static int background(View view) {
        // Assumes a plain colour background. Any other drawable makes the cast throw.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void switchOpensTheOtherCameraButNotTwiceWithin2500ms() {
        Act_Camera act = start();
        // With cameraFacing 0 the opened camera id is 1, so the facing value and the camera id are
        // not the same number.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        View switchButton = act.findViewById(R.id.cameraSwitch);
        assertEquals(View.VISIBLE, switchButton.getVisibility());
        // Moves past the 2500 ms window that starts with the activity, so the first click is not
        // ignored.
        idle(3000);
        switchButton.performClick();
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertEquals(1, Act_Camera.cameraFacing);
        // This second click falls inside 2500 ms of the first, so it is ignored and camera 0 stays
        // open.
        switchButton.performClick();
        assertEquals(0, act.cameraController.cameraId);
    }

    @Test
    public void switchIsHiddenWithOnlyABackCamera() {
        // Leaves a single back camera, so there is nothing to switch to.
        ShadowCamera.clearCameraInfo();
        Camera.CameraInfo back = new Camera.CameraInfo();
        ShadowCamera.addCameraInfo(0, back);
        Act_Camera act = start();
        assertEquals(View.GONE, act.findViewById(R.id.cameraSwitch).getVisibility());
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
    }

    @Test
    public void randomFilterShowsAndSetsTheDrawnFilter() {
        Act_Camera act = start();
        TextView effect = act.findViewById(R.id.cameraTxtEffects);
        // Each click picks a random filter. The loop keeps clicking until an index of 17 or more
        // turns up, giving up after 500 tries. The final assertion shows that such an index is
        // reached.
        for (int tries = 0; tries < 500 && act.randomFilterIndex < 17; tries++) {
            act.findViewById(R.id.cameraIBRandomFilter).performClick();
            int i = act.randomFilterIndex;
            assertEquals(act.effectNames[i], effect.getText().toString());
            // The thumbnail's view id equals its index, and the selected one turns black.
            assertEquals(0xff000000, background(act.findViewById(i)));
            // The index is also the FilterType ordinal, so the drawn filter must be of the same
            // class as one created for that type.
            assertEquals(GpuFilters.createFilter(act, GpuFilters.FilterType.values()[i]).getClass(), act.currentFilter.getClass());
        }
        assertTrue(act.randomFilterIndex >= 17);
        idle(5000);
        // The effect label hides itself within 5 s of the last pick.
        assertEquals(View.INVISIBLE, effect.getVisibility());
    }

    @Test
    public void filterPanelThumbnailSetsTheFilterAndShowsItsName() {
        Act_Camera act = start();
        act.findViewById(R.id.cameraIBFilter).performClick();
        assertEquals(View.VISIBLE, act.findViewById(R.id.cameraLinFIlter).getVisibility());
        // While the filter panel is open, the bottom bar is gone and capture is disabled.
        assertEquals(View.GONE, act.findViewById(R.id.cameraLinBottom1).getVisibility());
        assertFalse(act.findViewById(R.id.cameraCapture).isEnabled());

        // Thumbnail id 19 is GRAYSCALE. Selecting it paints it black and leaves the others, such
        // as id 0, white.
        act.findViewById(19).performClick();
        assertEquals("GRAYSCALE", ((TextView) act.findViewById(R.id.cameraTxtEffects)).getText().toString());
        assertEquals(GpuFilters.createFilter(act, GpuFilters.FilterType.GRAYSCALE).getClass(), act.currentFilter.getClass());
        assertEquals(0xff000000, background(act.findViewById(19)));
        assertEquals(0xffffffff, background(act.findViewById(0)));
        // Id 3 maps to I_BRANNAN, again by ordinal.
        act.findViewById(3).performClick();
        assertEquals(GpuFilters.createFilter(act, GpuFilters.FilterType.I_BRANNAN).getClass(), act.currentFilter.getClass());

        act.findViewById(R.id.cameraIBClose).performClick();
        assertEquals(View.INVISIBLE, act.findViewById(R.id.cameraLinFIlter).getVisibility());
        assertTrue(act.findViewById(R.id.cameraCapture).isEnabled());
        act.findViewById(R.id.cameraIBFilter).performClick();
        // With the panel open, back only closes the panel, and the activity stays alive.
        act.onBackPressed();
        assertEquals(View.INVISIBLE, act.findViewById(R.id.cameraLinFIlter).getVisibility());
        assertFalse(act.isFinishing());
    }

    @Test
    public void timedSquareCaptureOpensThePreviewWithItsExtras() {
        Act_Camera act = start();
        act.findViewById(R.id.cameraIBRect).performClick();
        // squareMode becomes 1 and the square frame's strip and icon show.
        assertEquals(1, act.squareMode);
        assertEquals(View.VISIBLE, act.findViewById(R.id.cameraViewStrip1).getVisibility());
        assertEquals(View.VISIBLE, act.findViewById(R.id.cameraIBSquare).getVisibility());
        act.findViewById(R.id.cameraIBTimer).performClick();
        assertEquals(View.VISIBLE, act.findViewById(R.id.cameraLinSeekbar).getVisibility());
        ((SeekBar) act.findViewById(R.id.cameraSeekbar)).setProgress(3);
        // The seek bar progress is taken directly as the delay in seconds.
        assertEquals(3, act.timerDelay);

        act.findViewById(R.id.cameraCapture).performClick();
        TextView countdown = act.findViewById(R.id.cameraTxtTimeSet);
        // The countdown shows the full delay as soon as capture is pressed.
        assertEquals("3", countdown.getText().toString());
        // At 2.9 s nothing has started. The next 100 ms reaches the 3 s mark, where the picture is
        // taken.
        idle(2900);
        assertEquals(null, nextScreen(act));
        idle(100);
        ShadowCamera camera = shadowOf(act.cameraController.camera);
        // The shadow may or may not have been asked to autofocus. When it has, the callback is
        // completed by hand so the picture can go on.
        if (camera.hasRequestedAutoFocus()) {
            camera.invokeAutoFocusCallback(true, act.cameraController.camera);
        }

        Intent preview = nextScreen(act);
        assertEquals(Act_Camera_Preview.class.getName(), preview.getComponent().getClassName());
        assertEquals(BitmapUtils.appFolderPath + "temp.jpg", preview.getStringExtra("file_cap"));
        assertTrue(new File(preview.getStringExtra("file_cap")).exists());
        // flag carries squareMode (1) and cameraId the open camera (1 under cameraFacing 0).
        assertEquals(1, preview.getIntExtra("flag", -1));
        assertEquals(1, preview.getIntExtra("cameraId", -1));
        // rotation is passed through from the static deviceOrientation as it was when the picture
        // was taken.
        assertEquals(Act_Camera.deviceOrientation, preview.getIntExtra("rotation", -2));
        // Opening the preview finishes the camera screen.
        assertTrue(act.isFinishing());
    }

    @Test
    public void volumeDownCapturesAndWithoutStorageAsksForItFirst() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Act_Camera act = start();
        // Volume down starts a capture just like the capture button.
        act.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        idle(0);
        ShadowCamera camera = shadowOf(act.cameraController.camera);
        if (camera.hasRequestedAutoFocus()) {
            camera.invokeAutoFocusCallback(true, act.cameraController.camera);
        }
        // Without storage permission the capture asks for it with request code 110, and no screen
        // opens yet.
        assertEquals(110, shadowOf(act).getLastRequestedPermission().requestCode);
        assertEquals(null, nextScreen(act));
        // Granting 110 resumes the stored capture and opens the preview.
        act.onRequestPermissionsResult(110, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Act_Camera_Preview.class.getName(), nextScreen(act).getComponent().getClassName());
    }

    @Test
    public void galleryPhotoOpensTheFilterScreenAndAGifIsRefused() throws Exception {
        Act_Camera act = start();
        act.findViewById(R.id.cameraIBGallery).performClick();
        Intent pick = shadowOf(act).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File photo = EYECOLOR_EditTest.photo(new File(act.getCacheDir(), "photo.jpg"), 40, 30, Bitmap.CompressFormat.JPEG);
        // Hands a file URI back as the picker's result.
        shadowOf(act).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        idle(0);
        Intent filters = nextScreen(act);
        assertEquals(Act_Filters.class.getName(), filters.getComponent().getClassName());
        // A JPEG pick opens Act_Filters with the file path, not the URI string.
        assertEquals(photo.getPath(), filters.getStringExtra("imagePath"));

        act.findViewById(R.id.cameraIBGallery).performClick();
        pick = shadowOf(act).getNextStartedActivityForResult().intent;
        // A .gif pick is refused with a toast, and no screen starts.
        shadowOf(act).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("/sdcard/a.gif"))));
        idle(0);
        assertEquals("Image format not supported..", ShadowToast.getTextOfLatestToast());
        assertEquals(null, nextScreen(act));
    }

    @Test
    public void orientationSensorStopsWhilePaused() {
        android.hardware.SensorManager sensors = (android.hardware.SensorManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.SENSOR_SERVICE);
        // Without an accelerometer there would be no sensor to listen to, and the listener counts
        // below would not change.
        shadowOf(sensors).addSensor(org.robolectric.shadows.ShadowSensor.newInstance(android.hardware.Sensor.TYPE_ACCELEROMETER));
        org.robolectric.android.controller.ActivityController<Act_Camera> controller = Robolectric.buildActivity(Act_Camera.class).setup();
        // Resume registers one listener, pause removes it, and the next resume adds it again.
        assertEquals(1, shadowOf(sensors).getListeners().size());
        controller.pause();
        assertEquals(0, shadowOf(sensors).getListeners().size());
        controller.resume();
        assertEquals(1, shadowOf(sensors).getListeners().size());
    }

    /**
     * Replaces Camera.open so that opening any camera throws, as a camera held by another app
     * would.
     */
    @org.robolectric.annotation.Implements(Camera.class)
    public static class BusyCamera extends ShadowCamera {
        @org.robolectric.annotation.Implementation
        protected static Camera open(int id) {
            throw new RuntimeException("Fail to connect to camera service");
        }
    }

    @Test
    @org.robolectric.annotation.Config(shadows = BusyCamera.class)
    public void aBusyCameraIsReportedAndCaptureStartsTheScreenAgain() {
        Act_Camera act = start();
        // The open failure is caught and reported with a toast instead of crashing setup.
        assertEquals("There is some problem in opening the camera, try again", ShadowToast.getTextOfLatestToast());
        // With no camera, capture restarts Act_Camera and finishes this instance.
        act.findViewById(R.id.cameraCapture).performClick();
        idle(0);
        assertEquals(Act_Camera.class.getName(), nextScreen(act).getComponent().getClassName());
        assertTrue(act.isFinishing());
    }

    @Test
    public void cameraPermissionDenialFinishes() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        Act_Camera act = start();
        // The camera permission uses request code 111, and refusing it closes the screen.
        assertEquals(111, shadowOf(act).getLastRequestedPermission().requestCode);
        act.onRequestPermissionsResult(111, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(act.isFinishing());
    }
}
