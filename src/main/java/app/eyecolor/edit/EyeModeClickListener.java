/*
 * Opens a dialog without a title for choosing which eyes the lens effect covers: both, left or
 * right. The row matching the fragment's current selectedTab gets the select_round mark. Tapping a
 * row writes the new selectedTab, passes the matching mode to the lens view and closes the dialog.
 * A new dialog is built on every click.
 */
package app.eyecolor.edit;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tordarix.facebeauty.makeup.color.changer.R;

public class EyeModeClickListener implements View.OnClickListener {
    public final EyeEditFragment owner;
    public EyeModeClickListener(EyeEditFragment owner) { this.owner = owner; }
    @Override public void onClick(View v) {
        final Dialog dialog = new Dialog(owner.getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent decor leaves only the inflated layout visible as the dialog's
        // background.
        dialog.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        dialog.setContentView(R.layout.eyecolor_dialog_eyes);
        LinearLayout layoutBothEyes = (LinearLayout) dialog.findViewById(R.id.layout_both_eyes);
        LinearLayout layoutLeftEyes = (LinearLayout) dialog.findViewById(R.id.layout_left_eyes);
        LinearLayout layoutRightEyes = (LinearLayout) dialog.findViewById(R.id.layout_right_eyes);
        ImageView imgBothEyes = (ImageView) dialog.findViewById(R.id.img_both_eyes);
        ImageView imgLeftEyes = (ImageView) dialog.findViewById(R.id.img_left_eyes);
        ImageView imgRightEyes = (ImageView) dialog.findViewById(R.id.img_right_eyes);
        // selectedTab 2 marks both eyes and 0 marks the left eye; any other value, including 1,
        // marks the right eye.
        if (owner.selectedTab==2) imgBothEyes.setImageResource(R.drawable.select_round);
        else if (owner.selectedTab==0) imgLeftEyes.setImageResource(R.drawable.select_round);
        else imgRightEyes.setImageResource(R.drawable.select_round);
        // Eye modes passed to the lens view: 3 = both eyes, 1 = left eye, 2 = right eye
        layoutBothEyes.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // Tab and mode numbering differ: the mode is the tab plus one, so tab 2 gives mode
                // 3, tab 0 gives mode 1 and tab 1 gives mode 2.
                owner.selectedTab=2; owner.lensView.setEyeMode(3); dialog.dismiss();
            }
        });
        layoutLeftEyes.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                owner.selectedTab=0; owner.lensView.setEyeMode(1); dialog.dismiss();
            }
        });
        layoutRightEyes.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                owner.selectedTab=1; owner.lensView.setEyeMode(2); dialog.dismiss();
            }
        });
        dialog.show();
    }
}
