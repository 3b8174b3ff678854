/*
 * Click handler that dismisses the dialog it was constructed with, whatever view it is attached
 * to.
 */
package app.eyecolor.edit;

import android.app.Dialog;
import android.view.View;

import com.tordarix.facebeauty.makeup.color.changer.EYECOLOR_MainActivity;

public class DialogDismissClickListener implements View.OnClickListener {
    public final EYECOLOR_MainActivity activity;
    public final Dialog dialog;
    public DialogDismissClickListener(EYECOLOR_MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override public void onClick(View view) {
        this.dialog.dismiss();
    }
}
