// Stand-in for the colour-picker library's dialog builder (the library is not served): an
// AlertDialog.Builder (b) whose view (m) holds the colour wheel (d); the caller adds the optional
// sliders, hex field and previews that the flags j, h, i, k ask for.
package c.h.a.a;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.eyecolor.edit.ColorPickerView;

public class c_2 {
    public final AlertDialog.Builder b;
    public final LinearLayout m;
    public final ColorPickerView d;
    /** Colour slots; the last filled one is the start colour. */
    public Integer[] g = {null, null, null, null, null};
    /** Lightness slider, alpha slider, hex field, previews. */
    public boolean j = true, h, i, k;
    /** At most this many previews. */
    public int n = 5;
    public c.h.a.c.c_2 l;
    public c.h.a.c.b_2 a;
    public EditText c;
    public LinearLayout e;

    public c_2(Context context) {
        m = new LinearLayout(context);
        m.setOrientation(LinearLayout.VERTICAL);
        int pad = a(context, com.tordarix.facebeauty.makeup.color.changer.R.dimen.default_slider_height) / 2;
        m.setPadding(pad, pad, pad, 0);
        d = new ColorPickerView(context);
        m.addView(d, new LinearLayout.LayoutParams(-1, -2));
        b = new AlertDialog.Builder(context).setView(m);
    }

    /** A dimension resource in whole pixels. */
    public static int a(Context context, int dimenId) {
        return context.getResources().getDimensionPixelSize(dimenId);
    }

    /** Index of the last filled slot, 0 when none is. */
    public Integer b(Integer[] colors) {
        int index = 0;
        for (int s = 0; s < colors.length; s++) {
            if (colors[s] != null) index = s;
        }
        return index;
    }

    /** The start colour: the last filled slot, white when none is. */
    public int a(Integer[] colors) {
        Integer color = colors[b(colors)];
        return color == null ? Color.WHITE : color;
    }
}
