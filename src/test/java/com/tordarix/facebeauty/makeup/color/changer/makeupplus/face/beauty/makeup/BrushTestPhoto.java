/*
 * Supplies the input for the brush and filter screens. copy puts the bundled JPEG resource into a
 * new temp file, and intent passes that file's absolute path as "imagePath". stroke replays one
 * drag as raw touch events.
 */
package com.tordarix.facebeauty.makeup.color.changer.makeupplus.face.beauty.makeup;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** The brush and filter tests' input: a 300x400 JPEG copied to a file, and finger strokes. */
public final class BrushTestPhoto {
    public static File copy() throws Exception {
        // createTempFile already creates the file, so the copy needs REPLACE_EXISTING; without it
        // Files.copy fails because the target exists.
        File file = File.createTempFile("photo", ".jpg");
        try (InputStream in = BrushTestPhoto.class.getResourceAsStream("/brushes/photo.jpg")) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return file;
    }

    public static Intent intent(File file) {
        return new Intent().putExtra("imagePath", file.getAbsolutePath());
    }

    /** A finger stroke from (x, y) to (x + 40, y + 30) given to the view's touch handling. */
    public static void stroke(View view, float x, float y) {
        // All four events share down time t and are 10 ms apart. The two moves land halfway along
        // the drag and at its end.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x + 20, y + 15, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x + 40, y + 30, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x + 40, y + 30, 0));
    }
}
