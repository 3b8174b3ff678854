/*
 * Runs the eye colour editing screen, which switches among three frames: a result fragment, a face
 * detection view and a pair of single-eye views. Each image load stores its result in the static
 * editBitmap, and the face detection view is then rebuilt from it. The first next button builds
 * left and right QualaVelView instances around the two detected eyes. The second hands their masks
 * and positions to a fresh EyeEditFragment and frees the detector's bitmaps. onBackPressed walks
 * the same frames backwards, and a screen wake lock is held from onResume to onPause.
 */
package com.tordarix.facebeauty.makeup.color.changer;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.interstitial.InterstitialManager;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facelens.crop.CropActivityResult;
import com.pm.cropper.CropImageView;

import app.eyecolor.edit.EyeEditFragment;
import qualavel.FaceEyeDetector;
import qualavel.LensSettings;
import qualavel.PhotoEditView;
import qualavel.QualaVelView;
import qualavel.editor.model.EditDocument;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

import org.apache.commons.io.IOUtils;

/**
 * Serves as the click listener for both next buttons, and shows one stage or another by changing
 * frame visibility within this one activity.
 */
public class EYECOLOR_Edit extends AppCompatActivity implements View.OnClickListener {
    public FrameLayout eyesViewFrame;
    public FrameLayout faceDetectionFrame;
    public RelativeLayout faceDetectionContainer;
    public ImageView firstNextButton;
    public FrameLayout fragmentsFrame;
    /**
     * Height read from the window manager's default display; it sizes the detection and eye views,
     * while screenHeight limits decoding.
     */
    public int displayHeight;
    public Dialog helpDialog;

    /**
     * Static working image: each loader below overwrites it, and the face detection view is
     * rebuilt from it; it can be the same object as sourceBitmap.
     */
    public static Bitmap editBitmap;
    // the lens result handed to the composer (EYECOLOR_AddTextSticker)
    public static Bitmap editedBitmap;
    public QualaVelView leftEyeView;
    public QualaVelView rightEyeView;
    public int displayWidth;
    public ImageView closeButton;
    public AdView bannerAdView;
    public EditDocument faceImage;
    public ImageView helpImage;
    public LinearLayout leftEyeLayout;
    public Bitmap sourceBitmap;
    public SharedPreferences.Editor editor;

    /**
     * Left-eye position given to the first fragment together with the 582x875 model image; the
     * three fields after it work the same way for the other coordinates.
     */
    public float defaultLeftX;

    public float defaultLeftY;

    public float defaultRightX;
    public float defaultRightY;
    public DisplayMetrics displayMetrics;

    public LinearLayout rightEyeLayout;
    public PhotoEditView faceDetectionView;
    public PowerManager.WakeLock wakeLock;
    /**
     * Taken from the resource display metrics and used as the size limit when photos are decoded.
     */
    public int screenHeight;
    public int screenWidth;
    public ImageView secondNextButton;
    public Uri imageUri;
    public SharedPreferences preferences;

