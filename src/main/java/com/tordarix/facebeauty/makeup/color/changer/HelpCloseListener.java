/*
 * Click handler that dismisses the help dialog of the EYECOLOR_Edit it was built with.
 */
package com.tordarix.facebeauty.makeup.color.changer;

import android.view.View;

/** The close button of the editor's help dialog. */
public class HelpCloseListener implements View.OnClickListener {
    public final EYECOLOR_Edit activity;

    public HelpCloseListener(EYECOLOR_Edit activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // helpDialog must already be assigned on the activity when the click arrives.
        activity.helpDialog.dismiss();
    }
}
