/*
 * Runs a screen where the user types a caption, styles it with size, colour, font, pattern and
 * blur tools, and hands the result back as a bitmap. The caption must be confirmed through the
 * add-text panel before any other tool responds, because each tool checks whether mainLayout is
 * still GONE. On done, the styled TextView is drawn into a new ARGB_8888 bitmap, stored in the
 * static StickerHolder.stickerBitmap, and the activity finishes with RESULT_OK. Both back paths
 * finish with RESULT_CANCELED and leave StickerHolder untouched. While the screen is in the
 * foreground a full wake lock is held between onResume and onPause, and opening the screen
 * advances an interstitial counter kept in MyApplication.
 */
package com.tordarix.facebeauty.makeup.color.changer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.InputFilter;
import android.text.InputFilter.AllCaps;
import android.text.InputFilter.LengthFilter;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.interstitial.InterstitialManager;
import app.eyecolor.edit.ColorChangeListener;
import app.eyecolor.edit.ColorPickerView;
import app.eyecolor.edit.ColorPreviewClickListener;
import app.eyecolor.edit.FacebookAdListener;
import app.eyecolor.edit.FontAdapter;
import app.eyecolor.edit.PatternAdapter;
import app.eyecolor.edit.StickerHolder;
import c.h.a.a.c_2;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.io.IOException;

/**
 * One activity instance owns all panels and listeners; every listener is an anonymous class
 * created in onCreate, so its state lives in these fields.
 */
public class EYECOLOR_Text_Sticker extends AppCompatActivity {
    /**
     * Holds the bitmap made by the last successful done tap; it is also published through
     * StickerHolder.stickerBitmap, so both refer to the same bitmap.
     */
    public Bitmap textBitmap;
    /**
     * Tool-bar buttons, one per tool; each click handler hides all option panels first and then
     * shows its own panel.
     */
    public LinearLayout addTextButton, sizeButton, colorButton, styleButton, patternButton, blurButton;
    /**
     * Option panels toggled by hideOptionPanels; at most one is made VISIBLE by a tool click,
     * since each click hides the others before showing its own.
     */
    public LinearLayout addTextLayout, sizeOptionsLayout, styleOptionsLayout, patternOptionsLayout, blurOptionsLayout;
    /**
     * Created in onCreate, acquired in every onResume and released in onPause when held, so each
     * acquire has a matching release across a resume and pause cycle.
     */
    public android.os.PowerManager.WakeLock wakeLock;
    public LinearLayout innerBlurLayout, outerBlurLayout, solidBlurLayout, normalBlurLayout;
    public ImageView outerBlurIcon, innerBlurIcon, solidBlurIcon, normalBlurIcon;
    public LinearLayout mainLayout;
    public SeekBar sizeSeekBar;
    /**
     * These icons are static, so the latest onCreate overwrites them and every listener, including
     * the colour dialog callbacks, reaches them through the class rather than the instance.
     */
    public static ImageView addTextIcon, sizeIcon, colorIcon, styleIcon, patternIcon, blurIcon;

    public TextView textView;
    public EditText editText;
    /**
     * Seeds the colour dialog's first slot and is updated only by the dialog's OK button; it
     * starts as white even though confirming the text paints it black, so the first dialog opens
     * on white.
     */
    public int selectedColor = Color.WHITE;
    public ImageView addTextDoneButton;
    public ImageView backButton;
    public ImageView doneButton;

    public float lastTouchX = 0;
    public float lastTouchY = 0;

    public RecyclerView patternRecycler;
    public RecyclerView styleRecycler;
    /**
     * Font file names from the fonts asset folder; it stays null if listing the folder throws, and
     * is passed to FontAdapter as it stands.
     */
    public String[] fontNames;
    /**
     * Fixed list of 21 pattern drawables, index 0 to 20 in order, given to PatternAdapter each
     * time the pattern panel opens.
     */
    public int[] patternIds;
    public float lastTouchDistance = 0;

    public FontAdapter fontAdapter;
    public PatternAdapter patternAdapter;
    /**
     * Set only on the non-admob path; the admob path uses a local view instead, so onDestroy finds
     * this null there and skips destroy.
     */
    public AdView adView;

