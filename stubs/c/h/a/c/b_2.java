// Stand-in for the colour-picker library's alpha slider (the library is not served): a bar from
// clear to the picked colour; a touch or drag sets the wheel's alpha.
package c.h.a.c;

import android.content.Context;
import android.graphics.Color;

public class b_2 extends c_2 {
    public b_2(Context context) {
        super(context);
    }

    @Override
    protected float valueOf(int color) {
        return Color.alpha(color) / 255f;
    }

    @Override
    protected int colorAt(float v) {
        return (color & 0xFFFFFF) | (Math.round(v * 255) << 24);
    }

    @Override
    protected void apply(float v) {
        picker.setAlphaValue(v);
    }
}
