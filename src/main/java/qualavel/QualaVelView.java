/*
 * Shows a crop around one eye, scaled to the view width, and lets the user drag the eye circle's
 * centre and radius plus four handles that shape eyelid curves. cx, cy and eyeDistance must be set
 * before computeEyeLayout runs. That call must happen before drawing or touch handling, because it
 * creates eyeBitmap, scale and the four points. cx, cy and eyeRadius are in crop-bitmap pixels,
 * while the Point2D handles are in view pixels; scale and the image bounds convert between the
 * two. getEyeMask turns the current handles into a circular mask the size of the eye circle.
 */
package qualavel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

public class QualaVelView extends View implements View.OnTouchListener {
    /* Essentials */
    public int viewWidth;
    /**
     * Eye centre: source-bitmap pixels before computeEyeLayout, crop-relative pixels afterwards.
     */
    public float cx;
    public float cy;
    /**
     * Top-left of the crop in source-bitmap pixels, set by computeEyeLayout.
     */
    public float cropX;
    public float cropY;
    public Bitmap sourceBitmap;
    public Bitmap eyeBitmap;
    /**
     * View pixels per crop pixel.
     */
    public float scale;
    /**
     * Circle radius in crop pixels.
     */
    public float eyeRadius;
    /**
     * Starts in dp and becomes pixels in the constructor.
     */
    public int centerRadius = 8;
    public int handleRadius = 8;
    public float eyeDistance;
    public float dragDx;
    public float dragDy;
    public int viewHeight;
    /**
     * Last accepted touch position. It only advances when a move is applied, so rejected movement
     * keeps accumulating against the old point.
     */
    public float touchX;
    public float touchY;
    /**
     * 0 means no drag, 1 moves the centre, 2 resizes, and 3 to 6 move the pointLeft, pointTop,
     * pointBottom and pointRight handles.
     */
    public int dragMode = 0;

    /* Points */
    public Point2D pointLeft;
    /**
     * As placed by computeEyeLayout: pointLeft is the circle box's upper-left corner, pointTop the
     * upper-right, pointBottom the lower-left and pointRight the lower-right.
     */
    public Point2D pointRight;
    public Point2D pointTop;
    public Point2D pointBottom;

    /* Paints */
    public Paint curvePaint;
    public Paint handlePaint;
    public Paint centerPaint;
    public Paint eyeOutlinePaint;

