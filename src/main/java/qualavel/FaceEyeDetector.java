/*
 * Runs Android's FaceDetector on a grayscale copy of an image and records each face's eye midpoint
 * and eye distance. Two EyeMarker instances that share the cursor bitmap are placed half an eye
 * distance either side of the first face's midpoint. When no face is found, a single entry is used
 * instead: centred in the image, with an eye distance of a third of the width. The constructor
 * also loads the marker, mask and frame drawables and allocates off-screen bitmaps with canvases
 * sized to the frame and the cursor.
 */
package qualavel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.media.FaceDetector;

import com.tordarix.facebeauty.makeup.color.changer.R;

import qualavel.editor.model.EditDocument;

public class FaceEyeDetector {
    public float touchOffsetX;
    public float touchOffsetY;

    public Bitmap magnifierMask;
    public Bitmap cursorBitmap;
    public Bitmap magnifierFrame;
    public Canvas zoomCanvas;
    public Canvas magnifierCanvas;
    public Bitmap zoomBitmap;
    public Bitmap magnifierBitmap;

    public int faceCount;
    public float eyeXs[];
    public float eyeYs[];
    public float eyeDistances[];

    public Paint maskPaint;
    public EditDocument document;

    public EyeMarker  leftEye;
    public EyeMarker rightEye;
    public EyeMarker draggedMarker;

    public Bitmap croppedRegion;

    public FaceEyeDetector(Context context, Bitmap image, EditDocument transform) {
        maskPaint = new Paint();
        this.document = transform;

        // SRC_IN keeps source pixels only where the destination already has alpha.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        cursorBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.switcher_markers_eye);
        magnifierMask = BitmapFactory.decodeResource(context.getResources(), R.drawable.switcher_mask_eye);
        magnifierFrame = BitmapFactory.decodeResource(context.getResources(), R.drawable.switcher_preview_eyeboundry);

        leftEye = new EyeMarker(transform, cursorBitmap);
        rightEye = new EyeMarker(transform, cursorBitmap);

        faceCount = 0;
        int nFaces;
        int nHeight = image.getHeight();
        // FaceDetector needs an even width and an RGB_565 bitmap. An odd width loses one column on
        // the right, so detected coordinates still match the source image.
        int nWidth = image.getWidth();

        // Make the width even
        if (nWidth % 2 != 0) nWidth--;

        // Draw a grayscale 16-bit (RGB_565) copy of the image for the face detector
        Bitmap grayBitmap = Bitmap.createBitmap(nWidth, nHeight, Bitmap.Config.RGB_565);
        Canvas bitmapCanvas = new Canvas(grayBitmap);
        Paint bitmapPaint = new Paint();
        ColorMatrix cmGrayscale = new ColorMatrix();
        cmGrayscale.setSaturation(0);
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cmGrayscale);
        bitmapPaint.setColorFilter(filter);
        bitmapCanvas.drawBitmap(image, 0.0f, 0.0f, bitmapPaint);
        // At most 10 faces are found; findFaces fills the first nFaces slots of this array and
        // returns the count.
        FaceDetector.Face[] faceList = new FaceDetector.Face[10];
        FaceDetector faceDetector = new FaceDetector(grayBitmap.getWidth(), grayBitmap.getHeight(), 10);
        nFaces = faceDetector.findFaces(grayBitmap, faceList);

        faceCount = nFaces;
        // When nFaces is zero, these arrays are empty, and the else branch replaces them with
        // length-one arrays so index 0 exists.
        eyeXs = new float[nFaces];
        eyeYs = new float[nFaces];
        eyeDistances = new float[nFaces];

        // Collect some memory before going further
        System.gc();

        if (faceCount != 0) {
            for (int i = 0; i < faceCount; i++) {
                FaceDetector.Face face = faceList[i];
                PointF eyeMidPoint = new PointF();

                face.getMidPoint(eyeMidPoint);
                eyeDistances[i] = face.eyesDistance();
                eyeXs[i] = eyeMidPoint.x;
                eyeYs[i] = eyeMidPoint.y;

                // Runs on every iteration but reads only index 0, so both markers sit on the first
                // face. For example, midpoint (200, 150) with distance 80 gives left (160, 150)
                // and right (240, 150).
                leftEye.x= eyeXs[0] - 0.5f * eyeDistances[0];
                leftEye.y = eyeYs[0];
                rightEye.x = eyeXs[0] + 0.5f * eyeDistances[0];
                rightEye.y = eyeYs[0];
            }
        } else {

            eyeXs = new float[1];
            eyeYs = new float[1];
            eyeDistances = new float[1];
            // For a 600×400 image: distance 198, midpoint (300, 200), left eye x 201, right eye x
            // 399.
            eyeDistances[0] = 0.33f * image.getWidth();
            eyeXs[0] = 0.5f * image.getWidth();
            eyeYs[0] = 0.5f * image.getHeight();
            leftEye.x = eyeXs[0] - 0.5f * eyeDistances[0];
            leftEye.y = eyeYs[0];
            rightEye.x = eyeXs[0] + 0.5f * eyeDistances[0];
            rightEye.y = eyeYs[0];

        }
        // ARGB_8888 keeps an alpha channel so the mask can be applied with maskPaint.
        // magnifierBitmap matches the frame size and zoomBitmap matches the cursor size.
        magnifierBitmap = Bitmap.createBitmap(magnifierFrame.getWidth(), magnifierFrame.getHeight(), Bitmap.Config.ARGB_8888);
        magnifierCanvas = new Canvas(magnifierBitmap);

        zoomBitmap = Bitmap.createBitmap(cursorBitmap.getWidth(), cursorBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        zoomCanvas = new Canvas(zoomBitmap);
    }
}
