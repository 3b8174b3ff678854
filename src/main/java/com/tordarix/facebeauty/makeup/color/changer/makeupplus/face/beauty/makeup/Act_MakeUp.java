/*
 * Loads a photo, finds one face's landmark points in the background, and lets the user place
 * accessory images over the photo, then flattens and saves the result. onCreate decodes the
 * picture, wires every button to onClick, and starts FaceDetectTask, which fills the static face
 * box and point list and then the four landmark lists and faceBox. Each tool button picks an item
 * set and calls a position method that turns those landmarks into the shared overlay size and
 * coordinate fields. MakeupItemClickListener reads those fields when an item is tapped and adds
 * OverlayView children to overlayLayout. Done and save call captureFaceBitmap, which bakes the
 * overlays into faceBitmap; save then writes it as a JPEG, so detection must finish before a tool
 * is used.
 */
package com.tordarix.facebeauty.makeup.color.changer.makeupplus.face.beauty.makeup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import makeup.face.accessory.ColorPickerAdapter;
import makeup.face.accessory.EyeUtils;
import makeup.face.accessory.FaceLandmarks;
import makeup.face.accessory.BitmapUtils;
import makeup.face.accessory.FacePoint;
import makeup.face.accessory.TouchListener;
import makeup.face.accessory.BitmapScaler;
import app.beauty.studio.editor.core.lib.face.tools.accessory.OverlayView;
import app.beauty.studio.editor.core.lib.face.tools.accessory.ItemAdapter;

import app.ads.beauty.MakeUpAdListener;
import app.ads.interstitial.InterstitialManager;

