// Stand-in for the colour-picker library's wheel renderer (the library is not served): lays out
// the circles of a "flower" colour wheel, rings of circles growing towards the rim.
package c.h.a.d;

import app.eyecolor.edit.ColorPickerView;

import java.util.ArrayList;
import java.util.List;

public class WheelRenderer {

    /** The renderer for a wheel type. */
    public static WheelRenderer a(ColorPickerView.RendererType type) {
        return new WheelRenderer();
    }

    /** Circles of a wheel filling width x height with density rings: {x, y, radius, hue, saturation}. */
    public List<float[]> circles(int width, int height, int density) {
        List<float[]> list = new ArrayList<>();
        float half = Math.min(width, height) / 2f;
        float step = half / density;
        for (int ring = 0; ring < density; ring++) {
            float saturation = density == 1 ? 0 : ring / (density - 1f);
            float distance = ring * step;
            float radius = step * (0.3f + 0.3f * saturation);
            int count = ring == 0 ? 1 : ring * 6;
            for (int k = 0; k < count; k++) {
                double angle = 2 * Math.PI * k / count;
                list.add(new float[]{width / 2f + (float) (distance * Math.cos(angle)),
                        height / 2f + (float) (distance * Math.sin(angle)), radius,
                        (float) Math.toDegrees(angle), saturation});
            }
        }
        return list;
    }

    /** The circle nearest to (x, y), or null when (x, y) is off the wheel. */
    public float[] nearest(List<float[]> circles, float x, float y) {
        float[] best = null;
        double bestDistance = Double.MAX_VALUE;
        for (float[] c : circles) {
            double d = Math.hypot(c[0] - x, c[1] - y);
            if (d < bestDistance) {
                bestDistance = d;
                best = c;
            }
        }
        return best != null && bestDistance <= best[2] * 2 ? best : null;
    }

    /** The circle whose colour is nearest to hue and saturation. */
    public float[] nearestColor(List<float[]> circles, float hue, float saturation) {
        float[] best = null;
        double bestDistance = Double.MAX_VALUE;
        for (float[] c : circles) {
            double dh = Math.abs(c[3] - hue);
            dh = Math.min(dh, 360 - dh) / 180;
            double d = dh * c[4] + Math.abs(c[4] - saturation);
            if (d < bestDistance) {
                bestDistance = d;
                best = c;
            }
        }
        return best;
    }
}
