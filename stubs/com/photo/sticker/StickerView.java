// Stand-in for the sticker view widget (not served by a registry).
package com.photo.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the sticker view widget: one bitmap, first centred in the view, that the user
 * drags to move. In edit mode it has a frame and three handles at its corners: top-left deletes
 * (onDeleteClick), top-right brings it to the top (onTop), bottom-right scales and rotates it
 * about its centre. Touching the bitmap calls onEdit; touches beside it pass to the views below.
 */
public class StickerView extends View {
    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }

    public Bitmap bitmap;
    public Matrix matrix = new Matrix();
    public boolean placed;
    public boolean inEdit;
    public OperationListener operationListener;
    // 0 none, 1 move, 2 scale and rotate
    public int mode;
    public float lastX, lastY;
    public float handleRadius;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StickerView(Context context) {
        super(context);
        handleRadius = 16 * getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(3);
    }

    public void setStickerBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        placed = false;
        place();
        invalidate();
    }

    public void setOperationListener(OperationListener listener) {
        operationListener = listener;
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    // centres the bitmap once the view has a size, at most half the view wide
    public void place() {
        if (placed || bitmap == null || getWidth() == 0) return;
        float s = Math.min(1f, getWidth() * 0.5f / bitmap.getWidth());
        matrix.setScale(s, s);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * s) / 2, (getHeight() - bitmap.getHeight() * s) / 2);
        placed = true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        place();
    }

    // corners in view pixels: top-left, top-right, bottom-right, bottom-left, then the centre
    public float[] corners() {
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        float[] pts = {0, 0, w, 0, w, h, 0, h, w / 2, h / 2};
        matrix.mapPoints(pts);
        return pts;
    }

    public boolean near(float x, float y, float px, float py) {
        return Math.hypot(x - px, y - py) <= handleRadius * 1.5f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) return false;
        float x = event.getX(), y = event.getY();
        float[] c = corners();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (inEdit && near(x, y, c[0], c[1])) {
                    if (operationListener != null) operationListener.onDeleteClick();
                    return true;
                }
                if (inEdit && near(x, y, c[2], c[3])) {
                    if (operationListener != null) operationListener.onTop(this);
                    return true;
                }
                if (inEdit && near(x, y, c[4], c[5])) {
                    mode = 2;
                } else {
                    Matrix inverse = new Matrix();
                    matrix.invert(inverse);
                    float[] p = {x, y};
                    inverse.mapPoints(p);
                    if (p[0] < 0 || p[1] < 0 || p[0] > bitmap.getWidth() || p[1] > bitmap.getHeight()) return false;
                    mode = 1;
                    if (operationListener != null) operationListener.onEdit(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == 1) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == 2) {
                    float cx = c[8], cy = c[9];
                    double before = Math.hypot(lastX - cx, lastY - cy), after = Math.hypot(x - cx, y - cy);
                    if (before > 0 && after > 0) {
                        float s = (float) (after / before);
                        matrix.postScale(s, s, cx, cy);
                        float degrees = (float) Math.toDegrees(Math.atan2(y - cy, x - cx) - Math.atan2(lastY - cy, lastX - cx));
                        matrix.postRotate(degrees, cx, cy);
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = 0;
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) return;
        canvas.drawBitmap(bitmap, matrix, null);
        if (!inEdit) return;
        float[] c = corners();
        paint.setColor(Color.WHITE);
        for (int i = 0; i < 8; i += 2)
            canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], paint);
        paint.setColor(Color.RED);
        canvas.drawCircle(c[0], c[1], handleRadius, paint);
        paint.setColor(Color.BLUE);
        canvas.drawCircle(c[2], c[3], handleRadius, paint);
        paint.setColor(Color.GREEN);
        canvas.drawCircle(c[4], c[5], handleRadius, paint);
    }
}
