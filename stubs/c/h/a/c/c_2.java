// Stand-in for the colour-picker library's lightness slider (the library is not served): a bar
// from dark to the picked colour; a touch or drag sets the wheel's lightness.
package c.h.a.c;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import app.eyecolor.edit.ColorPickerView;

public class c_2 extends View {
    public ColorPickerView picker;
    public int color = Color.WHITE;
    public float value = 1f;
    public final Paint paint = new Paint();

    public c_2(Context context) {
        super(context);
    }

    public void setColor(int color) {
        this.color = color;
        value = valueOf(color);
        invalidate();
    }

    /** Where color stands on this bar, 0 to 1. */
    protected float valueOf(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        return hsv[2];
    }

    /** The colour at v on this bar. */
    protected int colorAt(float v) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] = v;
        return Color.HSVToColor(hsv);
    }

    protected void apply(float v) {
        picker.setLightness(v);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (picker != null && getWidth() > 0) {
            apply(Math.max(0f, Math.min(1f, event.getX() / getWidth())));
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int steps = 20;
        float w = getWidth() / (float) steps;
        for (int s = 0; s < steps; s++) {
            paint.setColor(colorAt(s / (steps - 1f)));
            canvas.drawRect(s * w, 0, (s + 1) * w, getHeight(), paint);
        }
        paint.setColor(Color.GRAY);
        canvas.drawRect(value * getWidth() - 3, 0, value * getWidth() + 3, getHeight(), paint);
    }
}
