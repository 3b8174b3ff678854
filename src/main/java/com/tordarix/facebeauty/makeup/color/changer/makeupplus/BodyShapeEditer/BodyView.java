/*
 * Shows a bitmap through a deformable mesh and warps that mesh with touch gestures. setWarpBitmap
 * copies the bitmap and calls initPaints, which ends in buildMesh, laying a regular grid of points
 * over the bitmap's pixels. onDraw fits and centres the bitmap in the view, stores the scale and
 * offsets, and draws it through drawBitmapMesh. onTouchEvent reads those stored values to map a
 * touch into bitmap pixels, then moves the mesh points near the touch according to mode: 0 pulls,
 * 1 pushes, 2 drags and 3 restores. Modes 0 and 1 also start an animator whose listeners grow or
 * shrink a circle drawn at the touch.
 */
package com.tordarix.facebeauty.makeup.color.changer.makeupplus.BodyShapeEditer;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class BodyView extends View {
    public Paint fillPaint;
    public Paint linePaint;
    public Paint clearPaint;
    public Paint circlePaint;
    /**
     * Radius of the feedback circle in bitmap pixels, written only by the animator listeners.
     */
    public int circleRadius;

    /**
     * Interleaved x,y pairs, one per grid point, in bitmap pixel coordinates; drawBitmapMesh draws
     * from this array.
     */
    public float[] meshPoints;
    /**
     * Undistorted grid positions kept for mode 3, which pulls warped points back towards them.
     */
    public float[] originalPoints;
    /**
     * After buildMesh this is the same array as meshPoints, so every warp written here shows up in
     * the next draw; it stays null until a mesh is built.
     */
    public float[] warpedPoints;

    /**
     * Last touch position in bitmap coordinates, where onDraw centres the circle.
     */
    public float touchX;
    public float touchY;
    /**
     * Float copy of columns, used as the divisor for grid spacing in buildMesh.
     */
    public float cellCount = 0f;
    public int pointCount;

    public RectF tempRect;
    public Matrix matrix;

    /**
     * Written by each onDraw and read by onTouchEvent to undo the view fit.
     */
    public float offsetX;
    public float offsetY;
    public float scale;

    public boolean drawGrid;
    /**
     * 0 pull, 1 push, 2 drag, 3 restore; any other value leaves the mesh untouched.
     */
    public int mode;
    public int rowStride;
    public int rows;
    public int columns;

    public Bitmap warpBitmap;

    public boolean showCircle = false;


    /**
     * Recent touch positions for mode 2, at most ten, cleared on each ACTION_DOWN.
     */
    public List<PointF> touchPoints;

    public BodyView(Context context) {
        super(context);
        // Columns and rows are both a sixth of the screen width, e.g. 180 on a 1080 px wide
        // screen; no mesh is built yet because there is no bitmap.
        configure(getResources().getDisplayMetrics().widthPixels / 6, getResources().getDisplayMetrics().widthPixels / 6, false, 2);
    }

    public BodyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        configure(getResources().getDisplayMetrics().widthPixels / 6, getResources().getDisplayMetrics().widthPixels / 6, false, 2);
    }

    public BodyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        configure(getResources().getDisplayMetrics().widthPixels / 6, getResources().getDisplayMetrics().widthPixels / 6, false, 2);
    }

    /**
     * Resets all mesh state and allocates the point arrays; with build true it needs warpBitmap
     * already set, since buildMesh reads its size.
     */
    public void configure(int columns, int rows, boolean build, int mode) {
        this.cellCount = (float) columns;
        this.meshPoints = null;
        this.originalPoints = null;
        this.warpedPoints = null;
        this.touchPoints = null;
        this.matrix = null;
        this.tempRect = null;
        this.columns = columns;
        this.rows = rows;
        // With rows equal to columns this is 2 * (columns + 1), the number of floats in one mesh
        // row; e.g. 180 columns gives 362.
        this.rowStride = (columns + 1) + rows + 1;
        this.pointCount = (rows + 1) * (columns + 1);
        this.mode = mode;
        this.drawGrid = false;
        this.meshPoints = new float[(this.pointCount * 2)];
        this.originalPoints = new float[(this.pointCount * 2)];
        this.matrix = new Matrix();
        this.offsetX = 0.0f;
        this.offsetY = 0.0f;
        this.tempRect = new RectF();
        this.touchPoints = new ArrayList();
        if (build) {
            buildMesh();
        }
    }

    /**
     * Fills a (columns + 1) by (columns + 1) grid spaced evenly over the bitmap, e.g. width 900
     * and 180 cells place x at 0, 5, 10 … 900; any earlier warp is discarded.
     */
    public final void buildMesh() {
        float width = (float) this.warpBitmap.getWidth();
        float height = (float) this.warpBitmap.getHeight();
        int index = 0;
        for (int row = 0; row <= this.columns; row++) {
            float y = (((float) row) * height) / this.cellCount;
            for (int col = 0; col <= this.columns; col++) {
                float x = (((float) col) * width) / this.cellCount;
                int offset = index * 2;
                this.meshPoints[offset + 0] = x;
                this.meshPoints[offset + 1] = y;
                this.originalPoints[offset + 0] = x;
                this.originalPoints[offset + 1] = y;
                index++;
                this.warpedPoints = this.meshPoints;
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {

        // clearPaint is only set by initPaints, so this waits until setWarpBitmap has run.
        if (this.warpBitmap != null && !this.warpBitmap.isRecycled() && this.clearPaint != null) {
            int width = getWidth();
            int height = getHeight();
            int bitmapWidth = this.warpBitmap.getWidth();
            int bitmapHeight = this.warpBitmap.getHeight();
            // Fits the whole bitmap inside the view and centres. Example: view 1080x1920, bitmap
            // 1000x2000 gives scale 0.96, offsetX 60, offsetY 0; bitmap 2000x1000 gives scale 0.54,
            // offsetX 0, offsetY 690. onTouchEvent reads these stored values to map touches.
            this.scale = Math.min(((float) width) / ((float) bitmapWidth), ((float) height) / ((float) bitmapHeight));
            this.offsetX = (((float) width) - (((float) bitmapWidth) * this.scale)) / 2.0f;
            this.offsetY = (((float) height) - (((float) bitmapHeight) * this.scale)) / 2.0f;
            Log.d("skia", "mdx = " + this.offsetX + "mdy = " + this.offsetY);
            Matrix viewMatrix = new Matrix();
            viewMatrix.postScale(this.scale, this.scale);
            viewMatrix.postTranslate(this.offsetX, this.offsetY);

            canvas.concat(viewMatrix);
            // The canvas already carries the fit transform, so the mesh points stay in bitmap
            // pixels here.
            canvas.drawBitmapMesh(this.warpBitmap, this.columns, this.columns, this.meshPoints, 0, null, 0, null);

            // fill the view area around the image, mapped back into bitmap coordinates
            Matrix inverseMatrix = new Matrix(viewMatrix);
            // The inverse lets the margin rectangles below be given in view pixels while the
            // canvas draws in bitmap pixels.
            inverseMatrix.invert(inverseMatrix);

            // The left, right, top and bottom margins are painted with fillPaint, covering any
            // part of the warped mesh pushed past the image edge; a zero offset gives an empty
            // rectangle.
            this.tempRect.set(0.0f, 0.0f, this.offsetX, (float) height);
            inverseMatrix.mapRect(this.tempRect);

            canvas.drawRect(this.tempRect, this.fillPaint);

            this.tempRect.set(((float) width) - this.offsetX, 0.0f, (float) width, (float) height);
            inverseMatrix.mapRect(this.tempRect);
            canvas.drawRect(this.tempRect, this.fillPaint);
            this.tempRect.set(0.0f, 0.0f, (float) width, this.offsetY);
            inverseMatrix.mapRect(this.tempRect);

            canvas.drawRect(this.tempRect, this.fillPaint);

            this.tempRect.set(0.0f, ((float) height) - this.offsetY, (float) width, (float) height);
            inverseMatrix.mapRect(this.tempRect);

            canvas.drawRect(this.tempRect, this.fillPaint);

            // Debug grid overlay: segments between consecutive points, then segments to points
            // further along, then the points themselves.
            if (this.drawGrid) {
                int index = 0;
                int counter = 1;
                int columnIndex = 0;
                // lines between neighbouring points of a row
                while (true) {
                    if (index >= this.meshPoints.length - 2) {
                        break;
                    }
                    // Every 101st step is skipped, so no segment is drawn from that point to the
                    // one after it.
                    if (counter % 101 != 0) {
                        canvas.drawLine(this.meshPoints[index], this.meshPoints[index + 1], this.meshPoints[index + 2], this.meshPoints[index + 3], this.linePaint);
                    }
                    index += 2;
                    counter++;
                }
                int columnCounter = 1;
                // lines to the point in the next row
                while (true) {
                    // Each point is joined to the point 101 positions later (202 floats on); the
                    // bound keeps index + 203 inside the array.
                    if (columnIndex >= this.meshPoints.length - 203) {
                        break;
                    }
                    if (columnCounter % 101 != 0) {
                        canvas.drawLine(this.meshPoints[columnIndex], this.meshPoints[columnIndex + 1], this.meshPoints[columnIndex + 202], this.meshPoints[columnIndex + 202 + 1], this.linePaint);
                    }
                    columnIndex += 2;
                    columnCounter++;
                }
                canvas.drawPoints(this.meshPoints, this.linePaint);
            }
        }
        // Still under the fit transform when the bitmap branch ran, so touchX, touchY and
        // circleRadius are taken as bitmap pixels.
        if (this.showCircle) {
            canvas.drawCircle(touchX, touchY, circleRadius, this.circlePaint);
            // Requests another frame for as long as the circle is showing.
            invalidate();

        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // A new stroke drops the history used for drag averaging in mode 2.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            this.touchPoints.clear();
        }
        // map the touch position into bitmap coordinates
        float x = (-this.offsetX) / this.scale;
        // Undoes the fit: (touch − offset) / scale; e.g. offsetX 60, scale 0.96 and touch x 540
        // give bitmap x 500.
        float bitmapX = x + (motionEvent.getX() / this.scale);
        float y = (-this.offsetY) / this.scale;
        float bitmapY = y + (motionEvent.getY() / this.scale);

        float[] point = new float[]{bitmapX, bitmapY};
        // matrix starts as identity in configure and is not changed in this class, so the point
        // passes through unchanged.
        this.matrix.mapPoints(point);

        touchX = point[0];
        touchY = point[1];

        // push mesh points away from the touch
        if (this.mode == 1) {
            // Radius animates 0 → columns / 2 over 500 ms, matching the warp's reach, so the
            // circle grows to the affected area.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(0, this.columns / 2);
            valueAnimator.setDuration(500);
            valueAnimator.addUpdateListener(new ExpandUpdateListener());
            valueAnimator.addListener(new ExpandEndListener());
            valueAnimator.start();

            float targetX = point[0];
            float targetY = point[1];
            if (this.warpedPoints != null) {
                // Starting one row in and stopping one row before the end, and skipping remainders
                // 0 and columns + rows (first and last point of a row when rows equal columns),
                // leaves border points fixed so the image edges stay put.
                int index = this.rowStride;
                while (true) {
                    int stride = this.rowStride;
                    if (index >= stride * this.columns) {
                        break;

                    }
                    int remainder = index % stride;
                    if (!(remainder == 0 || remainder == this.columns + this.rows)) {
                        float pointX = this.warpedPoints[index + 0];
                        float pointY = this.warpedPoints[index + 1];
                        float dx = targetX - pointX;
                        float dy = targetY - pointY;

                        // Linear falloff over a radius of columns / 2 pixels, clamped at zero;
                        // e.g. 180 columns gives radius 90, and a point 45 px away gets 0.5.
                        float weight = (float) (1.0d - (Math.sqrt((double) ((dy * dy) + (dx * dx))) / (this.columns / 2)));
                        if (weight < 0.0f) {
                            weight = 0.0f;
                        }
                        // Each event moves a point at most 5 % of its distance to the touch, so
                        // strong effects build up over many move events.
                        weight *= 0.05f;
                        float shiftY = dy * weight;
                        // Subtracting the offset pushes the point away from the touch.
                        this.warpedPoints[index + 0] = pointX - (dx * weight);
                        this.warpedPoints[index + 1] = pointY - shiftY;
                    }
                    index += 2;
                }
            }
        }
        // pull mesh points towards the touch
        if (this.mode == 0) {
            // Radius animates columns / 2 → 0, so the circle shrinks onto the touch.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(this.columns / 2, 0);
            valueAnimator.setDuration(500);
            valueAnimator.addUpdateListener(new ShrinkUpdateListener());
            valueAnimator.addListener(new ShrinkEndListener());
            valueAnimator.start();


            float targetX = point[0];
            float targetY = point[1];
            if (this.warpedPoints != null) {
                int start = this.rowStride;
                int index = this.rowStride;
                while (true) {
                    int stride = this.rowStride;
                    if (index >= stride * this.columns) {
                        break;
                    }
                    if (!(index % stride == 0 || index % start == this.columns + this.rows)) {
                        float pointX = this.warpedPoints[index + 0];
                        float pointY = this.warpedPoints[index + 1];
                        float dx = targetX - pointX;
                        float dy = targetY - pointY;

                        float weight = (float) (1.0d - (Math.sqrt((double) ((dy * dy) + (dx * dx))) / (this.columns / 2)));
                        if (weight < 0.0f) {
                            weight = 0.0f;
                        }
                        weight *= 0.05f;
                        float shiftY = dy * weight;
                        // Adding the offset pulls the point towards the touch.
                        this.warpedPoints[index + 0] = (dx * weight) + pointX;
                        this.warpedPoints[index + 1] = shiftY + pointY;
                    }
                    index += 2;
                }
            }
        }
        // drag mesh points along the average recent movement
        if (this.mode == 2) {
            float targetX = point[0];
            float targetY = point[1];
            if (this.warpedPoints != null) {
                // Only the last ten positions are kept, so the drag follows recent motion.
                this.touchPoints.add(new PointF(targetX, targetY));
                if (this.touchPoints.size() > 10) {
                    this.touchPoints.remove(0);
                }
                if (this.touchPoints.size() >= 2) {
                    float prevX = this.touchPoints.get(0).x;
                    float prevY = this.touchPoints.get(0).y;
                    float sumX = 0.0f;
                    float sumY = 0.0f;
                    int pointIndex = 1;
                    while (pointIndex < this.touchPoints.size()) {
                        float currentX = this.touchPoints.get(pointIndex).x;
                        float currentY = this.touchPoints.get(pointIndex).y;
                        // The differences telescope, leaving newest minus oldest; the first event
                        // after ACTION_DOWN has only one point and moves nothing.
                        sumX += currentX - prevX;
                        sumY += currentY - prevY;
                        pointIndex++;
                        prevX = currentX;
                        prevY = currentY;
                    }
                    // Divides by the point count, not the number of steps; e.g. ten points from x
                    // 100 to 190 give sumX 90 and moveX 9.
                    float moveX = sumX / ((float) this.touchPoints.size());
                    float moveY = sumY / ((float) this.touchPoints.size());
                    float[] points = this.warpedPoints;
                    int index = this.rowStride;
                    while (true) {
                        int stride = this.rowStride;
                        if (index >= stride * this.columns) {
                            break;
                        }
                        int remainder = index % stride;
                        if (!(remainder == 0 || remainder == this.columns + this.rows)) {
                            float pointX = points[index + 0];
                            float pointY = points[index + 1];
                            float dx = targetX - pointX;
                            float dy = targetY - pointY;

                            float weight = (float) (1.0d - (Math.sqrt((double) ((dy * dy) + (dx * dx))) / (this.columns / 2)));
                            if (weight < 0.0f) {
                                weight = 0.0f;
                            }
                            // A point at the touch moves half the averaged step, falling to
                            // nothing at the radius.
                            weight *= 0.5f;
                            this.warpedPoints[index + 0] = (moveX * weight) + pointX;
                            this.warpedPoints[index + 1] = (weight * moveY) + pointY;
                        }
                        index += 2;
                    }
                }

            }

            // Modes 2 and 3 start no animator and hide the circle.
            this.showCircle = false;
        }
        // move mesh points near the touch back towards their original position
        if (this.mode == 3) {


            float targetX = point[0];
            float targetY = point[1];
            if (this.warpedPoints != null) {
                int index = this.rowStride;
                while (true) {
                    if (index < this.rowStride * this.columns) {
                        if (!(index % this.rowStride == 0 || index % this.rowStride == this.columns + this.rows)) {
                            float pointX = this.warpedPoints[index + 0];
                            float pointY = this.warpedPoints[index + 1];
                            float dx = targetX - pointX;
                            float dy = targetY - pointY;
                            // Vector from the current position back to the untouched grid
                            // position.
                            float backX = this.originalPoints[index + 0] - pointX;
                            float backY = this.originalPoints[index + 1] - pointY;

                            float weight = (float) (1.0d - (Math.sqrt((double) ((dy * dy) + (dx * dx))) / (this.columns / 2)));
                            if (weight < 0.0f) {
                                weight = 0.0f;
                            }
                            // Weight is not scaled down, so a point at the touch returns fully in
                            // one event and one at half the radius moves halfway.
                            this.warpedPoints[index + 0] = (backX * weight) + pointX;
                            this.warpedPoints[index + 1] = (backY * weight) + pointY;
                        }
                        index += 2;
                    } else {
                        break;

                    }

                }
            }
            this.showCircle = false;
        }
        // Every event, whether down, move or up, applies one warp step and redraws.
        invalidate();
        return true;
    }

    public Bitmap getWarpBitmap() {
        return null;
    }

    public void setWarpBitmap(Bitmap bitmap) {
        // The mesh draws from a mutable ARGB_8888 copy, not from the caller's bitmap.
        this.warpBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        bitmap.setHasAlpha(true);
        // initPaints rebuilds the mesh, so setting a new bitmap discards all warps.
        initPaints();
    }

    /**
     * Takes effect on the next touch event; the warp already done is kept.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public final void initPaints() {
        setFocusable(true);
        this.linePaint = new Paint();
        this.linePaint.setColor(Color.BLACK);
        this.linePaint.setStrokeCap(Paint.Cap.ROUND);
        this.linePaint.setStrokeJoin(Paint.Join.ROUND);
        this.clearPaint = new Paint();
        this.clearPaint.setColor(Color.TRANSPARENT);
        // Not used for drawing; onDraw checks it only as a sign that initPaints has run.
        this.clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        this.fillPaint = new Paint();
        this.fillPaint.setColor(Color.BLACK);
        this.fillPaint.setStyle(Paint.Style.FILL);


        circlePaint = new Paint();
        circlePaint.setStrokeWidth(2);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setColor(Color.GREEN);
        circlePaint.setAntiAlias(true);

        // Must come after warpBitmap is set, since buildMesh reads the bitmap's size.
        buildMesh();
    }

    /**
     * Inner class, so it writes the view's circle fields directly; each animation frame sets the
     * radius and shows the circle.
     */
    public class ExpandUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            circleRadius = (Integer) valueAnimator.getAnimatedValue();
            showCircle = true;
            invalidate();
        }
    }

    public class ExpandEndListener implements Animator.AnimatorListener {
        @Override
        public void onAnimationStart(Animator animator) {
            showCircle = true;
            invalidate();
        }

        /**
         * End, cancel and repeat all hide the circle until the next animator starts it again.
         */
        @Override
        public void onAnimationEnd(Animator animator) {
            showCircle = false;
            invalidate();
        }

        @Override
        public void onAnimationCancel(Animator animator) {
            showCircle = false;
            invalidate();
        }

        @Override
        public void onAnimationRepeat(Animator animator) {
            showCircle = false;
            invalidate();
        }
    }

    public class ShrinkUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            circleRadius = (Integer) valueAnimator.getAnimatedValue();
            showCircle = true;
            invalidate();
        }
    }

    public class ShrinkEndListener implements Animator.AnimatorListener {
        @Override
        public void onAnimationStart(Animator animator) {
            showCircle = true;
            invalidate();
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            // The shrink animator ends at radius 0, and the circle is hidden here as well.
            showCircle = false;
            invalidate();
        }

        @Override
        public void onAnimationCancel(Animator animator) {
            showCircle = false;
            invalidate();
        }

        @Override
        public void onAnimationRepeat(Animator animator) {
            showCircle = false;
            invalidate();
        }
    }

}
