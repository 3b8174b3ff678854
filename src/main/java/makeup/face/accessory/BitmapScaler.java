/*
 * Decodes an image file with the largest power-of-two subsample that still keeps it at least the
 * requested width, then scales it to exactly that width with the height following the aspect
 * ratio.
 */
package makeup.face.accessory;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Decodes an image file scaled to a given width, keeping its aspect ratio. */
public class BitmapScaler {
    public Bitmap decodeScaledBitmap(String path, int width) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // A 3000-wide file for width 1080: 1500≥1080 gives 2, then 750 stops, so it decodes at
        // 1500 and scales down to 1080.
        while (options.outWidth / (sample * 2) >= width) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // Returns null when the file cannot be decoded.
        if (bitmap == null) {
            return null;
        }
        // The height follows the aspect ratio and is never below 1 px.
        int height = Math.max(1, Math.round((float) bitmap.getHeight() * width / bitmap.getWidth()));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