import com.tordarix.facebeauty.makeup.color.changer.MyApplication;
import com.tordarix.facebeauty.makeup.color.changer.makeupplus.face.camera.Act_Filters_SavePic;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.tzutalin.dlib.FaceLandmark;
import com.tzutalin.dlib.PeopleDet;
import com.tzutalin.dlib.VisionDetRet;
import dmax.dialog.SpotsDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class Act_MakeUp extends Activity implements android.view.View.OnClickListener
{
    public Context context;
    public FrameLayout overlayLayout;
    public RelativeLayout bitmapContainer;
    public HorizontalScrollView toolsScroll;
    public static Toast toast;
    public ImageView bitmapView;
    /**
     * Static, so it outlives one screen; onClick sets it for the eyebrow tool, and the item
     * listener checks it first to place a left and a right brow overlay.
     */
    public static boolean isEyebrowMode;
    /**
     * Set only by the earring tool; the listener checks it second and then places two overlays at
     * the earring anchors instead of one at overlayX and overlayY.
     */
    public boolean isDualPlacement;
    public RecyclerView itemRecycler;
    public ItemAdapter itemAdapter;
    /**
     * Full-size drawable ids indexed by the position the recycler reports, while the adapter shows
     * a separate icon array, so both arrays need the same order and this one at least the same
     * length.
     */
    public int[] itemResources;
    /**
     * True while the recycler lists items and false while it lists color swatches; when false, and
     * neither two-overlay mode is set, an item tap tints currentOverlay instead of placing a new
     * one.
     */
    public boolean isItemMode;


    public LinearLayout hairPatternButton,hairColorButton,hairStyleButton,saveButton,sunglassesButton,bindiButton,eyebrowButton,crownButton,necklaceButton,earringButton,colorTwoButton,closeButton,doneButton;
    public ImageView sunglassesImage,bindiImage,eyebrowImage,hairImage,hairBandImage,crownImage,necklaceImage,earringImage;
    /**
     * The active tool's icon and label are tinted with colorDisabled and every other tool with
     * colorSelected, as each highlight method below shows.
     */
    public int colorDisabled,colorSelected;
    public TextView sunglassesLabel,bindiLabel,eyebrowLabel,hairLabel,hairbandLabel,crownLabel,necklaceLabel,headerLabel,earringLabel,colorTwoLabel,colorOneLabel;
    public RelativeLayout bottomPanel;
    public LinearLayout colorPanel;
    /**
     * overlayBitmap keeps the untinted bitmap of the last picked item, so every tint is drawn from
     * the original and tints do not stack; close, done and save recycle it and set it to null.
     */
    public Bitmap overlayBitmap=null,sourceBitmap;
    /**
     * The one overlay of single-placement tools; only the tint branch of the item listener reads
     * it, replacing its bitmap with a tinted copy.
     */
    public OverlayView currentOverlay;
    /**
     * Written by the position methods and read by the item listener when it builds an overlay, so
     * a tool's position call must run before its items are tapped.
     */
    public int overlaySize, overlayWidth, overlayHeight, overlayX, overlayY;
    public int leftEyebrowX, leftEyebrowY;
    public int rightEyebrowX, rightEyebrowY;
    public int earringLeftX, earringLeftY, earringRightX, earringRightY;
    public ColorPickerAdapter colorAdapter;
    /**
     * Boxed flags, unboxed in if tests; the constructor gives isColorMode false, and each tool
     * case in onClick assigns isHairPatternSelected before the item panel is shown.
     */
    public Boolean isColorMode;
    public Boolean isHairPatternSelected;
    public AdView adView;
    /**
     * Set by the save button and cleared one second later by ResetClickLockRunnable.
     */
    public boolean clickLocked = false;
    /**
     * Set to true in the eyebrow branch of the item listener.
     */
    public static boolean overlayAdded;


    @Override
    public void onCreate(Bundle bundle)
    {
        // Window features have to be requested before any content is set, so this comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(bundle);
        context = this;
        getWindowManager();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        BitmapScaler bitmapScaler = new BitmapScaler();
        // Decodes the picture at the path in the "imagePath" extra, scaled by the screen width;
        // this one bitmap feeds both face detection and the display, so landmark coordinates are
        // in its pixels.
        sourceBitmap = bitmapScaler.decodeScaledBitmap(getIntent().getStringExtra("imagePath"), displayMetrics.widthPixels);
        // faceBitmap starts as the untouched photo, so saving works even before any item has been
        // applied.
        faceBitmap = sourceBitmap;

        setContentView(com.tordarix.facebeauty.makeup.color.changer.R.layout.face_act_make_up);


        // Interstitial pacing: with adInterval 3 and the counter at 0, three openings raise it to
        // 3 and the fourth shows the ad and resets it to 0; when ads are off at the limit the
        // counter stays at the limit.
        if (MyApplication.adCounter.intValue() == MyApplication.adInterval) {
            if (MyApplication.instance.adsEnabled) {
                MyApplication.adCounter = 0;
                InterstitialManager.getInstance(this).showInterstitial();
            }

        } else {
            MyApplication.adCounter = MyApplication.adCounter.intValue() + 1;

        }

        // adNetworkType picks which banner library fills the bottom slot; the admob view is
        // already in the layout and is only shown or hidden.
        if (MyApplication.adNetworkType.equals("admob")) {

            if (MyApplication.instance.adsEnabled) {
                com.google.android.gms.ads.AdView adView = (com.google.android.gms.ads.AdView) findViewById(com.tordarix.facebeauty.makeup.color.changer.R.id.adView);
                adView.setVisibility(View.VISIBLE);
                AdRequest adRequest = MyApplication.instance.buildAdRequest();

                adView.loadAd(adRequest);
            } else {
                View adView = findViewById(com.tordarix.facebeauty.makeup.color.changer.R.id.adView);
                adView.setVisibility(View.INVISIBLE);
            }


        } else {

            // The other banner view is built in code from the fb_banner string resource and added
            // to banner_container at run time.
            adView = new AdView(this, getResources().getString(com.tordarix.facebeauty.makeup.color.changer.R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
            adView.setAdListener(new MakeUpAdListener(this));
            LinearLayout adContainer = (LinearLayout) findViewById(com.tordarix.facebeauty.makeup.color.changer.R.id.banner_container);

            // Add the banner ad to the layout
            adContainer.addView(adView);
            adView.loadAd();


        }


        overlayLayout = (FrameLayout) findViewById(com.tordarix.facebeauty.makeup.color.changer.R.id.makeupFrameLayoutBitmap);
        overlayLayout.setOnClickListener(this);


        bitmapView = (ImageView) findViewById(com.tordarix.facebeauty.makeup.color.changer.R.id.makeupImgBitmap);
        bitmapView.setImageBitmap(sourceBitmap);
        // Sizing the frame to the bitmap's pixel size lets landmark coordinates be used directly
        // as overlay positions and makes the captured frame exactly the photo's size.
        android.view.ViewGroup.LayoutParams params = overlayLayout.getLayoutParams();
        params.width = sourceBitmap.getWidth();
        params.height = sourceBitmap.getHeight();
        overlayLayout.setLayoutParams(params);


        colorDisabled = getResources().getColor(com.tordarix.facebeauty.makeup.color.changer.R.color.btn_do_not_touch_color);
        colorSelected = getResources().getColor(com.tordarix.facebeauty.makeup.color.changer.R.color.btn_touch_color);


        colorTwoButton = (LinearLayout) findViewById(com.tordarix.facebeauty.makeup.color.changer.R.id.makeupLinColor2);
        hairColorButton = (LinearLayout) findViewById(com.tordarix.facebeauty.makeup.color.changer.R.id.makeupLinColorHair1);
        colorPanel = (LinearLayout) findViewById(com.tordarix.facebeauty.makeup.color.changer.R.id.makeupLinColor1);
        sunglassesButton = (LinearLayout) findViewById(com.tordarix.facebeauty.makeup.color.changer.R.id.linMakeupSunglasses);
        bindiButton = (LinearLayout) findViewById(com.tordarix.facebeauty.makeup.color.changer.R.id.linbindi);
        eyebrowButton = (LinearLayout) findViewById(com.tordarix.facebeauty.makeup.color.changer.R.id.lineyebrow);
        hairPatternButton = (LinearLayout) findViewById(com.tordarix.facebeauty.makeup.color.changer.R.id.linMakeupHair1);
        crownButton = (LinearLayout) findViewById(com.tordarix.facebeauty.makeup.color.changer.R.id.linMakeupCrown);
        necklaceButton = (LinearLayout) findViewById(com.tordarix.facebeauty.makeup.color.changer.R.id.linMakeupNecklace);
        hairStyleButton = (LinearLayout) findViewById(com.tordarix.facebeauty.makeup.color.changer.R.id.linMakeupHair);
        saveButton = (LinearLayout) findViewById(com.tordarix.facebeauty.makeup.color.changer.R.id.makeupLinHeader);
        earringButton = (LinearLayout) findViewById(com.tordarix.facebeauty.makeup.color.changer.R.id.linMakeupEaring);

        sunglassesButton.setOnClickListener(this);
        bindiButton.setOnClickListener(this);
        eyebrowButton.setOnClickListener(this);
        hairPatternButton.setOnClickListener(this);
        crownButton.setOnClickListener(this);
        necklaceButton.setOnClickListener(this);
        hairStyleButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        earringButton.setOnClickListener(this);
        colorTwoButton.setOnClickListener(this);
        hairColorButton.setOnClickListener(this);


        sunglassesImage = (ImageView) findViewById(com.tordarix.facebeauty.makeup.color.changer.R.id.imgMakeupSunglasses);
        eyebrowImage = (ImageView) findViewById(com.tordarix.facebeauty.makeup.color.changer.R.id.imgeyebrow);
        hairImage = (ImageView) findViewById(com.tordarix.facebeauty.makeup.color.changer.R.id.imgMakeupHair);
        hairBandImage = (ImageView) findViewById(com.tordarix.facebeauty.makeup.color.changer.R.id.imgMakeupHairBand);
        crownImage = (ImageView) findViewById(com.tordarix.facebeauty.makeup.color.changer.R.id.imgMakeupCrown);
        necklaceImage = (ImageView) findViewById(com.tordarix.facebeauty.makeup.color.changer.R.id.imgMakeupNecklace);
        bindiImage = (ImageView) findViewById(com.tordarix.facebeauty.makeup.color.changer.R.id.imgbindi);
        earringImage = (ImageView) findViewById(com.tordarix.facebeauty.makeup.color.changer.R.id.imgMakeupEaring);

        sunglassesLabel = (TextView) findViewById(com.tordarix.facebeauty.makeup.color.changer.R.id.txtMakeupSunglasses);
        eyebrowLabel = (TextView) findViewById(com.tordarix.facebeauty.makeup.color.changer.R.id.txteyebrow);
        hairLabel = (TextView) findViewById(com.tordarix.facebeauty.makeup.color.changer.R.id.txtMakeupHair);
        hairbandLabel = (TextView) findViewById(com.tordarix.facebeauty.makeup.color.changer.R.id.txtMakeupHairBand);
        crownLabel = (TextView) findViewById(com.tordarix.facebeauty.makeup.color.changer.R.id.txtMakeupCrown);
        necklaceLabel = (TextView) findViewById(com.tordarix.facebeauty.makeup.color.changer.R.id.txtMakeupNecklace);
        bindiLabel = (TextView) findViewById(com.tordarix.facebeauty.makeup.color.changer.R.id.txtbindi);
        headerLabel = (TextView) findViewById(com.tordarix.facebeauty.makeup.color.changer.R.id.makeupTxtHeader);
        earringLabel = (TextView) findViewById(com.tordarix.facebeauty.makeup.color.changer.R.id.txtMakeupEaring);
        colorTwoLabel = (TextView) findViewById(com.tordarix.facebeauty.makeup.color.changer.R.id.makeupTxtColor2);
        colorOneLabel = (TextView) findViewById(com.tordarix.facebeauty.makeup.color.changer.R.id.makeupTxtColor1);

        // One typeface loaded from the asset at BitmapUtils.fontPath is shared by every label.
        Typeface createFromAsset = Typeface.createFromAsset(getAssets(), BitmapUtils.fontPath);
        sunglassesLabel.setTypeface(createFromAsset);
        eyebrowLabel.setTypeface(createFromAsset);
        hairLabel.setTypeface(createFromAsset);
        crownLabel.setTypeface(createFromAsset);
        necklaceLabel.setTypeface(createFromAsset);
        bindiLabel.setTypeface(createFromAsset);
        headerLabel.setTypeface(createFromAsset);
        hairbandLabel.setTypeface(createFromAsset);
        earringLabel.setTypeface(createFromAsset);
        colorTwoLabel.setTypeface(createFromAsset);
        colorOneLabel.setTypeface(createFromAsset);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        itemRecycler = (RecyclerView) findViewById(com.tordarix.facebeauty.makeup.color.changer.R.id.makeupItemRecycleView);
        itemRecycler.setLayoutManager(linearLayoutManager);

        // The starting list is sunglasses, with the same array used both as icons and as the
        // full-size source.
        itemResources = BitmapUtils.sunglassesItems;
        itemAdapter = new ItemAdapter(itemResources, true);
        itemRecycler.setAdapter(itemAdapter);
        // TouchListener turns a tap on a row into onItemClick with that row's adapter position.
        itemRecycler.addOnItemTouchListener(new TouchListener(context, new MakeupItemClickListener()));


        closeButton = (LinearLayout) findViewById(com.tordarix.facebeauty.makeup.color.changer.R.id.makeupLinCLose);
        closeButton.setOnClickListener(this);
        doneButton = (LinearLayout) findViewById(com.tordarix.facebeauty.makeup.color.changer.R.id.makeupLinDone);
        doneButton.setOnClickListener(this);

        bottomPanel = (RelativeLayout) findViewById(com.tordarix.facebeauty.makeup.color.changer.R.id.makeupRelBottom);
        bitmapContainer = (RelativeLayout) findViewById(com.tordarix.facebeauty.makeup.color.changer.R.id.makeupRelBitmap);
        // Tapping the area around the photo hides the handles of all placed overlays.
        bitmapContainer.setOnClickListener(new HideOverlaysClickListener());
        toolsScroll = (HorizontalScrollView) findViewById(com.tordarix.facebeauty.makeup.color.changer.R.id.makeupHSC);

        // These statics are recreated on each onCreate before detection starts, because detection
        // only appends to the point list and writes into the bounds array.
        facePointList = new ArrayList<>();
        faceBounds = new int[4];

        faceRect = new Rect();
        // Detection is started last so all views exist; until it finishes, the landmark lists are
        // empty and any tool button ends in onClick's catch.
        new FaceDetectTask().execute();
    }


    /**
     * Hides the delete, flip and scale buttons and the border of every OverlayView child, leaving
     * the overlays themselves visible; captureFaceBitmap relies on this so no handles end up in
     * the saved picture.
     */
    public void hideOverlayControls() {
        for (int i = 0; i < overlayLayout.getChildCount(); i++) {
            if ((overlayLayout.getChildAt(i) instanceof OverlayView)) {
                OverlayView overlayView = (OverlayView) overlayLayout.getChildAt(i);
                overlayView.deleteButton.setVisibility(View.INVISIBLE);
                overlayView.flipButton.setVisibility(View.INVISIBLE);
                overlayView.scaleButton.setVisibility(View.INVISIBLE);
                overlayView.borderView.setVisibility(View.INVISIBLE);
            }
        }
    }

    public Bitmap faceBitmap = null;


    /**
     * One handler for all buttons: each tool case sets the full-size array, a new adapter over the
     * icon array, the highlight, the placement and the mode flags, then breaks to the shared tail,
     * while every other case returns.
     */
    @Override
    @SuppressLint("WrongConstant")
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case com.tordarix.facebeauty.makeup.color.changer.R.id.linMakeupSunglasses: {
                    // Each single-placement tool clears both two-overlay flags, so the item
                    // listener falls through to the one-overlay branch.
                    isHairPatternSelected = false;
                    colorPanel.setVisibility(View.GONE);
                    isItemMode = true;
                    itemResources = BitmapUtils.sunglassesItems;
                    itemAdapter = new ItemAdapter(BitmapUtils.sunglassesIcons, isItemMode);
                    itemRecycler.setAdapter(itemAdapter);

                    highlightSunglassesColors();
                    positionSunglasses();
                    isEyebrowMode = false;
                    isDualPlacement = false;
                    break;
                }
                case com.tordarix.facebeauty.makeup.color.changer.R.id.linbindi: {
                    isHairPatternSelected = false;
                    colorPanel.setVisibility(View.GONE);
                    isItemMode = true;
                    itemResources = BitmapUtils.bindiItems;
                    itemAdapter = new ItemAdapter(BitmapUtils.bindiIcons, isItemMode);
                    itemRecycler.setAdapter(itemAdapter);

                    highlightBindiColors();
                    positionBindi();
                    isEyebrowMode = false;
                    isDualPlacement = false;
                    break;
                }
                case com.tordarix.facebeauty.makeup.color.changer.R.id.lineyebrow: {
                    isHairPatternSelected = false;
                    colorPanel.setVisibility(View.GONE);
                    isItemMode = true;
                    itemResources = BitmapUtils.eyebrowItems;
                    itemAdapter = new ItemAdapter(BitmapUtils.eyebrowIcons, isItemMode);
                    itemRecycler.setAdapter(itemAdapter);

                    highlightEyebrowColors();
                    positionEyebrows();
                    isEyebrowMode = true;
                    isDualPlacement = false;
                    break;
                }
                case com.tordarix.facebeauty.makeup.color.changer.R.id.linMakeupCrown: {
                    isHairPatternSelected = false;
                    colorPanel.setVisibility(View.GONE);
                    isItemMode = true;
                    itemResources = BitmapUtils.headCrownIds;
                    itemAdapter = new ItemAdapter(BitmapUtils.smallHeadCrownIds, isItemMode);
                    itemRecycler.setAdapter(itemAdapter);

                    highlightCrownColors();
                    positionCrown();
                    isEyebrowMode = false;
                    isDualPlacement = false;
                    break;
                }
                case com.tordarix.facebeauty.makeup.color.changer.R.id.linMakeupNecklace: {
                    isHairPatternSelected = false;
                    colorPanel.setVisibility(View.GONE);
                    isItemMode = true;
                    itemResources = BitmapUtils.headNeckIds;
                    itemAdapter = new ItemAdapter(BitmapUtils.smallHeadNecklaceIds, isItemMode);
                    itemRecycler.setAdapter(itemAdapter);

                    highlightNecklaceColors();
                    positionNecklace();
                    isEyebrowMode = false;
                    isDualPlacement = false;
                    break;
                }
                case com.tordarix.facebeauty.makeup.color.changer.R.id.linMakeupEaring: {
                    isHairPatternSelected = false;
                    colorPanel.setVisibility(View.GONE);
                    isItemMode = true;
                    itemResources = BitmapUtils.headRingIds;
                    itemAdapter = new ItemAdapter(BitmapUtils.smallHeadIds, isItemMode);
                    itemRecycler.setAdapter(itemAdapter);

                    highlightEarringColors();
                    isEyebrowMode = false;
                    // The earring tool is the only one that sets isDualPlacement, and
                    // positionEarrings fills the earring anchors rather than overlayX and
                    // overlayY.
                    isDualPlacement = true;
                    positionEarrings();

                    break;
                }

                case com.tordarix.facebeauty.makeup.color.changer.R.id.linMakeupHair: {
                    isHairPatternSelected = false;
                    colorPanel.setVisibility(View.GONE);
                    isItemMode = true;
                    itemResources = BitmapUtils.hairBandItems;
                    itemAdapter = new ItemAdapter(BitmapUtils.hairBandIcons, isItemMode);
                    itemRecycler.setAdapter(itemAdapter);

                    highlightHairBandColors();
                    // This tool takes its placement from positionCrown.
                    positionCrown();
                    isEyebrowMode = false;
                    isDualPlacement = false;
                    break;
                }
                case com.tordarix.facebeauty.makeup.color.changer.R.id.linMakeupHair1: {
                    // The hair pattern tool is the only tool case that shows colorPanel; it also
                    // marks the pattern label active and the color label inactive.
                    colorTwoLabel.setTextColor(colorSelected);
                    colorOneLabel.setTextColor(colorDisabled);
                    isHairPatternSelected = true;
                    colorPanel.setVisibility(View.VISIBLE);
                    isItemMode = true;
                    itemResources = BitmapUtils.headHairIds;
                    itemAdapter = new ItemAdapter(BitmapUtils.smallHeadHairIds, isItemMode);
                    itemRecycler.setAdapter(itemAdapter);

                    highlightHairColors();
                    // This tool takes its placement from positionHairBand.
                    positionHairBand();
                    isEyebrowMode = false;
                    isDualPlacement = false;
                    break;
                }
                // Close removes the placed overlays without capturing them, so faceBitmap keeps
                // only what earlier done or save steps baked in.
                case com.tordarix.facebeauty.makeup.color.changer.R.id.makeupLinCLose: {
                    isHairPatternSelected = false;
                    isColorMode = false;
                    removeOverlays();
                    Act_MakeUp.this.removeOverlays();
                    bottomPanel.setVisibility(View.GONE);
                    toolsScroll.setVisibility(View.VISIBLE);
                    if (overlayBitmap != null) {
                        overlayBitmap.recycle();
                        overlayBitmap = null;
                    }
                    return;
                }
                // Done bakes the overlays into faceBitmap and the shown image, so later items are
                // layered on a photo that already contains these.
                case com.tordarix.facebeauty.makeup.color.changer.R.id.makeupLinDone: {
                    isHairPatternSelected = false;
                    isColorMode = false;
                    captureFaceBitmap();
                    bottomPanel.setVisibility(View.GONE);
                    toolsScroll.setVisibility(View.VISIBLE);
                    if (overlayBitmap != null) {
                        overlayBitmap.recycle();
                        overlayBitmap = null;
                    }
                    return;
                }

                case com.tordarix.facebeauty.makeup.color.changer.R.id.makeupLinHeader: {

                    isColorMode = false;
                    isHairPatternSelected = false;
                    // The lock stops a second tap within one second from writing the picture and
                    // opening the save screen twice.
                    if (!clickLocked) {
                        clickLocked = true;

                        // Unlock after 1000ms
                        view.postDelayed(new ResetClickLockRunnable(), 1000);
                        captureFaceBitmap();
                        bottomPanel.setVisibility(View.GONE);
                        toolsScroll.setVisibility(View.VISIBLE);
                        // saveCurrentBitmap returns a path even when writing failed, so the exists
                        // check decides between opening the save screen and showing a retry
                        // message.
                        final String savePath = saveCurrentBitmap();
                        File imgFile = new File(savePath);

                        if (imgFile.exists()) {
                            Intent intent = new Intent(Act_MakeUp.this, Act_Filters_SavePic.class);
                            intent.putExtra("imagePath", savePath);
                            startActivity(intent);
                        } else {
                            showToast("Please try again.");
                        }
                        if (overlayBitmap != null) {
                            overlayBitmap.recycle();
                            overlayBitmap = null;
                        }
                    }
                    return;
                }

                // Swatches are offered only after a hair pattern item has been placed, which is
                // what sets isColorMode; setting isItemMode to false makes the next item tap tint
                // currentOverlay.
                case com.tordarix.facebeauty.makeup.color.changer.R.id.makeupLinColor2: {
                    if (isColorMode) {
                        colorTwoLabel.setTextColor(colorDisabled);
                        colorOneLabel.setTextColor(colorSelected);
                        isItemMode = false;
                        colorAdapter = new ColorPickerAdapter(context, EyeUtils.colors, false);
                        itemRecycler.setAdapter(colorAdapter);
                    } else {
                        showToast("select hair pattern first");
                    }
                    return;
                }

                // Switches the recycler back from swatches to the hair pattern list without
                // changing which tool is active or colorPanel's visibility.
                case com.tordarix.facebeauty.makeup.color.changer.R.id.makeupLinColorHair1: {
                    colorTwoLabel.setTextColor(colorSelected);
                    colorOneLabel.setTextColor(colorDisabled);
                    isHairPatternSelected = true;
                    isItemMode = true;
                    itemResources = BitmapUtils.headHairIds;
                    itemAdapter = new ItemAdapter(BitmapUtils.smallHeadHairIds, isItemMode);
                    itemRecycler.setAdapter(itemAdapter);
                    return;
                }
                case com.tordarix.facebeauty.makeup.color.changer.R.id.makeupFrameLayoutBitmap: {
                    hideOverlayControls();
                    return;
                }
                case com.tordarix.facebeauty.makeup.color.changer.R.id.makeupBottomButton: {
                    isHairPatternSelected = false;
                    bottomPanel.setVisibility(View.GONE);
                    toolsScroll.setVisibility(View.VISIBLE);
                    return;
                }
                default:
                    return;
            }
            // Reached only by the tool cases: show the bottom item panel and hide the tool strip.
            bottomPanel.setVisibility(View.VISIBLE);
            toolsScroll.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            // Any exception from a case, such as a position method reading an empty landmark list
            // or a null faceBox when detection did not run through, ends here with the same
            // message.
            showToast("Could not find face...");
        }
    }


    /**
     * Runs landmark detection off the UI thread behind a non-cancelable progress dialog: the
     * dialog is built on the creating thread, shown in onPreExecute and dismissed in
     * onPostExecute, and FaceErrorRunnable also dismisses it on failure.
     */
    public class FaceDetectTask extends AsyncTask<Void, Void, Void> {
        public AlertDialog progressDialog;

        public FaceDetectTask() {
            progressDialog = new SpotsDialog.Builder().setContext(context).setMessage("Detecting Face...").setCancelable(false).build();
        }

        @Override
        public Void doInBackground(Void... voidArr) {
            List<VisionDetRet> facesList;
            PointF point;

            try {
                // The landmark model must be a plain file for the detector, so it is copied from
                // the raw resource into internal storage once and reused while that file exists.
                modelPath = new File(getFilesDir().getAbsolutePath() + DELIMITER + "shape_detector.dat").toString();
                if (!new File(modelPath).exists()) {
                    copyShapeModel();
                }
                PeopleDet peopleDet = new PeopleDet();
                facesList = peopleDet.detBitmapFace(sourceBitmap, modelPath);
                // Each detected face overwrites faceBounds and faceRect and appends its points,
                // numbered from 0, to facePointList; with two faces the list holds both sets and
                // the box is the second face's.
                for(int i=0; i<facesList.size();i++) {
                    VisionDetRet result = facesList.get(i);
                    // Face bounding box
                    faceBounds[0] = result.getLeft()*XSCALE;
                    faceBounds[1] = result.getTop()*YSCALE;
                    faceBounds[2] = result.getRight()*XSCALE;
                    faceBounds[3] = result.getBottom()*YSCALE;

                    faceRect.left = faceBounds[0];
                    faceRect.top = faceBounds[1];
                    faceRect.right = faceBounds[2];
                    faceRect.bottom = faceBounds[3];

                    // The static landmark list is cleared and then replaced by the result's list,
                    // and the inner loop copies from it into FacePoint objects tagged with their
                    // index.
                    FaceLandmark.mLandmarkPoints.clear();
                    FaceLandmark.mLandmarkPoints = result.getFaceLandmarks();
                    for(int j=0;j!=result.getFaceLandmarks().size();j++) {
                        point = new PointF();
                        point.set(FaceLandmark.mLandmarkPoints.get(j).x,FaceLandmark.mLandmarkPoints.get(j).y);
                        FacePoint facePoint = new FacePoint(point,j);
                        facePointList.add(facePoint);
                    }
                }

                // FaceLandmarks splits the collected points into the four lists the position
                // methods read, and its bounds become faceBox for the crown and hair band
                // placement.
                FaceLandmarks faceLandmark = new FaceLandmarks(facePointList, faceBounds);
                leftEyePoints = faceLandmark.getLeftEyePoints();
                rightEyePoints = faceLandmark.getRightEyePoints();
                leftSidePoints = faceLandmark.getLeftSidePoints();
                rightSidePoints = faceLandmark.getRightSidePoints();
                faceBox = faceLandmark.bounds;
            } catch (Exception e) {
                e.printStackTrace();
                runOnUiThread(new FaceErrorRunnable());
            }

            return null;
        }

        /**
         * Toasts and dialogs must be touched on the UI thread, so the background method posts this
         * instead of calling them directly.
         */
        public class FaceErrorRunnable implements Runnable {
            @Override
            public void run() {
                showToast("Could not find face...");
                progressDialog.dismiss();
            }
        }

        @Override
        public void onPostExecute(Void voidRes) {
            super.onPostExecute(voidRes);
            progressDialog.dismiss();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }
    }

    /**
     * Posted with a one second delay by the save case, which is what limits saving to once per
     * second.
     */
    public class ResetClickLockRunnable implements Runnable {

        @Override
        public void run() {
            clickLocked = false;
        }
    }

    /**
     * Attached to the area around the photo, so a tap there hides overlay handles the same way a
     * tap on the frame does.
     */
    public class HideOverlaysClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            hideOverlayControls();
        }
    }

    /**
     * Joins the files directory and the model file name.
     */
    private final static String DELIMITER = "/";
    public String modelPath;
    /**
     * Both scale factors are 1, so the face box is used exactly as the detector reports it.
     */
    private final static int XSCALE = 1;
    private final static int YSCALE = 1;

    /**
     * Cancels the previous toast first, so rapid messages replace each other instead of queuing. The
     * toast field is static and shared across instances.
     */
    @SuppressLint("WrongConstant")
    public void showToast(String msg) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * Handles a tap on recycler row pos, choosing by mode flags in this order: eyebrow pair,
     * earring pair, one item, otherwise tint; each branch sizes the new bitmap from the fields the
     * last position call wrote.
     */
    public class MakeupItemClickListener implements TouchListener.ItemClickCallback {

        @Override
        public void onItemClick(View view, int pos) {
            FrameLayout frameLayout;
            View overlayView;
            if (isEyebrowMode) {
                isColorMode = false;
                // Removing earlier overlays first makes picking another brow replace the pair
                // rather than add to it.
                Act_MakeUp.this.removeOverlays();
                Act_MakeUp.this.removeOverlays();

                // Both brows share one bitmap object and one size; the left copy goes to the left
                // brow anchor and the right copy to the right brow anchor.
                overlayBitmap = createBitmapFromDrawable(getResources().getDrawable(itemResources[pos]), overlayWidth, overlayHeight);
                OverlayView overlayLeftEyebrow = new OverlayView(context, leftEyebrowX, leftEyebrowY, overlayBitmap, overlaySize);
                overlayLayout.addView(overlayLeftEyebrow);
                overlayLeftEyebrow.setImageBitmap(overlayBitmap);
                overlayAdded = true;

                OverlayView overlayRightEyebrow = new OverlayView(context, rightEyebrowX, rightEyebrowY, overlayBitmap, overlaySize);
                overlayRightEyebrow.setImageBitmap(overlayBitmap);
                overlayLayout.addView(overlayRightEyebrow);
                return;
            } else if (isDualPlacement) {
                isColorMode = false;
                Act_MakeUp.this.removeOverlays();
                Act_MakeUp.this.removeOverlays();
                // The earring pair is built like the brows: one shared bitmap at the size from
                // positionEarrings, placed at the left and right earring anchors.
                overlayBitmap = createBitmapFromDrawable(getResources().getDrawable(itemResources[pos]), overlayWidth, overlayHeight);
                OverlayView leftEarringOverlay = new OverlayView(context, earringLeftX, earringLeftY, overlayBitmap, overlaySize);
                OverlayView rightEarringOverlay = new OverlayView(context, earringRightX, earringRightY, overlayBitmap, overlaySize);
                leftEarringOverlay.setImageBitmap(overlayBitmap);
                rightEarringOverlay.setImageBitmap(overlayBitmap);
                overlayLayout.addView(leftEarringOverlay);
                overlayLayout.addView(rightEarringOverlay);
                return;
            } else if (isItemMode) {
                // isColorMode turns on only when the item came from a hair pattern list, which
                // enables the color button for this overlay.
                if (isHairPatternSelected) {
                    isColorMode = true;
                } else {
                    isColorMode = false;
                }

                overlayBitmap = createBitmapFromDrawable(getResources().getDrawable(itemResources[pos]), overlayWidth, overlayHeight);
                currentOverlay = new OverlayView(context, overlayX, overlayY, overlayBitmap, overlaySize);
                currentOverlay.setImageBitmap(overlayBitmap);
                // Handles are hidden and every overlay removed before the new one is added, so
                // single-placement tools keep at most one overlay on the photo.
                hideOverlayControls();
                Act_MakeUp.this.removeOverlays();
                overlayLayout.addView(currentOverlay);
                return;
            } else {
                // Tint the current overlay with the chosen color
                Bitmap currentBitmap = Bitmap.createBitmap(currentOverlay.getImageBitmap().getWidth() - 1, currentOverlay.getImageBitmap().getHeight() - 1, Bitmap.Config.ARGB_8888);
                Paint paint = new Paint();
                ColorFilter colorFilter = new LightingColorFilter(EyeUtils.colors[pos], 1);
                paint.setColorFilter(colorFilter);
                currentOverlay.setImageBitmap(currentBitmap);
                new Canvas(currentBitmap).drawBitmap(overlayBitmap, 0.0f, 0.0f, paint);
                frameLayout = overlayLayout;
                overlayView = currentOverlay;
            }
            // Only the tint branch reaches here; removing all overlays first detaches
            // currentOverlay, so adding it back does not fail on a view that still has a parent.
            Act_MakeUp.this.removeOverlays();
            frameLayout.addView(overlayView);
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }
    }

    /**
     * Static, so they are shared by every instance of this screen; onCreate replaces them before
     * each detection.
     */
    public static List<FacePoint> facePointList;
    public static int[] faceBounds;
    public static Rect faceRect;
    public Rect faceBox;

    /**
     * They start as empty lists, so a position call before detection throws an index error, which
     * onClick's catch reports.
     */
    public List<FacePoint> leftEyePoints = new ArrayList<>();
    public List<FacePoint> rightEyePoints = new ArrayList<>();
    public List<FacePoint> leftSidePoints = new ArrayList<>();
    public List<FacePoint> rightSidePoints = new ArrayList<>();


    /**
     * Worked example: rightSidePoints[1].x 400 and leftSidePoints[1].x 200 give width 200 and height 100.
     * If the two brow x values average to 300, overlayX is 200, and overlayY centres the image
     * vertically on leftEyePoints[0].y.
     */
    public final void positionSunglasses() {
        overlaySize=120;
        float leftBrowX = rightEyePoints.get(0).point.x;
        float rightBrowX = leftEyePoints.get(3).point.x;
        float centerX = (leftBrowX+rightBrowX)/2;
        overlayWidth = (int) (rightSidePoints.get(1).point.x - leftSidePoints.get(1).point.x);
        overlayHeight = (int) (leftEyePoints.get(5).point.y - leftEyePoints.get(1).point.y);
        // The height actually used is half the width
        overlayHeight = overlayWidth / 2;
        overlayX = (int)(centerX -(overlayWidth/2));
        overlayY = (int) (leftEyePoints.get(0).point.y-(overlayHeight/2));
    }

    /**
     * Fills one shared size and two anchor points for the earring branch of the item listener;
     * overlayX and overlayY are left as they were.
     */
    public final void positionEarrings() {
        overlaySize=120;
        float bottomY = leftSidePoints.get(0).point.y;
        float topY0 = leftSidePoints.get(1).point.y;
        overlayHeight = (int) (bottomY - topY0);
        // 0.714285714 is 5/7, so the width is five sevenths of the height. If leftSidePoints[0].y
        // minus leftSidePoints[1].y is 140, the width is 100. The left earring starts 50 px left of
        // its point and 40 px above it (140 / 3.5). The right one is raised 140 / 3 = 46 px by
        // integer division.
        overlayWidth = (int) (overlayHeight * 0.714285714f);
        earringLeftX = (int) (leftSidePoints.get(1).point.x - (overlayWidth / 2));
        earringLeftY = (int) ((int) leftSidePoints.get(1).point.y - (overlayHeight / 3.5f));
        earringRightX = (int) (rightSidePoints.get(1).point.x - (overlayWidth / 2));
        earringRightY = (int) rightSidePoints.get(1).point.y - (overlayHeight / 3);
    }

    /**
     * Worked example: a face box 200 wide gives a crown 240 wide and 240 * 17 / 40 = 102 high,
     * placed 30 px left of the box and with its bottom edge on the box's top, so it reaches 10 px
     * past the box's right edge.
     */
    public final void positionCrown() {
        overlaySize = 120;

        int crownWidth = (int) (faceBox.width() * 1.2f);
        overlayWidth = crownWidth;
        overlayHeight = crownWidth * 17 / 40;

        overlayX = (int) (faceBox.left - crownWidth / 8f);
        // A box closer than overlayHeight to the photo's top gives a negative y, placing part of
        // the crown above the photo.
        overlayY = faceBox.top - overlayHeight;
    }

    /**
     * A square twice the face box's width, centred on the box horizontally; a box 200 wide, 300
     * high at left 100 and top 150 gives a 400 px square at x 0 and y 150 - 200 = -50. overlaySize
     * is 0 here, unlike the other placements.
     */
    public final void positionHairBand() {
        overlaySize=0;
        int hairBandWidth = (int) (faceBox.width() * 2f);
        overlayWidth = hairBandWidth;
        overlayHeight = hairBandWidth;

        overlayX = faceBox.left + (faceBox.width() / 2) - (hairBandWidth / 2);
        overlayY = (int) (faceBox.top - (faceBox.height() / 1.5f));
    }

    /**
     * The width is the same span as for sunglasses, and the height is 7/5 of it in integers. The
     * left edge sits at leftSidePoints[1].x. A width of 150 gives height 210, with the top 84 px below
     * leftSidePoints[1].y (210 / 2.5).
     */
    public final void positionNecklace() {
        overlaySize=120;
        overlayWidth = (int) (rightSidePoints.get(1).point.x - leftSidePoints.get(1).point.x);
        overlayHeight = overlayWidth *7/ 5;
        overlayX = (int) (leftSidePoints.get(1).point.x);
        overlayY = (int) ((int) leftSidePoints.get(1).point.y+(overlayHeight/2.5f));
    }

    /**
     * Same width and height as sunglasses but centred on leftEyePoints[1].y; a width of 200 gives
     * height 100, with the top 50 px above that point.
     */
    public final void positionBindi() {
        overlaySize=120;
        float leftBrowX = rightEyePoints.get(0).point.x;
        float rightBrowX = leftEyePoints.get(3).point.x;
        float centerX = (leftBrowX+rightBrowX)/2;
        overlayWidth = (int) (rightSidePoints.get(1).point.x - leftSidePoints.get(1).point.x);
        overlayHeight = (int) (leftEyePoints.get(2).point.y - leftEyePoints.get(1).point.y);
        // The height actually used is half the width
        overlayHeight = overlayWidth / 2;
        overlayX = (int)(centerX -(overlayWidth/2));
        overlayY = (int) (leftEyePoints.get(1).point.y -(overlayHeight/2));
    }

    /**
     * Both brows share one width and height. Each is centred between points 0 and 3 of its own
     * list. Both take their y from leftEyePoints[2], so the pair sit at the same height. A width of
     * 160 gives height 80, with each top 40 px above that point.
     */
    public final void positionEyebrows() {
        overlaySize=120;
        float leftBrowX = leftEyePoints.get(0).point.x;
        float leftBrowX1 = leftEyePoints.get(3).point.x;
        float leftCenterX = (leftBrowX+leftBrowX1)/2;
        overlayHeight = (int) (leftEyePoints.get(2).point.y - leftEyePoints.get(1).point.y);
        overlayWidth = (int) (rightSidePoints.get(1).point.x - leftSidePoints.get(1).point.x);
        overlayHeight = overlayWidth / 2;
        leftEyebrowX = (int)(leftCenterX -(overlayWidth/2));
        leftEyebrowY = (int) (leftEyePoints.get(2).point.y-(overlayHeight/2));

        float rightBrowX = rightEyePoints.get(0).point.x;
        float rightBrowX1 = rightEyePoints.get(3).point.x;
        float rightCenterX = (rightBrowX+rightBrowX1)/2;
        overlayHeight = (int) (rightEyePoints.get(2).point.y - rightEyePoints.get(1).point.y);
        overlayWidth = (int) (rightSidePoints.get(1).point.x - leftSidePoints.get(1).point.x);
        overlayHeight = overlayWidth / 2;
        rightEyebrowX = (int)(rightCenterX -(overlayWidth/2));
        rightEyebrowY = (int) (leftEyePoints.get(2).point.y-(overlayHeight/2));
    }

    /**
     * The drawable is stretched to exactly w by h, so its own aspect ratio is not kept;
     * Bitmap.createBitmap throws when either size is zero or negative, which happens if the
     * landmarks give a zero or negative span.
     */
    public Bitmap createBitmapFromDrawable(Drawable drawable, int w, int h) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);

        return bitmap;
    }

    @Override
    public void onCreate(Bundle bundle, PersistableBundle persistableBundle) {
        super.onCreate(bundle, persistableBundle);
    }

    /**
     * Handles are hidden first so they are not captured; the drawing cache of the frame (photo
     * plus overlays) is copied with createBitmap so it outlives destroyDrawingCache, and the copy
     * becomes faceBitmap and the shown image before the now-baked overlays are removed.
     */
    public final void captureFaceBitmap() {
        hideOverlayControls();
        overlayLayout.refreshDrawableState();
        overlayLayout.setDrawingCacheEnabled(true);
        Bitmap createBitmap = Bitmap.createBitmap(overlayLayout.getDrawingCache());
        faceBitmap = createBitmap;
        bitmapView.setImageBitmap(createBitmap);
        overlayLayout.destroyDrawingCache();
        removeOverlays();
        Act_MakeUp.this.removeOverlays();
    }

    /**
     * Returns the path whether or not the write succeeded. Failures are logged and the partial file
     * is deleted, so callers must check that the file exists.
     */
    public final String saveCurrentBitmap() {

        // Write the face bitmap to a time-stamped file in the app folder.
        final String savePath = BitmapUtils.appFolderPath + String.valueOf(System.currentTimeMillis()) + ".jpg";
        File file = new File(savePath);
        // The folder is created if missing and the result is ignored; if it cannot be made,
        // opening the stream fails and the catch deletes the file and leaves only the returned
        // path.
        file.getParentFile().mkdirs();
        try {

            FileOutputStream out = new FileOutputStream(savePath);
            // JPEG at quality 100; the format has no alpha channel, so transparent pixels are not
            // kept.
            faceBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
        }

        return savePath;

    }

    /**
     * Each highlight method sets all eight tool icons and all eight labels, giving colorDisabled
     * to one tool and colorSelected to the rest; this one marks the bindi tool.
     */
    public final void highlightBindiColors() {
        sunglassesImage.setColorFilter(colorSelected);
        eyebrowImage.setColorFilter(colorSelected);
        necklaceImage.setColorFilter(colorSelected);
        bindiImage.setColorFilter(colorDisabled);
        crownImage.setColorFilter(colorSelected);
        hairImage.setColorFilter(colorSelected);
        hairBandImage.setColorFilter(colorSelected);
        earringImage.setColorFilter(colorSelected);

        earringLabel.setTextColor(colorSelected);
        hairbandLabel.setTextColor(colorSelected);
        sunglassesLabel.setTextColor(colorSelected);
        eyebrowLabel.setTextColor(colorSelected);
        necklaceLabel.setTextColor(colorSelected);
        bindiLabel.setTextColor(colorDisabled);
        crownLabel.setTextColor(colorSelected);
        hairLabel.setTextColor(colorSelected);
    }


    /**
     * Marks the earring tool, used by the case that turns on isDualPlacement.
     */
    public final void highlightEarringColors() {
        sunglassesImage.setColorFilter(colorSelected);
        eyebrowImage.setColorFilter(colorSelected);
        necklaceImage.setColorFilter(colorSelected);
        bindiImage.setColorFilter(colorSelected);
        crownImage.setColorFilter(colorSelected);
        hairImage.setColorFilter(colorSelected);
        hairBandImage.setColorFilter(colorSelected);
        earringImage.setColorFilter(colorDisabled);

        earringLabel.setTextColor(colorDisabled);
        hairbandLabel.setTextColor(colorSelected);
        sunglassesLabel.setTextColor(colorSelected);
        eyebrowLabel.setTextColor(colorSelected);
        necklaceLabel.setTextColor(colorSelected);
        bindiLabel.setTextColor(colorSelected);
        crownLabel.setTextColor(colorSelected);
        hairLabel.setTextColor(colorSelected);
    }

    public final void highlightEyebrowColors() {
        sunglassesImage.setColorFilter(colorSelected);
        eyebrowImage.setColorFilter(colorDisabled);
        necklaceImage.setColorFilter(colorSelected);
        bindiImage.setColorFilter(colorSelected);
        crownImage.setColorFilter(colorSelected);
        hairImage.setColorFilter(colorSelected);
        hairBandImage.setColorFilter(colorSelected);
        earringImage.setColorFilter(colorSelected);

        earringLabel.setTextColor(colorSelected);
        hairbandLabel.setTextColor(colorSelected);
        sunglassesLabel.setTextColor(colorSelected);
        eyebrowLabel.setTextColor(colorDisabled);
        necklaceLabel.setTextColor(colorSelected);
        bindiLabel.setTextColor(colorSelected);
        crownLabel.setTextColor(colorSelected);
        hairLabel.setTextColor(colorSelected);
    }
    public final void highlightSunglassesColors() {
        sunglassesImage.setColorFilter(colorDisabled);
        necklaceImage.setColorFilter(colorSelected);
        bindiImage.setColorFilter(colorSelected);
        eyebrowImage.setColorFilter(colorSelected);
        crownImage.setColorFilter(colorSelected);
        hairImage.setColorFilter(colorSelected);
        hairBandImage.setColorFilter(colorSelected);
        earringImage.setColorFilter(colorSelected);

        earringLabel.setTextColor(colorSelected);
        sunglassesLabel.setTextColor(colorDisabled);
        eyebrowLabel.setTextColor(colorSelected);
        necklaceLabel.setTextColor(colorSelected);
        bindiLabel.setTextColor(colorSelected);
        crownLabel.setTextColor(colorSelected);
        hairLabel.setTextColor(colorSelected);
        hairbandLabel.setTextColor(colorSelected);
    }


    /**
     * Marks the hair icon and label, used by the hair pattern tool and its hairPatternButton.
     */
    public final void highlightHairColors() {
        sunglassesImage.setColorFilter(colorSelected);
        eyebrowImage.setColorFilter(colorSelected);
        necklaceImage.setColorFilter(colorSelected);
        bindiImage.setColorFilter(colorSelected);
        crownImage.setColorFilter(colorSelected);
        hairImage.setColorFilter(colorDisabled);
        hairBandImage.setColorFilter(colorSelected);
        earringImage.setColorFilter(colorSelected);
        earringLabel.setTextColor(colorSelected);
        hairbandLabel.setTextColor(colorSelected);
        sunglassesLabel.setTextColor(colorSelected);
        eyebrowLabel.setTextColor(colorSelected);
        necklaceLabel.setTextColor(colorSelected);
        bindiLabel.setTextColor(colorSelected);
        crownLabel.setTextColor(colorSelected);
        hairLabel.setTextColor(colorDisabled);
    }

    /**
     * Marks the hair band icon and label, used by the hair style tool, which places with
     * positionCrown.
     */
    public final void highlightHairBandColors() {
        sunglassesImage.setColorFilter(colorSelected);
        eyebrowImage.setColorFilter(colorSelected);
        necklaceImage.setColorFilter(colorSelected);
        bindiImage.setColorFilter(colorSelected);
        crownImage.setColorFilter(colorSelected);
        hairImage.setColorFilter(colorSelected);
        hairBandImage.setColorFilter(colorDisabled);
        earringImage.setColorFilter(colorSelected);

        earringLabel.setTextColor(colorSelected);
        hairbandLabel.setTextColor(colorDisabled);
        sunglassesLabel.setTextColor(colorSelected);
        eyebrowLabel.setTextColor(colorSelected);
        necklaceLabel.setTextColor(colorSelected);
        bindiLabel.setTextColor(colorSelected);
        crownLabel.setTextColor(colorSelected);
        hairLabel.setTextColor(colorSelected);
    }
    public final void highlightNecklaceColors() {
        sunglassesImage.setColorFilter(colorSelected);
        eyebrowImage.setColorFilter(colorSelected);
        necklaceImage.setColorFilter(colorDisabled);
        crownImage.setColorFilter(colorSelected);
        bindiImage.setColorFilter(colorSelected);
        hairImage.setColorFilter(colorSelected);
        hairBandImage.setColorFilter(colorSelected);
        earringImage.setColorFilter(colorSelected);

        earringLabel.setTextColor(colorSelected);
        hairbandLabel.setTextColor(colorSelected);
        sunglassesLabel.setTextColor(colorSelected);
        eyebrowLabel.setTextColor(colorSelected);
        necklaceLabel.setTextColor(colorDisabled);
        bindiLabel.setTextColor(colorSelected);
        crownLabel.setTextColor(colorSelected);
        hairLabel.setTextColor(colorSelected);
    }

    public final void highlightCrownColors() {
        sunglassesImage.setColorFilter(colorSelected);
        eyebrowImage.setColorFilter(colorSelected);
        necklaceImage.setColorFilter(colorSelected);
        bindiImage.setColorFilter(colorSelected);
        crownImage.setColorFilter(colorDisabled);
        hairImage.setColorFilter(colorSelected);
        hairBandImage.setColorFilter(colorSelected);
        earringImage.setColorFilter(colorSelected);

        earringLabel.setTextColor(colorSelected);
        hairbandLabel.setTextColor(colorSelected);
        sunglassesLabel.setTextColor(colorSelected);
        eyebrowLabel.setTextColor(colorSelected);
        necklaceLabel.setTextColor(colorSelected);
        bindiLabel.setTextColor(colorSelected);
        crownLabel.setTextColor(colorDisabled);
        hairLabel.setTextColor(colorSelected);
    }

    /**
     * Runs before onCreate; resets the static eyebrow flag left over from an earlier instance and
     * gives isColorMode a value so onClick can unbox it safely.
     */
    public Act_MakeUp() {
        isEyebrowMode = false;
        isDualPlacement = false;
        isItemMode = true;
        overlayBitmap = null;
        isColorMode = false;
    }


    /**
     * Walks the children from the last index down, because removing one shifts later children left
     * and a forward walk would skip the child after each removal; non-OverlayView children stay.
     */
    public void removeOverlays() {
        for (int i = overlayLayout.getChildCount() - 1; i >= 0; i--) {
            if (overlayLayout.getChildAt(i) instanceof OverlayView) {
                OverlayView overlayChild = (OverlayView) overlayLayout.getChildAt(i);
                if (overlayChild.getParent() != null) {
                    ((ViewGroup) overlayChild.getParent()).removeView(overlayChild);
                }
            }
        }
    }

    /**
     * Copies the raw landmark model to modelPath in 4 KB chunks. modelPath must be set first, as
     * doInBackground does. Errors are logged, not rethrown; a copy that fails partway is deleted, so
     * the next run copies again.
     */
    public void copyShapeModel() {
        // The raw model is opened here; the inner catch handles failures while copying, and the
        // outer catch handles failures opening the output file by closing the input.
        InputStream inputStream = this.getResources().openRawResource(com.tordarix.facebeauty.makeup.color.changer.R.raw.shape_predictor_68_face_landmarks);
        try {
            FileOutputStream outputStream = new FileOutputStream(modelPath);
            try {
                byte[] buffer = new byte[4096];
                int byteCount;
                // Copies until read reports no more bytes, writing only the count read so the
                // final partial chunk does not carry stale buffer bytes.
                while ((byteCount = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, byteCount);
                }
            } catch (Exception e) {
                e.printStackTrace();
                new File(modelPath).delete();
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Closed in finally so the file handle is released even after a failed copy; if
                // this close throws, the outer catch logs it and closes the input again.
                outputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }
}
