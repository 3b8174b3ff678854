/*
 * Runs a full-screen camera: the Android camera preview is streamed through GPUImage onto a
 * GLSurfaceView with one of 21 selectable color filters, and a photo is taken after an optional
 * countdown. The thumbnails in the filter strip get view ids 0 to 20, which match the indices of
 * filterThumbs, effectNames and the applyFilter switch, so listeners look them up with
 * findViewById(index). A capture comes from the capture button or the volume-down key and goes
 * through startCountdown and a delayed CaptureRunnable to takePicture with a PictureTakenCallback.
 * saveBitmap writes the result and opens Act_Camera_Preview. onResume chooses and opens the
 * camera, and onPause releases it and stops any pending capture while remembering the seconds
 * left. The static fields cameraFacing, deviceOrientation, previewFilter and toast are shared by
 * every instance, so they outlive restartAfterCaptureProblem starting the screen again.
 */
package com.tordarix.facebeauty.makeup.color.changer.makeupplus.face.camera;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Color;
import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.Size;
import android.media.MediaScannerConnection;
import android.media.MediaScannerConnection.OnScanCompletedListener;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.tordarix.facebeauty.makeup.color.changer.R;

import app.eyecolor.edit.face.camera.core.CameraHelper;
import app.eyecolor.edit.photo.studio.main.editor.image.filter.GpuFilters;
import app.eyecolor.edit.photo.studio.main.editor.image.filter.GpuFilters.FilterType;
import app.eyecolor.edit.face.camera.core.NoImageRunnable;
import app.eyecolor.edit.face.camera.core.PictureTakenCallback;
import app.eyecolor.edit.face.camera.core.UnsupportedImageRunnable;

import com.tordarix.facebeauty.makeup.color.changer.editor.picker.image.core.ImagePicker;
import com.tordarix.facebeauty.makeup.color.changer.editor.picker.image.core.ImagePickError;
import com.tordarix.facebeauty.makeup.color.changer.editor.picker.image.core.ImagePickerCallback;
import com.tordarix.facebeauty.makeup.color.changer.editor.picker.image.core.PickResult;

import makeup.face.accessory.BitmapUtils;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Random;

/**
 * Implements ImagePickerCallback so that the gallery picker built in the gallery button handler
 * reports back through onImagePicked, onImagePickFailed and onImagePickCancelled. Most state is
 * held in public fields that the inner listener classes read and write through Act_Camera.this.
 */
@SuppressLint("WrongConstant")
public class Act_Camera extends Activity implements ImagePickerCallback {

    /**
     * Written only by the switch button: 0 when the new camera id is 1, otherwise 1. onResume
     * reads it to choose between camera ids 0 and 1. Because it is static, the choice survives a
     * new instance of this screen.
     */
    public static int cameraFacing;
    /**
     * Set to currentFilter in saveBitmap just before Act_Camera_Preview is started, so it holds
     * the filter that was active when the photo was saved.
     */
    public static GPUImageFilter previewFilter ;
    /**
     * Raw degrees from OrientationListener, sent as the "rotation" extra by saveBitmap.
     * OrientationEventListener reports ORIENTATION_UNKNOWN (-1) when the device lies flat, so -1
     * can be passed on.
     */
    public static int deviceOrientation;
    /**
     * Static so that showToast can cancel the previous message from any instance before it shows a
     * new one.
     */
    public static Toast toast;
    public ImageView overlayImage, spaceImage, selectedItem;
    public CameraController cameraController;
    public CameraHelper cameraHelper;
    public Context context;
    public GPUImageFilter currentFilter;
    public GPUImage gpuImage;
    public Handler handler;
    /**
     * Path from the last pick result. onImagePickFailed uses whether it is null to choose its
     * message.
     */
    public String lastImagePath;
    public View backView, bottomStrip, topStrip, overlayView;
    public TextView currentTimerView, effectText, timeSetText;
    public ImageButton closeButton, filterButton, galleryButton, randomButton, rectButton, squareButton, switchButton, timerButton, captureButton;
    /**
     * countdownValue is the number on screen, written by startCountdown. savedCountdown is copied
     * from it in onPause, and onResume restarts the countdown and the capture delay from it.
     */
    public int countdownValue, savedCountdown;
    public LinearLayout filterLayout, filterListLayout, bottomLayoutFirst, bottomLayoutSecond;
    public GLSurfaceView glSurfaceView;
    public ImagePicker imagePicker;
    /**
     * 291 is assigned in the gallery handler, and onActivityResult only reacts to that code.
     */
    public int pickRequestCode;
    /**
     * Path returned by pickImage, kept so that onActivityResult can rebuild a picker with the same
     * savedPath when this instance has none.
     */
    public String pickerSavedPath;
    public ProgressDialog progressDialog;
    public RelativeLayout mainLayout;
    public SeekBar timerSeekBar;
    public LinearLayout seekBarLayout;
    public OrientationEventListener orientationListener;
    /**
     * Guards the volume-down key: it is true from any press until the 10-second reset posted by
     * onKeyDown runs.
     */
    public boolean captureInProgress = false;
    /**
     * Bitmap that onRequestPermissionsResult saves when request 110 is granted.
     */
    public Bitmap pendingBitmap = null;
    /**
     * Set when a capture is started by button or key. onPause, onResume and onBackPressed use it
     * to decide whether a pending capture and countdown must be cancelled or restarted.
     */
    public boolean captureStarted = false;
    /**
     * Index of the filter picked by the random button. It starts at 0, so onCreate marks thumbnail
     * 0 as selected.
     */
    public int randomFilterIndex = 0;
    /**
     * 1 while the square strips are shown, 0 for the full rectangle. It is passed to the preview
     * screen as the "flag" extra.
     */
    public int squareMode = 0;
    /**
     * 21 names, in the same order as filterThumbs and as the cases of applyFilter. Index i is both
     * a thumbnail's view id and its label.
     */
    public String[] effectNames = new String[]{"NONE", "1977", "AMARO", "BRANNAN", "EARLYBIRD", "HEFE", "HUDSON", "INKWELL", "LOMO", "LORD KELVIN", "NASHVILLE", "RISE", "SIERRA", "SUTRO", "TOASTER", "VALENCIAL", "XPROLL", "MONOCHROME", "VIGNETTE", "GRAYSCALE", "SEPIA"};
    public Animation alphaAnimation;
    /**
     * Time of the last accepted camera switch, in SystemClock.elapsedRealtime milliseconds, used
     * to drop switches that come less than 2500 ms apart.
     */
    public long lastSwitchTime = 0;
    // The one pending task that hides effectText; a newer filter name removes it before posting its own.
    public Runnable hideEffectTextRunnable;
    /**
     * Index 0, the camera permission, is the one checked by hasPermission in onCreate and
     * openCamera. onCreate requests only the camera permission.
     */
    public String[] permissions = {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};


