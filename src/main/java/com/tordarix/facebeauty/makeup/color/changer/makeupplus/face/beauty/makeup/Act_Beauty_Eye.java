/*
 * Edits the eyes of one face photo with four previewable effects: a tinted lens, eye enlarging,
 * brightening and dark-circle softening. onCreate decodes the image named by the "imagePath"
 * extra, wraps it in an EyeEditorView and runs EyeDetectTask. That task reads face points and
 * bounds left in Act_Beauty's static fields and prepares per-eye paths, rects and bitmaps on the
 * editor, which the effect tasks then read. A tool click or seek bar release queues one Apply task
 * on AsyncTask.SERIAL_EXECUTOR; it redraws the editor's baseBitmap onto resultCanvas, paints the
 * effect using the shared strength, colorIndex and divisor fields, then refreshes the view. Submit
 * bakes the preview into a new base, and the header button saves it and returns the file URI to
 * the caller.
 */
package com.tordarix.facebeauty.makeup.color.changer.makeupplus.face.beauty.makeup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.interstitial.InterstitialManager;
import makeup.face.accessory.BitmapScaler;
import makeup.face.accessory.BitmapUtils;
import makeup.face.accessory.ColorPickerAdapter;
import makeup.face.accessory.EyeEditorView;
import makeup.face.accessory.EyeUtils;
import makeup.face.accessory.FaceLandmarks;
import makeup.face.accessory.FacePoint;
import makeup.face.accessory.TouchListener;

import com.tordarix.facebeauty.makeup.color.changer.MyApplication;
import com.tordarix.facebeauty.makeup.color.changer.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * onClick serves the four tool buttons plus close, submit and header; onTouch serves only the
 * compare image, which onCreate registers for touches.
 */
public class Act_Beauty_Eye extends Activity implements View.OnClickListener, View.OnTouchListener
{
    public int initialFeature;
    public int featureCopy;

    /**
     * Static, so the detection error can cancel a toast shown earlier, even by another instance of
     * this screen, before showing its own.
     */
    public static Toast lastToast;
    /**
     * Replaced by a new adapter on each color-tool click as well as in onCreate.
     */
    public ColorPickerAdapter adapter;
    public Animation rightInnerAnim;

    public Animation slideUpAnim;
    public Activity hostActivity;
    public Bitmap sourceBitmap;
    public Context context;
    public Context hostContext;
    /**
     * Shared by every task: it holds the base, result and display bitmaps and canvases, plus all
     * per-eye geometry prepared by EyeDetectTask.
     */
    public EyeEditorView editor;
    /**
     * Set from Act_Beauty.facePoints by EyeDetectTask and handed to FaceLandmarks together with
     * eyeBounds.
     */
    public List<FacePoint> eyeList;
    /**
     * Left, top, right and bottom of the largest face in Act_Beauty.faceBounds, clamped into the
     * source bitmap.
     */
    public int[] eyeBounds;
    /**
     * Passed to setResult together with the saved file URI when the header button is pressed.
     */
    public int resultCode = 100;
    public int sizeMode = 3;
    /**
     * Multiplies strength into the paint alpha of the lens overlay; at the seek bar maximum of 35
     * this gives 175, inside the 0 to 255 alpha range.
     */
    public int alphaScale = 5;
    /**
     * Used as 2 in three places: halving lensSize to centre the lens on the eye, doubling strength
     * for brightness, and taking half the face height as extra room above the face.
     */
    public int divisor = 2;
    public int spareFlag = 4;
    /**
     * Seek bar maximum, re-applied on close, header and submit. strength starts at 23 and
     * afterwards always equals the seek bar progress, because SeekProgressListener copies every
     * change into it.
     */
    public int maxProgress = 35;
    public int strength = 23;
    public int selectedToolColor;
    /**
     * Set to true in EyeDetectTask.onPreExecute and onPostExecute respectively.
     */
    public boolean detectStarted;
    public boolean eyesDetected;
    /**
     * Index into EyeUtils.colors; a color-tool click resets it to 5, and a picker tap sets it to
     * the tapped position.
     */
    public int colorIndex;
    public int otherToolColor;
    /**
     * Selects which tool the seek bar re-applies: 0 before any tool, 1 color, 2 enlarge, 3
     * brightness, 4 dark circle.
     */
    public int modeIndex;
    /**
     * Path returned by editor.saveResult for the header button; it is wrapped into the result
     * intent's URI.
     */
    public String outputPath;
    public RecyclerView recyclerView;
    public SeekBar seekBar;
    public LinearLayout bottomLayout;
    public LinearLayout bitmapLayout;
    public LinearLayout colorLayout;
    public LinearLayout recycleContainer;
    public LinearLayout darkCircleLayout;
    public LinearLayout submitLayout;
    public LinearLayout closeLayout;
    public LinearLayout headerLayout;
    public LinearLayout largeLayout;
    public LinearLayout brightnessLayout;
    public LinearLayout optionLayout;
    public LinearLayout seekbarLayout;
    public TextView colorText;
    public TextView darkCircleText;
    public TextView headerText;
    public TextView largeText;
    public TextView brightnessText;
    public ImageView colorIcon;
    public ImageView darkCircleIcon;
    public ImageView largeIcon;
    public ImageView brightnessIcon;
    public ImageView compareImage;

    public AdView fbAdView;

    /**
     * Runs before onCreate: both context fields point at the activity itself, and initialFeature
     * becomes 1 for the requestWindowFeature call in onCreate.
     */
    public Act_Beauty_Eye() {
        this.featureCopy = this.initialFeature;
        this.initialFeature = 1;
        EyeEditorView.EditMode editMode = EyeEditorView.EditMode.NONE;
        this.colorIndex = 0;
        this.hostContext = this;
        this.modeIndex = 0;
        this.eyeList = new ArrayList<>();
        this.hostActivity = this;
    }

    /**
     * Redraws the enlarge effect at the current seek bar strength for both eyes on a background
     * thread, one task after another, then refreshes the view on the UI thread.
     */
    public class ApplyLargeTask extends AsyncTask<Void, Integer, Void> {
        public EyeEditorView editor;

        public ApplyLargeTask(EyeEditorView editor) {
            this.editor = editor;
        }

