/*
 * Shows one fixed toast through the camera activity when run; the message text is the same one
 * UnsupportedImageRunnable shows.
 */
package app.eyecolor.edit.face.camera.core;

import com.tordarix.facebeauty.makeup.color.changer.makeupplus.face.camera.Act_Camera;

/** Tells the user of a pick that gave no file that the format is not supported. */
public class NoImageRunnable implements Runnable {
    private final Act_Camera activity;

    public NoImageRunnable(Act_Camera activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showToast("Image format not supported..");
    }
}
