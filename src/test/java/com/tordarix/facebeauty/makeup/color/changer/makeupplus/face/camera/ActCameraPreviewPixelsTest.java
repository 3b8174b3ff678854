package com.tordarix.facebeauty.makeup.color.changer.makeupplus.face.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

@RunWith(NativeGraphicsRunner.class)
public class ActCameraPreviewPixelsTest {

    /** Turning and mirroring need real pixels: native graphics, which ships for x86_64 only. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void frontSquareCaptureIsTurnedCroppedAndMirrored() throws Exception {
        Act_Camera_Preview act = ActCameraPreviewTest.start(ActCameraPreviewTest.writeCapture(), 1, 0, 1);
        Bitmap shown = ActCameraPreviewTest.shown(act);
        int side = act.displayMetrics.widthPixels * 3 / 4;
        assertEquals(side, shown.getWidth());
        assertEquals(side, shown.getHeight());
        // turned 270: red top to the left; mirrored: red to the right
        assertTrue(Color.blue(shown.getPixel(3, side / 2)) > 200 && Color.red(shown.getPixel(3, side / 2)) < 50);
        assertTrue(Color.red(shown.getPixel(side - 4, side / 2)) > 200 && Color.blue(shown.getPixel(side - 4, side / 2)) < 50);
    }
}
