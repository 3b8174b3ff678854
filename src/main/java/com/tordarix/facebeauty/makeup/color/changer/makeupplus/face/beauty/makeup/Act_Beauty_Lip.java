/*
 * Applies lip colour, blush or foundation to a photo using face landmarks from Act_Beauty.
 * onCreate decodes the image at screen width and makes a mutable copy, then findFaceArea turns the
 * landmarks into either a polygon outline or two cheek circles, plus one bounding rect. applyColor
 * rebuilds only that rect from the unchanged source whenever the palette or the seek bar changes,
 * so edits never stack. The header saves the result to a temp PNG and returns its file Uri.
 */
package com.tordarix.facebeauty.makeup.color.changer.makeupplus.face.beauty.makeup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.interstitial.InterstitialManager;
import makeup.face.accessory.BitmapScaler;
import makeup.face.accessory.BitmapUtils;
import makeup.face.accessory.ColorPickerAdapter;
import makeup.face.accessory.FacePoint;
import makeup.face.accessory.TouchListener;

import com.tordarix.facebeauty.makeup.color.changer.MyApplication;
import com.tordarix.facebeauty.makeup.color.changer.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lip colour, blush and foundation, chosen by the "isBlushChecked" extra (Act_Beauty.BeautyMode).
 * The chosen colour is laid over the matching face area of Act_Beauty's landmarks (mouth, both
 * cheeks, face outline) at an opacity of strength times 5. Done returns the result file with
 * result code 200; back returns 0.
 */
public class Act_Beauty_Lip extends Activity implements View.OnClickListener {
    /**
     * The palette the ColorPickerAdapter shows, in this order; colorIndex indexes into it.
     */
    public static int[] colors = {0xFFC62828, 0xFFAD1457, 0xFFE57373, 0xFFF06292, 0xFF8E244D, 0xFFD84315,
            0xFFFFAB91, 0xFFE0AC69, 0xFFC68642, 0xFFF1C27D};
    // landmark numbers of the PeopleDet layout
    public static int[] lipPoints = {24, 25, 26, 27, 28, 29};
    /**
     * Face-outline landmark indices in walking order; the order matters because coverage treats
     * consecutive entries as polygon edges.
     */
    public static int[] facePoints = {0, 1, 2, 6, 7, 8, 9, 10, 5, 4, 3};
    // each cheek lies between a lower eyelid point and a mouth corner
    public static int[][] cheekPoints = {{16, 24}, {21, 27}};

