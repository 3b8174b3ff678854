/*
 * Picks, by the SDK level the caller passes, one of two platform ways to request a media scan of a
 * single path.
 */
package app.ads.beauty;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;

import java.io.File;

/**
 * Tells the media store about a path whose file was written or deleted, so the gallery shows
 * the folder as it is now.
 */
public class ImageSaver {

    public void refreshGallery(Context context, String path, int sdkVersion) {
        if (sdkVersion >= Build.VERSION_CODES.KITKAT) {
            // Null MIME types let the scanner infer the type from the file extension, and with a
            // null callback the caller never learns when the scan ends.
            MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
        } else {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
        }
    }
}
