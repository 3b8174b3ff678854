/*
 * Body reshaping screen: it shows Act_Option.selectedBitmap in a BodyView, lets the user switch
 * between tool modes, compare with the untouched picture and save the result as a PNG. onCreate
 * sizes the holder layout to the bitmap's pixel size and posts WarpBitmapSetter to hand the bitmap
 * to both views. Each tool button passes a mode number to BodyView and recolors the five icon and
 * label pairs, so the chosen tool shows disabledColor and the rest show activeColor. Saving
 * snapshots the BodyView, writes it on a background thread, and the dialog's dismissal opens
 * Act_Filters_SavePic with the file path unless SaveFailedRunnable removed that listener first.
 */
package com.tordarix.facebeauty.makeup.color.changer.makeupplus.BodyShapeEditer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.ads.changer.ChangerAdListener;
import makeup.face.accessory.BitmapUtils;

import app.ads.interstitial.InterstitialManager;

import com.tordarix.facebeauty.makeup.color.changer.MyApplication;
import com.tordarix.facebeauty.makeup.color.changer.R;
import com.tordarix.facebeauty.makeup.color.changer.makeupplus.face.beauty.makeup.Act_Option;
import com.tordarix.facebeauty.makeup.color.changer.makeupplus.face.camera.Act_Filters_SavePic;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;

@SuppressLint({"WrongConstant"})
public class Activity_Changer extends Activity implements View.OnClickListener {
    // Color for tools that are not currently chosen (btn_touch_color).
    public int activeColor;
    public com.facebook.ads.AdView adView;
    public ImageView compareView;
    // Color that marks the chosen tool (btn_do_not_touch_color).
    public int disabledColor;
    public BodyView bodyView;
    public ImageView eraserIcon;
    public TextView eraserLabel;
    public ImageView moveIcon;
    public TextView moveLabel;
    // A new dialog is made for each save; both the save thread and SaveFailedRunnable dismiss it.
    public ProgressDialog progressDialog;
    public ImageView restoreIcon;
    public TextView restoreLabel;
    // Written by the save thread and read on the UI thread by SaveOnDismissListener.
    public String savedImagePath;
    public RelativeLayout wrapLayout;
    public ImageView wrapView;
    public ImageView zoomInIcon;
    public TextView zoomInLabel;
    public ImageView zoomOutIcon;
    public TextView zoomOutLabel;
    public View[] toolButtons = new View[4];

