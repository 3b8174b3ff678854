/*
 * Forwards the opacity seek bar's progress to the fragment's lens view whenever it changes,
 * whether the user or code moved it.
 */
package app.eyecolor.edit;

import android.widget.SeekBar;

public class OpacitySeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final EyeEditFragment owner;
    public OpacitySeekBarListener(EyeEditFragment owner) { this.owner = owner; }
    @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress above 255 is ignored, so the lens keeps its last opacity.
        if (progress<=255) owner.lensView.setOpacity(progress);
    }
    @Override public void onStartTrackingTouch(SeekBar seekBar) { }
    @Override public void onStopTrackingTouch(SeekBar seekBar) { }
}