        @Override
        public Void doInBackground(Void... params) {
            // applyEnlarge below receives editor.strength, so the activity's current value is
            // copied in first.
            this.editor.strength = Act_Beauty_Eye.this.strength;
            // Every Apply task starts by painting baseBitmap over resultCanvas. Only one effect is
            // ever previewed, and a new seek bar value replaces the previous pass instead of
            // stacking on it.
            this.editor.resultCanvas.drawBitmap(this.editor.baseBitmap, 0.0f, 0.0f, null);
            // The warp areas come from EyeDetectTask; an eye with no areas is left as the plain
            // base.
            if (!this.editor.leftEnlargeAreas.isEmpty()) {
                EyeUtils.applyEnlarge(this.editor.resultCanvas, this.editor.resultBitmap, this.editor.leftEyePoints, this.editor.leftEnlargeAreas, this.editor.strength, this.editor.effectBuffer);
            }
            if (!this.editor.rightEnlargeAreas.isEmpty()) {
                EyeUtils.applyEnlarge(this.editor.resultCanvas, this.editor.resultBitmap, this.editor.rightEyePoints, this.editor.rightEnlargeAreas, this.editor.strength, this.editor.effectBuffer);
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            // Runs on the UI thread after doInBackground, so the view is refreshed only once the
            // result bitmap is complete.
            this.editor.updateResult();
            this.editor.invalidate();
        }
    }

    /**
     * Softens the skin under both eyes using the masks and paths built in EyeDetectTask, redrawn
     * at the current strength.
     */
    public class ApplyDarkCircleTask extends AsyncTask<Void, Integer, Void> {
        public EyeEditorView editor;

        public ApplyDarkCircleTask(EyeEditorView editor) {
            this.editor = editor;
        }