    // Shows the original image while the compare button is held down
    public class CompareTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Every action returns true; consuming ACTION_DOWN is what makes this view receive the
            // later move and up events of the same gesture.
            int action = motionEvent.getAction();
            // The unedited copy replaces the editing view for as long as the finger stays down;
            // ACTION_UP and ACTION_CANCEL bring the editing view back.
            if (action == MotionEvent.ACTION_DOWN) {
                Activity_Changer.this.wrapView.setVisibility(View.VISIBLE);
                Activity_Changer.this.bodyView.setVisibility(View.GONE);
                return true;
            } else if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
                // Moves during the press keep the original picture showing.
                return true;
            } else {
                Activity_Changer.this.bodyView.setVisibility(View.VISIBLE);
                Activity_Changer.this.wrapView.setVisibility(View.INVISIBLE);
                return true;
            }
        }
    }

    // Any dismissal of the save dialog opens the save screen with savedImagePath. The save thread
    // sets that path before it dismisses the dialog; a failed save removes this listener first
    // (SaveFailedRunnable).
    public class SaveOnDismissListener implements DialogInterface.OnDismissListener {

        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            Intent intent = new Intent(Activity_Changer.this, Act_Filters_SavePic.class);
            intent.putExtra("imagePath", Activity_Changer.this.savedImagePath);
            Activity_Changer.this.startActivity(intent);
        }
    }

    // Posted by the save thread when the image cannot be saved: shows the message and closes the
    // dialog without opening the save screen.
    public class SaveFailedRunnable implements Runnable {
        public final String message;

        public SaveFailedRunnable(String message) {
            this.message = message;
        }

        @Override
        public void run() {
            Toast.makeText(Activity_Changer.this.getApplicationContext(), this.message, Toast.LENGTH_SHORT).show();
            // Without clearing it first, dismiss() would run SaveOnDismissListener and open the
            // save screen for a file that was not written.
            Activity_Changer.this.progressDialog.setOnDismissListener(null);
            Activity_Changer.this.progressDialog.dismiss();
        }
    }

    // Posted from onCreate, so it runs later on the UI thread once the holder view is attached,
    // and gives the same bitmap to the comparison ImageView and the BodyView.
    public class WarpBitmapSetter implements Runnable {

        @Override
        public void run() {
            Activity_Changer.this.wrapView.setImageBitmap(Act_Option.selectedBitmap);
            Activity_Changer.this.bodyView.setWarpBitmap(Act_Option.selectedBitmap);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {

        super.onCreate(bundle);
        // Passed as both value and mask, so only the fullscreen bit changes.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.face_activity_changer);

        // Show an interstitial once the screen counter reaches the interval
        if (MyApplication.adCounter == MyApplication.adInterval) {

            if (MyApplication.instance.adsEnabled) {
                MyApplication.adCounter = 0;
                InterstitialManager.getInstance(this).showInterstitial();
            }
        } else {
            MyApplication.adCounter = MyApplication.adCounter + 1;
        }
        // As in the other ad screens, only an adNetworkType of exactly "admob" takes the AdMob
        // branch.
        if (MyApplication.adNetworkType.equals("admob")) {
            if (MyApplication.instance.adsEnabled) {
                final com.google.android.gms.ads.AdView adView = (com.google.android.gms.ads.AdView) findViewById(R.id.adView);
                adView.setVisibility(View.VISIBLE);
                adView.loadAd(MyApplication.instance.buildAdRequest());
            } else {
                findViewById(R.id.adView).setVisibility(View.INVISIBLE);
            }
        } else {

            adView = new com.facebook.ads.AdView(this, getResources().getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
            adView.setAdListener(new ChangerAdListener(Activity_Changer.this));
            ((LinearLayout) findViewById(R.id.banner_container)).addView(adView);
            adView.loadAd();
        }
        this.wrapView = (ImageView) findViewById(R.id.imageViewWrapView);
        this.wrapLayout = (RelativeLayout) findViewById(R.id.relativeWrap);
        this.bodyView = (BodyView) findViewById(R.id.myImageBinding);
        // Act_Option must set selectedBitmap before this screen starts; if it is null, getWidth
        // throws here.
        Bitmap bitmap = Act_Option.selectedBitmap;
        int width = bitmap.getWidth();
        // The holder takes the bitmap's raw pixel size: a 720 by 960 bitmap gives a 720 px wide,
        // 960 px tall layout, with no density scaling.
        this.wrapLayout.getLayoutParams().height = bitmap.getHeight();
        this.wrapLayout.getLayoutParams().width = width;
        this.wrapLayout.post(new WarpBitmapSetter());
        this.compareView = (ImageView) findViewById(R.id.compare);
        ((LinearLayout) findViewById(R.id.linearZoomOut)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.lay_push)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.linearErase)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.linearMove)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.linrestore)).setOnClickListener(this);
        findViewById(R.id.buttonSave).setOnClickListener(this);
        // Starts in mode 2, the mode the Move button selects, and resetToolHighlights below marks
        // Move as chosen to match.
        this.bodyView.setMode(2);
        this.compareView.setOnTouchListener(new CompareTouchListener());
        this.toolButtons[0] = findViewById(R.id.linearZoomOut);
        this.toolButtons[1] = findViewById(R.id.linearMove);
        this.toolButtons[2] = findViewById(R.id.lay_push);
        this.toolButtons[3] = findViewById(R.id.linearErase);
        this.zoomOutIcon = (ImageView) findViewById(R.id.img_zoom_out);
        this.moveIcon = (ImageView) findViewById(R.id.img_move);
        this.zoomInIcon = (ImageView) findViewById(R.id.img_zoomin);
        this.eraserIcon = (ImageView) findViewById(R.id.img_eraser);
        this.restoreIcon = (ImageView) findViewById(R.id.img_restore);
        this.zoomOutLabel = (TextView) findViewById(R.id.txt_zoom_out);
        this.moveLabel = (TextView) findViewById(R.id.txt_move);
        this.zoomInLabel = (TextView) findViewById(R.id.txt_zoom_in);
        this.eraserLabel = (TextView) findViewById(R.id.txt_Eraser);
        this.restoreLabel = (TextView) findViewById(R.id.txt_restore);
        Resources resources = getResources();
        this.disabledColor = resources.getColor(R.color.btn_do_not_touch_color);
        this.activeColor = resources.getColor(R.color.btn_touch_color);
        // Must run after every icon and label above has been found, since it sets colors on all
        // ten.
        resetToolHighlights();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonSave:
                // The drawing cache holds the BodyView's current rendering, and the snapshot is
                // taken from it before the cache is turned off.
                this.bodyView.setDrawingCacheEnabled(true);
                final Bitmap snapshot = Bitmap.createBitmap(this.bodyView.getDrawingCache());
                this.bodyView.setDrawingCacheEnabled(false);
                // Not cancelable, so the user cannot close the dialog early; any dismissal would
                // open the save screen.
                this.progressDialog = new ProgressDialog(this, android.R.style.Theme_Holo_Light_Dialog);
                this.progressDialog.setTitle("Loading...");
                this.progressDialog.setMessage("Please wait");
                this.progressDialog.setCanceledOnTouchOutside(false);
                this.progressDialog.setIndeterminate(false);
                this.progressDialog.setCancelable(false);
                this.progressDialog.show();
                this.progressDialog.setCancelable(false);
                // File work runs off the UI thread, and failure messages go back to it through
                // runOnUiThread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            File file = new File(BitmapUtils.appFolderPath);
                            boolean exists = file.exists();
                            // Continues if the folder already exists or mkdirs creates it;
                            // otherwise it reports the failure and writes nothing.
                            if (!(exists || file.mkdirs())) {
                                Activity_Changer.this.runOnUiThread(new SaveFailedRunnable("Can't create directory to save image."));
                            } else {
                                // A time-based name: a clock value of 1234567 ms gives
                                // photos_1234567.png, so saves made at different milliseconds do
                                // not overwrite each other.
                                String fileName = "photos_" + System.currentTimeMillis() + ".png";
                                // Stored before the dialog is dismissed, because the dismiss
                                // listener reads this field.
                                Activity_Changer.this.savedImagePath = file.getPath() + File.separator + fileName;
                                File imageFile = new File(Activity_Changer.this.savedImagePath);
                                try {
                                    if (!imageFile.exists()) {
                                        imageFile.createNewFile();
                                    }
                                    FileOutputStream fileOutputStream = new FileOutputStream(imageFile);
                                    // PNG is lossless, so the quality value of 100 has no effect
                                    // on the output.
                                    snapshot.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                                    fileOutputStream.flush();
                                    fileOutputStream.close();
                                    // Asks the media scanner to index the new file so that gallery
                                    // apps can find it.
                                    Activity_Changer.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(imageFile)));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // The return skips the pause and the plain dismiss below, so
                                    // the save screen does not open.
                                    Activity_Changer.this.runOnUiThread(new SaveFailedRunnable("Can't save image."));
                                    return;
                                }
                                // Keeps the dialog visible for one second after the file is
                                // written.
                                Thread.sleep(1000L);
                                // Dialog.dismiss may be called from any thread, and it fires
                                // SaveOnDismissListener, which opens the save screen.
                                Activity_Changer.this.progressDialog.dismiss();
                            }
                        } catch (Exception unused) {
                        }
                    }
                }).start();
                // Turns the thread's final dismiss into navigation to Act_Filters_SavePic;
                // SaveFailedRunnable clears it again when the save fails.
                this.progressDialog.setOnDismissListener(new SaveOnDismissListener());
                return;
            // Mode 1: the zoom-in icon and label (img_zoomin, txt_zoom_in) are marked as chosen
            // and every other pair gets activeColor.
            case R.id.lay_push:
                this.zoomOutIcon.setColorFilter(this.activeColor);
                this.moveIcon.setColorFilter(this.activeColor);
                this.zoomInIcon.setColorFilter(this.disabledColor);
                this.eraserIcon.setColorFilter(this.activeColor);
                this.restoreIcon.setColorFilter(this.activeColor);
                this.zoomOutLabel.setTextColor(this.activeColor);
                this.moveLabel.setTextColor(this.activeColor);
                this.zoomInLabel.setTextColor(this.disabledColor);
                this.eraserLabel.setTextColor(this.activeColor);
                this.restoreLabel.setTextColor(this.activeColor);
                this.bodyView.setMode(1);
                return;
            // Mode 3, with the eraser icon and label marked as chosen.
            case R.id.linearErase:
                this.zoomOutIcon.setColorFilter(this.activeColor);
                this.moveIcon.setColorFilter(this.activeColor);
                this.zoomInIcon.setColorFilter(this.activeColor);
                this.eraserIcon.setColorFilter(this.disabledColor);
                this.restoreIcon.setColorFilter(this.activeColor);
                this.zoomOutLabel.setTextColor(this.activeColor);
                this.moveLabel.setTextColor(this.activeColor);
                this.zoomInLabel.setTextColor(this.activeColor);
                this.eraserLabel.setTextColor(this.disabledColor);
                this.restoreLabel.setTextColor(this.activeColor);
                this.bodyView.setMode(3);
                return;
            // Mode 2, with Move marked as chosen, the same state the screen starts in.
            case R.id.linearMove:
                resetToolHighlights();
                this.bodyView.setMode(2);
                return;
            // Mode 0, with the zoom-out icon and label marked as chosen.
            case R.id.linearZoomOut:
                this.zoomOutIcon.setColorFilter(this.disabledColor);
                this.moveIcon.setColorFilter(this.activeColor);
                this.zoomInIcon.setColorFilter(this.activeColor);
                this.eraserIcon.setColorFilter(this.activeColor);
                this.restoreIcon.setColorFilter(this.activeColor);
                this.zoomOutLabel.setTextColor(this.disabledColor);
                this.moveLabel.setTextColor(this.activeColor);
                this.zoomInLabel.setTextColor(this.activeColor);
                this.eraserLabel.setTextColor(this.activeColor);
                this.restoreLabel.setTextColor(this.activeColor);
                this.bodyView.setMode(0);
                return;
            // Restore resets BodyView through initPaints and redraws it, but sends no setMode, so
            // the previous tool's mode stays in effect while only the restore entry is
            // highlighted.
            case R.id.linrestore:
                this.bodyView.initPaints();
                this.bodyView.invalidate();
                this.zoomOutIcon.setColorFilter(this.activeColor);
                this.moveIcon.setColorFilter(this.activeColor);
                this.zoomInIcon.setColorFilter(this.activeColor);
                this.eraserIcon.setColorFilter(this.activeColor);
                this.restoreIcon.setColorFilter(this.disabledColor);
                this.zoomOutLabel.setTextColor(this.activeColor);
                this.moveLabel.setTextColor(this.activeColor);
                this.zoomInLabel.setTextColor(this.activeColor);
                this.eraserLabel.setTextColor(this.activeColor);
                this.restoreLabel.setTextColor(this.disabledColor);
                return;
            default:
                return;
        }
    }

    // Marks Move as chosen (disabledColor) and gives every other icon and label activeColor.
    // onCreate and the Move button use it, and both set mode 2 alongside it.
    public final void resetToolHighlights() {
        this.zoomOutIcon.setColorFilter(this.activeColor);
        this.moveIcon.setColorFilter(this.disabledColor);
        this.zoomInIcon.setColorFilter(this.activeColor);
        this.eraserIcon.setColorFilter(this.activeColor);
        this.restoreIcon.setColorFilter(this.activeColor);
        this.zoomOutLabel.setTextColor(this.activeColor);
        this.moveLabel.setTextColor(this.disabledColor);
        this.zoomInLabel.setTextColor(this.activeColor);
        this.eraserLabel.setTextColor(this.activeColor);
        this.restoreLabel.setTextColor(this.activeColor);
    }

    /**
     * The banner exists only on the non-admob path; it is destroyed before the activity is torn
     * down.
     */
    @Override
    public void onDestroy() {
        if (this.adView != null) {
            this.adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, Act_Option.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Replaces the flag above; closes the screens above an existing Act_Option.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // finish() closes this screen even when no Act_Option was below it in the stack.
        finish();
    }
}
