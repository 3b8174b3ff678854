/*
 * Decodes an image Uri into a bitmap whose longer side is cut by powers of two toward maxSize,
 * then turns it upright from its EXIF orientation. loadBitmap opens the Uri three times, for
 * bounds, pixels and EXIF, because each read consumes its stream. correctOrientation applies the
 * same rotation to a bitmap already decoded from a file, and both hand the work to rotate.
 */
package com.tordarix.facebeauty.makeup.color.changer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Loads a picked photo for the eye-colour editor: decoded with a power-of-two sample size so its
 * longer side stays near maxSize, then turned upright by its EXIF orientation.
 */
public class BitmapLoader {

    public static Bitmap loadBitmap(Context context, Uri uri, int maxSize) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        // Doubles the sample while one more halving still leaves the longer side at least maxSize.
        // For example, 4000 px with maxSize 1000 goes 2000≥1000 to 2, then 1000≥1000 to 4, then
        // 500 stops, so the decoded side is 1000.
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= maxSize) sample *= 2;
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        if (bitmap == null) throw new IOException("cannot decode " + uri);
        // EXIF is read from a fresh stream of the original, since the decoded bitmap carries no
        // metadata.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return rotate(bitmap, new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL));
        }
    }

    /**
     * A null bitmap gives null, and an unreadable EXIF header returns the bitmap unrotated.
     */
    public static Bitmap correctOrientation(File file, Bitmap bitmap) {
        if (bitmap == null) return null;
        try {
            return rotate(bitmap, new ExifInterface(file.getAbsolutePath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL));
        } catch (IOException e) {
            return bitmap;
        }
    }

    public static Bitmap rotate(Bitmap bitmap, int orientation) {
        // Only the three plain rotations are mapped; mirrored or unknown orientations fall through
        // to 0.
        int degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        // With no rotation, the same instance comes back rather than a copy.
        if (degrees == 0) return bitmap;
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Returns a new bitmap and leaves the source as it is; for 90 and 270 the width and height
        // swap.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
