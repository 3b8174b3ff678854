// Stand-in for the image cropper view (not served by a registry).
package com.pm.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the image cropper view: shows the bitmap fitted into the view with a crop
 * rectangle over it. Dragging a corner moves that corner, dragging inside moves the rectangle;
 * getCroppedImage() returns the part of the bitmap under the rectangle.
 */
public class CropImageView extends View {
    public Bitmap bitmap;
    // crop rectangle in bitmap pixels
    public RectF cropRect = new RectF();
    // the bitmap is drawn at (left, top) scaled by scale
    public float scale = 1f, left, top;
    public int corner = -1;
    public float lastX, lastY;
    public Paint framePaint = new Paint();

    /** The result of a crop: where the cropped image is, or why cropping failed. */
    public static class CropResult {
        public Uri uri;
        public Exception error;

        public CropResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        cropRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        fit();
        invalidate();
    }

    public Bitmap getCroppedImage() {
        if (bitmap == null) return null;
        int x = Math.max(0, Math.round(cropRect.left));
        int y = Math.max(0, Math.round(cropRect.top));
        int w = Math.min(bitmap.getWidth(), Math.round(cropRect.right)) - x;
        int h = Math.min(bitmap.getHeight(), Math.round(cropRect.bottom)) - y;
        return Bitmap.createBitmap(bitmap, x, y, Math.max(1, w), Math.max(1, h));
    }

    public void fit() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) return;
        scale = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
        left = (getWidth() - bitmap.getWidth() * scale) / 2;
        top = (getHeight() - bitmap.getHeight() * scale) / 2;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) return false;
        // finger position in bitmap pixels
        float x = (event.getX() - left) / scale, y = (event.getY() - top) / scale;
        float reach = 24 * getResources().getDisplayMetrics().density / scale;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                corner = -1;
                float[][] corners = {{cropRect.left, cropRect.top}, {cropRect.right, cropRect.top},
                        {cropRect.left, cropRect.bottom}, {cropRect.right, cropRect.bottom}};
                for (int i = 0; i < 4; i++)
                    if (Math.abs(x - corners[i][0]) <= reach && Math.abs(y - corners[i][1]) <= reach) corner = i;
                if (corner < 0 && !cropRect.contains(x, y)) return false;
                if (corner < 0) corner = 4;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = x - lastX, dy = y - lastY;
                float minSize = Math.min(reach * 2, Math.min(bitmap.getWidth(), bitmap.getHeight()));
                if (corner == 4) {
                    dx = Math.max(-cropRect.left, Math.min(bitmap.getWidth() - cropRect.right, dx));
                    dy = Math.max(-cropRect.top, Math.min(bitmap.getHeight() - cropRect.bottom, dy));
                    cropRect.offset(dx, dy);
                } else {
                    if (corner == 0 || corner == 2)
                        cropRect.left = Math.max(0, Math.min(cropRect.right - minSize, cropRect.left + dx));
                    else
                        cropRect.right = Math.min(bitmap.getWidth(), Math.max(cropRect.left + minSize, cropRect.right + dx));
                    if (corner == 0 || corner == 1)
                        cropRect.top = Math.max(0, Math.min(cropRect.bottom - minSize, cropRect.top + dy));
                    else
                        cropRect.bottom = Math.min(bitmap.getHeight(), Math.max(cropRect.top + minSize, cropRect.bottom + dy));
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                corner = -1;
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) return;
        canvas.save();
        canvas.translate(left, top);
        canvas.scale(scale, scale);
        canvas.drawBitmap(bitmap, 0, 0, null);
        canvas.restore();
        canvas.drawRect(left + cropRect.left * scale, top + cropRect.top * scale,
                left + cropRect.right * scale, top + cropRect.bottom * scale, framePaint);
    }
}
