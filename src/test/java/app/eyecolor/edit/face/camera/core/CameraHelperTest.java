package app.eyecolor.edit.face.camera.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.hardware.Camera;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class CameraHelperTest {

    static void addCamera(int id, int facing, int orientation) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = orientation;
        ShadowCamera.addCameraInfo(id, info);
    }

    @Test
    public void facingIsFoundOnlyAmongTheDeviceCameras() {
        CameraHelper.CameraManager manager = new CameraHelper(RuntimeEnvironment.getApplication()).cameraManager;
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK, 90);
        assertTrue(manager.hasCameraFacing(0));
        assertFalse(manager.hasCameraFacing(1));

        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT, 270);
        assertEquals(2, manager.getCameraCount());
        assertTrue(manager.hasCameraFacing(1));
        CameraHelper.CameraInfo info = new CameraHelper.CameraInfo();
        manager.getCameraInfo(1, info);
        assertEquals(1, info.facing);
        assertEquals(270, info.orientation);
        manager.openCamera(1);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
    }
}