    /**
     * Fills patternIds at construction so the array is ready before onCreate wires the pattern
     * button.
     */
    public EYECOLOR_Text_Sticker() {
        int[] iArr = new int[21];
        iArr[0] = R.drawable.pattern_00;
        iArr[1] = R.drawable.pattern_01;
        iArr[2] = R.drawable.pattern_02;
        iArr[3] = R.drawable.pattern_03;
        iArr[4] = R.drawable.pattern_04;
        iArr[5] = R.drawable.pattern_05;
        iArr[6] = R.drawable.pattern_06;
        iArr[7] = R.drawable.pattern_07;
        iArr[8] = R.drawable.pattern_08;
        iArr[9] = R.drawable.pattern_09;
        iArr[10] = R.drawable.pattern_10;
        iArr[11] = R.drawable.pattern_11;
        iArr[12] = R.drawable.pattern_12;
        iArr[13] = R.drawable.pattern_13;
        iArr[14] = R.drawable.pattern_14;
        iArr[15] = R.drawable.pattern_15;
        iArr[16] = R.drawable.pattern_16;
        iArr[17] = R.drawable.pattern_17;
        iArr[18] = R.drawable.pattern_18;
        iArr[19] = R.drawable.pattern_19;
        iArr[20] = R.drawable.pattern_20;
        this.patternIds = iArr;
    }

    @Override
    public void onBackPressed() {
        // The system back key calls InterstitialAdHelper.showAd first, unlike the on-screen back
        // button, which only cancels.
        InterstitialAdHelper.showAd();
        // No sticker is returned.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    @SuppressLint({"InvalidWakeLockTag", "WrongConstant"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eyecolor_activity_text);

        // add bellow code in 'each Activity' to prevent screen dimming/turn off.
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // A full wake lock keeps the screen on; it is only created here, and onResume acquires it.
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "DoNjfdhotDimScreen");


        // The interstitial shows when adCounter has reached adInterval and ads are enabled; e.g.
        // with interval 3 and counter 0, three openings raise it to 3 and the fourth shows the ad
        // and resets to 0. If ads are disabled when the counter equals the interval, it neither
        // resets nor grows.
        if (MyApplication.adCounter == MyApplication.adInterval) {
            if (MyApplication.instance.adsEnabled) {
                MyApplication.adCounter = 0;
                InterstitialManager.getInstance(this).showInterstitial();
            }
        } else {
            MyApplication.adCounter += 1;
        }
        // Only the string admob selects the layout's banner; any other value builds a network
        // banner at runtime inside banner_container.
        if (MyApplication.adNetworkType.equals("admob")) {
            if (MyApplication.instance.adsEnabled) {
                // This local variable shadows the adView field, so the field stays null on this
                // path.
                com.google.android.gms.ads.AdView adView = (com.google.android.gms.ads.AdView) findViewById(R.id.adView);
                adView.setVisibility(View.VISIBLE);
                adView.loadAd(MyApplication.instance.buildAdRequest());
            } else {
                findViewById(R.id.adView).setVisibility(View.INVISIBLE);
            }
        } else {
            // The banner is built in code from the fb_banner string resource and appended to
            // banner_container, so the container must exist in eyecolor_activity_text.
            adView = new AdView(this, getResources().getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);

            // Add the ad view to your activity layout
            LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
            adContainer.addView(adView);

            // Set the listeners
            adView.setAdListener(new FacebookAdListener(this));

            // Request an ad
            adView.loadAd();
        }

        // intialize variable...
        sizeSeekBar = (SeekBar) findViewById(R.id.seekbar_size);
        textView = (TextView) findViewById(R.id.tv_edit);
        editText = (EditText) findViewById(R.id.et_text);

        mainLayout = (LinearLayout) findViewById(R.id.layout_main);
        backButton = (ImageView) findViewById(R.id.img_back);
        doneButton = (ImageView) findViewById(R.id.img_done);
        addTextDoneButton = (ImageView) findViewById(R.id.img_done_add_text);

        addTextButton = (LinearLayout) findViewById(R.id.layout_img_add_text);
        sizeButton = (LinearLayout) findViewById(R.id.layout_img_text_size);
        colorButton = (LinearLayout) findViewById(R.id.layout_img_text_color);
        styleButton = (LinearLayout) findViewById(R.id.layout_img_text_style);
        patternButton = (LinearLayout) findViewById(R.id.layout_img_text_pattern);
        blurButton = (LinearLayout) findViewById(R.id.layout_img_text_blur);

        addTextIcon = (ImageView) findViewById(R.id.addtextiv);
        sizeIcon = (ImageView) findViewById(R.id.sizeiv);
        colorIcon = (ImageView) findViewById(R.id.coloriv);
        styleIcon = (ImageView) findViewById(R.id.styleiv);
        patternIcon = (ImageView) findViewById(R.id.patterniv);
        blurIcon = (ImageView) findViewById(R.id.bluriv);

        addTextLayout = (LinearLayout) findViewById(R.id.layout_add_text);
        sizeOptionsLayout = (LinearLayout) findViewById(R.id.layout_text_size);
        styleOptionsLayout = (LinearLayout) findViewById(R.id.layout_text_style);
        patternOptionsLayout = (LinearLayout) findViewById(R.id.layout_text_pattern);
        blurOptionsLayout = (LinearLayout) findViewById(R.id.layout_text_blur);

