/*
 * Runs one showToast call on the camera activity with the same fixed message NoImageRunnable uses,
 * so the two cases look alike to the user.
 */
package app.eyecolor.edit.face.camera.core;

import com.tordarix.facebeauty.makeup.color.changer.makeupplus.face.camera.Act_Camera;

/** Tells the user of a GIF pick that the format is not supported. */
public class UnsupportedImageRunnable implements Runnable {
    private final Act_Camera activity;

    public UnsupportedImageRunnable(Act_Camera activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showToast("Image format not supported..");
    }
}