        @Override
        public Void doInBackground(Void... params) {
            this.editor.resultCanvas.drawBitmap(this.editor.baseBitmap, 0.0f, 0.0f, null);
            // The path given to applyDarkCircle was already shifted relative to its rect, so the
            // returned bitmap is drawn back at that rect's top-left corner.
            Bitmap darkCircleBitmap = EyeUtils.applyDarkCircle(this.editor.renderer, this.editor.leftDarkCircleBitmap, this.editor.leftDarkCirclePath, this.editor.fillPaint, this.editor.maskPaint, Act_Beauty_Eye.this.strength);
            // The right eye is processed only when the left result exists and is not recycled.
            if (!(darkCircleBitmap == null || darkCircleBitmap.isRecycled())) {
                this.editor.resultCanvas.drawBitmap(darkCircleBitmap, (float) this.editor.leftDarkCircleRect.left, (float) this.editor.leftDarkCircleRect.top, null);
                darkCircleBitmap = EyeUtils.applyDarkCircle(this.editor.renderer, this.editor.rightDarkCircleBitmap, this.editor.rightDarkCirclePath, this.editor.fillPaint, this.editor.maskPaint, Act_Beauty_Eye.this.strength);
                if (!(darkCircleBitmap == null || darkCircleBitmap.isRecycled())) {
                    this.editor.resultCanvas.drawBitmap(darkCircleBitmap, (float) this.editor.rightDarkCircleRect.left, (float) this.editor.rightDarkCircleRect.top, null);
                    darkCircleBitmap.recycle();
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            this.editor.updateResult();
            this.editor.invalidate();
        }
    }

    /**
     * Tints the lens texture with EyeUtils.colors[colorIndex] and lays it over each iris, clipped
     * to the eye outline, at an opacity set by strength.
     */
    public class ApplyColorTask extends AsyncTask<Void, Integer, Void> {
        public EyeEditorView editor;

        public ApplyColorTask(EyeEditorView editor) {
            this.editor = editor;
        }

        @Override
        public Void doInBackground(Void... params) {
            this.editor.resultCanvas.drawBitmap(this.editor.baseBitmap, 0.0f, 0.0f, null);
            // lensMaskPixels stays null until lens preparation in EyeDetectTask has run for both
            // eyes; without it only the plain base is shown.
            if (this.editor.lensMaskPixels != null) {
                int color = EyeUtils.colors[Act_Beauty_Eye.this.colorIndex];
                int r = Color.red(color);
                int g = Color.green(color);
                int b = Color.blue(color);
                // Tint every visible pixel of the lens mask with the chosen color
                for (int p = 0; p < this.editor.lensMaskPixels.length; p++) {
                    // Fully transparent black pixels stay untouched; every other pixel keeps its
                    // own alpha and takes the chosen RGB, so a mask pixel with alpha 128 becomes
                    // the chosen color at alpha 128. Because alpha is kept, the next run can
                    // overwrite the RGB with another color.
                    if (this.editor.lensMaskPixels[p] != 0) {
                        this.editor.lensMaskPixels[p] = Color.argb(Color.alpha(this.editor.lensMaskPixels[p]), r, g, b);
                    }
                }
                // Writes the recolored array back with a stride equal to the bitmap width, so the
                // mask bitmap matches the array pixel for pixel.
                this.editor.lensMaskBitmap.setPixels(this.editor.lensMaskPixels, 0, this.editor.lensMaskBitmap.getWidth(), 0, 0, this.editor.lensMaskBitmap.getWidth(), this.editor.lensMaskBitmap.getHeight());
                if (!(this.editor.lensBitmap == null || this.editor.lensBitmap.isRecycled())) {
                    // The tint is blended over a fresh copy of the lens on every run, so the
                    // lens texture shows through and earlier colors do not pile up.
                    Bitmap lens = this.editor.lensBitmap.copy(Bitmap.Config.ARGB_8888, true);
                    this.editor.lensCanvas = new Canvas(lens);
                    Paint p2 = new Paint();
                    // OVERLAY blends the tinted mask with the lens texture instead of covering it.
                    p2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.OVERLAY));
                    if (!(this.editor.lensMaskBitmap == null || this.editor.lensMaskBitmap.isRecycled())) {
                        this.editor.lensCanvas.drawBitmap(this.editor.lensMaskBitmap, 0.0f, 0.0f, p2);
                        if (!(this.editor.leftEyeBitmap == null || this.editor.leftEyeBitmap.isRecycled())) {
                            Canvas leftEyeCanvas = new Canvas(this.editor.leftEyeBitmap);
                            // Copies the base pixels under leftLensArea into the left eye bitmap
                            // at its origin, so each run starts from the untouched eye.
                            leftEyeCanvas.drawBitmap(this.editor.baseBitmap, this.editor.leftLensArea, new Rect(0, 0, this.editor.leftLensArea.width(), this.editor.leftLensArea.height()), null);
                            if (!(this.editor.leftEyePoints == null || this.editor.leftEyePoints.size() == 0)) {
                                this.editor.leftEyePath = EyeUtils.buildPath(this.editor.leftEyePoints);
                                // Shifts the eye outline from bitmap coordinates to lens-area
                                // coordinates, so it lines up with the copied pixels.
                                this.editor.leftEyePath.offset((float) (-this.editor.leftLensArea.left), (float) (-this.editor.leftLensArea.top));
                                this.editor.leftEyePath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
                                Paint clearPaint = new Paint();
                                clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                                // With the inverse fill type the path covers everything outside
                                // the eye outline, so CLEAR empties those pixels and leaves only
                                // the eye itself.
                                leftEyeCanvas.drawPath(this.editor.leftEyePath, clearPaint);
                                p2 = new Paint();
                                // SRC_IN draws the lens only where the eye bitmap still has
                                // pixels, which clips it to the eye outline.
                                p2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                                if (!(this.editor.lensBitmap == null || this.editor.lensBitmap.isRecycled() || this.editor.leftEyeCenter == null)) {
                                    // Centres the lens square on the eye. For a centre of (130,
                                    // 215), lensSize 45 and a lens area starting at (100, 193),
                                    // the offset is (130 - 22 - 100, 215 - 22 - 193) = (8, 0).
                                    leftEyeCanvas.drawBitmap(lens, (float) ((this.editor.leftEyeCenter.x - (Act_Beauty_Eye.this.editor.lensSize / Act_Beauty_Eye.this.divisor)) - this.editor.leftLensArea.left), (float) ((this.editor.leftEyeCenter.y - (Act_Beauty_Eye.this.editor.lensSize / Act_Beauty_Eye.this.divisor)) - this.editor.leftLensArea.top), p2);
                                    this.editor.resultCanvas.drawBitmap(this.editor.baseBitmap, 0.0f, 0.0f, null);
                                    Paint alphaPaint = new Paint();
                                    this.editor.strength = Act_Beauty_Eye.this.strength;
                                    // Opacity follows the seek bar: strength 15, the value each
                                    // tool click starts with, gives alpha 75, and 23 gives 115.
                                    alphaPaint.setAlpha(Act_Beauty_Eye.this.strength * Act_Beauty_Eye.this.alphaScale);
                                    // A 2-pixel blur softens the edge of the composited eye.
                                    alphaPaint.setMaskFilter(new BlurMaskFilter(2.0f, BlurMaskFilter.Blur.NORMAL));
                                    if (!(this.editor.leftEyeBitmap == null || this.editor.leftEyeBitmap.isRecycled())) {
                                        this.editor.resultCanvas.drawBitmap(this.editor.leftEyeBitmap, (float) this.editor.leftLensArea.left, (float) this.editor.leftLensArea.top, alphaPaint);
                                        // The right eye repeats the same steps, nested so it runs
                                        // only when every left-eye check passed; it reuses
                                        // clearPaint and the SRC_IN paint.
                                        if (!(this.editor.rightEyeBitmap == null || this.editor.rightEyeBitmap.isRecycled())) {
                                            Canvas rightEyeCanvas = new Canvas(this.editor.rightEyeBitmap);
                                            rightEyeCanvas.drawBitmap(this.editor.baseBitmap, this.editor.rightLensArea, new Rect(0, 0, this.editor.rightLensArea.width(), this.editor.rightLensArea.height()), null);
                                            if (!(this.editor.rightEyePoints == null || this.editor.rightEyePoints.size() == 0)) {
                                                this.editor.rightEyePath = EyeUtils.buildPath(this.editor.rightEyePoints);
                                                this.editor.rightEyePath.offset((float) (-this.editor.rightLensArea.left), (float) (-this.editor.rightLensArea.top));
                                                this.editor.rightEyePath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
                                                rightEyeCanvas.drawPath(this.editor.rightEyePath, clearPaint);
                                                if (!(this.editor.lensBitmap == null || this.editor.lensBitmap.isRecycled() || this.editor.rightEyeCenter == null)) {
                                                    rightEyeCanvas.drawBitmap(lens, (float) ((this.editor.rightEyeCenter.x - (Act_Beauty_Eye.this.editor.lensSize / Act_Beauty_Eye.this.divisor)) - this.editor.rightLensArea.left), (float) ((this.editor.rightEyeCenter.y - (Act_Beauty_Eye.this.editor.lensSize / Act_Beauty_Eye.this.divisor)) - this.editor.rightLensArea.top), p2);
                                                    if (!(this.editor.rightEyeBitmap == null || this.editor.rightEyeBitmap.isRecycled())) {
                                                        this.editor.resultCanvas.drawBitmap(this.editor.rightEyeBitmap, (float) this.editor.rightLensArea.left, (float) this.editor.rightLensArea.top, alphaPaint);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            this.editor.updateResult();
            this.editor.invalidate();
        }
    }

    /**
     * Brightens inside both eye outlines, using the smoothed paths and padded rects from
     * EyeDetectTask.
     */
    public class ApplyBrightnessTask extends AsyncTask<Void, Integer, Void> {
        public EyeEditorView editor;

        public ApplyBrightnessTask(EyeEditorView editor) {
            this.editor = editor;
        }

        @Override
        public Void doInBackground(Void... params) {
            this.editor.strength = Act_Beauty_Eye.this.strength;
            this.editor.resultCanvas.drawBitmap(this.editor.baseBitmap, 0.0f, 0.0f, null);
            // A null path skips that eye.
            if (this.editor.leftEyePath != null) {
                // The amount passed is divisor times strength, so strength 15 gives 30 and the
                // maximum of 35 gives 70.
                EyeUtils.applyBrightness(this.editor.resultCanvas, this.editor.renderer, this.editor.baseBitmap, this.editor.leftEyePath, this.editor.leftBrightnessRect, this.editor.fillPaint, this.editor.maskPaint, this.editor.effectBuffer, Act_Beauty_Eye.this.divisor * this.editor.strength);
            }
            if (this.editor.rightEyePath != null) {
                EyeUtils.applyBrightness(this.editor.resultCanvas, this.editor.renderer, this.editor.baseBitmap, this.editor.rightEyePath, this.editor.rightBrightnessRect, this.editor.fillPaint, this.editor.maskPaint, this.editor.effectBuffer, Act_Beauty_Eye.this.divisor * this.editor.strength);
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            this.editor.updateResult();
            this.editor.invalidate();
        }
    }

    /**
     * Each tool case highlights its own icon and label, resets progress to 15, swaps the menu
     * (optionLayout) for the bottom bar, records modeIndex and queues that tool's task.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View view) {
        // The first click on any button reveals the compare image if it is INVISIBLE (4), sliding
        // it in.
        if (this.compareImage.getVisibility() == 4) {
            this.compareImage.setVisibility(0);
            this.compareImage.startAnimation(this.rightInnerAnim);
        }
        switch (view.getId()) {
            case R.id.beautyEyeLinBrightness:
                // selectedToolColor (pink) marks the chosen tool and otherToolColor (white) the
                // rest; every tool case sets all four icon and label pairs this way.
                this.colorIcon.setColorFilter(this.otherToolColor);
                this.colorText.setTextColor(this.otherToolColor);
                this.largeIcon.setColorFilter(this.otherToolColor);
                this.largeText.setTextColor(this.otherToolColor);
                this.brightnessIcon.setColorFilter(this.selectedToolColor);
                this.brightnessText.setTextColor(this.selectedToolColor);
                this.darkCircleIcon.setColorFilter(this.otherToolColor);
                this.darkCircleText.setTextColor(this.otherToolColor);
                // SeekProgressListener copies every change into strength, so this sets strength to
                // 15 before the task below reads it.
                this.seekBar.setProgress(15);
                // Only the color tool uses the color list; the other tools hide it with GONE (8).
                if (this.recyclerView.getVisibility() == 0) {
                    this.recyclerView.setVisibility(8);
                }
                if (this.seekBar.getVisibility() == 4) {
                    this.seekBar.setVisibility(0);
                }
                this.bottomLayout.setVisibility(0);
                // The tool bar replaces the menu; onTouch and the close button use optionLayout's
                // visibility to tell menu from tool.
                this.optionLayout.setVisibility(4);
                this.bottomLayout.startAnimation(this.slideUpAnim);
                this.modeIndex = 3;
                // The serial executor runs this only after any earlier queued task, so two passes
                // never draw on resultCanvas at the same time.
                new ApplyBrightnessTask(this.editor).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new Void[0]);
                return;
            case R.id.beautyEyeLinClose:
                this.seekBar.setMax(this.maxProgress);
                // In the menu, close leaves the screen without setting a result.
                if (this.optionLayout.getVisibility() == 0) {
                    finish();
                    return;
                }
                EyeEditorView eyeEditorView = this.editor;
                // Inside a tool, close drops the preview by repainting the base onto the display
                // and result canvases; anything already baked in by submit stays in baseBitmap.
                eyeEditorView.displayCanvas.drawBitmap(eyeEditorView.baseBitmap, 0.0f, 0.0f, null);
                eyeEditorView.resultCanvas.drawBitmap(eyeEditorView.baseBitmap, 0.0f, 0.0f, null);
                eyeEditorView.invalidate();
                this.bottomLayout.setVisibility(4);
                this.optionLayout.setVisibility(0);
                this.optionLayout.startAnimation(this.slideUpAnim);
                return;
            case R.id.beautyEyeLinColor:
                this.colorIcon.setColorFilter(this.selectedToolColor);
                this.colorText.setTextColor(this.selectedToolColor);
                this.largeIcon.setColorFilter(this.otherToolColor);
                this.largeText.setTextColor(this.otherToolColor);
                this.brightnessIcon.setColorFilter(this.otherToolColor);
                this.brightnessText.setTextColor(this.otherToolColor);
                this.darkCircleIcon.setColorFilter(this.otherToolColor);
                this.darkCircleText.setTextColor(this.otherToolColor);
                this.seekBar.setProgress(15);
                // Shows the list whether it was GONE or INVISIBLE.
                if (this.recyclerView.getVisibility() == 8 || this.recyclerView.getVisibility() == 4) {
                    this.recyclerView.setVisibility(0);
                }
                this.adapter = new ColorPickerAdapter(this.context, EyeUtils.colors, false);
                this.recyclerView.setAdapter(this.adapter);
                this.optionLayout.setVisibility(4);
                this.bottomLayout.setVisibility(0);
                if (this.seekBar.getVisibility() == 4) {
                    this.seekBar.setVisibility(0);
                }
                this.bottomLayout.startAnimation(this.slideUpAnim);
                EyeEditorView.EditMode editMode = EyeEditorView.EditMode.APPLY;
                this.modeIndex = 1;
                // Each color-tool click starts from color index 5.
                this.colorIndex = 5;
                new ApplyColorTask(this.editor).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new Void[0]);
                return;
            case R.id.beautyEyeLinDarkCircle:
                this.colorIcon.setColorFilter(this.otherToolColor);
                this.colorText.setTextColor(this.otherToolColor);
                this.largeIcon.setColorFilter(this.otherToolColor);
                this.largeText.setTextColor(this.otherToolColor);
                this.brightnessIcon.setColorFilter(this.otherToolColor);
                this.brightnessText.setTextColor(this.otherToolColor);
                this.darkCircleIcon.setColorFilter(this.selectedToolColor);
                this.darkCircleText.setTextColor(this.selectedToolColor);
                this.seekBar.setProgress(15);
                this.modeIndex = 4;
                if (this.recyclerView.getVisibility() == 0) {
                    this.recyclerView.setVisibility(8);
                }
                this.bottomLayout.setVisibility(0);
                if (this.seekBar.getVisibility() == 4) {
                    this.seekBar.setVisibility(0);
                }
                this.optionLayout.setVisibility(4);
                this.bottomLayout.startAnimation(this.slideUpAnim);
                new ApplyDarkCircleTask(this.editor).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new Void[0]);
                return;
            case R.id.beautyEyeLinHeader:
                this.seekBar.setMax(this.maxProgress);
                // The path returned by saveResult becomes the URI handed back to the caller with
                // resultCode 100.
                this.outputPath = this.editor.saveResult();
                Intent data = new Intent();
                data.setData(Uri.fromFile(new File(this.outputPath)));
                setResult(this.resultCode, data);
                finish();
                return;
            case R.id.beautyEyeLinLarge:
                this.colorIcon.setColorFilter(this.otherToolColor);
                this.colorText.setTextColor(this.otherToolColor);
                this.largeIcon.setColorFilter(this.selectedToolColor);
                this.largeText.setTextColor(this.selectedToolColor);
                this.brightnessIcon.setColorFilter(this.otherToolColor);
                this.brightnessText.setTextColor(this.otherToolColor);
                this.darkCircleIcon.setColorFilter(this.otherToolColor);
                this.darkCircleText.setTextColor(this.otherToolColor);
                this.seekBar.setProgress(15);
                if (this.recyclerView.getVisibility() == 0) {
                    this.recyclerView.setVisibility(8);
                }
                this.bottomLayout.setVisibility(0);
                if (this.seekBar.getVisibility() == 4) {
                    this.seekBar.setVisibility(0);
                }
                this.optionLayout.setVisibility(4);
                this.bottomLayout.startAnimation(this.slideUpAnim);
                this.modeIndex = 2;
                new ApplyLargeTask(this.editor).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new Void[0]);
                return;
            case R.id.beautyEyeLinSubmit:
                EyeEditorView eyeEditorView4 = this.editor;
                // The saved file is decoded as the new baseBitmap, so later tools start from the
                // image with this effect applied, and close no longer removes it.
                eyeEditorView4.baseBitmap = BitmapFactory.decodeFile(eyeEditorView4.saveResult());
                this.bottomLayout.setVisibility(4);
                this.optionLayout.setVisibility(0);
                this.optionLayout.startAnimation(this.slideUpAnim);
                this.seekBar.setMax(this.maxProgress);
                return;
            default:
                return;
        }
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to come before setContentView; here it also precedes
        // super.onCreate.
        requestWindowFeature(initialFeature);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.face_act_beauty_eye);
        try {
            // Shows an interstitial when the shared counter reaches adInterval and ads are
            // enabled, then restarts the count from 0; otherwise this visit is counted. If ads are
            // disabled at the interval, the counter stays there.
            if (MyApplication.adCounter == MyApplication.adInterval) {
                if (MyApplication.instance.adsEnabled) {
                    MyApplication.adCounter = 0;
                    InterstitialManager.getInstance(this).showInterstitial();
                }
            } else {
                MyApplication.adCounter++;
            }
            // Any exception from the ad code is swallowed, so the editor still gets set up.
            setupAd();
        } catch (Exception ad_) {
        }
        getWindowManager();
        this.context = this;
        getIntent().getStringExtra("imagePath");
        this.bitmapLayout = findViewById(R.id.beautyEyeLinBitmap);
        this.colorLayout = findViewById(R.id.beautyEyeLinColor);
        this.colorLayout.setOnClickListener(this);
        this.largeLayout = findViewById(R.id.beautyEyeLinLarge);
        this.largeLayout.setOnClickListener(this);
        this.brightnessLayout = findViewById(R.id.beautyEyeLinBrightness);
        this.brightnessLayout.setOnClickListener(this);
        this.darkCircleLayout = findViewById(R.id.beautyEyeLinDarkCircle);
        this.darkCircleLayout.setOnClickListener(this);
        this.compareImage = findViewById(R.id.beautyEyeImgCompare);
        this.compareImage.setOnTouchListener(this);
        this.submitLayout = findViewById(R.id.beautyEyeLinSubmit);
        this.headerLayout = findViewById(R.id.beautyEyeLinHeader);
        this.closeLayout = findViewById(R.id.beautyEyeLinClose);
        this.submitLayout.setOnClickListener(this);
        this.closeLayout.setOnClickListener(this);
        this.headerLayout.setOnClickListener(this);
        Typeface myfont = Typeface.createFromAsset(getAssets(), BitmapUtils.fontPath);
        this.selectedToolColor = getResources().getColor(R.color.btn_do_not_touch_color);
        this.otherToolColor = getResources().getColor(R.color.btn_touch_color);
        this.colorIcon = findViewById(R.id.beautyEyeImgColor);
        this.largeIcon = findViewById(R.id.beautyEyeImgLarge);
        this.brightnessIcon = findViewById(R.id.beautyEyeImgBrightness);
        this.darkCircleIcon = findViewById(R.id.beautyEyeImgDarkCircle);
        this.colorText = findViewById(R.id.beautyEyeTxtColor);
        this.colorText.setTypeface(myfont);
        this.largeText = findViewById(R.id.beautyEyeTxtLarge);
        this.largeText.setTypeface(myfont);
        this.brightnessText = findViewById(R.id.beautyEyeTxtBrightness);
        this.brightnessText.setTypeface(myfont);
        this.headerText = findViewById(R.id.beautyEyeTxtHeader);
        this.headerText.setTypeface(myfont);
        this.darkCircleText = findViewById(R.id.beautyEyeTxtDarkCircle);
        this.darkCircleText.setTypeface(myfont);
        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.face_animation_slide_down);
        this.slideUpAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.face_animation_slide_up);
        this.rightInnerAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.face_animation_right_inner);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Decodes the picture from the "imagePath" extra through BitmapScaler, passing the screen
        // width in pixels.
        this.sourceBitmap = new BitmapScaler().decodeScaledBitmap(getIntent().getStringExtra("imagePath"), metrics.widthPixels);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight());
        // The container is centred and sized to the bitmap
        // exactly, so view coordinates match bitmap pixels.
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        this.bitmapLayout.setLayoutParams(params);
        this.recyclerView = findViewById(R.id.beautyEyeRecycleView);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.adapter = new ColorPickerAdapter(this.context, EyeUtils.colors, false);
        this.recyclerView.setAdapter(this.adapter);
        // Picker taps go through TouchListener to ItemSelectListener.
        this.recyclerView.addOnItemTouchListener(new TouchListener(this.hostContext, new ItemSelectListener()));
        this.editor = new EyeEditorView(this, this.sourceBitmap);
        this.bitmapLayout.addView(this.editor);
        // execute() uses AsyncTask's default serial executor, so tasks queued later by tool clicks
        // wait until detection's background part has finished.
        new EyeDetectTask(this.editor, false).execute(new Void[0]);
        this.seekBar = findViewById(R.id.beautyEyeSeekBar);
        this.seekbarLayout = findViewById(R.id.beautyEyeLinSeekbar);
        this.recycleContainer = findViewById(R.id.beautyEyeLinRecycleView);
        this.bottomLayout = findViewById(R.id.beautyEyeLinBottom);
        this.optionLayout = findViewById(R.id.beautyEyeOption);
        // Max and progress are set before the listener is attached, so strength (23) and progress
        // start out equal without a callback.
        this.seekBar.setMax(this.maxProgress);
        this.seekBar.setProgress(this.strength);
        this.seekBar.setOnSeekBarChangeListener(new SeekProgressListener());
        // The menu image behaves like the system back button.
        findViewById(R.id.Img_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Stores the tapped color and applies it at once only in color mode (modeIndex 1); outside
     * that mode the next color-tool click overwrites it with 5.
     */
    public class ItemSelectListener implements TouchListener.ItemClickCallback {
        @Override
        public void onItemClick(View view, int position) {
            Act_Beauty_Eye.this.colorIndex = position;
            if (Act_Beauty_Eye.this.modeIndex == 1) {
                new ApplyColorTask(Act_Beauty_Eye.this.editor).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new Void[0]);
            }
        }
    }

    /**
     * Keeps strength equal to the progress during a drag, and re-applies the current tool's effect
     * only once, when the finger lifts.
     */
    public class SeekProgressListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            Act_Beauty_Eye.this.strength = progress;
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // modeIndex 0, before any tool is chosen, matches no branch, so nothing is queued.
            if (Act_Beauty_Eye.this.modeIndex == 1) {
                new ApplyColorTask(Act_Beauty_Eye.this.editor).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new Void[0]);
            } else if (Act_Beauty_Eye.this.modeIndex == 2) {
                new ApplyLargeTask(Act_Beauty_Eye.this.editor).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new Void[0]);
            } else if (Act_Beauty_Eye.this.modeIndex == 3) {
                new ApplyBrightnessTask(Act_Beauty_Eye.this.editor).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new Void[0]);
            } else if (Act_Beauty_Eye.this.modeIndex == 4) {
                new ApplyDarkCircleTask(Act_Beauty_Eye.this.editor).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new Void[0]);
            }
        }
    }

    /**
     * Reads face data precomputed by Act_Beauty, keeps the largest face and extracts the eye
     * points in the background. It then prepares on the UI thread the geometry and bitmaps each
     * effect needs.
     */
    public class EyeDetectTask extends AsyncTask<Void, Integer, Boolean> {
        public EyeEditorView editor;

        /**
         * Posted to the UI thread when detection throws; it shows the message and closes the
         * screen.
         */
        public class ShowErrorToast implements Runnable {
            @Override
            public void run() {
                if (lastToast != null) {
                    lastToast.cancel();
                }
                lastToast = Toast.makeText(getApplicationContext(), "Could not find eyes...", Toast.LENGTH_SHORT);
                lastToast.show();
                Act_Beauty_Eye.this.finish();
            }
        }

        public EyeDetectTask(EyeEditorView editor, boolean isPreViewMode) {
            this.editor = editor;
        }

        @Override
        public void onPreExecute() {
            Act_Beauty_Eye.this.detectStarted = true;
        }

        @Override
        public Boolean doInBackground(Void... params) {
            try {
                // faceBounds holds four ints per face (left, top, right, bottom), as the loop
                // below reads it; if it is null, the length access throws and ShowErrorToast runs.
                Act_Beauty_Eye.this.eyeList = Act_Beauty.facePoints;
                int[] faceBounds = Act_Beauty.faceBounds;
                Act_Beauty_Eye.this.eyeBounds = new int[4];
                int max = 0;
                int i = 0;
                // Keep the bounds of the largest detected face
                while (i < faceBounds.length / 4) {
                    int width = faceBounds[(i * 4) + 2] - faceBounds[i * 4];
                    int area = width * (faceBounds[(i * 4) + 3] - faceBounds[(i * 4) + 1]);
                    if (area > max) {
                        // Left and top are clamped to 0, and right and bottom to the bitmap size.
                        Act_Beauty_Eye.this.eyeBounds[0] = Math.max(0, faceBounds[i * 4]);
                        Act_Beauty_Eye.this.eyeBounds[1] = Math.max(0, faceBounds[(i * 4) + 1]);
                        Act_Beauty_Eye.this.eyeBounds[2] = Math.min(faceBounds[(i * 4) + 2], Act_Beauty_Eye.this.sourceBitmap.getWidth());
                        Act_Beauty_Eye.this.eyeBounds[3] = Math.min(faceBounds[(i * 4) + 3], Act_Beauty_Eye.this.sourceBitmap.getHeight());
                        max = area;
                    }
                    i++;
                }
                // FaceLandmarks is built from the point list and the chosen bounds; its left and
                // right eye points are appended to the editor's lists.
                this.editor.landmarks = new FaceLandmarks(Act_Beauty_Eye.this.eyeList, Act_Beauty_Eye.this.eyeBounds);
                this.editor.leftEyePoints.addAll(this.editor.landmarks.getLeftEyePoints());
                this.editor.rightEyePoints.addAll(this.editor.landmarks.getRightEyePoints());
                this.editor.faceRect = this.editor.landmarks.bounds;
                // faceRect is the same Rect object as landmarks.bounds, so both change. The rect
                // grows by an eighth of the width on each side, half the height above and an
                // eighth below, each step using the rect as already changed. For (100, 100, 300,
                // 260) in a large bitmap: left 75, top 20, right 300 + 225 / 8 = 328, bottom 260 +
                // 240 / 8 = 290.
                this.editor.faceRect.left = Math.max(0, this.editor.faceRect.left - (this.editor.faceRect.width() / 8));
                this.editor.faceRect.top = Math.max(0, this.editor.faceRect.top - (this.editor.faceRect.height() / Act_Beauty_Eye.this.divisor));
                this.editor.faceRect.right = Math.max(0, Math.min(Act_Beauty_Eye.this.sourceBitmap.getWidth(), this.editor.faceRect.right + (this.editor.faceRect.width() / 8)));
                this.editor.faceRect.bottom = Math.max(0, Math.min(Act_Beauty_Eye.this.sourceBitmap.getHeight(), this.editor.faceRect.bottom + (this.editor.faceRect.height() / 8)));
            } catch (Exception e) {
                // doInBackground runs off the UI thread, so the toast and finish are posted to it.
                Act_Beauty_Eye.this.runOnUiThread(new ShowErrorToast());
            }
            return Boolean.valueOf(true);
        }

        @Override
        public void onPostExecute(Boolean result) {
            if (result.booleanValue()) {
                Act_Beauty_Eye.this.eyesDetected = true;
                EyeEditorView view = Act_Beauty_Eye.this.editor;
                // Prepare the lens mask, the lens bitmap and the lens areas around both eyes
                if (!view.lensPrepared) {
                    if (view.leftEyePoints != null && view.leftEyePoints.size() != 0) {
                        if (view.rightEyePoints != null && view.rightEyePoints.size() != 0) {
                            view.leftEyePath = EyeUtils.buildPath(view.leftEyePoints);
                            view.rightEyePath = EyeUtils.buildPath(view.rightEyePoints);
                            view.leftEyeRect = EyeUtils.getBounds(view.leftEyePath, view.baseBitmap);
                            view.rightEyeRect = EyeUtils.getBounds(view.rightEyePath, view.baseBitmap);
                            // lensSize is derived only the first time, as 1.5 times the left eye
                            // height; a height of 30 gives 45.
                            if (view.lensSizePending) {
                                view.lensSizePending = false;
                                view.lensSize = (int) (view.leftEyeRect.height() * 1.5f);
                            }
                            // An existing centre is kept; otherwise the centre of the eye rect is
                            // used.
                            if (view.leftEyeCenter == null && view.leftEyeRect != null) {
                                view.leftEyeCenter = new Point(view.leftEyeRect.centerX(), view.leftEyeRect.centerY());
                            }
                            // The lens area is the union of the eye rect and the lens square
                            // around the centre. For eye rect (100, 200, 160, 230), centre (130,
                            // 215) and lensSize 45 (half is 22): (min(100, 108), min(200, 193),
                            // max(160, 152), max(230, 237)) = (100, 193, 160, 237).
                            view.leftLensArea = new Rect();
                            view.leftLensArea.left = Math.min(view.leftEyeRect.left, view.leftEyeCenter.x - view.lensSize / 2);
                            view.leftLensArea.top = Math.min(view.leftEyeRect.top, view.leftEyeCenter.y - view.lensSize / 2);
                            view.leftLensArea.right = Math.max(view.leftEyeRect.right, view.lensSize / 2 + view.leftEyeCenter.x);
                            view.leftLensArea.bottom = Math.max(view.leftEyeRect.bottom, view.lensSize / 2 + view.leftEyeCenter.y);
                            if (view.rightEyeCenter == null && view.rightEyeRect != null) {
                                view.rightEyeCenter = new Point(view.rightEyeRect.centerX(), view.rightEyeRect.centerY());
                            }
                            view.rightLensArea = new Rect();
                            view.rightLensArea.left = Math.min(view.rightEyeRect.left, view.rightEyeCenter.x - view.lensSize / 2);
                            view.rightLensArea.top = Math.min(view.rightEyeRect.top, view.rightEyeCenter.y - view.lensSize / 2);
                            view.rightLensArea.right = Math.max(view.rightEyeRect.right, view.lensSize / 2 + view.rightEyeCenter.x);
                            view.rightLensArea.bottom = Math.max(view.rightEyeRect.bottom, view.lensSize / 2 + view.rightEyeCenter.y);
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inMutable = true;
                            if (view.lensMaskBitmap != null && !view.lensMaskBitmap.isRecycled()) {
                                view.lensMaskBitmap.recycle();
                            }
                            view.lensMaskBitmap = BitmapFactory.decodeResource(view.context.getResources(), R.drawable.eyelensmask, options);
                            // Mask and lens are both scaled to the same lensSize square, so their
                            // pixels line up when ApplyColorTask overlays the mask on the lens.
                            view.lensMaskBitmap = Bitmap.createScaledBitmap(view.lensMaskBitmap, view.lensSize, view.lensSize, false);
                            // One int per mask pixel; ApplyColorTask recolors this array in place.
                            view.lensMaskPixels = new int[view.lensMaskBitmap.getHeight() * view.lensMaskBitmap.getWidth()];
                            view.lensMaskBitmap.getPixels(view.lensMaskPixels, 0, view.lensMaskBitmap.getWidth(), 0, 0, view.lensMaskBitmap.getWidth(), view.lensMaskBitmap.getHeight());
                            if (view.lensBitmap != null && !view.lensMaskBitmap.isRecycled()) {
                                view.lensBitmap.recycle();
                            }
                            view.lensBitmap = BitmapFactory.decodeResource(view.context.getResources(), R.drawable.eye_lens, options);
                            view.lensBitmap = Bitmap.createScaledBitmap(view.lensBitmap, view.lensSize, view.lensSize, false);
                            if (view.leftEyeBitmap != null && !view.leftEyeBitmap.isRecycled()) {
                                view.leftEyeBitmap.recycle();
                            }
                            // Per-eye scratch bitmaps sized to the lens areas; ApplyColorTask
                            // refills them on each run.
                            view.leftEyeBitmap = Bitmap.createBitmap(view.leftLensArea.width(), view.leftLensArea.height(), Bitmap.Config.ARGB_8888);
                            if (view.rightEyeBitmap != null && !view.rightEyeBitmap.isRecycled()) {
                                view.rightEyeBitmap.recycle();
                            }
                            view.rightEyeBitmap = Bitmap.createBitmap(view.rightLensArea.width(), view.rightLensArea.height(), Bitmap.Config.ARGB_8888);
                            view.lensPrepared = true;
                        }
                    }
                }
                view = Act_Beauty_Eye.this.editor;
                // Warp areas for enlarging, computed once from the eye points with the editor's
                // warpRadius and warpSteps.
                if (!view.enlargePrepared) {
                    view.leftEnlargeAreas = EyeUtils.computeWarpAreas(view.leftEyePoints, view.warpRadius, view.warpSteps);
                    view.rightEnlargeAreas = EyeUtils.computeWarpAreas(view.rightEyePoints, view.warpRadius, view.warpSteps);
                    view.enlargePrepared = true;
                }
                view = Act_Beauty_Eye.this.editor;
                // Prepare the eye paths used by the brightness effect
                if (!view.brightnessPrepared) {
                    view.brightnessPrepared = true;
                    // These paints are shared with the dark circle step: maskPaint keeps SRC_IN,
                    // and fillPaint becomes a solid, antialiased fill whose color the dark circle
                    // step later changes.
                    view.maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                    view.fillPaint.setColor(Color.WHITE);
                    view.fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                    view.fillPaint.setAntiAlias(true);
                    if (view.leftEyePoints != null && view.leftEyePoints.size() != 0) {
                        // The smoothed outline replaces the path built during lens preparation. It
                        // is then shifted relative to a rect padded by 5 pixels, and that rect is
                        // passed with it to applyBrightness.
                        view.leftEyePath = EyeUtils.buildPath(FacePoint.smoothContour(view.leftEyePoints, 2, 20, false));
                        view.leftBrightnessRect = EyeUtils.getPaddedBounds(view.leftEyePath, view.baseBitmap, 5);
                        view.leftEyePath.offset(-view.leftBrightnessRect.left, -view.leftBrightnessRect.top);
                        // The right eye is prepared only when the left eye had points.
                        if (view.rightEyePoints != null && view.rightEyePoints.size() != 0) {
                            view.rightEyePath = EyeUtils.buildPath(FacePoint.smoothContour(view.rightEyePoints, 2, 20, false));
                            view.rightBrightnessRect = EyeUtils.getPaddedBounds(view.rightEyePath, view.baseBitmap, 5);
                            view.rightEyePath.offset(-view.rightBrightnessRect.left, -view.rightBrightnessRect.top);
                        }
                    }
                }
                view = Act_Beauty_Eye.this.editor;
                // Prepare the dark circle paths and their masks
                if (!view.darkCirclePrepared) {
                    view.darkCirclePrepared = true;
                    view.maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                    if (view.leftEyePoints != null && view.leftEyePoints.size() != 0) {
                        view.leftDarkCirclePath = EyeUtils.buildSmoothPath(FacePoint.buildContourPoints(view.leftEyePoints, 2, 20));
                        view.leftDarkCircleRect = EyeUtils.getBounds(view.leftDarkCirclePath, view.baseBitmap);
                        if (view.rightEyePoints != null && view.rightEyePoints.size() != 0) {
                            view.rightDarkCirclePath = EyeUtils.buildSmoothPath(FacePoint.buildContourPoints(view.rightEyePoints, 2, 20));
                            view.rightDarkCircleRect = EyeUtils.getBounds(view.rightDarkCirclePath, view.baseBitmap);
                            // Each mask is filled with the average color of its own rect, so
                            // fillPaint is recolored between the two drawDarkCircleMask calls.
                            view.fillPaint.setColor(EyeUtils.averageColor(view.baseBitmap, view.leftDarkCircleRect));
                            view.leftDarkCircleBitmap = Bitmap.createBitmap(view.leftDarkCircleRect.width(), view.leftDarkCircleRect.height(), Bitmap.Config.ARGB_8888);
                            EyeUtils.drawDarkCircleMask(view.renderer, view.leftDarkCirclePath, view.leftDarkCircleRect, view.baseBitmap, view.leftDarkCircleBitmap, view.fillPaint);
                            view.fillPaint.setColor(EyeUtils.averageColor(view.baseBitmap, view.rightDarkCircleRect));
                            view.rightDarkCircleBitmap = Bitmap.createBitmap(view.rightDarkCircleRect.width(), view.rightDarkCircleRect.height(), Bitmap.Config.ARGB_8888);
                            EyeUtils.drawDarkCircleMask(view.renderer, view.rightDarkCirclePath, view.rightDarkCircleRect, view.baseBitmap, view.rightDarkCircleBitmap, view.fillPaint);
                            // The offsets come after both drawDarkCircleMask calls, so those calls
                            // receive the paths in bitmap coordinates, while ApplyDarkCircleTask
                            // later receives them relative to their rects.
                            view.leftDarkCirclePath.offset(-view.leftDarkCircleRect.left, -view.leftDarkCircleRect.top);
                            view.rightDarkCirclePath.offset(-view.rightDarkCircleRect.left, -view.rightDarkCircleRect.top);
                        }
                    }
                }
            }
        }
    }

    @SuppressLint("WrongConstant")
    public final void setupAd() {

        if (MyApplication.adNetworkType.equals("admob")) {
            if (MyApplication.instance.adsEnabled) {
                com.google.android.gms.ads.AdView mAdView = findViewById(R.id.adView);
                mAdView.setVisibility(View.VISIBLE);
                com.google.android.gms.ads.AdRequest snapadrequest = MyApplication.instance.buildAdRequest();
                mAdView.loadAd(snapadrequest);
            } else {
                com.google.android.gms.ads.AdView mAdView = findViewById(R.id.adView);
                mAdView.setVisibility(View.INVISIBLE);
            }
        } else {

            fbAdView = new AdView(this, getResources().getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
            // Every callback is empty, so load errors are ignored and the banner is left as it is.
            fbAdView.setAdListener(new AdListener() {
                @SuppressLint("WrongConstant")
                @Override
                public void onError(Ad ad, AdError adError) {
                }

                @SuppressLint("WrongConstant")
                @Override
                public void onAdLoaded(Ad ad) {
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });
            LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
            adContainer.addView(fbAdView);
            fbAdView.loadAd();
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            // In the menu ACTION_DOWN shows the original decoded image; inside a
            // tool it shows the base without the preview.
            case MotionEvent.ACTION_DOWN:
                if (this.optionLayout.getVisibility() == View.VISIBLE) {
                    this.editor.displayCanvas.drawBitmap(this.sourceBitmap, 0.0f, 0.0f, null);
                    break;
                } else {
                    this.editor.displayCanvas.drawBitmap(this.editor.baseBitmap, 0.0f, 0.0f, null);
                    break;
                }
            // ACTION_UP restores the preview inside a tool, or the base in the
            // menu.
            case MotionEvent.ACTION_UP:
                if (this.optionLayout.getVisibility() != View.VISIBLE) {
                    this.editor.displayCanvas.drawBitmap(this.editor.resultBitmap, 0.0f, 0.0f, null);
                    break;
                } else {
                    this.editor.displayCanvas.drawBitmap(this.editor.baseBitmap, 0.0f, 0.0f, null);
                    break;
                }
            // Moves and other actions are consumed without any redraw.
            default:
                return true;
        }
        this.editor.invalidate();
        return true;
    }
}
