package app.eyecolor.edit;

import android.view.View;

import com.tordarix.facebeauty.makeup.color.changer.R;

public class HideEyeClickListener implements View.OnClickListener {
    public final EyeEditFragment owner;
    public HideEyeClickListener(EyeEditFragment owner) { this.owner = owner; }
    @Override public void onClick(View view) {
        // Each tap toggles the lens effect. When isFirstSelection is true, lensHidden is false and
        // the unpressed icon shows. lensHidden is always set before invalidate so the redraw sees
        // it.
        if (!owner.isFirstSelection) {
            owner.isFirstSelection = true;
            owner.compareButton.setImageResource(R.drawable.hideeye_unpress);
            owner.lensView.lensHidden = false;
            owner.lensView.invalidate();
        } else {
            owner.compareButton.setImageResource(R.drawable.hideeye_press);
            owner.lensView.lensHidden = true;
            owner.lensView.invalidate();
            owner.isFirstSelection = false;
        }
    }
}
