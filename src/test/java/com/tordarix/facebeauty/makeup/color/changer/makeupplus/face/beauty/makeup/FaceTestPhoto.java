/*
 * Writes a synthetic 300x400 PNG, opens Act_Beauty on it, and reads back the midpoints of the
 * landmarks Act_Beauty detected. between reads the static facePoints, so it only works after
 * openBeauty has run detection.
 */
package com.tordarix.facebeauty.makeup.color.changer.makeupplus.face.beauty.makeup;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** A patterned photo on disk and Act_Beauty opened on it, for the face tools' tests. */
final class FaceTestPhoto {

    static String write(String name) throws IOException {
        int w = 300, h = 400;
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Each pixel is opaque, with red (x * 5) mod 256, green (y * 3) mod 256 and blue
                // ((x + y) * 2) mod 256. Example: at x = 60, y = 10 that gives red 44, green 30,
                // blue 140.
                pixels[y * w + x] = 0xFF000000 | ((x * 5 & 255) << 16) | ((y * 3 & 255) << 8) | ((x + y) * 2 & 255);
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        // The file goes in the app's files directory, and an existing file with the same name is
        // overwritten. PNG is lossless, so the decoded pixels match the array.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    static Act_Beauty openBeauty(String photo) {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, Act_Beauty.class).putExtra("imagePath", photo);
        Act_Beauty beauty = Robolectric.buildActivity(Act_Beauty.class, intent).setup().get();
        // Idling runs work posted during setup, so facePoints is filled before between reads it.
        shadowOf(getMainLooper()).idle();
        return beauty;
    }

    /** The middle of landmarks a and b found by Act_Beauty. */
    static PointF between(int a, int b) {
        // An index outside the detected landmarks makes get throw.
        PointF p = Act_Beauty.facePoints.get(a).point;
        PointF q = Act_Beauty.facePoints.get(b).point;
        return new PointF((p.x + q.x) / 2, (p.y + q.y) / 2);
    }
}
