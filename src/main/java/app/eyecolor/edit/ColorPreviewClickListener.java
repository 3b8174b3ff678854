/*
 * Each preview view must be tagged with its Integer slot index. An empty slot is loaded as white,
 * and listeners are notified either way.
 */
package app.eyecolor.edit;

import android.graphics.Color;
import android.view.View;

/** A tap on a colour preview makes its slot (the Integer tag) the one the picker edits. */
public class ColorPreviewClickListener implements View.OnClickListener {
    public final ColorPickerView picker;

    public ColorPreviewClickListener(ColorPickerView picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View view) {
        picker.j = (Integer) view.getTag();
        Integer color = picker.q[picker.j];
        picker.a(color == null ? Color.WHITE : color, true);
    }
}
