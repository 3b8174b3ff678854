package qualavel;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import app.editor.document.EditDocument;

public class EyeMarker {
    public float x;
    public float y;

    public float offsetX;
    public float offsetY;
    public Bitmap bitmap;
    public EditDocument transform;

    public boolean hitTest (float x, float y) {
        // Square hit box whose side is the bitmap width times transform.scale, centred on the
        // scaled (x, y). The touch is first shifted by the transform origin. The width is used for
        // both axes.
        if (((double) ((this.x * this.transform.scale) - 0.5f * this.bitmap.getWidth() * this.transform.scale) > x - this.transform.originX())
                || ((double) (x - this.transform.originX()) > (this.x * this.transform.scale) + 0.5f * this.bitmap.getWidth() * this.transform.scale)
                || ((double) ((this.y * this.transform.scale) - 0.5f * this.bitmap.getWidth() * this.transform.scale) > y - this.transform.originY())
                || ((double) (y - this.transform.originY()) > (this.y * this.transform.scale) + 0.5f * this.bitmap.getWidth() * this.transform.scale))
            return false;
        // The offset is stored only on a hit; a miss leaves the previous offset unchanged.
        this.offsetX = x - this.transform.originX();
        this.offsetY = y - this.transform.originY();
        return true;
    }

    public EyeMarker (EditDocument transform, Bitmap bitmap) {
        this.transform = transform;
        this.bitmap = bitmap;
    }

    public void draw (Canvas canvas) {
        // Centres the bitmap on (x, y) in the canvas's own units.
        canvas.drawBitmap(this.bitmap, x - 0.5f * this.bitmap.getWidth(), y - 0.5f * this.bitmap.getHeight(), null);
    }
}
