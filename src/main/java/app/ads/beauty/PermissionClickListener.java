/*
 * Click handler for a permission dialog: it closes the dialog, opens the system settings page
 * showing this app's details so the user can grant permissions there, and shows a short toast
 * asking for permission.
 */
package app.ads.beauty;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import com.tordarix.facebeauty.makeup.color.changer.makeupplus.face.beauty.makeup.Act_Option;

public class PermissionClickListener implements View.OnClickListener {
    public final Act_Option option;
    public final Dialog dialog;
    public PermissionClickListener(Act_Option option, Dialog dialog) {
        this.option = option;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View view) {
        dialog.dismiss();
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package scheme with this app's package name makes the settings page open on this app
        // rather than on a general list.
        Uri uri = Uri.fromParts("package", option.getPackageName(), null);
        intent.setData(uri);
        option.startActivity(intent);
        Toast.makeText(option.getApplicationContext(), "Please Give Permission First !!!", Toast.LENGTH_SHORT).show();
    }
}
