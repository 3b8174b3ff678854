// Stand-in for GPUImage's GPUImage (OpenGL renderer; no GL here): holds the image and the filter,
// starts the preview of a camera set up on it, and gives a copy of the input as the filtered bitmap.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;

public class GPUImage {
    private final Context context;
    private GLSurfaceView surfaceView;
    private GPUImageFilter filter = new GPUImageFilter();
    private Bitmap currentBitmap;

    public GPUImage(Context context) {
        this.context = context;
    }

    public void setGLSurfaceView(GLSurfaceView view) {
        surfaceView = view;
    }

    /**
     * Ignores the rotation and both flip flags and draws no frames, unlike GPUImage, which renders
     * preview frames through the filter, rotated and flipped.
     */
    public void setUpCamera(Camera camera, int degrees, boolean flipHorizontal, boolean flipVertical) {
        camera.startPreview();
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
        requestRender();
    }

    public void setImage(Bitmap bitmap) {
        currentBitmap = bitmap;
        requestRender();
    }

    /** Nothing to draw without GL: the image and filter are kept for the next filtered bitmap. */
    public void requestRender() {
    }

    public Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }
}
