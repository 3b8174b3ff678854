/*
 * Click handler that closes the given dialog and does nothing else; the option screen reference is
 * stored but not read.
 */
package app.ads.beauty;

import android.app.Dialog;
import android.view.View;

import com.tordarix.facebeauty.makeup.color.changer.makeupplus.face.beauty.makeup.Act_Option;

public class DismissClickListener implements View.OnClickListener {
    public final Act_Option option;
    public final Dialog dialog;
    public DismissClickListener(Act_Option option, Dialog dialog) {
        this.option = option;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View view) { dialog.dismiss(); }
}
