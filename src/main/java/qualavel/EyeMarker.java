/*
 * Marks a draggable point held in image coordinates. It is drawn as a bitmap centred on (x, y),
 * and touches are hit-tested after mapping them through the EditDocument's scale and view offset.
 */
package qualavel;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import qualavel.editor.model.EditDocument;

public class EyeMarker {
    public float x;
    public float y;

    public float offsetX;
    public float offsetY;
    public Bitmap bitmap;
    public EditDocument transform;

    /**
     * Builds a square box around the scaled position, with half-side 0.5 × bitmap width × scale;
     * both axes use the width. The touch is shifted by the view offset before the test. On a hit,
     * the shifted touch is stored in offsetX/offsetY and the method returns true; on a miss both
     * fields keep their old values.
     */
    public boolean contains (float x, float y) {
        if (((this.x * this.transform.scale) - 0.5f * this.bitmap.getWidth() * this.transform.scale > x - this.transform.viewOffsetX())
                || (x - this.transform.viewOffsetX() > (this.x * this.transform.scale) + 0.5f * this.bitmap.getWidth() * this.transform.scale)
                || ((this.y * this.transform.scale) - 0.5f * this.bitmap.getWidth() * this.transform.scale > y - this.transform.viewOffsetY())
                || (y - this.transform.viewOffsetY() > (this.y * this.transform.scale) + 0.5f * this.bitmap.getWidth() * this.transform.scale))
            return false;
        this.offsetX = x - this.transform.viewOffsetX();
        this.offsetY = y - this.transform.viewOffsetY();
        return true;
    }

    public EyeMarker (EditDocument transform, Bitmap bitmap) {
        this.transform = transform;
        this.bitmap = bitmap;
    }

    public void draw (Canvas canvas) {
        // Draws at natural size with no scale or view offset, centred using both width and height.
        canvas.drawBitmap(this.bitmap, x - 0.5f * this.bitmap.getWidth(), y - 0.5f * this.bitmap.getHeight(), null);
    }
}