        styleRecycler = (RecyclerView) findViewById(R.id.rcv_text_style);
        patternRecycler = (RecyclerView) findViewById(R.id.rcv_pattern);

        outerBlurLayout = (LinearLayout) findViewById(R.id.layout_outer);
        innerBlurLayout = (LinearLayout) findViewById(R.id.layout_inner);
        normalBlurLayout = (LinearLayout) findViewById(R.id.layout_normal);
        solidBlurLayout = (LinearLayout) findViewById(R.id.layout_solid);

        outerBlurIcon = (ImageView) findViewById(R.id.img_outer_blur);
        innerBlurIcon = (ImageView) findViewById(R.id.img_inner_blur);
        normalBlurIcon = (ImageView) findViewById(R.id.img_normal_blur);
        solidBlurIcon = (ImageView) findViewById(R.id.img_solid_blur);

        // set default, font size and icons...
        sizeSeekBar.setProgress(15);
        // The seek bar is set to 15 before its listener is attached, so no callback fires here;
        // the size is set directly to the same 15.
        textView.setTextSize(15);

        // The add-text icon starts in its pressed state because adding text is the only tool that
        // works before a caption is confirmed.
        addTextIcon.setImageResource(R.drawable.addtext_press);
        sizeIcon.setImageResource(R.drawable.size_unpress);
        styleIcon.setImageResource(R.drawable.style_unpress);
        colorIcon.setImageResource(R.drawable.color_unpress);
        patternIcon.setImageResource(R.drawable.pattern_unpress);
        blurIcon.setImageResource(R.drawable.blur_unpress);

        // get font file names from assets...
        try {
            // getAssets().list returns names relative to the fonts folder, not full paths.
            fontNames = getAssets().list("fonts");
        } catch (IOException e) {
            e.printStackTrace();
        }

