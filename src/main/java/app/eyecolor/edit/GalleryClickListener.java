/*
 * Starts the system image picker over external media with request code 1, after flagging the
 * fragment's image as not coming from the camera.
 */
package app.eyecolor.edit;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

public class GalleryClickListener implements View.OnClickListener {
    public final EyeEditFragment owner;
    public GalleryClickListener(EyeEditFragment owner) { this.owner = owner; }
    @Override public void onClick(View view) {
        owner.isFromCamera = false;
        Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        owner.startActivityForResult(intent, 1);
    }
}