    /**
     * Static so that a new toast can cancel one left over from an earlier instance of this screen.
     */
    public static Toast lastToast;
    public Act_Beauty.BeautyMode beautyMode;
    /**
     * Never drawn on; applyColor always reads from it so that recolouring the same area does not
     * accumulate.
     */
    public Bitmap sourceBitmap;
    /**
     * The mutable copy that the view shows and that Done saves.
     */
    public Bitmap resultBitmap;
    /**
     * Polygon vertices in landmark order for the lip and foundation modes; empty in blush mode.
     */
    public List<PointF> outline = new ArrayList<>();
    /**
     * One centre per cheek in blush mode.
     */
    public List<PointF> cheekCenters = new ArrayList<>();
    /**
     * Assigned once per cheek, so it ends up as the second cheek's value, and both circles use it.
     */
    public float cheekRadius;
    /**
     * The only pixels applyColor touches: the union of the outline points or cheek squares,
     * clipped to the bitmap.
     */
    public Rect area = new Rect();
    public ImageView bitmapView;
    public RecyclerView recyclerView;
    public ColorPickerAdapter adapter;
    public SeekBar seekBar;
    public int colorIndex = 0;
    /**
     * Seek bar progress; opacity is strength * alphaScale / 255, so the default 23 gives 115/255 ≈
     * 0.45 and the maximum 35 gives 175/255 ≈ 0.69.
     */
    public int strength = 23;
    public int maxProgress = 35;
    public int alphaScale = 5;
    public int resultCode = 200;
    public AdView fbAdView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.face_act_beauty_lip);
        try {
            // With adInterval 3, the opens at counter 0, 1 and 2 only increment it, and the fourth
            // resets it and shows the ad, so one open in four. With ads disabled the counter stays
            // at adInterval.
            if (MyApplication.adCounter == MyApplication.adInterval) {
                if (MyApplication.instance.adsEnabled) {
                    MyApplication.adCounter = 0;
                    InterstitialManager.getInstance(this).showInterstitial();
                }
            } else {
                MyApplication.adCounter++;
            }
            setupAd();
        } catch (Exception ad_) {
        }
        // The enum travels as a Serializable extra. A missing extra gives null, which leaves
        // colorIndex 0 and makes findFaceArea and coverage take the polygon path with facePoints.
        beautyMode = (Act_Beauty.BeautyMode) getIntent().getSerializableExtra("isBlushChecked");
        // foundation opens on the first skin tone, the other modes on the first red
        colorIndex = beautyMode == Act_Beauty.BeautyMode.FOUNDATION ? 7 : 0;
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Landmark coordinates are used on this bitmap as they are, so they must be in this same
        // screen-width scale.
        sourceBitmap = new BitmapScaler().decodeScaledBitmap(getIntent().getStringExtra("imagePath"), metrics.widthPixels);
        // Must be mutable ARGB_8888 so that setPixels in applyColor can write into it.
        resultBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
        bitmapView = findViewById(R.id.beautyLipImgBitmap);
        bitmapView.setImageBitmap(resultBitmap);
        TextView headerText = findViewById(R.id.beautyLipTxtHeader);
        headerText.setTypeface(Typeface.createFromAsset(getAssets(), BitmapUtils.fontPath));
        LinearLayout headerLayout = findViewById(R.id.beautyLipLinHeader);
        headerLayout.setOnClickListener(this);
        findViewById(R.id.Img_menu).setOnClickListener(this);
        recyclerView = findViewById(R.id.beautyLipRecycleView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        adapter = new ColorPickerAdapter(this, colors, false);
        // Marks the starting colour before the adapter is attached.
        adapter.selectedPosition = colorIndex;
        recyclerView.setAdapter(adapter);
        // Palette picks come through item touches rather than the adapter.
        recyclerView.addOnItemTouchListener(new TouchListener(this, new ItemSelectListener()));
        seekBar = findViewById(R.id.beautyLipSeekBar);
        seekBar.setMax(maxProgress);
        // Progress is set before the listener is attached, so the initial value does not trigger
        // it.
        seekBar.setProgress(strength);
        seekBar.setOnSeekBarChangeListener(new SeekProgressListener());
        // Too few landmarks or a missing list makes findFaceArea throw; the screen then shows a
        // toast and closes before any colour is applied.
        try {
            findFaceArea(Act_Beauty.facePoints);
        } catch (Exception e) {
            if (lastToast != null) {
                lastToast.cancel();
            }
            lastToast = Toast.makeText(getApplicationContext(), "Could not find face...", Toast.LENGTH_SHORT);
            lastToast.show();
            finish();
            return;
        }
        applyColor();
    }

    /** Takes the mode's area from the landmarks: the mouth or face outline, or the two cheeks. */
    public void findFaceArea(List<FacePoint> points) {
        if (beautyMode == Act_Beauty.BeautyMode.BLUSH) {
            for (int[] cheek : cheekPoints) {
                PointF eye = points.get(cheek[0]).point;
                PointF mouth = points.get(cheek[1]).point;
                // The cheek centre is the midpoint of lower eyelid and mouth corner. Eye (100,200)
                // and mouth (130,290) give centre (115,245) and radius hypot(30,90)/3 ≈ 31.6.
                cheekCenters.add(new PointF((eye.x + mouth.x) / 2, (eye.y + mouth.y) / 2));
                cheekRadius = (float) Math.hypot(mouth.x - eye.x, mouth.y - eye.y) / 3;
            }
            for (PointF c : cheekCenters) {
                // Each cheek adds its bounding square. The +1 is needed because Rect right and
                // bottom are exclusive, and a union into an empty Rect simply takes the square.
                area.union((int) (c.x - cheekRadius), (int) (c.y - cheekRadius), (int) (c.x + cheekRadius) + 1, (int) (c.y + cheekRadius) + 1);
            }
        } else {
            // Lip mode walks lipPoints and foundation walks the face outline; the visiting order
            // becomes the polygon's vertex order.
            for (int i : beautyMode == Act_Beauty.BeautyMode.LIPCOLOR ? lipPoints : facePoints) {
                PointF p = points.get(i).point;
                outline.add(p);
                // Each vertex grows the box as a 1x1 rect, so the area just covers every outline
                // point.
                area.union((int) p.x, (int) p.y, (int) p.x + 1, (int) p.y + 1);
            }
        }
        // Clipping keeps getPixels and setPixels in applyColor inside the bitmap.
        area.intersect(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
    }

    /** Redraws the result from the source with the chosen colour over the area. */
    public void applyColor() {
        int color = colors[colorIndex];
        // strength * alphaScale is computed in int, then divided as float.
        float opacity = strength * alphaScale / 255f;
        int w = area.width();
        int h = area.height();
        int[] pixels = new int[w * h];
        // Reads from the untouched source, so each call starts over and only the current colour
        // and strength show.
        sourceBitmap.getPixels(pixels, 0, w, area.left, area.top, w, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Samples at pixel centres (+0.5), so the polygon test uses the middle of each
                // pixel rather than its corner.
                float cover = coverage(area.left + x + 0.5f, area.top + y + 0.5f) * opacity;
                int c = pixels[y * w + x];
                // Each channel moves cover of the way toward the colour, and alpha is kept;
                // channel 100 toward 200 at cover 0.45 becomes 145.
                pixels[y * w + x] = Color.argb(Color.alpha(c), mix(Color.red(c), Color.red(color), cover),
                        mix(Color.green(c), Color.green(color), cover), mix(Color.blue(c), Color.blue(color), cover));
            }
        }
        // Writes back only the area; pixels outside it keep the values copied from the source at
        // start.
        resultBitmap.setPixels(pixels, 0, w, area.left, area.top, w, h);
        // resultBitmap was changed in place, so invalidating the view is enough to show it.
        bitmapView.invalidate();
    }

    /** 1 inside the outline, 0 outside; for blush it fades from 1 at a cheek's centre to 0 at its rim. */
    public float coverage(float x, float y) {
        if (beautyMode == Act_Beauty.BeautyMode.BLUSH) {
            float best = 0;
            for (PointF c : cheekCenters) {
                // d is the distance in cheek radii, so 1 - d² gives 1 at the centre and 0.75 at
                // half radius. Beyond the rim it goes negative, and the max with the starting 0
                // clamps it.
                float d = (float) Math.hypot(x - c.x, y - c.y) / cheekRadius;
                best = Math.max(best, 1 - d * d);
            }
            return best;
        }
        boolean inside = false;
        // Even-odd ray casting counts the edges crossed by a ray from (x,y) toward +x; an odd
        // count means inside. j trails i, so the last vertex joins the first to close the polygon.
        for (int i = 0, j = outline.size() - 1; i < outline.size(); j = i++) {
            PointF a = outline.get(i);
            PointF b = outline.get(j);
            // The first test rejects horizontal edges, so b.y - a.y is never zero in the division.
            if ((a.y > y) != (b.y > y) && x < a.x + (b.x - a.x) * (y - a.y) / (b.y - a.y)) {
                inside = !inside;
            }
        }
        return inside ? 1 : 0;
    }

    /**
     * Rounded linear blend: amount 0 keeps from, and 1 gives to.
     */
    private static int mix(int from, int to, float amount) {
        return Math.round(from + (to - from) * amount);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.beautyLipLinHeader:
                // Saves the result and returns its file as a file Uri with result code 200.
                Intent data = new Intent();
                data.setData(Uri.fromFile(new File(BitmapUtils.saveTempPng(resultBitmap))));
                setResult(resultCode, data);
                finish();
                return;
            case R.id.Img_menu:
                onBackPressed();
                return;
            default:
        }
    }

    /**
     * Palette taps set the colour and redraw at once.
     */
    public class ItemSelectListener implements TouchListener.ItemClickCallback {
        @Override
        public void onItemClick(View view, int position) {
            colorIndex = position;
            applyColor();
        }
    }

    /**
     * Progress changes only store strength; the full redraw waits until the finger lifts, in
     * onStopTrackingTouch.
     */
    public class SeekProgressListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            strength = progress;
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            applyColor();
        }
    }

    @SuppressLint("WrongConstant")
    public final void setupAd() {
        // adNetworkType chooses between the AdMob view already in the layout and an Audience
        // Network banner built in code. Disabled ads make the AdMob view INVISIBLE, so it still
        // takes its space.
        if (MyApplication.adNetworkType.equals("admob")) {
            com.google.android.gms.ads.AdView mAdView = findViewById(R.id.adView);
            if (MyApplication.instance.adsEnabled) {
                mAdView.setVisibility(View.VISIBLE);
                mAdView.loadAd(MyApplication.instance.buildAdRequest());
            } else {
                mAdView.setVisibility(View.INVISIBLE);
            }
        } else {
            fbAdView = new AdView(this, getResources().getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
            // Anonymous listener whose callbacks are all empty.
            fbAdView.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                }

                @Override
                public void onAdLoaded(Ad ad) {
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });
            ((LinearLayout) findViewById(R.id.banner_container)).addView(fbAdView);
            fbAdView.loadAd();
        }
    }
}
