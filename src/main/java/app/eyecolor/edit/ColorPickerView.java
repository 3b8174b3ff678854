/*
 * Holds the picked colour as HSV parts plus alpha, and changed keeps the linked sliders, hex
 * field, preview strip and listeners in step with it. Drawing and touch both ask the renderer for
 * the same circle list. Each entry holds x, y, radius, hue and saturation at indices 0 to 4.
 */
package app.eyecolor.edit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import c.h.a.d.WheelRenderer;

import com.tordarix.facebeauty.makeup.color.changer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Colour wheel of the colour dialog: hue by angle, saturation by distance from the centre,
 * lightness and alpha from the sliders. A touch picks the nearest circle of the wheel.
 */
public class ColorPickerView extends View {
    public enum RendererType { FLOWER }

    /** Listeners told of each picked colour. */
    public final ArrayList<ColorChangeListener> u = new ArrayList<>();
    /** The colour slots, and j the slot being edited. */
    public Integer[] q = {null};
    /**
     * Must stay below q.length because changed writes q[j]; with the single slot here that means
     * 0.
     */
    public int j;
    /** Preview strip, one child per slot. */
    public LinearLayout i;
    public WheelRenderer renderer;
    public int density = 10;
    /**
     * Hue is in degrees from 0 to 360 and the rest run from 0 to 1; lightness is the HSV value
     * component, so 0 is black.
     */
    public float hue, saturation, lightness = 1f, alpha = 1f;
    public c.h.a.c.c_2 lightnessSlider;
    public c.h.a.c.b_2 alphaSlider;
    public EditText colorEdit;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorPickerView(Context context) {
        super(context);
    }

    public void setRenderer(WheelRenderer renderer) {
        this.renderer = renderer;
        invalidate();
    }

    public void setDensity(int density) {
        this.density = density;
        invalidate();
    }

    public void setLightnessSlider(c.h.a.c.c_2 slider) {
        lightnessSlider = slider;
        // Back link set on the slider so it can reach this picker.
        slider.picker = this;
    }

    public void setAlphaSlider(c.h.a.c.b_2 slider) {
        alphaSlider = slider;
        slider.picker = this;
    }

    public void setColorEdit(EditText edit) {
        colorEdit = edit;
        edit.setVisibility(View.VISIBLE);
    }

    public int getSelectedColor() {
        // Alpha is rounded into 0 to 255, so 0.5 becomes 128.
        return Color.HSVToColor(Math.round(alpha * 255), new float[]{hue, saturation, lightness});
    }

    /** Makes color the picked one; notify tells the listeners. */
    public void a(int color, boolean notify) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hue = hsv[0];
        saturation = hsv[1];
        lightness = hsv[2];
        alpha = Color.alpha(color) / 255f;
        // With notify false the view and sliders update without echoing the colour back to
        // listeners.
        changed(notify);
    }

    public void setLightness(float value) {
        lightness = value;
        changed(true);
    }

    public void setAlphaValue(float value) {
        alpha = value;
        changed(true);
    }

    public void changed(boolean notify) {
        int color = getSelectedColor();
        // Stores the colour in the current slot before updating any view, so a later preview tap
        // reads the latest value.
        q[j] = color;
        if (lightnessSlider != null) lightnessSlider.setColor(color);
        if (alphaSlider != null) alphaSlider.setColor(color);
        // The hex text includes alpha only when an alpha slider is attached.
        if (colorEdit != null) colorEdit.setText(StickerHolder.formatHex(color, alphaSlider != null));
        // Skips the preview when the strip is absent or has fewer children than the slot index.
        if (i != null && j < i.getChildCount()) {
            ((ImageView) i.getChildAt(j).findViewById(R.id.image_preview)).setImageDrawable(new ColorDrawable(color));
        }
        if (notify) {
            for (ColorChangeListener listener : u) listener.onColorChanged(color);
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Makes the view square by forcing the height to the measured width.
        int size = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(size, size);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch anywhere sets hue and saturation from the nearest circle and keeps lightness and
        // alpha. If no circle is found nothing changes, but the event is still consumed.
        float[] circle = renderer.nearest(renderer.circles(getWidth(), getHeight(), density), event.getX(), event.getY());
        if (circle != null) {
            hue = circle[3];
            saturation = circle[4];
            changed(true);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (renderer == null) return;
        List<float[]> circles = renderer.circles(getWidth(), getHeight(), density);
        for (float[] c : circles) {
            paint.setStyle(Paint.Style.FILL);
            // Circles are painted at the current lightness and full opacity, so the wheel darkens
            // as the lightness slider drops.
            paint.setColor(Color.HSVToColor(new float[]{c[3], c[4], lightness}));
            canvas.drawCircle(c[0], c[1], c[2], paint);
        }
        // Rings the circle nearest the current hue and saturation with a stroke a third of its
        // radius, black on light wheels and white on dark ones.
        float[] picked = renderer.nearestColor(circles, hue, saturation);
        if (picked != null) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(picked[2] / 3);
            paint.setColor(lightness > 0.5f ? Color.BLACK : Color.WHITE);
            canvas.drawCircle(picked[0], picked[1], picked[2], paint);
        }
    }
}
