/*
 * Only flags the fragment's lens view and redraws it; the lens data itself is left in place.
 */
package app.eyecolor.edit;

import android.view.View;

/** Delete on the lens strip: takes the lens off the eyes until another lens is picked. */
public class DeleteClickListener implements View.OnClickListener {
    public final EyeEditFragment owner;

    public DeleteClickListener(EyeEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.lensView.lensHidden = true;
        // invalidate makes the flag take effect on the next draw.
        owner.lensView.invalidate();
    }
}
