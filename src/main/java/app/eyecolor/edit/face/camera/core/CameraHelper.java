/*
 * Thin wrappers around the android.hardware.Camera statics. They open a camera by id, count
 * cameras and copy a camera's facing and orientation into the plain CameraInfo holder.
 */
package app.eyecolor.edit.face.camera.core;

import android.content.Context;
import android.hardware.Camera;

/** Act_Camera's access to the device cameras (android.hardware.Camera). */
public class CameraHelper {
    public final CameraManager cameraManager = new CameraManager();

    public CameraHelper(Context context) {
    }

    public static class CameraManager {
        public Camera openCamera(int id) {
            // Camera.open throws a RuntimeException when the camera is in use or cannot be opened.
            return Camera.open(id);
        }

        public int getCameraCount() {
            return Camera.getNumberOfCameras();
        }

        /** Whether a camera with this facing (0 back, 1 front) exists. */
        public boolean hasCameraFacing(int facing) {
            CameraInfo info = new CameraInfo();
            // Scans ids 0 to count minus 1, reusing one holder and returning at the first match;
            // it returns false when the device reports no cameras.
            for (int id = 0; id < getCameraCount(); id++) {
                getCameraInfo(id, info);
                if (info.facing == facing) {
                    return true;
                }
            }
            return false;
        }

        public void getCameraInfo(int id, CameraInfo out) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(id, info);
            out.facing = info.facing;
            out.orientation = info.orientation;
        }
    }

    public static class CameraInfo {
        public int facing;
        public int orientation;
    }
}
