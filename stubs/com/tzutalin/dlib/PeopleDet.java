// Stand-in for dlib-android's PeopleDet (native dlib and its 68-point model are not served).
// One face: its box from android.media.FaceDetector or, when that finds none, the centred guess
// qualavel.FaceEyeDetector uses (eye midpoint at the centre, eye distance a third of the width).
// Thirty landmarks are laid out in that box in the order the callers read them (FaceLandmarks,
// Act_Beauty_Eye, Act_MakeUp):
//   0-2 left cheek line downwards (1 at ear level), 3-5 the same on the right (4 at ear level),
//   6-10 jaw from left to right (8 the chin),
//   11-16 left eye: outer corner, upper lid (2), inner corner, lower lid (2),
//   17-22 right eye: inner corner, upper lid (2), outer corner, lower lid (2),
//   23 nose tip, 24-29 mouth: left corner, upper lip (2), right corner, lower lip (2).
// Like dlib, it needs the landmark model file: an unreadable or empty one throws.
package com.tzutalin.dlib;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.media.FaceDetector;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PeopleDet {

    public List<VisionDetRet> detBitmapFace(Bitmap bitmap, String landmarkModelPath) {
        File model = new File(landmarkModelPath);
        if (!model.isFile() || model.length() == 0) {
            throw new IllegalStateException("cannot read the landmark model " + landmarkModelPath);
        }
        int width = bitmap.getWidth() & ~1;
        Bitmap gray = Bitmap.createBitmap(bitmap, 0, 0, width, bitmap.getHeight()).copy(Bitmap.Config.RGB_565, false);
        FaceDetector.Face[] faces = new FaceDetector.Face[1];
        float midX = 0.5f * bitmap.getWidth();
        float midY = 0.5f * bitmap.getHeight();
        float d = 0.33f * bitmap.getWidth();
        // Only the first face that FaceDetector finds is used, so a picture with several faces
        // still gives one result; dlib-android instead returns one entry for each face it detects.
        if (new FaceDetector(width, bitmap.getHeight(), 1).findFaces(gray, faces) > 0) {
            PointF mid = new PointF();
            faces[0].getMidPoint(mid);
            midX = mid.x;
            midY = mid.y;
            d = faces[0].eyesDistance();
        }
        int left = Math.max(0, Math.round(midX - d));
        int top = Math.max(0, Math.round(midY - 0.85f * d));
        int right = Math.min(bitmap.getWidth(), Math.round(midX + d));
        int bottom = Math.min(bitmap.getHeight(), Math.round(midY + 1.55f * d));

        // offsets from the eye midpoint, in eye distances
        float[][] layout = {
                {-0.98f, -0.2f}, {-0.96f, 0.3f}, {-0.88f, 0.8f},
                {0.98f, -0.2f}, {0.96f, 0.3f}, {0.88f, 0.8f},
                {-0.7f, 1.2f}, {-0.35f, 1.45f}, {0f, 1.55f}, {0.35f, 1.45f}, {0.7f, 1.2f},
                {-0.72f, 0f}, {-0.58f, -0.09f}, {-0.42f, -0.09f}, {-0.28f, 0f}, {-0.42f, 0.09f}, {-0.58f, 0.09f},
                {0.28f, 0f}, {0.42f, -0.09f}, {0.58f, -0.09f}, {0.72f, 0f}, {0.58f, 0.09f}, {0.42f, 0.09f},
                {0f, 0.55f},
                {-0.4f, 0.95f}, {-0.13f, 0.8f}, {0.13f, 0.8f}, {0.4f, 0.95f}, {0.13f, 1.1f}, {-0.13f, 1.1f}};
        ArrayList<Point> landmarks = new ArrayList<>();
        for (float[] offset : layout) {
            int x = Math.round(midX + offset[0] * d);
            int y = Math.round(midY + offset[1] * d);
            landmarks.add(new Point(Math.max(left, Math.min(right, x)), Math.max(top, Math.min(bottom, y))));
        }
        List<VisionDetRet> results = new ArrayList<>();
        results.add(new VisionDetRet(left, top, right, bottom, landmarks));
        return results;
    }
}
