// Stand-in for GPUImage's GPUImageView (OpenGL view; no GL here): shows the image in an ImageView;
// SaveTask writes the current image as JPEG to <Pictures>/<folder>/<file>, asks the media scanner
// to scan it and calls the listener on the main thread.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class GPUImageView extends FrameLayout {
    private final GPUImage gpuImage;
    private final ImageView imageView;
    private Bitmap image;

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gpuImage = new GPUImage(context);
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImage(Bitmap bitmap) {
        image = bitmap;
        gpuImage.setImage(bitmap);
        imageView.setImageBitmap(bitmap);
    }

    public void setFilter(GPUImageFilter filter) {
        gpuImage.setFilter(filter);
        requestRender();
    }

    public void requestRender() {
        if (image != null) {
            imageView.setImageBitmap(gpuImage.getBitmapWithFilterApplied(image));
        }
    }

    public interface OnPictureSavedListener {
        void onPictureSaved(Uri uri);
    }

    public class SaveTask extends AsyncTask<Void, Void, Void> {
        private final String folderName;
        private final String fileName;
        private final OnPictureSavedListener listener;
        private Uri uri;

        public SaveTask(String folderName, String fileName, OnPictureSavedListener listener) {
            this.folderName = folderName;
            this.fileName = fileName;
            this.listener = listener;
        }

        @Override
        protected Void doInBackground(Void... params) {
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folderName + "/" + fileName);
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                // Writes a filtered copy of the held image at its own size; GPUImageView instead
                // saves a capture of the rendered view.
                gpuImage.getBitmapWithFilterApplied(image).compress(Bitmap.CompressFormat.JPEG, 80, out);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
            // The listener gets this file Uri straight after the write, whereas GPUImageView waits
            // for the media scanner and passes on the content Uri the scanner reports.
            uri = Uri.fromFile(file);
            MediaScannerConnection.scanFile(getContext(), new String[]{file.toString()}, null, null);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (listener != null && uri != null) {
                listener.onPictureSaved(uri);
            }
        }
    }
}
