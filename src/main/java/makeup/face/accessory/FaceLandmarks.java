package makeup.face.accessory;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

public class FaceLandmarks {
    public List<FacePoint> points = new ArrayList<>();
    public Rect bounds;

    public FaceLandmarks(List<FacePoint> points, int[] boundsArr) {
        bounds = new Rect();
        bounds.left = boundsArr[0];
        bounds.top = boundsArr[1];
        bounds.right = boundsArr[2];
        bounds.bottom = boundsArr[3];

        this.points = points;
    }

    public List<FacePoint> getMouthPoints() {
        return points.subList(11, 17);
    }

    public List<FacePoint> getJawPoints() {
        List<FacePoint> jawPoints = new ArrayList<>();
        jawPoints.add(points.get(2));
        jawPoints.add(points.get(1));
        jawPoints.add(points.get(0));
        jawPoints.add(points.get(16));
        jawPoints.add(points.get(8));
        jawPoints.add(points.get(23));
        return jawPoints;
    }

    public List<FacePoint> getBrowPoints() {
        return points.subList(17, 23);
    }

    public List<FacePoint> getEyePoints() {
        List<FacePoint> eyePoints = new ArrayList<>();
        eyePoints.add(points.get(3));
        eyePoints.add(points.get(4));
        eyePoints.add(points.get(5));
        eyePoints.add(points.get(21));
        eyePoints.add(points.get(10));
        eyePoints.add(points.get(29));
        return eyePoints;
    }

}
