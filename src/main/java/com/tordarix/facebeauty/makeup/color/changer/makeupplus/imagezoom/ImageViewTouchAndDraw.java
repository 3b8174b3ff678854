/*
 * An ImageView with a matrix scale type that fits its bitmap centred in the view, lets one finger
 * pan and two fingers pinch-zoom. Fitting waits until both a drawable and a non-zero size exist:
 * setImageBitmap marks it pending, and onSizeChanged tries again. All gestures edit one shared
 * matrix in place, so pan and zoom add up until the next fit resets it.
 */
package com.tordarix.facebeauty.makeup.color.changer.makeupplus.imagezoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * The zoomable image view of the brush screens: the bitmap is fitted into the view, one finger
 * pans it and two fingers pinch-zoom it. The screens draw through their own touch listeners and
 * pass events on only in DrawMode.IMAGE, the one mode they set. Its drawable is a BitmapDrawable.
 */
public class ImageViewTouchAndDraw extends ImageView {

    public enum DrawMode { IMAGE }

    /**
     * The working transform; postScale and postTranslate build on it, and it is then pushed with
     * setImageMatrix.
     */
    private final Matrix imageMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    /**
     * True from a new bitmap until a fit succeeds, so later size changes do not wipe the user's
     * zoom.
     */
    private boolean fitPending;
    /**
     * Pointer position of the previous event, used to turn moves into pan distances.
     */
    private float lastX, lastY;

    public ImageViewTouchAndDraw(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scales about the pinch focus, so the point between the fingers stays in place.
                imageMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                setImageMatrix(imageMatrix);
                return true;
            }
        });
    }

    public void setDrawMode(DrawMode mode) {
    }

    /** Shows the bitmap fitted into the view (the screens always ask for a reset, with no matrix). */
    public void setImageBitmap(Bitmap bitmap, boolean reset, Matrix matrix) {
        setImageBitmap(bitmap);
        fitPending = true;
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    private void fitImage() {
        if (!fitPending || getDrawable() == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        fitPending = false;
        // CENTER keeps the aspect ratio: a 2000x1000 bitmap in a 1000x1000 view scales by 0.5 and
        // sits 250 px from the top.
        imageMatrix.setRectToRect(new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        setImageMatrix(imageMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // At a pointer lift this picks the finger that stays: index 1 if the first pointer is the
        // one lifting, otherwise 0.
        int index = event.getActionIndex() == 0 && event.getPointerCount() > 1 ? 1 : 0;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Panning is skipped during a pinch or with several fingers down, so zoom and pan
                // do not fight.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    imageMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    setImageMatrix(imageMatrix);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Re-bases on the remaining finger, so the next move does not jump by the gap
                // between the fingers.
                lastX = event.getX(index);
                lastY = event.getY(index);
                return true;
        }
        // Every other event, including ACTION_DOWN, sets the base for the next move.
        lastX = event.getX();
        lastY = event.getY();
        // Always consumes the event, so the rest of the gesture keeps arriving.
        return true;
    }
}
