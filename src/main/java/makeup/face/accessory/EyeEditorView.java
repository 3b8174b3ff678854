/*
 * A View that shows displayBitmap at the bitmap's own pixel size and holds the editing state for
 * the eye tools. It keeps three copies of the photo: baseBitmap as the untouched start,
 * resultBitmap that tools draw into through resultCanvas, and displayBitmap that onDraw shows.
 * Edits stay off screen until updateResult copies the result across and the view is invalidated.
 * Landmarks, paths, rects, masks and the prepared flags are public, and the code driving each tool
 * fills them in.
 */
package makeup.face.accessory;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The eye editor's photo view. The tools draw into resultBitmap starting from baseBitmap;
 * updateResult copies the result to the shown bitmap, and saveResult writes it to a file. The
 * other fields hold what Act_Beauty_Eye prepares for each tool.
 */
public class EyeEditorView extends View {

    public enum EditMode {
        NONE, APPLY
    }

    public Context context;
    public FaceLandmarks landmarks;
    public int strength;
    public int lensSize;
    public Bitmap baseBitmap;
    public Bitmap resultBitmap;
    public Bitmap displayBitmap;
    public Bitmap lensMaskBitmap;
    public Bitmap lensBitmap;
    public Bitmap leftEyeBitmap;
    public Bitmap rightEyeBitmap;
    public Bitmap leftDarkCircleBitmap;
    public Bitmap rightDarkCircleBitmap;
    public Canvas resultCanvas;
    public Canvas displayCanvas;
    public Canvas lensCanvas;
    public Canvas renderer = new Canvas();
    public int[] lensMaskPixels;
    /**
     * One int per photo pixel, sized at construction; EyeUtils.applyEnlarge indexes it as y *
     * width + x.
     */
    public int[] effectBuffer;
    public List<FacePoint> leftEyePoints = new ArrayList<>();
    public List<FacePoint> rightEyePoints = new ArrayList<>();
    public List<Rect> leftEnlargeAreas;
    public List<Rect> rightEnlargeAreas;
    /**
     * Used with warpSteps by computeWarpAreas: with 0.9 and 2 steps, an eye 60 px wide gets two
     * circles of radius 27.
     */
    public float warpRadius = 0.9f;
    public int warpSteps = 2;
    public Path leftEyePath, rightEyePath, leftDarkCirclePath, rightDarkCirclePath;
    public Rect faceRect, leftEyeRect, rightEyeRect, leftLensArea, rightLensArea;
    public Rect leftBrightnessRect, rightBrightnessRect, leftDarkCircleRect, rightDarkCircleRect;
    public Point leftEyeCenter, rightEyeCenter;
    public Paint fillPaint = new Paint();
    public Paint maskPaint = new Paint();
    public boolean lensPrepared, enlargePrepared, brightnessPrepared, darkCirclePrepared;
    public boolean lensSizePending = true;

    public EyeEditorView(Context context, Bitmap bitmap) {
        super(context);
        this.context = context;
        // Each copy is a separate mutable ARGB_8888 bitmap, so drawing into one never changes the
        // others or the source passed in.
        baseBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        resultBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        resultCanvas = new Canvas(resultBitmap);
        displayBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        displayCanvas = new Canvas(displayBitmap);
        effectBuffer = new int[bitmap.getWidth() * bitmap.getHeight()];
    }

    public void updateResult() {
        // Draws over the display with default SRC_OVER and does not invalidate, so the caller must
        // invalidate to see the change.
        displayCanvas.drawBitmap(resultBitmap, 0, 0, null);
    }

    /** Writes the result as PNG to the temp folder and returns the file's path. */
    public String saveResult() {
        return BitmapUtils.saveTempPng(resultBitmap);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the measure specs and always asks for the bitmap's exact pixel size, so any
        // fitting to the screen must come from outside.
        setMeasuredDimension(displayBitmap.getWidth(), displayBitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawn 1:1 from the top-left corner, matching onMeasure.
        canvas.drawBitmap(displayBitmap, 0, 0, null);
    }
}
