/*
 * Closes its dialog, opens this app's details page in system settings and shows a short toast
 * asking the user to grant permission.
 */
package app.eyecolor.edit;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.tordarix.facebeauty.makeup.color.changer.EYECOLOR_MainActivity;

public class OpenSettingsClickListener implements View.OnClickListener {
    public final EYECOLOR_MainActivity activity;
    public final Dialog dialog;
    public OpenSettingsClickListener(EYECOLOR_MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override public void onClick(View view) {
        this.dialog.dismiss();
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        // The package URI built from the activity's own package name selects which app's details
        // page opens.
        intent.setData(Uri.fromParts("package", this.activity.getPackageName(), null));
        this.activity.startActivity(intent);
        Toast.makeText(this.activity.getApplicationContext(), "Please Give Permission First !!!", Toast.LENGTH_SHORT).show();
    }
}
