/*
 * Wraps a PointF and builds smoothed outlines from point lists. buildContourPoints derives an
 * enlarged closed outline from a landmark list. smoothContour then walks each consecutive pair
 * plus the closing pair from last back to first, and interpolatePoints fills each gap with evenly
 * spaced points nudged vertically.
 */
package makeup.face.accessory;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

public final class FacePoint {
    public PointF point;

    /**
     * index is accepted but not stored.
     */
    public FacePoint(PointF point, int index) {
        this.point = point;
    }

    /**
     * Returns the start point plus i points spaced evenly toward the second point, the end itself
     * excluded, each shifted in y by |dy| * i2 / 100. E.g. (0,0) to (10,20) with i = 1 and i2 =
     * 10: the midpoint (5,10) moves to (5,8), or to (5,12) when z is true; with z false and equal
     * x values no shift is made.
     */
    public static List<FacePoint> interpolatePoints(FacePoint facePoint, FacePoint facePoint2, int i, int i2, boolean z) {
        List<FacePoint> arrayList = new ArrayList<>();
        PointF pointF = new PointF(facePoint.point.x - facePoint2.point.x, facePoint.point.y - facePoint2.point.y);
        arrayList.add(facePoint);
        for (int i3 = 0; i3 < i; i3++) {
            PointF pointF2 = new PointF();
            pointF2.x = facePoint.point.x - ((pointF.x / ((float) (i + 1))) * ((float) (i3 + 1)));
            pointF2.y = facePoint.point.y - ((pointF.y / ((float) (i + 1))) * ((float) (i3 + 1)));
            if (pointF.x < 0.0f && !z) {
                pointF2.y -= (Math.abs(pointF.y) / 100.0f) * ((float) i2);
            } else if (pointF.x > 0.0f || z) {
                pointF2.y += (Math.abs(pointF.y) / 100.0f) * ((float) i2);
            }
            arrayList.add(new FacePoint(pointF2, 43));
        }
        return arrayList;
    }

    /**
     * Returns null for a null or empty list and needs at least five points for subList(3, 5). d
     * and d2 are the offset from the middle point (index size / 2) to the first point.
     */
    public static List<FacePoint> buildContourPoints(List<FacePoint> list, int i, int i2) {
        if (list == null || list.size() == 0) {
            return null;
        }
        List<FacePoint> arrayList = new ArrayList<>();
        double d = (double) (list.get(0).point.x - list.get(list.size() / 2).point.x);
        double d2 = (double) (list.get(0).point.y - list.get(list.size() / 2).point.y);
        Double.isNaN(d);
        float pointX = list.get(list.size() / 2).point.x + ((float) (d * -0.2d));
        float f = list.get(list.size() / 2).point.y;
        Double.isNaN(d2);
        FacePoint facePoint = new FacePoint(new PointF(pointX, f + ((float) (d2 * -0.2d))), 37);
        arrayList.add(list.get(0));
        double d3 = d;
        Double.isNaN(d3);
        float pointX2 = list.get(0).point.x + ((float) (d3 * 0.2d));
        float f2 = list.get(0).point.y;
        Double.isNaN(d2);
        arrayList.add(new FacePoint(new PointF(pointX2, f2 + ((float) (d2 * -1.2d))), 37));
        // Walks the second half backwards, pushing each point k away from its mirror at index size
        // - k by 1.5 times the x gap and 2 times the y gap; with six points, 5 pairs with 1 and 4
        // pairs with 2.
        for (int size = list.size() - 1; size > list.size() / 2; size--) {
            double d4 = (double) (list.get(size).point.x - list.get(list.size() - size).point.x);
            Double.isNaN(d4);
            arrayList.add(new FacePoint(new PointF(list.get(size).point.x + ((float) (d4 * 1.5d)), list.get(size).point.y + ((list.get(size).point.y - list.get(list.size() - size).point.y) * 2.0f)), 43));
        }
        arrayList.add(facePoint);
        arrayList.addAll(list.subList(3, 5));
        // z true makes every interpolated point shift toward larger y, whatever the segment's
        // direction.
        return smoothContour(arrayList, i, i2, true);
    }

    /**
     * Expects at least one point; the result holds list.size() * (i + 1) points, since each pair
     * contributes its start point plus i fill points.
     */
    public static List<FacePoint> smoothContour(List<FacePoint> list, int i, int i2, boolean z) {
        List<FacePoint> arrayList = new ArrayList<>();
        for (int i3 = 0; i3 < list.size() - 1; i3++) {
            arrayList.addAll(interpolatePoints(list.get(i3), list.get(i3 + 1), i, i2, z));
        }
        arrayList.addAll(interpolatePoints(list.get(list.size() - 1), list.get(0), i, i2, z));
        return arrayList;
    }
}
