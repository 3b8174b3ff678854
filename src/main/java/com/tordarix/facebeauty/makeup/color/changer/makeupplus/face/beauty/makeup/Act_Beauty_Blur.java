/*
 * Lets the user blur parts of a photo or bring back the sharp original, then save the result as a
 * PNG and return its Uri. onCreate decodes the photo and makes a blurred copy with a stack blur.
 * It stacks an editable copy of the photo (editBitmap) over that blurred copy, using two
 * ImageViewTouchAndDraw views that share the same bitmap size. Touch strokes clear alpha in
 * editBitmap so the background shows through, unless zoomMode routes touches to pan and zoom
 * instead. The blur, erase and seek-bar actions call refreshPreview, which first bakes the visible
 * picture into a new layer and then swaps the background between blurred and original. onCreate
 * must create editBitmap and editCanvas and set firstDraw before its first refreshPreview call.
 */
package com.tordarix.facebeauty.makeup.color.changer.makeupplus.face.beauty.makeup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.ads.interstitial.InterstitialManager;
import makeup.face.accessory.BitmapScaler;
import makeup.face.accessory.BitmapUtils;
import app.util.PathBuilder;

import com.tordarix.facebeauty.makeup.color.changer.MyApplication;
import com.tordarix.facebeauty.makeup.color.changer.R;
import com.tordarix.facebeauty.makeup.color.changer.makeupplus.imagezoom.ImageViewTouchAndDraw;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Act_Beauty_Blur extends Activity implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
  public LinearLayout zoomBar;
  public LinearLayout middleBar;
  public LinearLayout eraseBar;
  public ImageViewTouchAndDraw baseView;
  public ImageViewTouchAndDraw maskView;
  public LinearLayout headerBar;
  public SeekBar seekBar;
  /**
   * Previous touch point in view coordinates, used as the control point of the next curve segment.
   */
  public float lastX;
  public float lastY;
  public AdView adView; // Fackboook Ads

  public int resultCode = 400;
  public String imagePath;
  /**
   * Set by any touch on the mask view and by the blur and erase buttons; save writes a new file
   * only when it is true.
   */
  public Boolean edited = false;
  /**
   * Blur of originalBitmap, first at radius 70 and later at the seek bar radius; it is the
   * background in mode 1.
   */
  public Bitmap blurredBitmap = null;
  /**
   * Top layer, always imgWidth by imgHeight; strokes lower its alpha, and it is replaced after
   * each flatten and at save.
   */
  public Bitmap editBitmap = null;
  /**
   * Last seek bar value, raised to at least 1 before blurring because blurBitmap returns null for
   * a radius below 1.
   */
  public int seekProgress = 0;
  public int defaultMode = 1;
  public int imgHeight = 0;
  public int imgWidth = 0;
  /**
   * True only from onCreate's setup until the first refreshPreview call, which then just attaches
   * bitmaps without flattening.
   */
  public boolean firstDraw = false;
  /**
   * When true, touches pan and zoom both views instead of erasing; the Zoom button sets it and the
   * other two tool buttons clear it.
   */
  public boolean zoomMode = false;
  public int colorInactive;
  public int colorActive;
  public TextView zoomText;
  public TextView middleText;
  public TextView eraseText;
  public TextView headerText;
  public ImageView zoomIcon;
  public ImageView middleIcon;
  public ImageView eraseIcon;
  public Canvas compCanvas = null;
  /**
   * Scratch composite of background plus layer, kept as a field so the next flatten and onDestroy
   * can recycle it.
   */
  public Bitmap compBitmap = null;
  public Paint strokePaint;
  public Path strokePath;
  public Bitmap originalBitmap = null;

  /**
   * Draws into editBitmap; onTouch replaces its matrix on every event so view coordinates map onto
   * bitmap pixels.
   */
  public Canvas editCanvas;

  /**
   * baseView shows the background and maskView shows editBitmap. Mode 1 puts the blurred photo
   * behind the layer and mode 2 the original; any other mode returns before the mask view is set.
   * The first call only applies the bitmaps, while later calls with flatten nonzero first
   * bake the current picture into the edit layer.
   */
  public void refreshPreview(int flatten, int mode) {
    if (this.firstDraw) {
      this.firstDraw = false;
      if (mode == 1) {
        this.baseView.setImageBitmap(this.blurredBitmap, true, null);
      } else if (mode == 2) {
        this.baseView.setImageBitmap(this.originalBitmap, true, null);
      } else {
        return;
      }
      // The layer is attached after the background so it draws over it.
      this.maskView.setImageBitmap(this.editBitmap, true, null);
    } else if (flatten != 0) {
      // flatten the background and the drawn mask into a fresh editable bitmap
      Bitmap background = ((BitmapDrawable) this.baseView.getDrawable()).getBitmap();
      Bitmap layer = ((BitmapDrawable) this.maskView.getDrawable()).getBitmap();
      if (this.compBitmap != null) {
        this.compBitmap.recycle();
        this.compBitmap = null;
      }
      // Recycling the previous composite first keeps at most one composite bitmap alive.
      this.compBitmap = Bitmap.createBitmap(this.imgWidth, this.imgHeight, Bitmap.Config.ARGB_8888);
      this.compCanvas = new Canvas();
      this.compCanvas.setBitmap(this.compBitmap);
      this.compCanvas.drawBitmap(background, 0.0F, 0.0F, null);
      this.compCanvas.drawBitmap(layer, 0.0F, 0.0F, null);
      // The old layer is recycled and replaced by a blank image-sized bitmap, and then the
      // composite is copied in. The new layer therefore holds exactly what was on screen, and
      // strokes made earlier are no longer see-through.
      if (this.editBitmap != null) {
        this.editBitmap.recycle();
        this.editBitmap = null;
        this.editBitmap = Bitmap.createBitmap(this.imgWidth, this.imgHeight, Bitmap.Config.ARGB_8888);
      }
      this.editCanvas = new Canvas();
      this.editCanvas.setBitmap(this.editBitmap);
      this.editCanvas.drawBitmap(this.compBitmap, 0.0F, 0.0F, null);
      // From here on, new strokes reveal only the background chosen by mode.
      if (mode == 1) {
        this.baseView.setImageBitmap(this.blurredBitmap);
      } else if (mode == 2) {
        this.baseView.setImageBitmap(this.originalBitmap);
      } else {
        return;
      }
      this.maskView.setImageBitmap(this.editBitmap);
      // The listener is attached again so strokes keep going to onTouch after the bitmap swap.
      this.maskView.setOnTouchListener(this);
    }
  }

  @Override
  @SuppressLint("WrongConstant")
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.face_act_beauty_blur);

    // load ads
    try {
      // Shows an interstitial once every adInterval + 1 screen openings (if ads are enabled) and
      // otherwise advances the shared counter; exceptions are swallowed so ad failures never stop
      // the editor from opening.
      if (MyApplication.adCounter == MyApplication.adInterval) {
        if (MyApplication.instance.adsEnabled) {
          MyApplication.adCounter = 0;
          InterstitialManager.getInstance(this).showInterstitial();
        }
      } else MyApplication.adCounter++;

      loadBannerAd();
    } catch (Exception e) {

    }

    this.imagePath = getIntent().getStringExtra("imagePath");
    DisplayMetrics localDisplayMetrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
    // Every layer and composite is sized from this decoded bitmap, so imgWidth and imgHeight come
    // from it.
    this.originalBitmap = new BitmapScaler().decodeScaledBitmap(getIntent().getStringExtra("imagePath"), localDisplayMetrics.widthPixels);
    this.imgWidth = this.originalBitmap.getWidth();
    this.imgHeight = this.originalBitmap.getHeight();
    this.zoomBar = ((LinearLayout) findViewById(R.id.beautyDSLRLinZoom2));
    this.middleBar = ((LinearLayout) findViewById(R.id.beautyDSLRLinMiddle));
    this.eraseBar = ((LinearLayout) findViewById(R.id.beautyDSLRLinErase));

    this.baseView = ((ImageViewTouchAndDraw) findViewById(R.id.beautyDSLRView1));
    this.maskView = ((ImageViewTouchAndDraw) findViewById(R.id.beautyDSLRView2));
    this.headerBar = ((LinearLayout) findViewById(R.id.beautyDSLRLinHeader));
    this.maskView.setOnTouchListener(this);
    this.seekBar = ((SeekBar) findViewById(R.id.beautyDSLRSeekbar));
    this.seekBar.setOnSeekBarChangeListener(this);
    // Progress is set to 1 before the maximum becomes 70; the initial blur below uses radius 70
    // whatever the bar shows.
    this.seekBar.setProgress(1);
    this.seekBar.setMax(70);
    this.seekBar.setVisibility(View.GONE);

    // At radius 70 the divide table holds 71 × 71 × 256 = 1,290,496 ints.
    this.blurredBitmap = blurBitmap(this.originalBitmap, 70);

    this.strokePaint = new Paint();
    // With DST_IN, each destination pixel keeps its color, but its alpha is multiplied by the
    // source alpha, which is 0 here, so every stroke clears the layer underneath it.
    this.strokePaint.setAlpha(0);
    this.strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    this.strokePaint.setAntiAlias(true);
    this.strokePaint.setStyle(Paint.Style.STROKE);
    // This width is in canvas units before the per-touch matrix. With a view scale of s the matrix
    // scales by 1/s, so the stroke covers 55/s bitmap pixels, which is still 55 pixels on screen.
    this.strokePaint.setStrokeWidth(55.0F);
    this.strokePaint.setStrokeJoin(Paint.Join.ROUND);
    this.strokePaint.setStrokeCap(Paint.Cap.ROUND);
    // Softens the stroke edge so cleared areas fade into the layer instead of ending in a hard
    // line.
    this.strokePaint.setMaskFilter(new BlurMaskFilter(15.0F, BlurMaskFilter.Blur.NORMAL));
    this.strokePaint.setFilterBitmap(false);
    this.strokePath = new Path();
    // The layer starts as a full copy of the original, so before any stroke the screen shows the
    // sharp photo over the blurred one.
    this.editBitmap = Bitmap.createBitmap(this.imgWidth, this.imgHeight, Bitmap.Config.ARGB_8888);
    this.editCanvas = new Canvas();
    this.editCanvas.setBitmap(this.editBitmap);
    this.editCanvas.drawBitmap(this.originalBitmap, 0.0F, 0.0F, null);
    this.firstDraw = true;
    // Mode 1 puts the blurred copy behind the layer, so the first strokes reveal blur.
    refreshPreview(0, this.defaultMode);
    final Typeface localTypeface = Typeface.createFromAsset(getAssets(), BitmapUtils.fontPath);
    this.colorInactive = getResources().getColor(R.color.btn_do_not_touch_color);
    this.colorActive = getResources().getColor(R.color.btn_touch_color);
    this.zoomIcon = ((ImageView) findViewById(R.id.beautyDSLRImgZoom));
    this.middleIcon = ((ImageView) findViewById(R.id.beautyDSLRImgMiddle));
    this.eraseIcon = ((ImageView) findViewById(R.id.beautyDSLRImgErase));
    this.zoomText = ((TextView) findViewById(R.id.beautyDSLRTxtZoom));
    this.zoomText.setTypeface(localTypeface);
    this.middleText = ((TextView) findViewById(R.id.beautyDSLRTxtMiddle));
    this.middleText.setTypeface(localTypeface);
    this.eraseText = ((TextView) findViewById(R.id.beautyDSLRTxtErase));
    this.eraseText.setTypeface(localTypeface);
    this.headerText = ((TextView) findViewById(R.id.beautyDSLRTxtHeader));
    this.headerText.setTypeface(localTypeface);

    this.seekBar.setVisibility(View.VISIBLE);
    // Blur, erase, save and zoom are each wired to their own inner listener class.
    this.middleBar.setOnClickListener(new MiddleClickListener());
    this.eraseBar.setOnClickListener(new EraseClickListener());
    this.headerBar.setOnClickListener(new SaveClickListener());
    this.zoomBar.setOnClickListener(new ZoomClickListener());

    findViewById(R.id.Img_menu).setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {
        Act_Beauty_Blur.this.onBackPressed();
      }
    });

  }

  @Override
  public boolean onTouch(View v,
                         MotionEvent event) {
    // Set even for zoom gestures, so zooming alone makes save write a file.
    this.edited = true;
    ImageViewTouchAndDraw view = (ImageViewTouchAndDraw) v;

    if (this.zoomMode) {
      view.setScaleType(ImageView.ScaleType.MATRIX);
      this.baseView.setScaleType(ImageView.ScaleType.MATRIX);
      try {
        this.baseView.setDrawMode(ImageViewTouchAndDraw.DrawMode.IMAGE);
        this.maskView.setDrawMode(ImageViewTouchAndDraw.DrawMode.IMAGE);
        // Both views get the same event so the background and the layer pan and zoom together; an
        // IllegalArgumentException from the views makes the touch count as not handled.
        this.baseView.onTouchEvent(event);
        return view.onTouchEvent(event);
      } catch (IllegalArgumentException e) {
        return false;
      }
    }
    // Builds a view-to-bitmap mapping from the view's image matrix: subtract the translation, then
    // scale by the inverse scale. For example, with scale 2 and x translation 100, a touch at x =
    // 300 maps to (300 − 100) / 2 = 100. Only the diagonal of the inverse is used, so rotation or
    // skew in the view matrix is ignored.
    Matrix localMatrix1 = new Matrix();
    Matrix localMatrix2 = new Matrix(view.getImageMatrix());
    float[] arrayOfFloat1 = new float[9];
    localMatrix1.reset();
    localMatrix2.getValues(arrayOfFloat1);

    localMatrix2.invert(localMatrix2);
    float[] arrayOfFloat2 = new float[9];
    localMatrix2.getValues(arrayOfFloat2);
    localMatrix1.postTranslate(-arrayOfFloat1[2], -arrayOfFloat1[5]);
    localMatrix1.postScale(arrayOfFloat2[0], arrayOfFloat2[4]);
    this.editCanvas.setMatrix(localMatrix1);
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN: {
        float x = event.getX();
        float y = event.getY();
        this.strokePath.reset();
        this.strokePath.moveTo(x, y);
        this.lastX = x;
        this.lastY = y;
        // The width is set again on each new stroke, at the same 55 units as onCreate.
        this.strokePaint.setStrokeWidth(55.0F);
      }
      break;
      case MotionEvent.ACTION_MOVE: {
        float x = event.getX();
        float y = event.getY();
        float dx = Math.abs(x - this.lastX);
        float dy = Math.abs(y - this.lastY);
        // Moves under 1 pixel on both axes are dropped, so lastX and lastY stay put until the
        // finger really moves.
        if ((dx >= 1.0F) || (dy >= 1.0F)) {
          // Each segment is a quadratic curve ending at the midpoint, with the previous point as
          // control point. For last (10,10) and new (20,14), it curves toward (10,10) and ends at
          // (15,12). The path is then restarted at that midpoint so consecutive segments join
          // smoothly and each one is drawn only once.
          this.strokePath.quadTo(this.lastX, this.lastY, (x + this.lastX) / 2.0F, (y + this.lastY) / 2.0F);
          this.editCanvas.drawPath(this.strokePath, this.strokePaint);
          this.strokePath.reset();
          this.strokePath.moveTo((x + this.lastX) / 2.0F, (y + this.lastY) / 2.0F);
          this.lastX = x;
          this.lastY = y;
        }
      }
      break;
      case MotionEvent.ACTION_UP: {
        this.strokePath.reset();
      }
      break;
    }
    // Setting the bitmap again makes the view show the strokes just drawn into editBitmap.
    view.setImageBitmap(this.editBitmap);
    return true;
  }

  @SuppressLint("WrongConstant")
  public final void loadBannerAd() {
    // The AdMob banner is used only when adNetworkType is exactly "admob"; any other value builds
    // a Facebook banner inside banner_container.
    if (MyApplication.adNetworkType.equals("admob")) {
      if (MyApplication.instance.adsEnabled) {
        com.google.android.gms.ads.AdView mAdView = findViewById(R.id.adView);
        mAdView.setVisibility(View.VISIBLE);

        mAdView.loadAd(MyApplication.instance.buildAdRequest());
      } else {
        findViewById(R.id.adView).setVisibility(View.INVISIBLE);
      }
    } else {
      adView = new AdView(this, getResources().getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);

      AdListener adListener = new AdListener() {
        @Override
        public void onError(Ad ad, AdError error) {
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onAdLoaded(Ad ad) {
        }

        @Override
        public void onAdClicked(Ad ad) {
        }

        @Override
        public void onLoggingImpression(Ad ad) {
        }
      };
      adView.setAdListener(adListener);
      LinearLayout adContainer = findViewById(R.id.banner_container);
      adContainer.addView(adView);
      adView.loadAd();
    }

  }

  // Stack blur over the RGB channels; the alpha channel of each pixel is kept
  public Bitmap blurBitmap(Bitmap source, int radius) {
    // The blur works on a mutable copy, so source is left unchanged; the copy is the returned
    // bitmap.
    Bitmap localBitmap = source.copy(source.getConfig(), true);
    if (radius < 1) {
      return null;
    }
    int[] arrayOfInt1 = new int[localBitmap.getWidth() * localBitmap.getHeight()];
    int width = localBitmap.getWidth();
    int height = localBitmap.getHeight();
    int k = localBitmap.getWidth() * localBitmap.getHeight();
    localBitmap.getPixels(arrayOfInt1, 0, width, 0, 0, localBitmap.getWidth(), localBitmap.getHeight());
    int m = localBitmap.getWidth() - 1;
    int n = localBitmap.getHeight() - 1;
    // i7 is the window width 2r + 1. i9 = r + 1 is both the peak weight and the half width, and
    // i10 = (r + 1)² is the sum of all the triangle weights r + 1 − |offset|.
    int i7 = radius + radius + 1;
    int[] arrayOfInt2 = new int[k];
    int[] arrayOfInt3 = new int[k];
    int[] arrayOfInt4 = new int[k];
    int[] arrayOfInt5 = new int[Math.max(localBitmap.getWidth(), localBitmap.getHeight())];
    int i9 = i7 + 1 >> 1;
    int i10 = i9 * i9;
    // Lookup table that turns a weighted channel sum into its average by dividing by i10. For r =
    // 1, the weights 1, 2, 1 sum to 4, the table holds 1024 entries, and the largest possible sum
    // 255 × 4 = 1020 is in range.
    int[] arrayOfInt6 = new int[i10 * 256];
    for (int i1 = 0; i1 < i10 * 256; i1++)
      arrayOfInt6[i1] = (i1 / i10);
    // Ring buffer holding the RGB values of the i7 pixels currently inside the window.
    int[][] arrayOfInt = new int[i7][3];
    int i11 = radius + 1;
    int i12 = 0;
    int i13 = 0;
    // Horizontal pass: each row is blurred into the separate channel arrays arrayOfInt2, 3 and 4.
    for (int i25 = 0; i25 < height; i25++) {
      int i26 = 0;
      int i27 = 0;
      int i28 = 0;
      int i29 = 0;
      int i30 = 0;
      int i31 = 0;
      int i32 = 0;
      int i33 = 0;
      int i34 = 0;
      for (int i35 = -radius; i35 <= radius; i35++) {
        // Offsets past either edge are clamped to column 0 or m, so edge pixels repeat to fill the
        // window.
        int i37 = arrayOfInt1[(i12 + Math.min(m, Math.max(i35, 0)))];
        int[] arrayOfInt11 = arrayOfInt[(i35 + radius)];
        arrayOfInt11[0] = ((i37 & 0xFF0000) >> 16);
        arrayOfInt11[1] = ((i37 & 0xFF00) >> 8);
        arrayOfInt11[2] = (i37 & 0xFF);
        int i38 = i11 - Math.abs(i35);
        i26 += arrayOfInt11[0] * i38;
        i27 += arrayOfInt11[1] * i38;
        i28 += arrayOfInt11[2] * i38;
        // i29 to i31 sum the pixels ahead of the centre; i32 to i34 sum the centre and the pixels
        // behind it. Together they let the weighted sum move by one pixel in constant time.
        if (i35 > 0) {
          i29 += arrayOfInt11[0];
          i30 += arrayOfInt11[1];
          i31 += arrayOfInt11[2];
        } else {
          i32 += arrayOfInt11[0];
          i33 += arrayOfInt11[1];
          i34 += arrayOfInt11[2];
        }
      }
      int i36 = radius;
      for (int i14 = 0; i14 < width; i14++) {
        arrayOfInt2[i12] = arrayOfInt6[i26];
        arrayOfInt3[i12] = arrayOfInt6[i27];
        arrayOfInt4[i12] = arrayOfInt6[i28];
        // Sliding step: drop the trailing half-sum, take the oldest ring entry out of it, and load
        // the incoming pixel into that slot. Then add the leading half-sum plus the new pixel, and
        // move the new centre from the leading half to the trailing half.
        int i15 = i26 - i32;
        int i16 = i27 - i33;
        int i17 = i28 - i34;
        int[] arrayOfInt7 = arrayOfInt[((i36 - radius + i7) % i7)];
        int i18 = i32 - arrayOfInt7[0];
        int i19 = i33 - arrayOfInt7[1];
        int i20 = i34 - arrayOfInt7[2];
        // Clamped column of the incoming pixel, computed only on the first row and reused for
        // every later row.
        if (i25 == 0)
          arrayOfInt5[i14] = Math.min(i14 + radius + 1, m);
        int i38 = arrayOfInt1[(i13 + arrayOfInt5[i14])];
        arrayOfInt7[0] = ((i38 & 0xFF0000) >> 16);
        arrayOfInt7[1] = ((i38 & 0xFF00) >> 8);
        arrayOfInt7[2] = (i38 & 0xFF);
        int i21 = i29 + arrayOfInt7[0];
        int i22 = i30 + arrayOfInt7[1];
        int i23 = i31 + arrayOfInt7[2];
        i26 = i15 + i21;
        i27 = i16 + i22;
        i28 = i17 + i23;
        i36++;
        i36 %= i7;
        int[] arrayOfInt8 = arrayOfInt[(i36 % i7)];
        i32 = i18 + arrayOfInt8[0];
        i33 = i19 + arrayOfInt8[1];
        i34 = i20 + arrayOfInt8[2];
        i29 = i21 - arrayOfInt8[0];
        i30 = i22 - arrayOfInt8[1];
        i31 = i23 - arrayOfInt8[2];
        i12++;
      }
      i13 += localBitmap.getWidth();
    }
    // Vertical pass: reads the horizontal results column by column and writes the final RGB back
    // into arrayOfInt1.
    for (int i2 = 0; i2 < width; i2++) {
      int i3 = 0;
      int i4 = 0;
      int i5 = 0;
      int i6 = 0;
      int i8 = 0;
      int i14 = 0;
      int i15 = 0;
      int i16 = 0;
      int i17 = 0;
      // i18 walks row offsets from −r rows. max(0, …) clamps the top, and incrementing stops once
      // i19 reaches n, so rows past the bottom repeat the last row.
      int i18 = -radius * width;
      for (int i19 = -radius; i19 <= radius; i19++) {
        int i20 = Math.max(0, i18) + i2;
        int[] arrayOfInt9 = arrayOfInt[(i19 + radius)];
        arrayOfInt9[0] = arrayOfInt2[i20];
        arrayOfInt9[1] = arrayOfInt3[i20];
        arrayOfInt9[2] = arrayOfInt4[i20];
        int i21 = i11 - Math.abs(i19);
        i3 += arrayOfInt2[i20] * i21;
        i4 += arrayOfInt3[i20] * i21;
        i5 += arrayOfInt4[i20] * i21;
        if (i19 > 0) {
          i6 += arrayOfInt9[0];
          i8 += arrayOfInt9[1];
          i14 += arrayOfInt9[2];
        } else {
          i15 += arrayOfInt9[0];
          i16 += arrayOfInt9[1];
          i17 += arrayOfInt9[2];
        }
        if (i19 < n)
          i18 += width;
      }
      int i22 = radius;
      int i23 = i2;
      for (int i24 = 0; i24 < height; i24++) {
        arrayOfInt1[i23] = arrayOfInt1[i23] & ~0xFFFFFF | arrayOfInt6[i3] << 16 | arrayOfInt6[i4] << 8 | arrayOfInt6[i5];
        int i25 = i3 - i15;
        int i26 = i4 - i16;
        int i27 = i5 - i17;
        int[] arrayOfInt10 = arrayOfInt[((i22 - radius + i7) % i7)];
        int i28 = i15 - arrayOfInt10[0];
        int i29 = i16 - arrayOfInt10[1];
        int i30 = i17 - arrayOfInt10[2];
        // Row offset of the incoming pixel (r + 1 rows below, clamped to row n), computed only for
        // column 0 and reused for the other columns.
        if (i2 == 0)
          arrayOfInt5[i24] = (Math.min(i24 + i11, n) * width);
        int i31 = arrayOfInt5[i24] + i2;
        arrayOfInt10[0] = arrayOfInt2[i31];
        arrayOfInt10[1] = arrayOfInt3[i31];
        arrayOfInt10[2] = arrayOfInt4[i31];
        int i32 = i6 + arrayOfInt10[0];
        int i33 = i8 + arrayOfInt10[1];
        int i34 = i14 + arrayOfInt10[2];
        i3 = i25 + i32;
        i4 = i26 + i33;
        i5 = i27 + i34;
        i22++;
        i22 %= i7;
        int[] arrayOfInt11 = arrayOfInt[i22];
        i15 = i28 + arrayOfInt11[0];
        i16 = i29 + arrayOfInt11[1];
        i17 = i30 + arrayOfInt11[2];
        i6 = i32 - arrayOfInt11[0];
        i8 = i33 - arrayOfInt11[1];
        i14 = i34 - arrayOfInt11[2];
        i23 += width;
      }
    }
    // The blurred pixels go back into the copy, which has the same size and config as source.
    localBitmap.setPixels(arrayOfInt1, 0, width, 0, 0, width, height);
    return localBitmap;
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    // The back button and the menu icon both finish with RESULT_CANCELED and no data.
    setResult(Activity.RESULT_CANCELED, new Intent());
    finish();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Each bitmap is recycled only if it is still live, and its field is then nulled.
    if (this.editBitmap != null && !this.editBitmap.isRecycled()) {
      this.editBitmap.recycle();
      this.editBitmap = null;
      System.gc();
    }
    if (this.compBitmap != null && !this.compBitmap.isRecycled()) {
      this.compBitmap.recycle();
      this.compBitmap = null;
      System.gc();
    }
    if (this.blurredBitmap != null && !this.blurredBitmap.isRecycled()) {
      this.blurredBitmap.recycle();
      this.blurredBitmap = null;
      System.gc();
    }
    if (this.originalBitmap != null && !this.originalBitmap.isRecycled()) {
      this.originalBitmap.recycle();
      this.originalBitmap = null;
      System.gc();
    }
  }

  @Override
  public void onProgressChanged(SeekBar seekBar,
                                int progress,
                                boolean fromUser) {
    this.seekProgress = progress;
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
    // A radius of 0 would make blurBitmap return null, so it is raised to 1.
    if (this.seekProgress == 0) {
      this.seekProgress = 1;
    }
    // A new blur is built from the original at the chosen radius, not from the earlier blur. The
    // flatten then bakes in the picture using the old background, so the new strength shows only
    // through areas erased afterward.
    this.blurredBitmap = blurBitmap(this.originalBitmap, this.seekProgress).copy(Bitmap.Config.ARGB_8888, true);
    refreshPreview(1, 1);
  }

  /**
   * Completion callback for the media scan of the saved file; it takes no action.
   */
  public class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    @Override
    public void onScanCompleted(String path,
                                Uri uri) {
    }
  }

  public class ZoomClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
      // The chosen tool is shown with colorInactive and the other two with colorActive; the erase
      // and blur buttons follow the same pattern.
      Act_Beauty_Blur.this.middleIcon.setColorFilter(Act_Beauty_Blur.this.colorActive);
      Act_Beauty_Blur.this.middleText.setTextColor(Act_Beauty_Blur.this.colorActive);
      Act_Beauty_Blur.this.zoomIcon.setColorFilter(Act_Beauty_Blur.this.colorInactive);
      Act_Beauty_Blur.this.zoomText.setTextColor(Act_Beauty_Blur.this.colorInactive);
      Act_Beauty_Blur.this.eraseIcon.setColorFilter(Act_Beauty_Blur.this.colorActive);
      Act_Beauty_Blur.this.eraseText.setTextColor(Act_Beauty_Blur.this.colorActive);
      // The seek bar is hidden in zoom mode, so the blur radius can only be changed from the blur
      // tool.
      Act_Beauty_Blur.this.seekBar.setVisibility(View.GONE);
      if (!Act_Beauty_Blur.this.zoomMode) {
        Act_Beauty_Blur.this.zoomMode = true;
      }
    }
  }

  public class SaveClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
      Act_Beauty_Blur.this.seekBar.setVisibility(View.GONE);
      if (Act_Beauty_Blur.this.edited) {
        // Merges the current background and layer into one image-sized bitmap, which becomes
        // editBitmap and is what gets written.
        Bitmap newBitmap = Bitmap.createBitmap(Act_Beauty_Blur.this.originalBitmap.getWidth(), Act_Beauty_Blur.this.originalBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Bitmap background = ((BitmapDrawable) Act_Beauty_Blur.this.baseView.getDrawable()).getBitmap();
        Canvas canvas = new Canvas();
        canvas.setBitmap(newBitmap);
        canvas.drawBitmap(background, 0.0F, 0.0F, null);
        canvas.drawBitmap(Act_Beauty_Blur.this.editBitmap, 0.0F, 0.0F, null);
        Act_Beauty_Blur.this.editBitmap = newBitmap;

        Bitmap result = Act_Beauty_Blur.this.editBitmap;
        String path = BitmapUtils.tempFilesPath;
        new File(path).mkdirs();
        // The output always goes to temp.png under BitmapUtils.tempFilesPath; any earlier file
        // there is deleted first.
        path = PathBuilder.join(PathBuilder.a(path), File.separator, "temp.png");
        Act_Beauty_Blur.this.imagePath = path;
        File localFile = new File(path);
        if (localFile.exists()) {
          localFile.delete();
        }
        try {
          localFile.createNewFile();
        } catch (IOException e1) {
          e1.printStackTrace();
        }
        try {
          FileOutputStream localFileOutputStream =
              new FileOutputStream(localFile);
          BufferedOutputStream localBufferedOutputStream =
              new BufferedOutputStream(localFileOutputStream);
          try {
            // A NullPointerException from compressing is ignored, and the stream is still closed
            // by the finally block.
            result.compress(Bitmap.CompressFormat.PNG, 100, localBufferedOutputStream);
            localBufferedOutputStream.flush();
          } catch (NullPointerException ex) {
          } finally {
            localBufferedOutputStream.close();
          }
          String str = localFile.toString();
          String[] arrayOfString = new String[1];
          arrayOfString[0] = str;
          MediaScanListener localMediaScanListener = new MediaScanListener();
          // The written file is handed to the media scanner; a failure anywhere in the write
          // returns before the result is set.
          MediaScannerConnection.scanFile(Act_Beauty_Blur.this, arrayOfString, null,
                                          localMediaScanListener);
        } catch (Exception localException) {
          localException.printStackTrace();
          return;
        }
      }

      // Without edits imagePath is still the input path and is returned with result 0; edited
      // saves return resultCode (400). If the file does not exist or could not be written, the
      // activity stays open.
      String path = Act_Beauty_Blur.this.imagePath;
      File localFile = new File(path);
      if (localFile.exists()) {

        Uri localUri = Uri.fromFile(localFile);
        Intent localIntent = new Intent();
        localIntent.setData(localUri);
        if (Act_Beauty_Blur.this.edited) {
          Act_Beauty_Blur.this.setResult(Act_Beauty_Blur.this.resultCode, localIntent);
        } else {
          Act_Beauty_Blur.this.setResult(Activity.RESULT_CANCELED, localIntent);
        }
        Act_Beauty_Blur.this.edited = false;
        Act_Beauty_Blur.this.finish();
      }

    }
  }

  public class EraseClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
      Act_Beauty_Blur.this.middleIcon.setColorFilter(Act_Beauty_Blur.this.colorActive);
      Act_Beauty_Blur.this.middleText.setTextColor(Act_Beauty_Blur.this.colorActive);
      Act_Beauty_Blur.this.zoomIcon.setColorFilter(Act_Beauty_Blur.this.colorActive);
      Act_Beauty_Blur.this.zoomText.setTextColor(Act_Beauty_Blur.this.colorActive);
      Act_Beauty_Blur.this.eraseIcon.setColorFilter(Act_Beauty_Blur.this.colorInactive);
      Act_Beauty_Blur.this.eraseText.setTextColor(Act_Beauty_Blur.this.colorInactive);
      Act_Beauty_Blur.this.zoomMode = false;
      Act_Beauty_Blur.this.edited = true;
      // Mode 2 bakes the current picture and puts the sharp original behind it, so strokes now
      // bring back unblurred areas.
      Act_Beauty_Blur.this.refreshPreview(1, 2);
      Act_Beauty_Blur.this.seekBar.setVisibility(View.GONE);
    }
  }

  public class MiddleClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
      Act_Beauty_Blur.this.middleIcon.setColorFilter(Act_Beauty_Blur.this.colorInactive);
      Act_Beauty_Blur.this.middleText.setTextColor(Act_Beauty_Blur.this.colorInactive);
      Act_Beauty_Blur.this.zoomIcon.setColorFilter(Act_Beauty_Blur.this.colorActive);
      Act_Beauty_Blur.this.zoomText.setTextColor(Act_Beauty_Blur.this.colorActive);
      Act_Beauty_Blur.this.eraseIcon.setColorFilter(Act_Beauty_Blur.this.colorActive);
      Act_Beauty_Blur.this.eraseText.setTextColor(Act_Beauty_Blur.this.colorActive);
      Act_Beauty_Blur.this.edited = true;
      Act_Beauty_Blur.this.zoomMode = false;
      // Mode 1 bakes the current picture and puts the blurred copy behind it; the seek bar is
      // shown so its radius can be changed.
      Act_Beauty_Blur.this.seekBar.setVisibility(View.VISIBLE);
      Act_Beauty_Blur.this.refreshPreview(1, 1);
    }
  }
}