    @SuppressLint({"WrongConstant", "InvalidWakeLockTag"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eyecolor_activity_edit);
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // The lock is only created here; onResume acquires it and onPause releases it, so the
        // screen stays on while this screen is in front.
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "DoNjfdhotDimScreen");
        // An interstitial shows only when the shared counter has reached adInterval; otherwise the
        // counter goes up by one. With adInterval 3 and a count starting at 0, the first three
        // entries count 1, 2 and 3, and the fourth shows the ad and resets the count to 0. When
        // ads are disabled and the count matches, it stays unchanged.
        if (MyApplication.adCounter.equals(Integer.valueOf(MyApplication.adInterval))) {
            if (MyApplication.instance.adsEnabled) {
                MyApplication.adCounter = 0;
                InterstitialManager.getInstance(this).showInterstitial();
            }

        } else {
            MyApplication.adCounter = MyApplication.adCounter + 1;
        }
        // The admob network uses the AdView already in the layout and only shows or hides it; any
        // other network gets a com.facebook.ads banner added in code.
        if (MyApplication.adNetworkType.equals("admob")) {
            if (!MyApplication.instance.adsEnabled) {
                com.google.android.gms.ads.AdView adView = (com.google.android.gms.ads.AdView) findViewById(R.id.adView);
                adView.setVisibility(View.INVISIBLE);

            } else {
                com.google.android.gms.ads.AdView adView = (com.google.android.gms.ads.AdView) findViewById(R.id.adView);
                adView.setVisibility(View.VISIBLE);
                adView.loadAd(MyApplication.instance.buildAdRequest());
            }
        } else {
            // This banner is kept in a field so onDestroy can destroy it.
            bannerAdView = new AdView(EYECOLOR_Edit.this, getResources().getString(R.string.fb_banner),
                    AdSize.BANNER_HEIGHT_50);
            AdListener adListener = new EditAdListener(this);
            bannerAdView.setAdListener(adListener);
            LinearLayout ll = (LinearLayout) findViewById(R.id.banner_container);
            ll.addView(bannerAdView);
            bannerAdView.loadAd();

        }

