package app.eyecolor.edit;

import android.content.Intent;
import android.view.View;

import com.tordarix.facebeauty.makeup.color.changer.EYECOLOR_AddTextSticker;
import com.tordarix.facebeauty.makeup.color.changer.EYECOLOR_Edit;

public class AddTextClickListener implements View.OnClickListener
{
    public final EyeEditFragment callback;

    public AddTextClickListener(final EyeEditFragment callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // The composite is put in the static field before the next screen starts, so that screen
        // can read it.
        EYECOLOR_Edit.editBitmap = callback.lensView.compositeBitmap;

        Intent intent = new Intent(callback.getActivity(), EYECOLOR_AddTextSticker.class);
        // Request code -1: a plain start; an unattached fragment throws IllegalStateException.
        callback.startActivity(intent);
    }
}
