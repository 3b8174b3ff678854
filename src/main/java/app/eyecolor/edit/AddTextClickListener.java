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
        EYECOLOR_Edit.editedBitmap = callback.lensView.compositeBitmap;

        Intent intent = new Intent(callback.g(), EYECOLOR_AddTextSticker.class);
        // A null callback.t ends in an IllegalStateException that names the fragment.
        if (callback.t == null) {
            throw new IllegalStateException("Fragment " + callback + " not attached to Activity");
        } else {
            b.k.a.i fragmentManager = callback.t;
            fragmentManager.a(callback, intent, -1, null);
        }
    }
}