        // Two sets of display metrics are read: screenWidth and screenHeight come from the
        // resources, and displayWidth and displayHeight come from the default display.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        displayMetrics = dm;
        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;
        // The "setting" preferences keep one-time flags, first_eye_view and first_dector_view, so
        // each help image is shown only once.
        preferences = getSharedPreferences("setting", 0);
        editor = getSharedPreferences("setting", 0).edit();

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        displayHeight = metrics.heightPixels;
        displayWidth = metrics.widthPixels;
        faceDetectionFrame = (FrameLayout) findViewById(R.id.face_detection);
        eyesViewFrame = (FrameLayout) findViewById(R.id.eyes_view_frame);
        faceDetectionContainer = (RelativeLayout) findViewById(R.id.face_detection_view);
        leftEyeLayout = (LinearLayout) findViewById(R.id.left_eye);
        rightEyeLayout = (LinearLayout) findViewById(R.id.right_eye);
        firstNextButton = (ImageView) findViewById(R.id.f_next);
        secondNextButton = (ImageView) findViewById(R.id.s_next);
        fragmentsFrame = (FrameLayout) findViewById(R.id.fragments_frame);
        fragmentsFrame.setVisibility(View.VISIBLE);
        // The mask drawable is decoded twice, so the left and right eyes get separate 25x22
        // bitmaps rather than one shared bitmap.
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.eyes_mask);
        Bitmap bmp_right = BitmapFactory.decodeResource(getResources(), R.drawable.eyes_mask);
        bmp = Bitmap.createScaledBitmap(bmp, 25, 22, false);
        bmp_right = Bitmap.createScaledBitmap(bmp_right, 25, 22, false);
        sourceBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.image_model);
        // The bundled model image is always scaled to 582x875, and the same size is used again
        // when a crop fails.
        sourceBitmap = Bitmap.createScaledBitmap(sourceBitmap, 582, 875, false);
        editBitmap = sourceBitmap;
        defaultLeftX = 249;
        defaultLeftY = 314;
        defaultRightX = 338.2f;
        defaultRightY = 310;

        // The fragment's fields are set directly, so it holds the masks even when no listener is
        // attached yet. When a listener is attached, it is also told about the change at once.
        resultFragment = new EyeEditFragment(this, displayWidth, displayHeight);
        resultFragment.leftEyeMask = bmp;
        resultFragment.leftEyeX = defaultLeftX;
        resultFragment.leftEyeY = defaultLeftY;
        if (resultFragment.eyeMaskListener != null) {
            resultFragment.eyeMaskListener.onLeftEyeChanged(bmp, defaultLeftX, defaultLeftY);
        }
        resultFragment.rightEyeMask = bmp_right;
        resultFragment.rightEyeX = defaultRightX;
        resultFragment.rightEyeY = defaultRightY;
        if (resultFragment.eyeMaskListener != null) {
            resultFragment.eyeMaskListener.onRightEyeChanged(bmp_right, defaultRightX, defaultRightY);
        }
        // The same tag is used later by replace in onClick, so both fragments are registered under
        // one tag.
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fragments_frame, resultFragment, "result_screen_fragment_tag")
                .addToBackStack(null)
                .commit();
        // A single help dialog is built once and reused; only its image changes between help1 and
        // help2.
        helpDialog = new Dialog(EYECOLOR_Edit.this);
        Objects.requireNonNull(helpDialog.getWindow()).setBackgroundDrawableResource(
                android.R.color.transparent);
        helpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        helpDialog.setContentView(R.layout.eyecolor_help_dialog);
        helpImage = (ImageView) helpDialog.findViewById(R.id.help_image);
        closeButton = (ImageView) helpDialog.findViewById(R.id.ivClose);
        // HelpCloseListener receives this activity and handles the close icon.
        closeButton.setOnClickListener(new HelpCloseListener(this));
        firstNextButton.setOnClickListener(this);
        secondNextButton.setOnClickListener(this);

    }


    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    public View onCreateView(View view, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(view, name, context, attrs);
    }

    /**
     * Current result fragment; onClick replaces it, and onBackPressed reads its editMode,
     * lensLayout and optionScroll.
     */
    public EyeEditFragment resultFragment;


    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {
        // The first next button leaves face detection and builds one zoomed view for each detected
        // eye.
        if (v.getId() == R.id.f_next) {
            faceDetectionFrame.setVisibility(View.GONE);
            eyesViewFrame.setVisibility(View.VISIBLE);
            // help2 is shown only while first_eye_view is still 0; commit writes the flag at once.
            int preValue = preferences.getInt("first_eye_view", 0);
            if (preValue == 0) {
                helpDialog.show();
                helpImage.setVisibility(View.VISIBLE);
                helpImage.setImageResource(R.drawable.help2);
                editor.putInt("first_eye_view", 1);
                editor.commit();
            }
            // the left eye is the detected eye with the smaller x coordinate
            leftEyeView = new QualaVelView(this, displayWidth, (int) ((displayHeight * 0.8f) * 0.5f),
                    faceDetectionView.overlay.document.sourceBitmap);
            // On a tie in x, leftEye goes to the left view and rightEye to the right, so the two
            // views always get different detected eyes.
            leftEyeView.setCx(faceDetectionView.overlay.leftEye.x > faceDetectionView.overlay.rightEye.x
                    ? faceDetectionView.overlay.rightEye.x
                    : faceDetectionView.overlay.leftEye.x);
            // The same x comparison as for Cx picks the y, so each view's centre comes from a
            // single eye.
            leftEyeView.setCy(faceDetectionView.overlay.leftEye.x > faceDetectionView.overlay.rightEye.x
                    ? faceDetectionView.overlay.rightEye.y
                    : faceDetectionView.overlay.leftEye.y);
            // Both eye views use the first entry of eyeDistances.
            leftEyeView.setEyeDistance(faceDetectionView.overlay.eyeDistances[0]);
            // This runs after the centre and distance have been set, so it works from the values
            // just given.
            leftEyeView.computeEyeLayout();
            // Old views are cleared first, so pressing next again replaces the eye view instead of
            // adding a second one.
            if (leftEyeLayout.getChildCount() > 0)
                leftEyeLayout.removeAllViews();
            leftEyeLayout.addView(leftEyeView);

            // Like the left view, this one is half the height of the face detection view, which is
            // 0.8 of displayHeight.
            rightEyeView = new QualaVelView(this, displayWidth, (int) ((displayHeight * 0.8f) * 0.5f),
                    faceDetectionView.overlay.document.sourceBitmap);
            rightEyeView.setCx(faceDetectionView.overlay.leftEye.x > faceDetectionView.overlay.rightEye.x
                    ? faceDetectionView.overlay.leftEye.x
                    : faceDetectionView.overlay.rightEye.x);
            rightEyeView.setCy(faceDetectionView.overlay.leftEye.x > faceDetectionView.overlay.rightEye.x
                    ? faceDetectionView.overlay.leftEye.y
                    : faceDetectionView.overlay.rightEye.y);
            rightEyeView.setEyeDistance(faceDetectionView.overlay.eyeDistances[0]);
            rightEyeView.computeEyeLayout();
            if (rightEyeLayout.getChildCount() > 0)
                rightEyeLayout.removeAllViews();
            rightEyeLayout.addView(rightEyeView);

        } else if (v.getId() == R.id.s_next) {
            // The latest edit becomes the source image before the fragment is rebuilt.
            if ((editBitmap != null)) sourceBitmap = editBitmap;
            System.gc();

            // The old fragment is removed, then a new one is created and committed by replace
            // below.
            getSupportFragmentManager().beginTransaction()
                    .remove(resultFragment).commit();
            resultFragment = new EyeEditFragment(this, displayWidth, displayHeight);
            resultFragment.photoUri = imageUri;
            eyesViewFrame.setVisibility(View.GONE);
            fragmentsFrame.setVisibility(View.VISIBLE);

            Bitmap leftMask = leftEyeView.getEyeMask();
            // The position adds the view's cropX and cropY offsets to its centre; for example, a
            // cropX of 200 and a cx of 49 give a leftX of 249.
            float leftX = leftEyeView.cropX + leftEyeView.getCx();
            float leftY = leftEyeView.cropY + leftEyeView.getCy();
            resultFragment.leftEyeMask = leftMask;
            resultFragment.leftEyeX = leftX;
            resultFragment.leftEyeY = leftY;
            if (resultFragment.eyeMaskListener != null) {
                resultFragment.eyeMaskListener.onLeftEyeChanged(leftMask, leftX, leftY);
            }

            Bitmap rightMask = rightEyeView.getEyeMask();
            float rightX = rightEyeView.cropX + rightEyeView.getCx();
            float rightY = rightEyeView.cropY + rightEyeView.getCy();
            resultFragment.rightEyeMask = rightMask;
            resultFragment.rightEyeX = rightX;
            resultFragment.rightEyeY = rightY;
            if (resultFragment.eyeMaskListener != null) {
                resultFragment.eyeMaskListener.onRightEyeChanged(rightMask, rightX, rightY);
            }
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragments_frame, resultFragment, "result_screen_fragment_tag")
                    .addToBackStack(null)
                    .commit();

            // store the eye shapes for this image when requested
            Uri savedUri = resultFragment.photoUri;
            // Eye shapes are saved only when the fragment's preferences hold true under this exact
            // URI string.
            if (savedUri != null && resultFragment.preferences.getBoolean(savedUri.toString(), false)) {
                Context context = resultFragment.context;
                // The fragment's context is cast to this activity type to reach its two eye views.
                EYECOLOR_Edit edit = (EYECOLOR_Edit) context;
                QualaVelView left = edit.leftEyeView;
                QualaVelView right = edit.rightEyeView;
                // The settings are built from the radius, crop offsets, bitmap height and width,
                // and the scale, which is passed twice. The four outline points then go through
                // toImageCoords before save is called.
                LensSettings leftFile = new LensSettings(context, left.eyeRadius, left.cropX, left.cropY,
                        left.eyeBitmap.getHeight(), left.eyeBitmap.getWidth(), left.scale, left.scale);
                left.toImageCoords(left.pointTop);
                left.toImageCoords(left.pointBottom);
                left.toImageCoords(left.pointLeft);
                left.toImageCoords(left.pointRight);
                // The file name is the URI string with "left.txt" appended; the right eye uses
                // "right.txt".
                leftFile.save(resultFragment.photoUri.toString() + "left.txt");
                LensSettings rightFile = new LensSettings(resultFragment.context, right.eyeRadius, right.cropX,
                        right.cropY, right.eyeBitmap.getHeight(), right.eyeBitmap.getWidth(), right.scale,
                        right.scale);
                right.toImageCoords(right.pointTop);
                right.toImageCoords(right.pointBottom);
                right.toImageCoords(right.pointLeft);
                right.toImageCoords(right.pointRight);
                rightFile.save(resultFragment.photoUri.toString() + "right.txt");
            }

            // Each detector bitmap is recycled and set to null, so the null checks skip it if this
            // runs again for the same detector.
            if (faceDetectionView != null) {
                FaceEyeDetector detector = faceDetectionView.overlay;
                if (detector != null) {
                    if (detector.croppedRegion != null) detector.croppedRegion.recycle();
                    detector.croppedRegion = null;
                    if (detector.zoomBitmap != null) detector.zoomBitmap.recycle();
                    detector.zoomBitmap = null;
                    if (detector.magnifierBitmap != null) detector.magnifierBitmap.recycle();
                    detector.magnifierBitmap = null;
                    if (detector.magnifierMask != null) detector.magnifierMask.recycle();
                    detector.magnifierMask = null;
                    if (detector.magnifierFrame != null) detector.magnifierFrame.recycle();
                    detector.magnifierFrame = null;
                    for (int i = 0; i < 10; i++) {
                        System.gc();
                    }
                }
            }
        }

    }

    @SuppressLint("WrongConstant")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 204 is the cropper's error result, answered below with the model image.
        if (resultCode == RESULT_OK || resultCode == 204) {
            Bitmap b;
            // Request 203 is the cropper result, read from the CROP_IMAGE_EXTRA_RESULT parcelable
            // extra.
            if (requestCode == 203) {
                CropImageView.CropResult crop;
                if (data != null) {
                    crop = (CropActivityResult) data.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT");
                } else crop = null;
                // Because only OK and 204 get this far, this test comes down to resultCode == 204;
                // the model image then replaces the cropped image.
                if (resultCode != RESULT_OK && resultCode == 204) {
                    Exception error = crop.getError();
                    b = BitmapFactory.decodeResource(getResources(), R.drawable.image_model);
                    sourceBitmap = Bitmap.createScaledBitmap(b, 582, 875, false);
                    editBitmap = sourceBitmap;
                } else {
                    // On RESULT_OK the cropped URI is kept in imageUri, and the image is loaded at
                    // most screenHeight in size.
                    imageUri = crop.getUri();
                    try {
                        editBitmap = BitmapLoader.loadBitmap(EYECOLOR_Edit.this, imageUri, screenHeight);


                    } catch (IOException e) {
                        e.printStackTrace();
                        // fall back to decoding a down-sampled copy of the cropped image
                        ContentResolver mContentResolver = getContentResolver();
                        InputStream in = null;
                        try {
                            in = mContentResolver.openInputStream(imageUri);
                        } catch (FileNotFoundException e2) {
                            e2.printStackTrace();
                        }
                        // The first decode reads only the bounds and allocates no pixels.
                        BitmapFactory.Options opt = new BitmapFactory.Options();
                        opt.inJustDecodeBounds = true;
                        BitmapFactory.decodeStream(in, null, opt);
                        IOUtils.closeQuietly(in);
                        int targetWidth = opt.outWidth;
                        int targetHeight = opt.outHeight;
                        try {
                            IOUtils.closeQuietly(mContentResolver.openInputStream(imageUri));
                        } catch (FileNotFoundException e2) {
                            e2.printStackTrace();
                        }
                        // The longer side is scaled to fit displayWidth, and images that already
                        // fit keep a scale of 1. A 4000x3000 image with a displayWidth of 1080
                        // gives 1080/4000 = 0.27 and a target of 1080x810.
                        float scale = 1;
                        if (targetWidth < targetHeight) {
                            if (targetHeight > displayWidth) {
                                scale = displayWidth / (targetHeight * 1f);
                            }
                        } else {
                            if (targetWidth > displayWidth) {

                                scale = displayWidth / (targetWidth * 1f);
                            }
                        }

                        targetWidth = (int) (targetWidth * scale);
                        targetHeight = (int) (targetHeight * scale);
                        opt = new BitmapFactory.Options();
                        opt.inJustDecodeBounds = true;
                        try {
                            in = mContentResolver.openInputStream(imageUri);
                        } catch (FileNotFoundException e2) {
                            e2.printStackTrace();
                            in = null;
                        }
                        BitmapFactory.decodeStream(in, null, opt);
                        IOUtils.closeQuietly(in);


                        int outHeight = opt.outHeight;
                        int outWidth = opt.outWidth;
                        // The sample size is the smaller of the two rounded ratios. For 4000x3000
                        // against 1080x810, both ratios are about 3.7 and round to 4, so the
                        // decode comes out at 1000x750.
                        opt.inSampleSize = outHeight <= targetHeight && outWidth <= targetWidth ? 1
                                : Math.min(Math.round((float) outHeight / targetHeight),
                                Math.round((float) outWidth / targetWidth));
                        // The third stream performs the real decode with the chosen sample size.
                        opt.inJustDecodeBounds = false;
                        try {
                            in = mContentResolver.openInputStream(imageUri);
                        } catch (FileNotFoundException e2) {
                            e2.printStackTrace();
                            in = null;
                        }
                        b = BitmapFactory.decodeStream(in, null,
                                opt);
                        IOUtils.closeQuietly(in);
                        editBitmap = b;
                    }
                }
            }
            // Request 444 comes from EYECOLOR_Crop. RESULT_OK takes its static croppedBitmap, and
            // the only other code that gets here, 204, falls back to the model image.
            if (requestCode == 444) {
                if (resultCode == RESULT_OK) {
                    b = EYECOLOR_Crop.croppedBitmap;
                } else {
                    b = BitmapFactory.decodeResource(getResources(), R.drawable.image_model);
                    b = Bitmap.createScaledBitmap(b, 582, 875, false);
                    sourceBitmap = b;
                }
                editBitmap = b;
            }
            // A sticker or text picked on the lens screen goes on to the composer with the lens
            // result, which adds it there.
            if (requestCode == 756 || requestCode == 657) {
                // The lens view's composite is stored in the static editedBitmap before the
                // composer starts, and the return skips the detection rebuild.
                editedBitmap = resultFragment.lensView.compositeBitmap;
                startActivity(new Intent(this, EYECOLOR_AddTextSticker.class).putExtra("sticker", true));
                return;
            }
            // Every other OK result except request 6 rebuilds the face detection view from the
            // current editBitmap and replaces any earlier one.
            if (requestCode != 6) {
                fragmentsFrame.setVisibility(View.INVISIBLE);
                faceDetectionFrame.setVisibility(View.VISIBLE);
                // help1 is shown only on the first visit to face detection; first_dector_view
                // records that it has been seen.
                int preValue = preferences.getInt("first_dector_view", 0);
                if (preValue == 0) {
                    helpDialog.show();
                    helpImage.setVisibility(View.VISIBLE);
                    helpImage.setImageResource(R.drawable.help1);
                    editor.putInt("first_dector_view", 1);
                    editor.commit();
                }
                // The document and the view share the size displayWidth by 0.8 of displayHeight,
                // and the per-eye views later use half of that height.
                faceImage = new EditDocument(this, displayWidth,
                        (int) (displayHeight * 0.8f),
                        editBitmap);
                faceDetectionView = new PhotoEditView(this,
                        displayWidth, (int) (displayHeight * 0.8f), faceImage);
                if (faceDetectionContainer.getChildCount() > 0)
                    faceDetectionContainer.removeAllViews();
                faceDetectionContainer.addView(faceDetectionView);

            }

        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBackPressed() {
        // Back works in stages. From face detection, a confirm dialog asks first, and its gobackid
        // button returns to the fragment frame.
        if (faceDetectionFrame.getVisibility() == View.VISIBLE) {
            final Dialog dialog = new Dialog(EYECOLOR_Edit.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
            dialog.setContentView(R.layout.eyecolor_goback);
            ImageButton yes, no;
            yes = (ImageButton) dialog.findViewById(R.id.gobackid);
            no = (ImageButton) dialog.findViewById(R.id.okgoid);
            no.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            yes.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    fragmentsFrame.setVisibility(View.VISIBLE);
                    faceDetectionFrame.setVisibility(View.GONE);
                    dialog.dismiss();
                }
            });
            dialog.show();

        } else if (eyesViewFrame.getVisibility() == View.VISIBLE) {
            // From the eye views, editMode 1 goes back to face detection; any other mode returns
            // to the fragment frame.
            if (resultFragment.editMode == 1) {
                eyesViewFrame.setVisibility(View.GONE);
                faceDetectionFrame.setVisibility(View.VISIBLE);
            } else {
                eyesViewFrame.setVisibility(View.GONE);
                fragmentsFrame.setVisibility(View.VISIBLE);
            }
        } else if (resultFragment.lensLayout == null
                || resultFragment.lensLayout.getVisibility() != View.VISIBLE) {
            // An exit dialog opens only when no lens layout exists or the lens layout is hidden.
            final Dialog dialog = new Dialog(EYECOLOR_Edit.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
            dialog.setContentView(R.layout.eyecolor_exit);
            ImageButton stayButton, exitButton;
            // The img_btn_yes button opens the main activity and finishes this one,
            // and img_btn_no only dismisses.
            stayButton = (ImageButton) dialog.findViewById(R.id.img_btn_no);
            exitButton = (ImageButton) dialog.findViewById(R.id.img_btn_yes);
            exitButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    startActivity(new Intent(EYECOLOR_Edit.this, EYECOLOR_MainActivity.class));

                    EYECOLOR_Edit.this.finish();
                    dialog.dismiss();
                }
            });
            stayButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();


        } else {

            // With the lens layout open, back closes it and shows the option list again, so the
            // screen stays open.
            resultFragment.lensLayout.setVisibility(View.GONE);
            resultFragment.optionScroll.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Handles picked photos for requests 1, 2 and 3: each one stores a scaled editBitmap and then
     * opens EYECOLOR_Crop. Non-OK results and request 6 return early. A failed load shows a toast
     * and returns, so no crop opens. When data or imageUri is null, the crop still opens with the
     * current editBitmap.
     */
    public void loadImageResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK)
            return;
        Uri selectedImageUri = resultFragment.photoUri;
        if (requestCode == 6) {
            Log.d("Test", "6");
            return;
        }
        if (requestCode == 1) {
            Log.d("Test", "Gallary");
            if (data != null) {
                imageUri = data.getData();
                try {
                    Bitmap realImage = BitmapLoader.loadBitmap(
                            EYECOLOR_Edit.this, imageUri, screenHeight);
                    // The bitmap is first loaded within screenHeight, then reduced by scaleBitmap
                    // so its longer side equals screenWidth.
                    editBitmap = realImage;
                    editBitmap = scaleBitmap(realImage);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Could not open the photo", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The activity's own result is set to cancelled here, while loading goes on.
                setResult(RESULT_CANCELED);
            }
        } else if (requestCode == 2) {
            Log.d("Test", "Camera");
            if (imageUri != null) {
                int height = screenHeight;
                int width = screenWidth;
                Bitmap bitmap = null;
                // The camera path reads EyeEditFragment.tempFile; imageUri only controls whether
                // this branch runs.
                File file = EyeEditFragment.tempFile;
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    FileInputStream in = new FileInputStream(file);
                    BitmapFactory.decodeStream(in, null, options);
                    in.close();
                    // The sample size doubles while halving both sides would still cover the
                    // screen. A 4032x3024 photo on a 720x1280 screen gives 2016x1512, which
                    // passes, and then 1008x756, where 756 < 1280 stops the loop, so the scale is
                    // 2.
                    int scale = 1;
                    while (true) {
                        if (options.outWidth / scale / 2 >= width
                                && options.outHeight / scale / 2 >= height) {
                            scale *= 2;
                        } else {
                            break;
                        }
                    }

                    BitmapFactory.Options options2 = new BitmapFactory.Options();
                    options2.inSampleSize = scale;
                    in = new FileInputStream(file);
                    bitmap = BitmapFactory.decodeStream(in, null, options2);
                    in.close();
                } catch (IOException e) {
                    // the photo file is missing or unreadable: the user is told and no crop opens
                    Toast.makeText(this, "Could not open the photo", Toast.LENGTH_SHORT).show();
                    return;
                }

                // If the file could not be decoded, bitmap is still null here and is passed on as
                // null. The null check below then skips scaling.
                bitmap = BitmapLoader.correctOrientation(file, bitmap);

                editBitmap = bitmap;
                if (editBitmap != null) {
                    editBitmap = scaleBitmap(editBitmap);
                    setResult(RESULT_CANCELED);
                }
            }
        } else if (requestCode == 3) {
            Log.d("Test", "Social");
            if (data != null) {
                Uri check = data.getData();
                imageUri = data.getData();
                if (check != null) {
                    try {
                        Bitmap realImage = BitmapLoader.loadBitmap(
                                EYECOLOR_Edit.this, imageUri, screenHeight);
                        editBitmap = realImage;
                        editBitmap = scaleBitmap(realImage);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(this, "Could not open the photo", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

            } else {
                Log.d("Test", "6");
            }
        }
        // a picked or taken photo is cropped before face detection (EYECOLOR_Crop answers as 444)
        if (requestCode == 1 || requestCode == 2 || requestCode == 3)
            startActivityForResult(new Intent(this, EYECOLOR_Crop.class), 444);
    }

    /**
     * Fits the bitmap into a square whose sides equal screenWidth. Because both limits are the
     * same, the longer side always ends up equal to screenWidth, and smaller images are enlarged.
     * Integer division rounds the other side down: with a screenWidth of 1080, 4000x3000 becomes
     * 1080x810 and 3000x4000 becomes 810x1080.
     */
    public Bitmap scaleBitmap(Bitmap bm) {
        int maxWidth = screenWidth;
        int maxHeight = screenWidth;
        int width = bm.getWidth();
        int height = bm.getHeight();

        if (width >= height) {
            // scale to max width
            int scaleHeight = (height * maxWidth) / width;
            if (scaleHeight > maxHeight) {
                int scaleWidth = (maxHeight * maxWidth) / scaleHeight;
                maxWidth = scaleWidth;
            } else {
                maxHeight = scaleHeight;
            }
        } else {
            // scale to max height
            int scaleWidth = (width * maxHeight) / height;
            if (scaleWidth > maxWidth) {
                int scaleHeight = (maxWidth * maxHeight) / scaleWidth;
                maxHeight = scaleHeight;
            } else {
                maxWidth = scaleWidth;
            }
        }
        // The filter flag is true, so the scaled pixels are smoothed.
        bm = Bitmap.createScaledBitmap(bm, maxWidth, maxHeight, true);
        return bm;
    }

    @Override
    public void onDestroy() {
        // The code-built banner is destroyed before super.onDestroy; the admob view is left to its
        // layout.
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        super.onDestroy();
        // The isRecycled check keeps recycle from running a second time on a bitmap that is
        // already recycled.
        if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
            sourceBitmap.recycle();
        }
        System.gc();
    }

    @Override
    public void onPause() {
        super.onPause();
        // release the screen wake lock taken in onResume
        if (wakeLock.isHeld()) {
            // The isHeld check is needed because releasing a wake lock that is not held throws at
            // run time.
            wakeLock.release();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The wake lock is acquired on every resume and released in onPause.
        wakeLock.acquire();
    }
}
