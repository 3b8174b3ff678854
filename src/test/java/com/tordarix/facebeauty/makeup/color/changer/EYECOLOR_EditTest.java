/*
 * Robolectric tests that walk EYECOLOR_Edit through its whole flow: the model photo on the lens
 * screen, a photo picked from the gallery or camera and sent to EYECOLOR_Crop, face detection with
 * draggable eye markers, the two eye shape editors, and the lens screen again on the edited photo.
 * Bitmaps travel between these activities in static fields such as EYECOLOR_Edit.editBitmap and
 * EYECOLOR_Crop.croppedBitmap. The helpers can therefore skip a screen by setting those fields and
 * sending its result. The static helpers here, touch input and main-looper idling among them, are
 * also used by the sticker tests.
 */
package com.tordarix.facebeauty.makeup.color.changer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import app.eyecolor.edit.EyeEditFragment;
import qualavel.EyeMarker;
import qualavel.PhotoEditView;
import qualavel.QualaVelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class EYECOLOR_EditTest {

    /**
     * One sdcard: Robolectric keeps the public folders apart from the storage root, and FileProvider
     * keeps the roots of the first test that used it.
     */
    @Before
    public void sdcard() throws Exception {
        oneSdcard();
    }

    static void oneSdcard() throws Exception {
        // The storage root is set to the folder the public-directory call returns with no type, so
        // the public Pictures folder and paths resolved from the storage root share one root.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
        // FileProvider caches its path roots per authority in a private static map. Clearing it by
        // reflection makes the next use read the roots afresh from this test's storage root. This
        // depends on the field being named sCache.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    static void idle() {
        // Runs every task queued on the main looper, such as posted layout and fragment work, so
        // the checks see the settled state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static EYECOLOR_Edit start() {
        // setup takes the activity through create, start, resume and becoming visible.
        EYECOLOR_Edit activity = Robolectric.buildActivity(EYECOLOR_Edit.class).setup().get();
        idle();
        return activity;
    }

    /** A photo file, its left half red. */
    public static File photo(File file, int w, int h, Bitmap.CompressFormat format) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // One row buffer is reused for every line. Its first w / 2 entries are red and the rest
        // stay 0, which is fully transparent, so a 200-wide photo gets red columns 0 to 99.
        int[] row = new int[w];
        for (int x = 0; x < w / 2; x++) row[x] = Color.RED;
        for (int y = 0; y < h; y++) bitmap.setPixels(row, 0, w, 0, y, w, 1);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 is passed for both formats; PNG ignores it.
            bitmap.compress(format, 100, out);
        }
        return file;
    }

    public static boolean touch(View view, int action, float x, float y) {
        // Down time, event time and meta state are all 0. The event goes through
        // dispatchTouchEvent, so the view's touch listeners and onTouchEvent see it as normal
        // input.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        boolean handled = view.dispatchTouchEvent(event);
        // The event goes back to the pool after dispatch, so a view must not keep a reference to
        // it.
        event.recycle();
        return handled;
    }

    /**
     * Moves in one step: down at the start, then a single MOVE and the UP, both at x + dx, y + dy.
     */
    static void drag(View view, float x, float y, float dx, float dy) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_MOVE, x + dx, y + dy);
        touch(view, MotionEvent.ACTION_UP, x + dx, y + dy);
    }

    /** Gallery pick of a 200 x 300 photo: the editor asks EYECOLOR_Crop (444) for the part to keep. */
    static ShadowActivity.IntentForResult pickFromGallery(EYECOLOR_Edit activity) throws Exception {
        // The photo is written to the cache dir and comes back as a file Uri in the pick result.
        File file = photo(new File(activity.getCacheDir(), "picked.png"), 200, 300, Bitmap.CompressFormat.PNG);
        activity.findViewById(R.id.gallery).performClick();
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        // The gallery button must ask for an image from the media store.
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Lets the decoding and the start of the crop screen finish before the crop request is
        // read.
        idle();
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(444, crop.requestCode);
        assertEquals(EYECOLOR_Crop.class.getName(), crop.intent.getComponent().getClassName());
        return crop;
    }

    /** Picks a photo, keeps it uncropped and moves on to face detection. */
    static EYECOLOR_Edit atFaceDetection() throws Exception {
        EYECOLOR_Edit activity = start();
        ShadowActivity.IntentForResult crop = pickFromGallery(activity);
        // Skips the crop screen: the picked bitmap is put where EYECOLOR_Crop leaves its result,
        // and RESULT_OK with no data sends the editor on to face detection.
        EYECOLOR_Crop.croppedBitmap = EYECOLOR_Edit.editBitmap;
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, null);
        idle();
        return activity;
    }

    @Test
    public void modelPhotoLoadsAndGalleryAndCameraPickAPhotoToCrop() throws Exception {
        EYECOLOR_Edit activity = start();
        EyeEditFragment lens = activity.resultFragment;
        // The model photo is 582 pixels wide, and the lens view shows that same bitmap.
        assertEquals(582, activity.sourceBitmap.getWidth());
        assertSame(activity.sourceBitmap, lens.lensView.baseBitmap);
        assertEquals(14, lens.lensOptionsList.getChildCount());
        assertEquals(View.VISIBLE, activity.fragmentsFrame.getVisibility());

        // the gallery photo is fitted into a screen-wide square: 200 x 300 becomes 2/3 as wide as high
        pickFromGallery(activity);
        // The photo is fitted into a side by side square keeping its shape. 200 x 300 is taller,
        // so the height becomes side and the width side * 200 / 300; with side 480 that is 320 x
        // 480.
        int side = activity.screenWidth;
        assertEquals(side, EYECOLOR_Edit.editBitmap.getHeight());
        assertEquals(side * 2 / 3, EYECOLOR_Edit.editBitmap.getWidth());

        // the camera writes into the temp file it is given, which is read back the same way
        activity.findViewById(R.id.camera).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The output extra names the Uri the camera must write to.
        assertEquals(activity.imageUri, camera.intent.getParcelableExtra("output"));
        // Writing a 600 x 300 JPEG into the temp file plays the camera's part.
        photo(EyeEditFragment.tempFile, 600, 300, Bitmap.CompressFormat.JPEG);
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        idle();
        assertEquals(444, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        // 600 x 300 is wider, so the width becomes side and the height side / 2, which is 480 x
        // 240 for side 480.
        assertEquals(side, EYECOLOR_Edit.editBitmap.getWidth());
        assertEquals(side / 2, EYECOLOR_Edit.editBitmap.getHeight());
    }

    @Test
    public void lensScreenKeepsItsOptionsWhenItsViewOrTheActivityIsBuiltAgain() {
        ActivityController<EYECOLOR_Edit> controller = Robolectric.buildActivity(EYECOLOR_Edit.class).setup();
        idle();
        EYECOLOR_Edit activity = controller.get();
        EyeEditFragment lens = activity.resultFragment;
        // a second view, as when the fragment comes back from the back stack
        activity.getSupportFragmentManager().beginTransaction().detach(lens).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(lens).commitNow();
        // Making the view again fills the option list again with all 14 entries.
        assertEquals(14, lens.lensOptionsList.getChildCount());

        // a configuration change: the system makes the fragment again, with the masks it had
        activity = controller.recreate().get();
        idle();
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        assertEquals(2, fragments.size()); // and the one the activity adds
        // The manager's restored fragment comes first and is a different instance from
        // resultFragment, and it must have been given the new activity as context.
        lens = (EyeEditFragment) fragments.get(0);
        assertFalse(lens == activity.resultFragment);
        assertSame(activity, lens.context);
        assertEquals(14, lens.lensOptionsList.getChildCount());
        // The primary mask comes back 25 wide, and the secondary eye sits at the activity's
        // default right position.
        assertEquals(25, lens.lensView.primaryBitmap.getWidth());
        assertEquals(activity.defaultRightX, lens.lensView.secondaryX, 0.01f);
    }

    @Test
    public void cropFlipsAndReturnsThePartKeptForFaceDetection() throws Exception {
        EYECOLOR_Edit activity = start();
        ShadowActivity.IntentForResult request = pickFromGallery(activity);
        Bitmap picked = EYECOLOR_Edit.editBitmap;
        // a flip shows a new bitmap of the same size; back gives up the crop
        EYECOLOR_Crop crop = Robolectric.buildActivity(EYECOLOR_Crop.class, request.intent).setup().get();
        // The crop screen starts on the very bitmap the editor picked.
        assertSame(picked, crop.cropView.bitmap);
        crop.findViewById(R.id.img_crop_vertical).performClick();
        // A flip yields a new bitmap instance with the same height.
        assertFalse(crop.cropView.bitmap == picked);
        assertEquals(picked.getHeight(), crop.cropView.bitmap.getHeight());
        // a quarter turn swaps the sides, turns compound (the default graphics mode keeps no
        // pixels through a Matrix, so only sizes are checked)
        crop.findViewById(R.id.img_left_flip).performClick();
        // Both sizes are joined into one WxH string, so a failure shows both.
        assertEquals(picked.getHeight() + "x" + picked.getWidth(), crop.cropView.bitmap.getWidth() + "x" + crop.cropView.bitmap.getHeight());
        crop.findViewById(R.id.img_right_flip).performClick();
        // A right turn after a left one gives back originalBitmap itself, not a rotated copy.
        assertSame(EYECOLOR_Crop.originalBitmap, crop.cropView.bitmap);
        assertEquals(picked.getWidth(), crop.cropView.bitmap.getWidth());
        crop.findViewById(R.id.img_back).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());

        // the top-left corner dragged a quarter of the width to the right: red stays on the left
        crop = Robolectric.buildActivity(EYECOLOR_Crop.class, request.intent).setup().get();
        int w = picked.getWidth();
        // The handle is moved in view pixels: a quarter of the bitmap width times the view scale.
        // With w 320 that is 80 source pixels, so 240 remain, give or take 1 for rounding.
        drag(crop.cropView, crop.cropView.left, crop.cropView.top, w / 4f * crop.cropView.scale, 0);
        crop.findViewById(R.id.img_crop_done).performClick();
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Bitmap cropped = EYECOLOR_Crop.croppedBitmap;
        assertEquals(w - w / 4, cropped.getWidth(), 1);
        assertEquals(picked.getHeight(), cropped.getHeight());
        // Red covers source columns 0 to 159 and the crop starts at 80. Column 0 of the crop is
        // therefore red, while its column 159, which is source column 239, is not.
        assertEquals(Color.RED, cropped.getPixel(0, 0));
        assertFalse(Color.RED == cropped.getPixel(w / 2 - 1, 0));

        // The editor takes the crop with RESULT_OK and null data, reading it from the static
        // croppedBitmap.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        idle();
        assertEquals(View.VISIBLE, activity.faceDetectionFrame.getVisibility());
        assertEquals(View.INVISIBLE, activity.fragmentsFrame.getVisibility());
        // The face detection document keeps the cropped bitmap itself as its source.
        assertSame(cropped, activity.faceDetectionView.overlay.document.sourceBitmap);
        assertTrue(activity.helpDialog.isShowing()); // shown on the first face detection only
        activity.closeButton.performClick();
        assertFalse(activity.helpDialog.isShowing());
    }

    @Test
    public void markersThenEyeShapesThenLensScreen() throws Exception {
        EYECOLOR_Edit activity = atFaceDetection();
        PhotoEditView faces = activity.faceDetectionView;
        EyeMarker left = faces.overlay.leftEye;
        float x = left.x, y = left.y;
        // Marker coordinates are in photo pixels. Adding the document's view offset gives the
        // point to press, and the marker is expected to move by the finger's 6, 4.
        drag(faces, faces.document.viewOffsetX() + x, faces.document.viewOffsetY() + y, 6, 4);
        assertEquals(x + 6, left.x, 0.01f);
        assertEquals(y + 4, left.y, 0.01f);

        // Next: each eye in its shape editor, the left one with the smaller x
        activity.findViewById(R.id.f_next).performClick();
        assertEquals(View.VISIBLE, activity.eyesViewFrame.getVisibility());
        // The left shape editor sits as the first child of leftEyeLayout.
        QualaVelView leftEye = (QualaVelView) activity.leftEyeLayout.getChildAt(0);
        // Each editor shows a part of the photo that starts at cropX, so cropX plus its centre
        // gives back the marker's photo x.
        assertEquals(x + 6, leftEye.getCx() + leftEye.cropX, 0.01f);
        assertEquals(faces.overlay.rightEye.x, activity.rightEyeView.getCx() + activity.rightEyeView.cropX, 0.01f);
        // the centre box moves the circle 2 source pixels to the right
        float cx = leftEye.getImageLeft() + leftEye.getCx() * leftEye.scale, cy = leftEye.getImageTop() + leftEye.getCy() * leftEye.scale;
        // onTouch is called directly, bypassing dispatch, and these events are not recycled.
        leftEye.onTouch(leftEye, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, cx, cy, 0));
        // A move of 2 * scale view pixels is 2 source pixels, so the centre ends 6 + 2 = 8 right
        // of where the marker began.
        leftEye.onTouch(leftEye, MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, cx + 2 * leftEye.scale, cy, 0));
        assertEquals(x + 8, leftEye.getCx() + leftEye.cropX, 0.01f);

        // Next: the lens screen on the photo, the eye masks at the edited centres
        activity.findViewById(R.id.s_next).performClick();
        idle();
        EyeEditFragment lens = activity.resultFragment;
        // The lens screen takes the left centre edited in the shape editor and a mask of the same
        // width, drawn over editBitmap.
        assertEquals(x + 8, lens.leftEyeX, 0.01f);
        assertEquals(leftEye.getEyeMask().getWidth(), lens.leftEyeMask.getWidth());
        assertSame(EYECOLOR_Edit.editBitmap, lens.lensView.baseBitmap);

        // compare hides the lenses until a lens is picked from a set; opacity and eyes chosen
        lens.compareButton.performClick();
        assertTrue(lens.lensView.lensHidden);
        // Option 2 opens the strip with one entry per image in lensSets[2].
        lens.lensOptionsList.getChildAt(2).performClick();
        assertEquals(View.VISIBLE, lens.lensLayout.getVisibility());
        assertEquals(lens.lensSets[2].length, lens.lensOptionsLayout.getChildCount());
        lens.lensOptionsLayout.getChildAt(1).performClick();
        // Robolectric records which resource a bitmap was decoded from, so the chosen lens must
        // come from lensSets[2][1].
        assertEquals(lens.lensSets[2][1], shadowOf(lens.lensView.lensBitmap).getCreatedFromResId());
        assertFalse(lens.lensView.lensHidden);
        lens.deleteButton.performClick(); // takes the lens off until another is picked
        assertTrue(lens.lensView.lensHidden);
        lens.opacitySeekBar.setProgress(100);
        // The seek bar's progress goes into the lens view's opacity unchanged.
        assertEquals(100, lens.lensView.opacity);
        lens.modeButton.performClick();
        // The mode dialog's left-eyes choice shows the primary lens and selects tab 0.
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_left_eyes).performClick();
        assertTrue(lens.lensView.showPrimary);
        assertEquals(0, lens.selectedTab);

        // the strip's back button and the back key close the lens strip; then back asks before leaving
        lens.backButton.performClick();
        assertEquals(View.GONE, lens.lensLayout.getVisibility());
        lens.lensOptionsList.getChildAt(0).performClick();
        // With the strip open again, the back key closes it and shows the option scroll instead of
        // leaving.
        activity.onBackPressed();
        assertEquals(View.VISIBLE, lens.optionScroll.getVisibility());
        assertEquals(View.GONE, lens.lensLayout.getVisibility());
        activity.onBackPressed();
        // The next back asks for confirmation; yes starts EYECOLOR_MainActivity and finishes this
        // activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.img_btn_yes).performClick();
        assertEquals(EYECOLOR_MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void adjustEyesAndBackFromFaceDetectionAndEyeShapes() throws Exception {
        EYECOLOR_Edit activity = atFaceDetection();
        // back on face detection: "go back" returns to the lens screen
        activity.onBackPressed();
        // Back on face detection shows a dialog whose go-back choice returns to the lens screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.gobackid).performClick();
        assertEquals(View.VISIBLE, activity.fragmentsFrame.getVisibility());
        assertEquals(View.GONE, activity.faceDetectionFrame.getVisibility());

        // adjust eyes opens the shape editors on the lens screen's eyes; back returns to it
        EyeEditFragment lens = activity.resultFragment;
        // Adjust eyes starts the shape editors at the lens screen's current eye centres and sets
        // editMode to 2.
        activity.findViewById(R.id.adjust_eyes).performClick();
        assertEquals(View.VISIBLE, activity.eyesViewFrame.getVisibility());
        assertEquals(lens.leftEyeX, activity.leftEyeView.cropX + activity.leftEyeView.getCx(), 0.01f);
        assertEquals(lens.rightEyeX, activity.rightEyeView.cropX + activity.rightEyeView.getCx(), 0.01f);
        assertEquals(2, lens.editMode);
        // Back from the shape editors returns to the lens screen.
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.fragmentsFrame.getVisibility());
    }
}