    /**
     * Opens the timer panel: all mode icons are reset, the seek bar row is shown, and a new seek
     * bar listener replaces any earlier one on each click.
     */
    public class TimerClickListener implements OnClickListener {

        @Override
        public void onClick(View view) {
            Act_Camera.this.randomButton.setImageResource(R.drawable.camera_shuffle);
            Act_Camera.this.galleryButton.setImageResource(R.drawable.camera_album);
            Act_Camera.this.rectButton.setImageResource(R.drawable.camera_rectangle);
            Act_Camera.this.squareButton.setImageResource(R.drawable.camera_square);
            Act_Camera.this.timerButton.setImageResource(R.drawable.camera_timer);
            Act_Camera.this.seekBarLayout.setVisibility(View.VISIBLE);
            Act_Camera.this.timerSeekBar.setOnSeekBarChangeListener(new TimerSeekBarListener());
        }

        public class TimerSeekBarListener implements OnSeekBarChangeListener {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // timerDelay is parsed back from the text, so it
                // equals the progress in seconds.
                Act_Camera.this.timeSetText.setText(String.valueOf(progress));
                Act_Camera.this.timerDelay = Integer.parseInt(Act_Camera.this.timeSetText.getText().toString());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        }
    }

    /**
     * Applies a filter drawn at random, shows its name for 5 seconds and moves the black selection
     * frame to its thumbnail.
     */
    public class RandomFilterClickListener implements OnClickListener {

        @Override
        public void onClick(View view) {
            Act_Camera.this.randomButton.setImageResource(R.drawable.camera_shuffle);
            Act_Camera.this.galleryButton.setImageResource(R.drawable.camera_album);
            Act_Camera.this.rectButton.setImageResource(R.drawable.camera_rectangle);
            Act_Camera.this.squareButton.setImageResource(R.drawable.camera_square);
            Act_Camera.this.timerButton.setImageResource(R.drawable.camera_timer);
            Act_Camera act_Camera = Act_Camera.this;
            // filterThumbs.length is 21, so the index ranges from 0 to 20, and applyFilter sets
            // the filter for each of them.
            act_Camera.randomFilterIndex = new Random().nextInt(act_Camera.filterThumbs.length);
            Act_Camera.this.applyFilter(Act_Camera.this.randomFilterIndex);
            Act_Camera.this.effectText.setVisibility(View.VISIBLE);
            Act_Camera.this.effectText.setText(Act_Camera.this.effectNames[Act_Camera.this.randomFilterIndex]);
            Act_Camera act_Camera2 = Act_Camera.this;
            act_Camera2.effectText.setTextSize(30);
            // Removing the pending hide task first keeps an older timer from hiding this new name
            // early.
            Act_Camera.this.effectText.removeCallbacks(Act_Camera.this.hideEffectTextRunnable);
            Act_Camera.this.effectText.postDelayed(Act_Camera.this.hideEffectTextRunnable = new HideRandomTextRunnable(), 5000);
            Act_Camera act_Camera3 = Act_Camera.this;
            // Looks thumbnails up by the ids 0 to 20 given to them in onCreate. The loop bound
            // comes from filterThumbs, so a thumbnail must exist for every entry.
            for (int i = 0; i < act_Camera3.filterThumbs.length; i++) {
                act_Camera3.selectedItem = (ImageView) act_Camera3.findViewById(i);
                // Only the chosen thumbnail gets the black frame; the others get white.
                act_Camera3.selectedItem.setBackgroundColor(Act_Camera.this.randomFilterIndex == i ? Color.BLACK : Color.WHITE);
            }
        }

        public class HideRandomTextRunnable implements Runnable {

