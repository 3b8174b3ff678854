/*
 * Called from ColorPickerView.changed, and only when its notify flag is true.
 */
package app.eyecolor.edit;

/** Told the new colour each time the user picks one in ColorPickerView. */
public interface ColorChangeListener {
    void onColorChanged(int color);
}
