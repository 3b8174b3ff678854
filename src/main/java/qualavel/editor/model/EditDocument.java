/*
 * Keeps one photo together with its placement in a view. The given bitmap stays as the source, and
 * markers are drawn through drawCanvas onto a mutable ARGB_8888 copy. The copy starts centred in a
 * width by height view at scale 1.
 */
package qualavel.editor.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * The photo being edited in the face-detection step (also called FaceImage by EYECOLOR_Edit):
 * the clean source bitmap, a mutable copy the markers are painted on, and where that copy is
 * shown in the view (centred on panX, panY at scale).
 */
public class EditDocument {
    public Bitmap sourceBitmap;
    public Bitmap photo;
    public Canvas drawCanvas;
    public float scale = 1.0f;
    public float panX;
    public float panY;
    public float lastTouchX;
    public float lastTouchY;

    public EditDocument(Context context, int width, int height, Bitmap bitmap) {
        sourceBitmap = bitmap;
        // Drawing goes to this copy, so sourceBitmap is never painted on through drawCanvas.
        photo = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        drawCanvas = new Canvas(photo);
        panX = width * 0.5f;
        panY = height * 0.5f;
    }

    // left edge of the shown photo in view pixels
    public float viewOffsetX() {
        // Centre minus half the scaled width: a 400 px photo at scale 0.5 centred on panX 300
        // starts at 300 - 100 = 200.
        return panX - photo.getWidth() * scale * 0.5f;
    }

    public float viewOffsetY() {
        return panY - photo.getHeight() * scale * 0.5f;
    }
}