    public int dpToPx(int dp) {
        // Adding 0.5 rounds to nearest; for example, 8 dp at density 2.75 is 22.0, plus 0.5 gives
        // 22.5, which truncates to 22.
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5);
    }

    public QualaVelView(Context context, int width, int height, Bitmap source) {
        super(context);
        new RectF();
        setOnTouchListener(this);

        viewWidth = width;
        viewHeight = height;
        sourceBitmap = source;
        scale = 1.0f;

        /* Initialize paints */
        curvePaint = new Paint();
        curvePaint.setColor(Color.RED);
        curvePaint.setStrokeWidth(10);
        curvePaint.setStyle(Paint.Style.STROKE);
        handlePaint = new Paint();
        handlePaint.setColor(Color.RED);
        eyeOutlinePaint = new Paint();
        eyeOutlinePaint.setColor(Color.GREEN);
        eyeOutlinePaint.setStrokeWidth(5);
        eyeOutlinePaint.setStyle(Paint.Style.STROKE);
        centerPaint = new Paint();
        centerPaint.setColor(Color.GREEN);

        /* Correct units */
        handleRadius = dpToPx(handleRadius);
        centerRadius = dpToPx(centerRadius);
    }

    // Bounds of the displayed eye image in view coordinates
    public float getImageLeft() {
        // Since scale is viewWidth / crop width, left is 0 and right is viewWidth; only top and
        // bottom depend on the crop's proportions.
        return 0.5f * viewWidth - 0.5f * eyeBitmap.getWidth() * scale;
    }

    public float getImageRight() {
        return 0.5f * viewWidth + 0.5f * eyeBitmap.getWidth() * scale;
    }

    public float getImageTop() {
        return 0.5f * viewHeight - 0.5f * eyeBitmap.getHeight() * scale;
    }

    public float getImageBottom() {
        return 0.5f * viewHeight + 0.5f * eyeBitmap.getHeight() * scale;
    }

    public Point2D toImageCoords(Point2D p) {
        // Inverse of the display mapping: with scale 4, left 0 and top 100, view point (40, 140)
        // becomes crop point (10, 10).
        return new Point2D((p.x - getImageLeft()) / scale, (p.y - getImageTop()) / scale);
    }

    public void computeEyeLayout() {
        // The crop spans 0.3 d left and 0.2 d right of the centre, and 0.15 d above and below. For
        // d = 200 and centre (500, 400), the origin is (440, 370) and the size is 100×60.
        // Bitmap.createBitmap throws if this rectangle leaves the source or has zero size.
        cropX = cx - 0.3f * eyeDistance;
        cropY = cy - 0.15f * eyeDistance;
        eyeBitmap = Bitmap.createBitmap(
                sourceBitmap,
                (int) (cx - 0.3f * eyeDistance),
                (int) (cy - 0.15f * eyeDistance),
                (int) (0.5f * eyeDistance),
                (int) (0.3f * eyeDistance));

        // Rebases the centre into crop coordinates; this must come after the crop, which used
        // source coordinates. For the example above, the centre becomes (60, 30).
        cx = 0.3f * eyeDistance;
        cy = 0.15f * eyeDistance;
        // For example, viewWidth 1000 and a 100-pixel crop give scale 10.
        scale = viewWidth / (float) eyeBitmap.getWidth();

        eyeRadius = 0.1f * eyeDistance;
        // The circle is drawn under canvas.scale, so dividing by scale gives a stroke of about 5
        // view pixels.
        eyeOutlinePaint.setStrokeWidth(5.0f / scale);
        // The four handles start at the corners of a square of half-side eyeRadius around the
        // centre, converted to view pixels.
        pointLeft = new Point2D((getImageLeft() + cx * scale) - eyeRadius * scale, (getImageTop() + cy * scale) - eyeRadius * scale);
        pointTop = new Point2D((getImageLeft() + cx * scale) + eyeRadius * scale, (getImageTop() + cy * scale) - eyeRadius * scale);
        pointBottom = new Point2D((getImageLeft() + cx * scale) - eyeRadius * scale, (getImageTop() + cy * scale) + eyeRadius * scale);
        pointRight = new Point2D((getImageLeft() + cx * scale) + eyeRadius * scale, (getImageTop() + cy * scale) + eyeRadius * scale);
    }

    public Bitmap getEyeMask() {
        // In pixels, applied to view-space points before they are divided by scale, so the bulge
        // in crop pixels shrinks as scale grows.
        float curveStrength = dpToPx(25);
        Bitmap mask = Bitmap.createBitmap(eyeBitmap.getWidth(), eyeBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas maskCanvas = new Canvas(mask);

        // Create a bitmap and fill it with a circular mask
        Bitmap ellipse = Bitmap.createBitmap((int) (eyeRadius * 2.0f), (int) (eyeRadius * 2.0f), Bitmap.Config.ARGB_8888);
        Canvas ellipseCanvas = new Canvas(ellipse);

        Paint fillPaint = new Paint();
        fillPaint.setColor(Color.BLACK);
        Paint maskPaint = new Paint();
        maskPaint.setColor(Color.GREEN);
        ellipseCanvas.drawCircle(ellipse.getWidth() * 0.5f, ellipse.getHeight() * 0.5f, ellipse.getWidth() * 0.5f, maskPaint);

        Path eyeCurvePath = new Path();
        // Each view point is converted to crop pixels. The outline runs over an upper curve pushed
        // up by curveStrength, down the right edge, under a lower curve pushed down, and back up
        // the left edge.
        eyeCurvePath.moveTo((pointLeft.x - getImageLeft()) / scale, (pointLeft.y - getImageTop()) / scale);
        eyeCurvePath.quadTo(((pointTop.x + pointLeft.x) / 2.0f - getImageLeft()) / scale, ((pointTop.y - curveStrength + pointLeft.y - curveStrength) / 2.0f - getImageTop()) / scale, (pointTop.x - getImageLeft()) / scale, (pointTop.y - getImageTop()) / scale);
        eyeCurvePath.lineTo((pointRight.x - getImageLeft()) / scale, (pointRight.y - getImageTop()) / scale);
        eyeCurvePath.quadTo(((pointBottom.x + pointRight.x) / 2.0f - getImageLeft()) / scale, ((pointBottom.y + curveStrength + pointRight.y + curveStrength) / 2.0f - getImageTop()) / scale, (pointBottom.x - getImageLeft()) / scale, (pointBottom.y - getImageTop()) / scale);
        eyeCurvePath.lineTo((pointLeft.x - getImageLeft()) / scale, (pointLeft.y - getImageTop()) / scale);

        maskCanvas.drawPath(eyeCurvePath, fillPaint);

        Paint ellipsePaint = new Paint();
        ellipsePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // SRC_IN keeps the black eye shape only inside the circle. The offset lands crop point
        // (cx, cy) on the circle centre; for example, radius 20 and cx 60 draw the crop at x =
        // -40.
        ellipseCanvas.drawBitmap(mask, ellipse.getWidth() * 0.5f - cx, ellipse.getHeight() * 0.5f - cy, ellipsePaint);

        return ellipse;
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        // DOWN picks a drag mode by testing hit boxes in a fixed order: centre, radius dot, then
        // the four curve handles. MOVE applies the delta for that mode, and UP clears it.
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
                switch (dragMode) {
                    case 1:
                        dragDx = e.getX() - touchX;
                        // The delta is in view pixels. The crop-space centre moves by delta /
                        // scale, while the view-space handles move by the raw delta.
                        cx += dragDx / scale;
                        touchX = e.getX();

                        dragDy = e.getY() - touchY;
                        cy += dragDy / scale;
                        touchY = e.getY();

                        pointLeft.x += dragDx;
                        pointLeft.y += dragDy;
                        pointTop.x += dragDx;
                        pointTop.y += dragDy;
                        pointBottom.x += dragDx;
                        pointBottom.y += dragDy;
                        pointRight.x += dragDx;
                        pointRight.y += dragDy;
                        break;
                    case 2:
                        dragDx = e.getX() - touchX;
                        // The radius changes only while it stays above centerRadius / scale crop
                        // pixels; for example, with centerRadius 22 and scale 10, that floor is
                        // 2.2.
                        if (eyeRadius + dragDx / scale > centerRadius / scale) {
                            eyeRadius += dragDx / scale;
                            touchX = e.getX();

                            // Keep points aligned with eyeRadius
                            pointLeft.x -= dragDx;
                            pointLeft.y -= dragDx;
                            pointTop.x += dragDx;
                            pointTop.y -= dragDx;
                            pointBottom.x -= dragDx;
                            pointBottom.y += dragDx;
                            pointRight.x += dragDx;
                            pointRight.y += dragDx;
                        }
                        break;
                    case 3:
                        dragDy = e.getY() - touchY;
                        // The handle moves only vertically, between the circle's top and its
                        // centre line. For example, with top 0, cy 30, scale 10 and radius 20, the
                        // range is 100 to 300.
                        if (pointLeft.y + dragDy >= getImageTop() + cy * scale - eyeRadius * scale && (pointLeft.y + dragDy <= getImageTop() + cy * scale)) {
                            pointLeft.y += dragDy;
                            touchY = e.getY();
                        }
                        break;
                    case 4:
                        dragDy = e.getY() - touchY;
                        if (pointTop.y + dragDy >= getImageTop() + cy * scale - eyeRadius * scale && pointTop.y + dragDy <= getImageTop() + cy * scale) {
                            pointTop.y += dragDy;
                            touchY = e.getY();
                        }
                        break;
                    case 5:
                        dragDy = e.getY() - touchY;
                        // The lower handles are confined between the centre line and the circle's
                        // bottom.
                        if (pointBottom.y + dragDy >= getImageTop() + cy * scale && pointBottom.y + dragDy <= getImageTop() + cy * scale + eyeRadius * scale) {
                            pointBottom.y += dragDy;
                            touchY = e.getY();
                        }
                        break;
                    case 6:
                        dragDy = e.getY() - touchY;
                        if (pointRight.y + dragDy >= getImageTop() + cy * scale && pointRight.y + dragDy <= getImageTop() + cy * scale + eyeRadius * scale) {
                            pointRight.y += dragDy;
                            touchY = e.getY();
                        }
                        break;
                    default:
                        break;
                }
                // Redraws on every move, even when no drag is active.
                invalidate();
                return true;
            case MotionEvent.ACTION_DOWN:
                // Test if eye is hit
                boolean hitMarks = false;
                // The centre box has half-side eyeRadius × scale × 0.5; for example, radius 20 at
                // scale 10 gives ±100 view pixels.
                if (!(e.getX() < getImageLeft() + cx * scale - eyeRadius * scale * 0.5f || e.getX() > getImageLeft() + cx * scale + eyeRadius * scale * 0.5f)
                        && !(e.getY() < getImageTop() + cy * scale - eyeRadius * scale * 0.5f || e.getY() > getImageTop() + cy * scale + eyeRadius * scale * 0.5f)) {
                    hitMarks = true;
                    touchX = e.getX();
                    touchY = e.getY();
                }

                if (hitMarks) {
                    dragMode = 1;
                    return true;
                }

                // Test if radius handle is hit
                hitMarks = false;
                // Box of ±2 handleRadius around the point on the circle's right edge, where onDraw
                // places the green radius dot.
                if (!(e.getX() < getImageLeft() + cx * scale + eyeRadius * scale - handleRadius * 2 || e.getX() > getImageLeft() + cx * scale + eyeRadius * scale + handleRadius * 2)
                        && !(e.getY() < getImageTop() + cy * scale - handleRadius * 2 || e.getY() > getImageTop() + cy * scale + handleRadius * 2)) {
                    hitMarks = true;
                    touchX = e.getX();
                    touchY = e.getY();
                }

                if (hitMarks) {
                    dragMode = 2;
                    return true;
                }

                // Test if any of the curve handles are hit
                hitMarks = false;
                // The first matching box wins, so where handles overlap, pointLeft beats pointTop,
                // which beats pointBottom, which beats pointRight.
                if (!(e.getX() < pointLeft.x - handleRadius * 2 || e.getX() > pointLeft.x + handleRadius * 2)
                        && !(e.getY() < pointLeft.y - handleRadius * 2 || e.getY() > pointLeft.y + handleRadius * 2)) {
                    hitMarks = true;
                    touchX = e.getX();
                    touchY = e.getY();
                }

                if (hitMarks) {
                    dragMode = 3;
                    return true;
                }

                hitMarks = false;
                if (!(e.getX() < pointTop.x - handleRadius * 2 || e.getX() > pointTop.x + handleRadius * 2)
                        && !(e.getY() < pointTop.y - handleRadius * 2 || e.getY() > pointTop.y + handleRadius * 2)) {
                    hitMarks = true;
                    touchX = e.getX();
                    touchY = e.getY();
                }

                if (hitMarks) {
                    dragMode = 4;
                    return true;
                }

                hitMarks = false;
                if (!(e.getX() < pointBottom.x - handleRadius * 2 || e.getX() > pointBottom.x + handleRadius * 2)
                        && !(e.getY() < pointBottom.y - handleRadius * 2 || e.getY() > pointBottom.y + handleRadius * 2)) {
                    hitMarks = true;
                    touchX = e.getX();
                    touchY = e.getY();
                }

                if (hitMarks) {
                    dragMode = 5;
                    return true;
                }

                hitMarks = false;
                if (!(e.getX() < pointRight.x - handleRadius * 2 || e.getX() > pointRight.x + handleRadius * 2)
                        && !(e.getY() < pointRight.y - handleRadius * 2 || e.getY() > pointRight.y + handleRadius * 2)) {
                    hitMarks = true;
                    touchX = e.getX();
                    touchY = e.getY();
                }

                if (hitMarks) {
                    dragMode = 6;
                    return true;
                }
                // A DOWN that hits nothing falls through to return false, leaving the event
                // unconsumed.
                break;
            case MotionEvent.ACTION_UP:
                dragMode = 0;
                return true;
        }

        return false;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measured size is always the constructor's width and height, whatever the spec.
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Draw scaled eye bitmap and its controlling circle
        canvas.save();
        // Drawing the crop centred at natural size and then scaling about the view centre gives
        // the same mapping as getImageLeft/getImageTop, so cx, cy and eyeRadius can be used
        // directly in crop pixels.
        canvas.scale(scale, scale, viewWidth * 0.5f, viewHeight * 0.5f);
        canvas.drawBitmap(eyeBitmap, 0.5f * viewWidth - 0.5f * eyeBitmap.getWidth(), 0.5f * viewHeight - 0.5f * eyeBitmap.getHeight(), null);
        canvas.drawCircle(0.5f * viewWidth - 0.5f * eyeBitmap.getWidth() + cx, 0.5f * viewHeight - 0.5f * eyeBitmap.getHeight() + cy, eyeRadius, eyeOutlinePaint);
        // Dividing by scale cancels the canvas scale, so the centre dot is centerRadius view
        // pixels.
        canvas.drawCircle(0.5f * viewWidth - 0.5f * eyeBitmap.getWidth() + cx, 0.5f * viewHeight - 0.5f * eyeBitmap.getHeight() + cy, centerRadius / scale, centerPaint);
        canvas.restore();

        // Draw un-scaled eye controlling circles
        canvas.save();
        // Drawn without scaling; this dot is the radius handle tested in onTouch.
        canvas.drawCircle((getImageLeft() + cx * scale) + eyeRadius * scale, (getImageTop() + cy * scale), centerRadius, centerPaint);
        canvas.drawCircle(pointLeft.x, pointLeft.y, handleRadius, handlePaint);
        canvas.drawCircle(pointTop.x, pointTop.y, handleRadius, handlePaint);
        canvas.drawCircle(pointBottom.x, pointBottom.y, handleRadius, handlePaint);
        canvas.drawCircle(pointRight.x, pointRight.y, handleRadius, handlePaint);

        Path eyeCurvePath = new Path();
        eyeCurvePath.moveTo(pointLeft.x, pointLeft.y);
        // The upper curve bends upward by a fixed 24 view pixels.
        eyeCurvePath.quadTo((pointLeft.x + pointTop.x) / 2.0f, (pointLeft.y - 24.0f + pointTop.y - 24.0f) / 2.0f, pointTop.x, pointTop.y);
        canvas.drawPath(eyeCurvePath, curvePaint);

        Path lowerLidPath = new Path();
        lowerLidPath.moveTo(pointBottom.x, pointBottom.y);
        // The lower curve runs from pointBottom to pointRight and bends downward by 24 view
        // pixels.
        lowerLidPath.quadTo((pointBottom.x + pointRight.x) / 2.0f, (pointBottom.y + 24.0f + pointRight.y + 24.0f) / 2.0f, pointRight.x, pointRight.y);
        canvas.drawPath(lowerLidPath, curvePaint);
    }

    public float getCx() {
        return cx;
    }

    /**
     * After computeEyeLayout, a new value moves the drawn circle in crop pixels without moving the
     * four view-space handles.
     */
    public void setCx(float cx) {
        this.cx = cx;
    }

    public float getCy() {
        return cy;
    }

    public void setCy(float cy) {
        this.cy = cy;
    }

    public float getEyeDistance() {
        return eyeDistance;
    }

    /**
     * Only computeEyeLayout reads this, so a change takes effect on its next call.
     */
    public void setEyeDistance(float eyeDistance) {
        this.eyeDistance = eyeDistance;
    }
}