            @Override
            public void run() {
                Act_Camera.this.effectText.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Turns the preview into a centered square by sizing the top and bottom strips to cover the
     * extra height. It is registered on rectButton in onCreate, so tapping the rectangle icon
     * switches to square and shows squareButton in its place.
     */
    public class SquareModeClickListener implements OnClickListener {

        @Override
        public void onClick(View view) {
            Act_Camera.this.randomButton.setImageResource(R.drawable.camera_shuffle);
            Act_Camera.this.galleryButton.setImageResource(R.drawable.camera_album);
            Act_Camera.this.rectButton.setImageResource(R.drawable.camera_rectangle);
            Act_Camera.this.squareButton.setImageResource(R.drawable.camera_square);
            Act_Camera.this.timerButton.setImageResource(R.drawable.camera_timer);
            Act_Camera.this.squareMode = 1;
            // Both sizes come from the laid-out main layout, so this only works after layout,
            // which is always the case by the time a click arrives.
            int width = Act_Camera.this.mainLayout.getWidth();
            int height = Act_Camera.this.mainLayout.getHeight();
            android.view.ViewGroup.LayoutParams layoutParams = Act_Camera.this.topStrip.getLayoutParams();
            // Each strip gets half of the extra height. For example, a 1080 x 1920 layout gives
            // (1920 - 1080) / 2 = 420 px per strip, leaving a 1080 x 1080 window in the middle.
            layoutParams.height = (height - width) / 2;
            layoutParams.width = width;
            Act_Camera.this.topStrip.setLayoutParams(layoutParams);
            android.view.ViewGroup.LayoutParams layoutParams2 = Act_Camera.this.bottomStrip.getLayoutParams();
            layoutParams2.height = (height - width) / 2;
            layoutParams2.width = width;
            Act_Camera.this.bottomStrip.setLayoutParams(layoutParams2);
            Act_Camera.this.squareButton.setVisibility(View.VISIBLE);
            Act_Camera.this.rectButton.setVisibility(View.INVISIBLE);
            Act_Camera.this.topStrip.setVisibility(View.VISIBLE);
            Act_Camera.this.bottomStrip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Goes back to the full-height preview: it hides both strips and swaps the visible icon. It is
     * registered on squareButton, so the two mode buttons toggle each other.
     */
    public class RectangleModeClickListener implements OnClickListener {

        @Override
        public void onClick(View view) {
            Act_Camera.this.randomButton.setImageResource(R.drawable.camera_shuffle);
            Act_Camera.this.galleryButton.setImageResource(R.drawable.camera_album);
            Act_Camera.this.rectButton.setImageResource(R.drawable.camera_rectangle);
            Act_Camera.this.squareButton.setImageResource(R.drawable.camera_square);
            Act_Camera.this.timerButton.setImageResource(R.drawable.camera_timer);
            Act_Camera.this.squareMode = 0;
            Act_Camera.this.squareButton.setVisibility(View.INVISIBLE);
            Act_Camera.this.rectButton.setVisibility(View.VISIBLE);
            Act_Camera.this.topStrip.setVisibility(View.INVISIBLE);
            Act_Camera.this.bottomStrip.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Owns the single Camera instance and its id. openCamera and releaseCamera must be paired,
     * because openCamera opens a new camera only while camera is null.
     */
    public class CameraController {
        public Camera camera;
        /**
         * Index passed to the camera manager. The switch button cycles it, and onResume resets it
         * from cameraFacing before every open.
         */
        public int cameraId;

        public CameraController() {
        }

        /**
         * An already open camera is reused, and only its parameters and preview setup are applied
         * again. If opening fails, camera stays null. The getParameters call then throws
         * NullPointerException, and the catch at the end skips the whole setup and, once the
         * camera permission is granted, tells the user. CaptureRunnable does not shoot without a
         * camera.
         */
        public final void openCamera(int i) {
            try {
                if (this.camera == null) {
                    Camera camera = null;
                    try {
                        camera = Act_Camera.this.cameraHelper.cameraManager.openCamera(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    this.camera = camera;
                }
                // The preview aims at 640 x 480, a 4:3 frame, and the picture uses the largest 4:3
                // size up to 1280 wide. If chooseOptimalPreviewSize returns null, the .width reads
                // below throw NullPointerException into the catch.
                Camera.Parameters parameters = Act_Camera.this.cameraController.camera.getParameters();
                Size chooseOptimalPreviewSize = Act_Camera.this.chooseOptimalPreviewSize(parameters.getSupportedPreviewSizes(), 640, 480);
                Size chooseLargestPictureSize = Act_Camera.this.chooseLargestPictureSize(parameters);
                parameters.setPreviewSize(chooseOptimalPreviewSize.width, chooseOptimalPreviewSize.height);
                parameters.setPictureSize(chooseLargestPictureSize.width, chooseLargestPictureSize.height);
                parameters.setJpegQuality(100);
                // Sets the raw "orientation" key on the parameter string directly, since
                // Camera.Parameters has no typed setter for it.
                parameters.set("orientation", "portrait");
                // The focus mode chosen here decides CaptureRunnable's path: continuous-picture
                // shoots at once, any other mode runs autoFocus first.
                if (parameters.getSupportedFocusModes().contains("continuous-picture")) {
                    parameters.setFocusMode("continuous-picture");
                }
                this.camera.setParameters(parameters);
                CameraHelper helper = Act_Camera.this.cameraHelper;
                Activity activity = (Activity) Act_Camera.this.context;
                // The rotation uses this.cameraId rather than the argument i. Both callers pass
                // cameraId, so the two agree.
                int i2 = this.cameraId;
                // Display rotation in degrees
                int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
                // Maps Surface.ROTATION_0 to 3 onto 0, 90, 180 and 270 degrees, and any other
                // value stays 0.
                int i3 = 0;
                if (rotation != 0) {
                    if (rotation == 1) {
                        i3 = 90;
                    } else if (rotation == 2) {
                        i3 = 180;
                    } else if (rotation == 3) {
                        i3 = 270;
                    }
                }
                CameraHelper.CameraInfo cameraInfo = new CameraHelper.CameraInfo();
                helper.cameraManager.getCameraInfo(i2, cameraInfo);
                // Facing 1 is CAMERA_FACING_FRONT. Front sensors add the display rotation and back
                // sensors subtract it. For example, a back sensor at 90 with display rotation 0
                // gives (90 - 0 + 360) % 360 = 90, and a front sensor at 270 with display rotation
                // 90 gives (270 + 90) % 360 = 0.
                if (cameraInfo.facing == 1) {
                    i3 = (cameraInfo.orientation + i3) % 360;
                } else {
                    i3 = ((cameraInfo.orientation - i3) + 360) % 360;
                }
                CameraHelper.CameraInfo cameraInfo2 = new CameraHelper.CameraInfo();
                Act_Camera.this.cameraHelper.cameraManager.getCameraInfo(this.cameraId, cameraInfo2);
                // The front camera's preview is flipped horizontally. z goes to GPUImage as
                // flipHorizontal, with flipVertical false.
                boolean z = cameraInfo2.facing == 1;
                Camera camera = this.camera;
                if (camera != null) {
                    Act_Camera.this.gpuImage.setUpCamera(camera, i3, z, false);
                }
            } catch (NullPointerException unused) {
                if (Act_Camera.this.hasPermission(Act_Camera.this.permissions[0])) {
                    Act_Camera.this.showToast("There is some problem in opening the camera, try again");
                }
            }
        }

        /**
         * Clears the preview callback, stops the preview, releases the camera and nulls the field
         * so the next openCamera opens a fresh one. With no camera open, the first line throws
         * NullPointerException, which is caught, so a second call does nothing.
         */
        public final void releaseCamera() {
            try {
                Act_Camera.this.cameraController.camera.setPreviewCallback(null);
                this.camera.stopPreview();
                this.camera.release();
                this.camera = null;
            } catch (NullPointerException unused) {
            }
        }
    }

    /**
     * Posted once from onCreate to hide backView one second after the screen is created.
     */
    public class HideBackViewRunnable implements Runnable {

        @Override
        public void run() {
            Act_Camera.this.backView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Created once in the constructor so that the same instance can be posted and then cancelled
     * by removeCallbacks in onPause and onBackPressed. It runs after timerDelay seconds, or after
     * savedCountdown seconds when onResume restarts it.
     */
    public class CaptureRunnable implements Runnable {

        @Override
        public void run() {
            // Without an open camera (see openCamera) nothing can be shot.
            if (Act_Camera.this.cameraController.camera == null) {
                Act_Camera.this.restartAfterCaptureProblem();
                return;
            }
            // This reads the focus mode back from the camera rather than relying on what
            // openCamera requested, so a device that ignored continuous-picture takes the
            // autofocus path.
            if (Act_Camera.this.cameraController.camera.getParameters().getFocusMode().equals("continuous-picture")) {
                Log.i("focus mode continously", "Supported: ");
                try {
                    Act_Camera.this.cameraController.camera.takePicture(null, null, new PictureTakenCallback(Act_Camera.this));
                } catch (RuntimeException e) {
                    Act_Camera.this.restartAfterCaptureProblem();
                }
            } else {
                Act_Camera.this.cameraController.camera.autoFocus(new AutoFocusCallbackImpl());
            }
        }

        /**
         * Shoots once autofocus reports back, whether focusing succeeded or not, because the
         * success flag z is ignored. Any RuntimeException from takePicture restarts the screen.
         */
        public class AutoFocusCallbackImpl implements AutoFocusCallback {

            @Override
            public void onAutoFocus(boolean z, Camera camera) {
                Log.i("focus mode continously", "not Supported: ");
                try {
                    Camera camera2 = Act_Camera.this.cameraController.camera;
                    PictureTakenCallback callback = new PictureTakenCallback(Act_Camera.this);
                    camera2.takePicture(null, null, callback);
                } catch (RuntimeException e) {
                    Act_Camera.this.restartAfterCaptureProblem();
                }
            }
        }
    }

    /**
     * Applies the filter of a tapped thumbnail. The filter index is the view id, so the listener
     * depends on the ids 0 to 20 given in onCreate.
     */
    public class FilterItemClickListener implements OnClickListener {
        public ImageView imageView;
        public int filterIndex;

        public FilterItemClickListener(ImageView imageView) {
            this.imageView = imageView;
            this.filterIndex = imageView.getId();
        }

        @Override
        public void onClick(View view) {
            Act_Camera act_Camera = Act_Camera.this;
            for (int i = 0; i < act_Camera.filterThumbs.length; i++) {
                ((ImageView) act_Camera.findViewById(i)).setBackgroundColor(i == view.getId() ? Color.BLACK : Color.WHITE);
            }
            act_Camera.effectText.setVisibility(View.VISIBLE);
            act_Camera.effectText.setText(act_Camera.effectNames[this.filterIndex]);
            act_Camera.effectText.setTextSize(30);
            act_Camera.effectText.removeCallbacks(act_Camera.hideEffectTextRunnable);
            act_Camera.effectText.postDelayed(act_Camera.hideEffectTextRunnable = new HideItemTextRunnable(), 5000);
            // Index 0 and indices 17 to 20 build their filter with the activity as context, and
            // indices 1 to 16 go through applyFilter, which uses the application context. Either
            // way setFilter decides whether the current filter is replaced.
            switch (this.filterIndex) {
                case 0:
                    act_Camera.setFilter(GpuFilters.createFilter(act_Camera, FilterType.WHITE_BALANCE));
                    act_Camera.gpuImage.requestRender();
                    return;
                case 1:
                    Act_Camera.this.applyFilter(1);
                    return;
                case 2:
                    Act_Camera.this.applyFilter(2);
                    return;
                case 3:
                    Act_Camera.this.applyFilter(3);
                    return;
                case 4:
                    Act_Camera.this.applyFilter(4);
                    return;
                case 5:
                    Act_Camera.this.applyFilter(5);
                    return;
                case 6:
                    Act_Camera.this.applyFilter(6);
                    return;
                case 7:
                    Act_Camera.this.applyFilter(7);
                    return;
                case 8:
                    Act_Camera.this.applyFilter(8);
                    return;
                case 9:
                    Act_Camera.this.applyFilter(9);
                    return;
                case 10:
                    Act_Camera.this.applyFilter(10);
                    return;
                case 11:
                    Act_Camera.this.applyFilter(11);
                    return;
                case 12:
                    Act_Camera.this.applyFilter(12);
                    return;
                case 13:
                    Act_Camera.this.applyFilter(13);
                    return;
                case 14:
                    Act_Camera.this.applyFilter(14);
                    return;
                case 15:
                    Act_Camera.this.applyFilter(15);
                    return;
                case 16:
                    Act_Camera.this.applyFilter(16);
                    return;
                case 17:
                    setFilter(GpuFilters.createFilter(act_Camera, FilterType.MONOCHROME));
                    gpuImage.requestRender();
                    break;
                case 18:
                    setFilter(GpuFilters.createFilter(act_Camera, FilterType.VIGNETTE));
                    gpuImage.requestRender();
                    break;
                case 19:
                    setFilter(GpuFilters.createFilter(act_Camera, FilterType.GRAYSCALE));
                    gpuImage.requestRender();
                    break;
                case 20:
                    setFilter(GpuFilters.createFilter(act_Camera, FilterType.SEPIA));
                    gpuImage.requestRender();
                    break;
                default:
                    return;
            }

        }

        public class HideItemTextRunnable implements Runnable {

            @Override
            public void run() {
                Act_Camera.this.effectText.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Chains the countdown: when one fade ends, startCountdown runs again with one less. For
     * example, 3 shows 3, 2 and 1 for about a second each, and then startCountdown(0) clears the
     * text. That matches the timerDelay * 1000 ms capture delay.
     */
    public class CountdownAnimationListener implements AnimationListener {
        public final int startValue;

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        public CountdownAnimationListener(int i) {
            this.startValue = i;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            Act_Camera.this.startCountdown(Act_Camera.this.currentTimerView, this.startValue - 1);
        }
    }

    /**
     * Used only for the first name shown by onCreate. The listeners post their own hide tasks into
     * the same hideEffectTextRunnable field.
     */
    public class HideEffectTextRunnable implements Runnable {

        @Override
        public void run() {
            Act_Camera.this.effectText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Completion callback for the media scan in saveBitmap. It ignores the result, so the scan
     * does not affect what happens next.
     */
    public class MediaScanListener implements OnScanCompletedListener {
        public final Act_Camera owner;

        @Override
        public void onScanCompleted(String str, Uri uri) {
        }

        public MediaScanListener(Act_Camera act_Camera) {
            this.owner = act_Camera;
        }
    }

    /**
     * Opens Act_Filters with the picked image under the "imagePath" extra. onImagePicked runs it
     * through runOnUiThread once the file's bounds decode.
     */
    public class OpenFiltersRunnable implements Runnable {
        public final String imagePath;

        public OpenFiltersRunnable(String str) {
            this.imagePath = str;
        }

        @Override
        public void run() {
            Intent intent = new Intent(Act_Camera.this.context, Act_Filters.class);
            intent.putExtra("imagePath", this.imagePath);
            Act_Camera.this.startActivity(intent);
            System.gc();
        }
    }


    /**
     * Only records the latest raw sensor angle into the static deviceOrientation. It is enabled in
     * onCreate and onResume and disabled in onPause.
     */
    public class OrientationListener extends OrientationEventListener {
        public OrientationListener(Context context, int i) {
            super(context, i);
        }

        @Override
        public void onOrientationChanged(int i) {
            Act_Camera.deviceOrientation = i;
        }
    }

    /**
     * The capture task is built here, once per instance, so that every post and removeCallbacks
     * refers to the same object.
     */
    public Act_Camera() {
        this.timerDelay = 0;

        this.captureRunnable = new CaptureRunnable();
    }

    /**
     * Countdown length in seconds, taken from the seek bar. 0 means the capture is posted with no
     * delay and no number is shown.
     */
    public int timerDelay;
    public Runnable captureRunnable;

    /**
     * 21 thumbnail drawables. Index i becomes the view id of the matching strip image and selects
     * filter i.
     */
    public Integer[] filterThumbs = {
            R.drawable.photofilter1,
            R.drawable.photofilter2,
            R.drawable.photofilter3,
            R.drawable.photofilter4,
            R.drawable.photofilter5,
            R.drawable.photofilter6,
            R.drawable.photofilter7,
            R.drawable.photofilter8,
            R.drawable.photofilter9,
            R.drawable.photofilter10,
            R.drawable.photofilter11,
            R.drawable.photofilter12,
            R.drawable.photofilter13,
            R.drawable.photofilter14,
            R.drawable.photofilter15,
            R.drawable.photofilter16,
            R.drawable.photofilter17,
            R.drawable.photofilter18,
            R.drawable.photofilter19,
            R.drawable.photofilter20,
            R.drawable.photofilter21
    };

    /**
     * Finds the views, builds the camera helper, controller and GPUImage, shows the first filter
     * name and wires every control. The camera itself is not opened here: onResume, which always
     * follows onCreate, opens it.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.face_act_camera);

        context = (Context) this;
        // Only the camera is requested, with code 111. A denial or an empty result finishes the
        // screen in onRequestPermissionsResult.
        if (!hasPermission(permissions[0])) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.CAMERA"}, 111);
        }
        timerButton = (ImageButton) findViewById(R.id.cameraIBTimer);
        filterButton = (ImageButton) findViewById(R.id.cameraIBFilter);
        switchButton = (ImageButton) findViewById(R.id.cameraSwitch);
        captureButton = (ImageButton) findViewById(R.id.cameraCapture);
        randomButton = (ImageButton) findViewById(R.id.cameraIBRandomFilter);
        filterListLayout = (LinearLayout) findViewById(R.id.cameraLinFilter2);
        filterLayout = (LinearLayout) findViewById(R.id.cameraLinFIlter);
        closeButton = (ImageButton) findViewById(R.id.cameraIBClose);
        squareButton = (ImageButton) findViewById(R.id.cameraIBSquare);
        rectButton = (ImageButton) findViewById(R.id.cameraIBRect);
        galleryButton = (ImageButton) findViewById(R.id.cameraIBGallery);
        glSurfaceView = (GLSurfaceView) findViewById(R.id.cameraGLSurfaceView);
        mainLayout = (RelativeLayout) findViewById(R.id.cameraRelMain);
        effectText = (TextView) findViewById(R.id.cameraTxtEffects);
        timeSetText = (TextView) findViewById(R.id.cameraTxtTimeSet);
        topStrip = (View) findViewById(R.id.cameraViewStrip1);
        bottomStrip = (View) findViewById(R.id.cameraViewStrip2);
        backView = (View) findViewById(R.id.cameraViewBack);
        timerSeekBar = (SeekBar) findViewById(R.id.cameraSeekbar);
        seekBarLayout = (LinearLayout) findViewById(R.id.cameraLinSeekbar);
        bottomLayoutFirst = (LinearLayout) findViewById(R.id.cameraLinBottom1);
        bottomLayoutSecond = (LinearLayout) findViewById(R.id.cameraLinBottom2);
        spaceImage = (ImageView) findViewById(R.id.cameraImgSPace);
        this.cameraHelper = new CameraHelper(this);
        this.cameraController = new CameraController();
        this.gpuImage = new GPUImage(context);
        // GPUImage is bound to the GLSurfaceView before any filter is set or a render is requested
        // below.
        this.gpuImage.setGLSurfaceView(glSurfaceView);
        this.orientationListener = new OrientationListener(this, 3);
        this.orientationListener.enable();
        // Facing 1 is front and 0 is back. The switch button is shown only when both exist.
        if (!this.cameraHelper.cameraManager.hasCameraFacing(1) || !this.cameraHelper.cameraManager.hasCameraFacing(0)) {
            switchButton.setVisibility(View.GONE);
        }
        applyFilter(0);
        this.effectText.setVisibility(View.VISIBLE);
        this.effectText.setText(this.effectNames[0]);
        this.effectText.setTextSize(30);
        // The first filter name is shown for 5 seconds. The task is stored in
        // hideEffectTextRunnable so that a later filter tap can cancel it.
        this.effectText.postDelayed(this.hideEffectTextRunnable = new HideEffectTextRunnable(), 5000);
        this.backView.postDelayed(new HideBackViewRunnable(), 1000);
        this.timerButton.setOnClickListener(new TimerClickListener());
        this.randomButton.setOnClickListener(new RandomFilterClickListener());
        this.squareButton.setOnClickListener(new RectangleModeClickListener());
        this.rectButton.setOnClickListener(new SquareModeClickListener());
        switchButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                // Taps less than 2500 ms after the last accepted switch are ignored. For example,
                // taps at 1000 ms and 3000 ms leave only the first one, since 3000 - 1000 = 2000 <
                // 2500.
                if (SystemClock.elapsedRealtime() - lastSwitchTime < 2500) {
                    return;
                }

                lastSwitchTime = SystemClock.elapsedRealtime();
                cameraController.releaseCamera();
                // Releases before cycling the id, because openCamera opens a new camera only while
                // camera is null. With two cameras the id alternates 0, 1, 0, and cameraFacing is
                // set to 0 for id 1.
                cameraController.cameraId = (cameraController.cameraId + 1) % cameraHelper.cameraManager.getCameraCount();
                if (cameraController.cameraId == 1) {
                    cameraFacing = 0;
                } else {
                    cameraFacing = 1;
                }
                cameraController.openCamera(cameraController.cameraId);
            }
        });
        captureButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts a capture: it locks every control, hides the timer panel and starts the
                // on-screen countdown. With timerDelay 0, startCountdown just clears the text and
                // the capture is posted with no delay.
                captureStarted = true;
                randomButton.setImageResource(R.drawable.camera_shuffle);
                galleryButton.setImageResource(R.drawable.camera_album);
                rectButton.setImageResource(R.drawable.camera_rectangle);
                squareButton.setImageResource(R.drawable.camera_square);
                timerButton.setImageResource(R.drawable.camera_timer);
                disableControls();
                seekBarLayout.setVisibility(View.GONE);
                galleryButton.setEnabled(false);
                startCountdown(timeSetText, timerDelay);
                // The new Handler is kept in the field so that onPause and onBackPressed can
                // remove the capture from the same queue.
                handler = new Handler();
                handler.postDelayed(captureRunnable, (long) (timerDelay * 1000));
            }
        });
        // Closes the filter panel the same way the first branch of onBackPressed does, and turns
        // capture back on.
        this.closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                filterLayout.setVisibility(View.INVISIBLE);
                bottomLayoutFirst.setVisibility(View.VISIBLE);
                bottomLayoutSecond.setVisibility(View.VISIBLE);
                spaceImage.setVisibility(View.VISIBLE);
                captureButton.setEnabled(true);
            }
        });
        this.filterButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                randomButton.setImageResource(R.drawable.camera_shuffle);
                galleryButton.setImageResource(R.drawable.camera_album);
                rectButton.setImageResource(R.drawable.camera_rectangle);
                squareButton.setImageResource(R.drawable.camera_square);
                timerButton.setImageResource(R.drawable.camera_timer);
                bottomLayoutFirst.setVisibility(View.GONE);
                bottomLayoutSecond.setVisibility(View.INVISIBLE);
                spaceImage.setVisibility(View.GONE);
                seekBarLayout.setVisibility(View.GONE);
                filterLayout.setVisibility(View.VISIBLE);
                captureButton.setEnabled(false);
                // Click listeners are attached to thumbnails 0 to 20 each time the panel opens,
                // replacing the earlier ones. The thumbnails already exist, because onCreate
                // builds them before any click.
                for (int i = 0; i < filterThumbs.length; i++) {
                    ImageView imageView = (ImageView) findViewById(i);
                    imageView.setOnClickListener(new FilterItemClickListener(imageView));
                }
            }
        });
        this.galleryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request code is fixed at 291, the one value onActivityResult accepts. The
                // picker is created fresh on every tap, with this activity as its callback.
                pickRequestCode = 291;
                imagePicker = new ImagePicker(Act_Camera.this, pickRequestCode, true);
                imagePicker.callback = Act_Camera.this;
                imagePicker.allowCrop = true;
                try {
                    pickerSavedPath = imagePicker.pickImage();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        });
        // Inflates one labeled item per filter into the strip. setId(i) is what later lets
        // findViewById(i) reach thumbnail i, and its 5 px padding leaves room for the black or
        // white frame set as background.
        for (int i = 0; i < filterThumbs.length; i++) {
            overlayView = getLayoutInflater().inflate(R.layout.face_item_overlay, null);
            overlayImage = (ImageView) overlayView.findViewById(R.id.overlayImg);
            TextView txt = (TextView) overlayView.findViewById(R.id.overlayTxt);

            txt.setText(effectNames[i]);
            txt.setTextSize(8);
            txt.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));


            overlayImage.setId(i);
            overlayImage.setImageResource(filterThumbs[i]);
            overlayImage.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));

            overlayImage.setPadding(5, 5, 5, 5);
            filterListLayout.addView(overlayView);
        }
        // randomFilterIndex is still 0 here, so thumbnail 0, the filter applied above, is framed
        // black.
        this.selectedItem = (ImageView) findViewById(this.randomFilterIndex);
        this.selectedItem.setBackgroundColor(Color.BLACK);
        setFilter(GpuFilters.createFilter((Activity) this, FilterType.WHITE_BALANCE));
        this.gpuImage.requestRender();


    }

    /**
     * Cancels a pending capture and its countdown animation and remembers the seconds on screen,
     * so onResume can continue. For example, pausing while "2" is shown makes onResume show 2
     * again and post the capture 2000 ms later.
     */
    @Override
    public void onPause() {
        if (this.captureStarted) {
            this.handler.removeCallbacks(this.captureRunnable);
            this.handler.removeMessages(0);
            this.currentTimerView.clearAnimation();
            this.savedCountdown = this.countdownValue;
        }
        // The camera and the orientation sensor are always released on pause, and onResume
        // starts them again.
        this.cameraController.releaseCamera();
        this.orientationListener.disable();
        super.onPause();
    }

    @Override
    public void onResume() {

        // Controls are locked again and the capture is re-posted only when a timed capture was
        // started. With timerDelay 0 the controls are simply enabled.
        if (this.timerDelay <= 0 || !this.captureStarted) {
            enableControls();
        } else {
            disableControls();
            TextView textView = this.timeSetText;
            StringBuilder sb = new StringBuilder();
            sb.append(this.savedCountdown);
            sb.append("");
            textView.setText(sb.toString());
            startCountdown(this.timeSetText, this.savedCountdown);
            this.handler.postDelayed(this.captureRunnable, (long) (this.savedCountdown * 1000));
        }
        super.onResume();
        this.orientationListener.enable();
        // Camera id 1 is used only when exactly two cameras exist and cameraFacing is 0. Every
        // other case uses id 0.
        if (this.cameraHelper.cameraManager.getCameraCount() != 2 || cameraFacing != 0) {
            cameraController.cameraId = 0;
        } else {
            cameraController.cameraId = 1;
        }
        cameraController.openCamera(cameraController.cameraId);
    }

    /**
     * Two passes. The first looks for sizes within 0.1 of the target aspect ratio and keeps the
     * one whose height is closest to i2. The second, run only if none matched, drops the ratio
     * test. For a 640 x 480 target (1.333), a list of 1920 x 1080, 800 x 600 and 640 x 480 gives
     * 640 x 480. A list of only 1920 x 1080 and 1280 x 720 gives 1280 x 720 (|720 - 480| = 240
     * beats 600). Ties keep the earlier size, and a null list returns null.
     */
    public Size chooseOptimalPreviewSize(List<Size> list, int i, int i2) {
        double d = (double) i / (double) i2;
        Size size = null;
        if (list == null) {
            return null;
        }
        double d2 = Double.MAX_VALUE;
        for (Size size2 : list) {
            if (Math.abs(((double) size2.width) / ((double) size2.height) - d) <= 0.1d && Math.abs(((double) size2.height) - ((double) i2)) < d2) {
                size = size2;
                d2 = Math.abs(((double) size2.height) - ((double) i2));
            }
        }
        if (size == null) {
            d2 = Double.MAX_VALUE;
            for (Size size3 : list) {
                if (Math.abs(((double) size3.height) - ((double) i2)) < d2) {
                    size = size3;
                    d2 = Math.abs(((double) size3.height) - ((double) i2));
                }
            }
        }
        return size;
    }

    /**
     * Keeps the widest size that is 4:3 under integer division and at most 1280 wide. For example,
     * 1280 x 960 passes (320 == 320) but 1280 x 720 does not (320 vs 240). If nothing passes, the
     * first supported size is returned.
     */
    public Size chooseLargestPictureSize(Parameters parameters) {
        List<Size> supportedPictureSizes = parameters.getSupportedPictureSizes();
        Size size = null;
        for (Size size2 : supportedPictureSizes) {
            int i = size2.width;
            boolean z = i / 4 == size2.height / 3;
            boolean z2 = size == null || i > size.width;
            boolean z3 = i <= 1280;
            if (z && z3 && z2) {
                size = size2;
            }
        }
        return size == null ? (Size) supportedPictureSizes.get(0) : size;
    }

    /**
     * Counterpart of disableControls, with the same eight buttons. onResume and onBackPressed call
     * it.
     */
    public void enableControls() {
        this.switchButton.setEnabled(true);
        this.captureButton.setEnabled(true);
        this.timerButton.setEnabled(true);
        this.rectButton.setEnabled(true);
        this.squareButton.setEnabled(true);
        this.randomButton.setEnabled(true);
        this.filterButton.setEnabled(true);
        this.galleryButton.setEnabled(true);
    }

    /**
     * Locks every button while a capture is pending. disableControls is called from the capture
     * button, the volume key and a resumed timed capture.
     */
    public void disableControls() {
        this.switchButton.setEnabled(false);
        this.captureButton.setEnabled(false);
        this.timerButton.setEnabled(false);
        this.rectButton.setEnabled(false);
        this.squareButton.setEnabled(false);
        this.randomButton.setEnabled(false);
        this.filterButton.setEnabled(false);
        this.galleryButton.setEnabled(false);
    }

    /**
     * Shows seconds and fades it out over 1000 ms. countdownValue holds the number on screen so that
     * onPause can resume from it. currentTimerView keeps the view for later clearing.
     */
    public void startCountdown(TextView textView, int seconds) {
        this.currentTimerView = textView;
        // 0 ends the chain started by CountdownAnimationListener: the text is cleared and no
        // further animation is started.
        if (seconds == 0) {
            textView.setText("");
            return;
        }
        textView.setText(String.valueOf(seconds));
        this.alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        this.alphaAnimation.setDuration(1000);
        this.countdownValue = seconds;
        // The listener receives the value shown now and, when the fade ends, calls back with one
        // less. The on-screen number therefore drops once per second.
        this.alphaAnimation.setAnimationListener(new CountdownAnimationListener(seconds));
        this.currentTimerView.startAnimation(this.alphaAnimation);
    }

    /**
     * Works in two stages. An open filter panel is closed first. Otherwise any pending capture and
     * countdown are cancelled and the screen finishes.
     */
    @Override
    public void onBackPressed() {

        if (this.filterLayout.getVisibility() == View.VISIBLE) {
            this.bottomLayoutFirst.setVisibility(View.VISIBLE);
            this.bottomLayoutSecond.setVisibility(View.VISIBLE);
            this.spaceImage.setVisibility(View.VISIBLE);
            this.filterLayout.setVisibility(View.INVISIBLE);
            this.captureButton.setEnabled(true);
            return;
        } else {
            this.squareButton.setImageResource(R.drawable.camera_square);
            this.rectButton.setImageResource(R.drawable.camera_rectangle);
            this.galleryButton.setImageResource(R.drawable.camera_album);
            this.randomButton.setImageResource(R.drawable.camera_shuffle);
            this.timerButton.setImageResource(R.drawable.camera_timer);
            if (this.captureStarted) {
                this.handler.removeCallbacks(this.captureRunnable);
                this.handler.removeMessages(0);
                // Drops the running fade so its listener does not keep counting down after the
                // capture has been cancelled.
                this.currentTimerView.setAnimation(null);
                this.currentTimerView.setText("");
                this.timeSetText.setText("");
                this.timeSetText.setText(String.valueOf(0));
                startCountdown(this.timeSetText, 0);
            }
            enableControls();
            finish();
        }
    }

    /**
     * The filter is replaced only when none is set yet, or when the new one is non-null and of a
     * different class. Choosing the same filter again keeps the existing instance, and passing
     * null leaves a set filter in place.
     */
    public void setFilter(GPUImageFilter imageFilter) {
        GPUImageFilter imageFilter2 = this.currentFilter;
        if (imageFilter2 == null || !(imageFilter == null || imageFilter2.getClass().equals(imageFilter.getClass()))) {
            this.currentFilter = imageFilter;
            this.gpuImage.setFilter(this.currentFilter);
        }
    }

    /**
     * This covers indices 0 to 20 (the random filter draws any of them), and any other index
     * leaves the current filter unchanged. FilterItemClickListener sets indices 17 to 20 itself.
     */
    public void applyFilter(int filterIndex) {
        // Cases 0 and 1 render and return, and the other cases break to the shared requestRender
        // at the end. Both paths end the same way.
        Context applicationContext = getApplicationContext();
        switch (filterIndex) {
            case 0:
                setFilter(GpuFilters.createFilter(applicationContext, FilterType.WHITE_BALANCE));
                this.gpuImage.requestRender();
                return;
            case 1:
                setFilter(GpuFilters.createFilter(applicationContext, FilterType.I_1977));
                this.gpuImage.requestRender();
                return;
            case 2:
                setFilter(GpuFilters.createFilter(applicationContext, FilterType.I_AMARO));
                break;
            case 3:
                setFilter(GpuFilters.createFilter(applicationContext, FilterType.I_BRANNAN));
                break;
            case 4:
                setFilter(GpuFilters.createFilter(applicationContext, FilterType.I_EARLYBIRD));
                break;
            case 5:
                setFilter(GpuFilters.createFilter(applicationContext, FilterType.I_HEFE));
                break;
            case 6:
                setFilter(GpuFilters.createFilter(applicationContext, FilterType.I_HUDSON));
                break;
            case 7:
                setFilter(GpuFilters.createFilter(applicationContext, FilterType.I_INKWELL));
                break;
            case 8:
                setFilter(GpuFilters.createFilter(applicationContext, FilterType.I_LOMO));
                break;
            case 9:
                setFilter(GpuFilters.createFilter(applicationContext, FilterType.I_LORDKELVIN));
                break;
            case 10:
                setFilter(GpuFilters.createFilter(applicationContext, FilterType.I_NASHVILLE));
                break;
            case 11:
                setFilter(GpuFilters.createFilter(applicationContext, FilterType.I_RISE));
                break;
            case 12:
                setFilter(GpuFilters.createFilter(applicationContext, FilterType.I_SIERRA));
                break;
            case 13:
                setFilter(GpuFilters.createFilter(applicationContext, FilterType.I_SUTRO));
                break;
            case 14:
                setFilter(GpuFilters.createFilter(applicationContext, FilterType.I_TOASTER));
                break;
            case 15:
                setFilter(GpuFilters.createFilter(applicationContext, FilterType.I_VALENCIA));
                break;
            case 16:
                setFilter(GpuFilters.createFilter(applicationContext, FilterType.I_XPROII));
                break;
            case 17:
                setFilter(GpuFilters.createFilter(applicationContext, FilterType.MONOCHROME));
                break;
            case 18:
                setFilter(GpuFilters.createFilter(applicationContext, FilterType.VIGNETTE));
                break;
            case 19:
                setFilter(GpuFilters.createFilter(applicationContext, FilterType.GRAYSCALE));
                break;
            case 20:
                setFilter(GpuFilters.createFilter(applicationContext, FilterType.SEPIA));
                break;
            default:
                return;
        }
        this.gpuImage.requestRender();
    }



    /**
     * Dismisses the progress dialog shown by onActivityResult. Exceptions are swallowed, so a
     * dialog that was never created does not stop the pick.
     */
    @Override
    public void onImagePicked(PickResult pickResult) {
        try {
            this.progressDialog.dismiss();
        } catch (Exception unused) {
        }
        this.lastImagePath = pickResult.path;
        if (this.lastImagePath == null) {
            runOnUiThread(new NoImageRunnable(this));
        } else if (this.lastImagePath.endsWith(".GIF") || this.lastImagePath.endsWith(".gif")) {
            runOnUiThread(new UnsupportedImageRunnable(this));
        } else {
            Options options = new Options();
            // Only the image bounds are read, not the pixels. If the file cannot be opened,
            // outWidth and outHeight stay 0, no screen is opened and the user is told.
            options.inJustDecodeBounds = true;
            // The stream is closed by try-with-resources. A missing file raises
            // FileNotFoundException, an IOException, which is caught and leaves the bounds at 0.
            try (FileInputStream inputStream = new FileInputStream(this.lastImagePath)) {
                BitmapFactory.decodeStream(inputStream, null, options);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (options.outWidth != 0 && options.outHeight != 0) {
                // runOnUiThread runs the task at once when already on the UI thread, and otherwise
                // posts it there.
                runOnUiThread(new OpenFiltersRunnable(this.lastImagePath));
            } else {
                runOnUiThread(new NoImageRunnable(this));
            }
        }
    }

    /**
     * Handles three request codes. 100 opens Act_Camera_Preview without extras and finishes, 110
     * saves pendingBitmap, and 111 is the camera request from onCreate. An empty grantResults, as
     * when the request is interrupted, is treated as a denial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] requestedPermissions, int[] grantResults) {
        switch (requestCode) {
            case 100:
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                startActivity(new Intent(this.context, Act_Camera_Preview.class));
                finish();
                break;
            case 110:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    saveBitmap(this.pendingBitmap);
                    return;
                }
                finish();
                break;
            case 111:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                finish();
                break;
        }
    }

    /**
     * On API level 22 and below, permissions are granted at install time, so the runtime check is
     * skipped.
     */
    public boolean hasPermission(String permission) {
        return (Build.VERSION.SDK_INT <= 22) || (ContextCompat.checkSelfPermission(this.context, permission) == PackageManager.PERMISSION_GRANTED);
    }

    @Override
    public void onImagePickCancelled(ImagePickError imagePickError) {
    }

    @Override
    public void onImagePickFailed(String str) {
        // The Log.d call appends "" so that a null message is logged as "null".
        Log.d("failed image picking ", str + "");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Act_Camera.this.progressDialog.dismiss();
                } catch (Exception unused) {
                }
                // A null lastImagePath means no image was ever picked, so the user is asked to
                // select one. Otherwise the picked image is reported as not supported.
                Act_Camera.this.showToast(Act_Camera.this.lastImagePath == null ? "Please select the image" : "Image not supported");
            }
        });
    }

    /**
     * A capture that cannot be completed (a takePicture error, no camera, or a failed save): the
     * user is told and this screen starts again.
     */
    public void restartAfterCaptureProblem() {
        showToast("There is some problem in capturing the image, try again");
        // The new instance is started with this screen's own intent. Static state such as
        // cameraFacing carries over to it.
        finish();
        startActivity(getIntent());
    }

    /**
     * The toast uses the application context, and cancelling the last one keeps at most one
     * capture or camera message on screen.
     */
    public void showToast(String str) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(getApplicationContext(), str, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Returns true for every key, so all keys, volume up included, are consumed here and do not
     * reach the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Volume down acts like the capture button.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            // Follows the same steps as the capture button, but only when no volume-key capture
            // began in the last 10 seconds. Otherwise it only shows a message.
            if (!this.captureInProgress) {
                this.captureStarted = true;
                this.randomButton.setImageResource(R.drawable.camera_shuffle);
                this.galleryButton.setImageResource(R.drawable.camera_album);
                this.rectButton.setImageResource(R.drawable.camera_rectangle);
                this.squareButton.setImageResource(R.drawable.camera_square);
                this.timerButton.setImageResource(R.drawable.camera_timer);
                disableControls();
                this.seekBarLayout.setVisibility(View.GONE);
                this.galleryButton.setEnabled(false);
                startCountdown(this.timeSetText, this.timerDelay);
                this.handler = new Handler();
                this.handler.postDelayed(this.captureRunnable, (long) (this.timerDelay * 1000));
            } else {
                Toast.makeText(this, "Capture photo in progress...", Toast.LENGTH_SHORT).show();
            }
            // Every press sets the flag and posts its own 10-second reset. For example, presses at
            // 0 s and 4 s leave the flag set until the first reset runs at 10 s.
            this.captureInProgress = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Act_Camera.this.captureInProgress = false;
                }
            }, 10000L);
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is consumed above, so it is routed to onBackPressed by hand.
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a successful result with request code 291 is handled.
        if (resultCode == RESULT_OK && requestCode == 291) {
            // Only the gallery button creates the picker. If this instance has none, one is built
            // with the same request code and the path saved from pickImage.
            if (this.imagePicker == null) {
                this.imagePicker = new ImagePicker(this, this.pickRequestCode, true);
                this.imagePicker.callback = this;
                this.imagePicker.savedPath = this.pickerSavedPath;
            }
            // The dialog cannot be cancelled by touch or the back key. It is dismissed in
            // onImagePicked or onImagePickFailed.
            this.progressDialog = new ProgressDialog(this.context, android.R.style.Theme_Holo_Light_Dialog);
            this.progressDialog.setTitle("Photo Selection");
            this.progressDialog.setMessage("please wait...");
            this.progressDialog.setCanceledOnTouchOutside(false);
            this.progressDialog.setIndeterminate(false);
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
            // handleResult is called only after the dialog is shown, so the callback always has a
            // dialog to dismiss.
            this.imagePicker.handleResult(requestCode, intent);
        }
    }

    /**
     * Every capture overwrites the same temp.jpg. appFolderPath is joined without a separator, so
     * it must end with one. When writing fails or the bitmap is null, the preview is not started:
     * the capture fails as a takePicture error does.
     */
    public final void saveBitmap(Bitmap bitmap) {
        String str = BitmapUtils.appFolderPath;
        // mkdirs creates the folder when it does not exist and does nothing when it does.
        new File(str).mkdirs();
        String path = null;
        boolean saved = false;
        try {
            new Options().inSampleSize = 5;
            path = str + "temp.jpg";
            // If the file cannot be created, FileNotFoundException skips to the catch below, saved
            // stays false, and the screen restarts.
            FileOutputStream fileOutputStream = new FileOutputStream(new File(path));
            BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
            try {
                // A null bitmap throws NullPointerException here, and saved stays false.
                saved = bitmap.compress(CompressFormat.JPEG, 100, bufferedOutputStream);
                bufferedOutputStream.flush();
            } catch (NullPointerException unused) {
            } catch (IOException e) {
                saved = false;
                e.printStackTrace();
            }
            // Closing the buffered stream also closes the FileOutputStream it wraps.
            bufferedOutputStream.close();
            // The saved file is scanned so that the gallery lists it
            MediaScannerConnection.scanFile(this.context, new String[]{path}, null, new MediaScanListener(this));
        } catch (FileNotFoundException unused2) {
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (!saved) {
            restartAfterCaptureProblem();
            return;
        }
        previewFilter = currentFilter;
        Intent intent = new Intent(this.context, Act_Camera_Preview.class);
        intent.putExtra("file_cap", path);
        intent.putExtra("flag", this.squareMode);
        // The preview screen receives the saved path, the square or rectangle mode, the last
        // sensor angle and the camera id.
        intent.putExtra("rotation", deviceOrientation);
        intent.putExtra("cameraId", this.cameraController.cameraId);
        startActivity(intent);
        // This screen finishes after starting the preview, so back from the preview does not
        // return to it.
        finish();
    }
}