        // click listener for back button...
        backButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Finishes with RESULT_CANCELED without showing an interstitial and without
                // touching StickerHolder.
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        sizeSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Sizes of 15 or below are ignored, so 15 acts as a floor: dragging from 30 down
                // to 10 leaves the text at the last size above 15, here 16 or whatever was passed
                // last.
                if (progress > 15) {
                    textView.setTextSize(progress);
                }
            }
        });

        // click listener for done add text button...
        addTextDoneButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // An empty field only shows a toast; the panel stays open and mainLayout stays as
                // it was, so the other tools keep refusing.
                if (editText.getText().toString().equals("")) {
                    Toast.makeText(EYECOLOR_Text_Sticker.this, getResources().getString(R.string.pls_add_text), 100).show();
                    return;
                }
                // Making mainLayout VISIBLE here is what unlocks the size, colour, style, pattern
                // and blur buttons, whose guards test it for GONE.
                EYECOLOR_Text_Sticker.this.hideOptionPanels();
                EYECOLOR_Text_Sticker.this.mainLayout.setVisibility(View.VISIBLE);
                EYECOLOR_Text_Sticker.this.addTextLayout.setVisibility(View.GONE);
                EYECOLOR_Text_Sticker.this.textView.setVisibility(View.VISIBLE);
                // Confirming text always resets its color
                // to black, whatever selectedColor holds.
                EYECOLOR_Text_Sticker.this.textView.setTextColor(Color.BLACK);
                EYECOLOR_Text_Sticker.this.textView.setText(EYECOLOR_Text_Sticker.this.editText.getText().toString());
                // Sending IME_ACTION_DONE to the field runs its editor action, the same as
                // pressing done on the keyboard.
                EYECOLOR_Text_Sticker.this.editText.onEditorAction(EditorInfo.IME_ACTION_DONE);
            }
        });


        addTextButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reopening add-text has no guard, so it works at any time; the text already on
                // textView changes only when the add-text done button is pressed again.
                EYECOLOR_Text_Sticker.this.hideOptionPanels();
                EYECOLOR_Text_Sticker.addTextIcon.setImageResource(R.drawable.addtext_press);
                EYECOLOR_Text_Sticker.sizeIcon.setImageResource(R.drawable.size_unpress);
                EYECOLOR_Text_Sticker.styleIcon.setImageResource(R.drawable.style_unpress);
                EYECOLOR_Text_Sticker.colorIcon.setImageResource(R.drawable.color_unpress);
                EYECOLOR_Text_Sticker.patternIcon.setImageResource(R.drawable.pattern_unpress);
                EYECOLOR_Text_Sticker.blurIcon.setImageResource(R.drawable.blur_unpress);
                EYECOLOR_Text_Sticker.this.addTextLayout.setVisibility(View.VISIBLE);
            }
        });

        // click to show text size options and set seekbar change size of text...
        sizeButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Until the caption is confirmed, the tap only shows a toast and resets the icons
                // to the add-text-pressed state, keeping the tool bar in line with the add-text
                // panel.
                if (EYECOLOR_Text_Sticker.this.mainLayout.getVisibility() == View.GONE) {

                    Toast.makeText(EYECOLOR_Text_Sticker.this, getResources().getString(R.string.pls_add_text), 100).show();
                    EYECOLOR_Text_Sticker.addTextIcon.setImageResource(R.drawable.addtext_press);
                    EYECOLOR_Text_Sticker.sizeIcon.setImageResource(R.drawable.size_unpress);
                    EYECOLOR_Text_Sticker.styleIcon.setImageResource(R.drawable.style_unpress);
                    EYECOLOR_Text_Sticker.colorIcon.setImageResource(R.drawable.color_unpress);
                    EYECOLOR_Text_Sticker.patternIcon.setImageResource(R.drawable.pattern_unpress);
                    EYECOLOR_Text_Sticker.blurIcon.setImageResource(R.drawable.blur_unpress);
                    return;
                }
                // Hiding all panels before showing this one keeps a single panel on screen; the
                // icon states are then set so only the size icon shows pressed.
                EYECOLOR_Text_Sticker.this.hideOptionPanels();
                EYECOLOR_Text_Sticker.addTextIcon.setImageResource(R.drawable.addtext_unpress);
                EYECOLOR_Text_Sticker.sizeIcon.setImageResource(R.drawable.size_press);
                EYECOLOR_Text_Sticker.styleIcon.setImageResource(R.drawable.style_unpress);
                EYECOLOR_Text_Sticker.colorIcon.setImageResource(R.drawable.color_unpress);
                EYECOLOR_Text_Sticker.patternIcon.setImageResource(R.drawable.pattern_unpress);
                EYECOLOR_Text_Sticker.blurIcon.setImageResource(R.drawable.blur_unpress);
                EYECOLOR_Text_Sticker.this.sizeOptionsLayout.setVisibility(View.VISIBLE);
            }
        });

        // click to show color picker...
        colorButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (EYECOLOR_Text_Sticker.this.mainLayout.getVisibility() == View.GONE) {
                    Toast.makeText(EYECOLOR_Text_Sticker.this, getResources().getString(R.string.pls_add_text), 100).show();

                    EYECOLOR_Text_Sticker.addTextIcon.setImageResource(R.drawable.addtext_press);
                    EYECOLOR_Text_Sticker.sizeIcon.setImageResource(R.drawable.size_unpress);
                    EYECOLOR_Text_Sticker.styleIcon.setImageResource(R.drawable.style_unpress);
                    EYECOLOR_Text_Sticker.colorIcon.setImageResource(R.drawable.color_unpress);
                    EYECOLOR_Text_Sticker.patternIcon.setImageResource(R.drawable.pattern_unpress);
                    EYECOLOR_Text_Sticker.blurIcon.setImageResource(R.drawable.blur_unpress);
                    return;
                }
                EYECOLOR_Text_Sticker.this.hideOptionPanels();
                EYECOLOR_Text_Sticker.addTextIcon.setImageResource(R.drawable.addtext_unpress);
                EYECOLOR_Text_Sticker.sizeIcon.setImageResource(R.drawable.size_unpress);
                EYECOLOR_Text_Sticker.styleIcon.setImageResource(R.drawable.style_unpress);
                EYECOLOR_Text_Sticker.colorIcon.setImageResource(R.drawable.color_press);
                EYECOLOR_Text_Sticker.patternIcon.setImageResource(R.drawable.pattern_unpress);
                EYECOLOR_Text_Sticker.blurIcon.setImageResource(R.drawable.blur_unpress);

                // for color picker, on ok, on cancel setOnClickListener on each view...
                c_2 builder;
                // A new colour dialog is built on every tap, so no picker state carries over
                // between taps except selectedColor, which seeds it.
                builder = new c_2(EYECOLOR_Text_Sticker.this);
                builder.b.setTitle("Choose color");
                // Putting selectedColor in slot 0 makes the dialog start on the last colour
                // accepted with OK, or white before any.
                builder.g[0] = Integer.valueOf(selectedColor);
                builder.d.setRenderer(c.h.a.d.WheelRenderer.a(ColorPickerView.RendererType.FLOWER));

                builder.d.setDensity(12);
                ColorChangeListener colorChangeListener = new ColorChangeListener() {

                    @Override
                    public void onColorChanged(int newColor) {

                    }
                };

                // The listener added here has an empty body, so dragging in the picker changes
                // nothing until OK is pressed.
                builder.d.u.add(colorChangeListener);

                c.h.a.a.a_2 positiveListener = new c.h.a.a.a_2() {
                    @Override
                    public void a(DialogInterface dialogInterface, int color) {
                        // OK gives the picked colour to the text.
                        selectedColor = color;
                        textView.setTextColor(color);
                        colorIcon.setImageResource(R.drawable.color_unpress);
                    }
                };

                // The OK listener is wrapped with builder in c.h.a.a.b_2, which calls it with a
                // DialogInterface and an int colour; the callback stores that colour, paints the
                // text with it and resets the colour icon.
                builder.b.setPositiveButton("ok", new c.h.a.a.b_2(builder, positiveListener));

                // Cancel only resets the colour icon; selectedColor and the text colour stay as
                // they were.
                builder.b.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        colorIcon.setImageResource(R.drawable.color_unpress);
                    }
                });
                Context context = builder.b.getContext();
                Integer[] initialColors = builder.g;
                // builder.b picks a start index from the colour slots; the same array and index
                // are then stored on builder.d before the starting colour is pushed.
                int startIndex = builder.b(initialColors);
                builder.d.q = initialColors;
                builder.d.j = startIndex;
                Integer startColor = initialColors[startIndex];
                // An empty start slot falls back to opaque white.
                if (startColor == null) {
                    startColor = Integer.valueOf(Color.WHITE);
                }
                // The start colour is read after the null check, so an empty slot still gives a
                // real colour to builder.d.a.
                builder.d.a(startColor.intValue(), true);
                // Each of the flags j, h, i and k adds its own row to builder.m, and the rows are
                // added in that order, so their order on screen follows this sequence.
                if (builder.j) {
                    LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, c_2.a(context, R.dimen.default_slider_height));
                    builder.l = new c.h.a.c.c_2(context);
                    builder.l.setLayoutParams(lp);
                    builder.m.addView(builder.l);
                    builder.d.setLightnessSlider(builder.l);
                    builder.l.setColor(builder.a(builder.g));
                }
                if (builder.h) {
                    LayoutParams lp2 = new LayoutParams(LayoutParams.MATCH_PARENT, c_2.a(context, R.dimen.default_slider_height));
                    builder.a = new c.h.a.c.b_2(context);
                    builder.a.setLayoutParams(lp2);
                    builder.m.addView(builder.a);
                    builder.d.setAlphaSlider(builder.a);
                    builder.a.setColor(builder.a(builder.g));
                }
                if (builder.i) {
                    LayoutParams lp3 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    EditText colorEditText = (EditText) View.inflate(context, R.layout.eyecolor_picker_edit, null);
                    builder.c = colorEditText;
                    colorEditText.setFilters(new InputFilter[]{new AllCaps()});
                    builder.c.setSingleLine();
                    builder.c.setVisibility(View.GONE);
                    // The second setFilters call replaces the whole filter array, leaving only the
                    // length cap; the cap is 9 when builder.h is set and 7 otherwise, and the same
                    // flag is passed to StickerHolder.formatHex for the starting text.
                    builder.c.setFilters(new InputFilter[]{new LengthFilter(builder.h ? 9 : 7)});
                    builder.m.addView(builder.c, lp3);
                    builder.c.setText(StickerHolder.formatHex(builder.a(builder.g), builder.h));
                    builder.d.setColorEdit(builder.c);
                }
                if (builder.k) {
                    LinearLayout previewLayout = (LinearLayout) View.inflate(context, R.layout.eyecolor_color_preview, null);
                    builder.e = previewLayout;
                    previewLayout.setVisibility(View.GONE);
                    builder.m.addView(builder.e);
                    // One swatch row is inflated per colour slot, stopping at the first null slot,
                    // at the end of the array, or after builder.n rows, whichever comes first;
                    // e.g. slots {red, null, blue} give one swatch.
                    if (builder.g.length != 0) {
                        int index = 0;
                        while (true) {
                            Integer[] colors = builder.g;
                            if (index >= colors.length || index >= builder.n || colors[index] == null) {
                                break;
                            }
                            LinearLayout selectorLayout = (LinearLayout) View.inflate(context, R.layout.eyecolor_color_selector, null);
                            ((ImageView) selectorLayout.findViewById(R.id.image_preview)).setImageDrawable(new ColorDrawable(builder.g[index].intValue()));
                            builder.e.addView(selectorLayout);
                            index++;
                        }
                    } else {
                        ((ImageView) View.inflate(context, R.layout.eyecolor_color_selector, null)).setImageDrawable(new ColorDrawable(Color.WHITE));
                    }
                    // The preview container is made visible before the loop below, which only
                    // wires swatches when the container is VISIBLE and has children.
                    builder.e.setVisibility(View.VISIBLE);
                    LinearLayout previewContainer = builder.e;
                    Integer[] previewColors = builder.g;
                    Integer selectedIndex = builder.b(previewColors);
                    if (previewContainer != null) {
                        builder.d.i = previewContainer;
                        // With no index from builder.b, the first swatch is treated as the
                        // selected one.
                        if (selectedIndex == null) {
                            selectedIndex = 0;
                        }
                        int childCount = previewContainer.getChildCount();
                        if (childCount != 0 && previewContainer.getVisibility() == View.VISIBLE) {
                            // Each swatch image is tagged with its child index and made clickable,
                            // so the shared ColorPreviewClickListener can tell which swatch was
                            // tapped from the tag alone.
                            for (int childIndex = 0; childIndex < childCount; childIndex++) {
                                View childAt = previewContainer.getChildAt(childIndex);
                                if (childAt instanceof LinearLayout) {
                                    LinearLayout childLayout = (LinearLayout) childAt;
                                    if (childIndex == selectedIndex.intValue()) {
                                        // A white background marks the preview of the
                                        // starting color.
                                        childLayout.setBackgroundColor(Color.WHITE);
                                    }
                                    ImageView previewImage = (ImageView) childLayout.findViewById(R.id.image_preview);
                                    previewImage.setClickable(true);
                                    previewImage.setTag(Integer.valueOf(childIndex));
                                    previewImage.setOnClickListener(new ColorPreviewClickListener(builder.d));
                                }
                            }
                        }
                    }
                }
                // The dialog is created and shown only after every row is in place, so the rows
                // are present when it first appears.
                builder.b.create().show();
            }
        });

        // click to show text style options and set font style of text view...
        styleButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (EYECOLOR_Text_Sticker.this.mainLayout.getVisibility() == View.GONE) {
                    Toast.makeText(EYECOLOR_Text_Sticker.this, getResources().getString(R.string.pls_add_text), 100).show();

                    EYECOLOR_Text_Sticker.addTextIcon.setImageResource(R.drawable.addtext_press);
                    EYECOLOR_Text_Sticker.sizeIcon.setImageResource(R.drawable.size_unpress);
                    EYECOLOR_Text_Sticker.styleIcon.setImageResource(R.drawable.style_unpress);
                    EYECOLOR_Text_Sticker.colorIcon.setImageResource(R.drawable.color_unpress);
                    EYECOLOR_Text_Sticker.patternIcon.setImageResource(R.drawable.pattern_unpress);
                    EYECOLOR_Text_Sticker.blurIcon.setImageResource(R.drawable.blur_unpress);
                    return;
                }
                EYECOLOR_Text_Sticker.this.hideOptionPanels();
                EYECOLOR_Text_Sticker.addTextIcon.setImageResource(R.drawable.addtext_unpress);
                EYECOLOR_Text_Sticker.sizeIcon.setImageResource(R.drawable.size_unpress);
                EYECOLOR_Text_Sticker.styleIcon.setImageResource(R.drawable.style_press);
                EYECOLOR_Text_Sticker.colorIcon.setImageResource(R.drawable.color_unpress);
                EYECOLOR_Text_Sticker.patternIcon.setImageResource(R.drawable.pattern_unpress);
                EYECOLOR_Text_Sticker.blurIcon.setImageResource(R.drawable.blur_unpress);
                EYECOLOR_Text_Sticker.this.styleOptionsLayout.setVisibility(View.VISIBLE);
                // A fresh FontAdapter and a three-column grid are set on every tap, so any scroll
                // position in the font list is lost each time the panel reopens.
                fontAdapter = new FontAdapter(EYECOLOR_Text_Sticker.this, fontNames);
                styleRecycler.setAdapter(fontAdapter);
                EYECOLOR_Text_Sticker.this.styleRecycler.setLayoutManager(new GridLayoutManager(EYECOLOR_Text_Sticker.this, 3));
            }
        });

        // click to show pattern options...
        patternButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (EYECOLOR_Text_Sticker.this.mainLayout.getVisibility() == View.GONE) {
                    Toast.makeText(EYECOLOR_Text_Sticker.this, getResources().getString(R.string.pls_add_text), 100).show();

                    EYECOLOR_Text_Sticker.addTextIcon.setImageResource(R.drawable.addtext_press);
                    EYECOLOR_Text_Sticker.sizeIcon.setImageResource(R.drawable.size_unpress);
                    EYECOLOR_Text_Sticker.styleIcon.setImageResource(R.drawable.style_unpress);
                    EYECOLOR_Text_Sticker.colorIcon.setImageResource(R.drawable.color_unpress);
                    EYECOLOR_Text_Sticker.patternIcon.setImageResource(R.drawable.pattern_unpress);
                    EYECOLOR_Text_Sticker.blurIcon.setImageResource(R.drawable.blur_unpress);
                    return;
                }
                EYECOLOR_Text_Sticker.this.hideOptionPanels();
                EYECOLOR_Text_Sticker.addTextIcon.setImageResource(R.drawable.addtext_unpress);
                EYECOLOR_Text_Sticker.sizeIcon.setImageResource(R.drawable.size_unpress);
                EYECOLOR_Text_Sticker.styleIcon.setImageResource(R.drawable.style_unpress);
                EYECOLOR_Text_Sticker.colorIcon.setImageResource(R.drawable.color_unpress);
                EYECOLOR_Text_Sticker.patternIcon.setImageResource(R.drawable.pattern_press);
                EYECOLOR_Text_Sticker.blurIcon.setImageResource(R.drawable.blur_unpress);
                EYECOLOR_Text_Sticker.this.patternOptionsLayout.setVisibility(View.VISIBLE);
                // The pattern list is rebuilt on every tap from the same 21 drawables, again in a
                // three-column grid.
                patternAdapter = new PatternAdapter(EYECOLOR_Text_Sticker.this, patternIds);
                patternRecycler.setAdapter(patternAdapter);
                EYECOLOR_Text_Sticker.this.patternRecycler.setLayoutManager(new GridLayoutManager(EYECOLOR_Text_Sticker.this, 3));
            }
        });
        // click to show blur options...
        blurButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The blur panel uses the same guard as the other tools, so blur options appear
                // only after the caption has been confirmed.
                if (EYECOLOR_Text_Sticker.this.mainLayout.getVisibility() == View.GONE) {
                    Toast.makeText(EYECOLOR_Text_Sticker.this, getResources().getString(R.string.pls_add_text), 100).show();
                    EYECOLOR_Text_Sticker.addTextIcon.setImageResource(R.drawable.addtext_press);
                    EYECOLOR_Text_Sticker.sizeIcon.setImageResource(R.drawable.size_unpress);
                    EYECOLOR_Text_Sticker.styleIcon.setImageResource(R.drawable.style_unpress);
                    EYECOLOR_Text_Sticker.colorIcon.setImageResource(R.drawable.color_unpress);
                    EYECOLOR_Text_Sticker.patternIcon.setImageResource(R.drawable.pattern_unpress);
                    EYECOLOR_Text_Sticker.blurIcon.setImageResource(R.drawable.blur_unpress);
                    return;
                }
                EYECOLOR_Text_Sticker.this.hideOptionPanels();
                EYECOLOR_Text_Sticker.addTextIcon.setImageResource(R.drawable.addtext_unpress);
                EYECOLOR_Text_Sticker.sizeIcon.setImageResource(R.drawable.size_unpress);
                EYECOLOR_Text_Sticker.styleIcon.setImageResource(R.drawable.style_unpress);
                EYECOLOR_Text_Sticker.colorIcon.setImageResource(R.drawable.color_unpress);
                EYECOLOR_Text_Sticker.patternIcon.setImageResource(R.drawable.pattern_unpress);
                EYECOLOR_Text_Sticker.blurIcon.setImageResource(R.drawable.blur_press);
                EYECOLOR_Text_Sticker.this.blurOptionsLayout.setVisibility(View.VISIBLE);
            }
        });

        // click listeners for these layouts....
        outerBlurLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The four blur rows act as a single-choice group: each marks its own icon with
                // select_round and sets the other three to uncheck before applying its style.
                outerBlurIcon.setImageResource(R.drawable.select_round);
                innerBlurIcon.setImageResource(R.drawable.uncheck);
                solidBlurIcon.setImageResource(R.drawable.uncheck);
                normalBlurIcon.setImageResource(R.drawable.uncheck);
                // Each blur row replaces the paint's mask filter, so only the last chosen style is
                // in effect.
                applyBlur(EYECOLOR_Text_Sticker.this.textView, BlurMaskFilter.Blur.OUTER);
            }
        });
        solidBlurLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                solidBlurIcon.setImageResource(R.drawable.select_round);
                innerBlurIcon.setImageResource(R.drawable.uncheck);
                outerBlurIcon.setImageResource(R.drawable.uncheck);
                normalBlurIcon.setImageResource(R.drawable.uncheck);
                applyBlur(EYECOLOR_Text_Sticker.this.textView, BlurMaskFilter.Blur.SOLID);
            }
        });
        normalBlurLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                normalBlurIcon.setImageResource(R.drawable.select_round);
                innerBlurIcon.setImageResource(R.drawable.uncheck);
                outerBlurIcon.setImageResource(R.drawable.uncheck);
                solidBlurIcon.setImageResource(R.drawable.uncheck);
                applyBlur(EYECOLOR_Text_Sticker.this.textView, BlurMaskFilter.Blur.NORMAL);
            }
        });
        innerBlurLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                innerBlurIcon.setImageResource(R.drawable.select_round);
                normalBlurIcon.setImageResource(R.drawable.uncheck);
                outerBlurIcon.setImageResource(R.drawable.uncheck);
                solidBlurIcon.setImageResource(R.drawable.uncheck);
                applyBlur(EYECOLOR_Text_Sticker.this.textView, BlurMaskFilter.Blur.INNER);
            }
        });

        // click listener for done button: renders the text into a bitmap and returns it...
        doneButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The check reads textView, not the input field, so a caption must have been
                // confirmed with the add-text done button before a bitmap is made.
                if (EYECOLOR_Text_Sticker.this.textView.getText().toString().equals("")) {
                    Toast.makeText(EYECOLOR_Text_Sticker.this, getResources().getString(R.string.pls_add_text), 100).show();
                    return;
                }
                EYECOLOR_Text_Sticker.this.hideOptionPanels();
                EYECOLOR_Text_Sticker.this.textView.clearFocus();
                EYECOLOR_Text_Sticker.this.textView.setCursorVisible(false);

                // The bitmap takes the TextView's current on-screen size in pixels, so the sticker
                // is exactly as large as the text box is drawn now.
                int tHeight = EYECOLOR_Text_Sticker.this.textView.getHeight();
                int tWidth = EYECOLOR_Text_Sticker.this.textView.getWidth();
                LayoutParams textParams = new LayoutParams(tWidth, tHeight);
                EYECOLOR_Text_Sticker.this.textView.setLayoutParams(textParams);
                // ARGB_8888 keeps an alpha channel, so areas the TextView does not paint stay
                // transparent in the sticker.
                EYECOLOR_Text_Sticker.this.textBitmap = Bitmap.createBitmap(tWidth, tHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(EYECOLOR_Text_Sticker.this.textBitmap);
                // Laying the view out at 0,0 with its own width and height makes draw place the
                // text at the canvas origin instead of at its position inside the screen layout.
                EYECOLOR_Text_Sticker.this.textView.layout(0, 0, tWidth, tHeight);
                EYECOLOR_Text_Sticker.this.textView.draw(canvas);

                // The bitmap is handed over through the static StickerHolder.stickerBitmap rather
                // than the result Intent.
                StickerHolder.stickerBitmap = EYECOLOR_Text_Sticker.this.textBitmap;

                // Finishing with RESULT_OK tells the caller to read StickerHolder.stickerBitmap,
                // since the result carries no Intent data.
                if (StickerHolder.stickerBitmap != null) {

                    EYECOLOR_Text_Sticker.this.setResult(RESULT_OK);
                    EYECOLOR_Text_Sticker.this.finish();
                }
            }
        });
    }

    /**
     * Radius is taken from the text size at the moment of the call, so later size changes keep the
     * old radius until a blur row is tapped again.
     */
    public void applyBlur(TextView view, BlurMaskFilter.Blur blur) {
        // BlurMaskFilter is not drawn by hardware-accelerated
        // rendering on older Android versions, and the software layer makes the blur show.
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // getTextSize returns pixels, so the radius scales with screen density; e.g. size 15 at a
        // density of 3 is 45 px, which gives a radius of 4.5.
        float radius = view.getTextSize() / 10.0f;
        view.getPaint().setMaskFilter(new BlurMaskFilter(radius, blur));
    }

    /**
     * Hides every option panel, including add-text; callers then show the one panel they need, and
     * add-text done relies on it to close all panels.
     */
    @SuppressLint({"WrongConstant"})
    public void hideOptionPanels() {
        addTextLayout.setVisibility(View.GONE);
        sizeOptionsLayout.setVisibility(View.GONE);
        styleOptionsLayout.setVisibility(View.GONE);
        patternOptionsLayout.setVisibility(View.GONE);
        blurOptionsLayout.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        // Destroy the AdView.
        if (this.adView != null) {
            // Only the runtime-built banner is destroyed here; the layout banner used on the admob
            // path is left to the view hierarchy.
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // The lock is acquired on every resume, and onPause releases it, so the screen stays on
        // only while this activity is in the foreground.
        super.onResume();
        // add bellow code in 'each Activity' to prevent screen dimming/turn off.
        wakeLock.acquire();
    }

    @Override
    public void onPause() {
        super.onPause();
        // release the screen wake lock taken in onResume
        if (wakeLock != null && wakeLock.isHeld()) {
            // isHeld is checked first so a pause without a held lock does not call release.
            wakeLock.release();
        }
    }
}
