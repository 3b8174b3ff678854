/*
 * Launches the camera to capture a photo into the fragment's temp file, first flagging the
 * fragment as camera-sourced and storing that file's URI on the host activity.
 */
package app.eyecolor.edit;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.core.content.FileProvider;

import com.tordarix.facebeauty.makeup.color.changer.EYECOLOR_Edit;

public class CameraClickListener implements View.OnClickListener {
    public final EyeEditFragment owner;
    public CameraClickListener(EyeEditFragment owner) { this.owner = owner; }
    @Override public void onClick(View view) {
        owner.isFromCamera = true;
        // From API 23 the URI comes from FileProvider under the authority made of the package name
        // plus .provider; older releases get a plain file URI.
        if (Build.VERSION.SDK_INT >= 23) {
            ((EYECOLOR_Edit) owner.getActivity()).imageUri = FileProvider.getUriForFile((EYECOLOR_Edit) owner.context, ((EYECOLOR_Edit) owner.context).getPackageName() + ".provider", owner.tempFile);
        } else {
            ((EYECOLOR_Edit) owner.getActivity()).imageUri = Uri.fromFile(owner.tempFile);
        }
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // The camera writes the photo to this output URI, and the result comes back to the
        // fragment with request code 2.
        intent.putExtra("output", ((EYECOLOR_Edit) owner.getActivity()).imageUri);
        owner.startActivityForResult(intent, 2);
    }
}
