/*
 * Hides the owning fragment's lens strip and shows its option scroll again; both views must
 * already exist on the fragment when the click arrives.
 */
package app.eyecolor.edit;

import android.view.View;

/** Back on the lens strip: returns to the strip of lens sets, as the system back key does. */
public class BackClickListener implements View.OnClickListener {
    public final EyeEditFragment owner;

    public BackClickListener(EyeEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.lensLayout.setVisibility(View.GONE);
        owner.optionScroll.setVisibility(View.VISIBLE);
    }
}
