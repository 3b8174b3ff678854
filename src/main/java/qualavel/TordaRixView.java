/*
 * Builds a composite of a backdrop bitmap and two eye bitmaps, each recoloured with a lens shape,
 * and draws it zoomed and centred on the view; one finger pans it and two fingers pinch-zoom it.
 * Each onDraw clears the composite, redraws the backdrop, stamps the current lens onto both eye
 * bitmaps, then lays the eyes over the backdrop with the opacity paint. setPrimaryImage and
 * setSecondaryImage must both run before the first draw, because onDraw reads their bitmaps and
 * canvases unconditionally.
 */
package qualavel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.tordarix.facebeauty.makeup.color.changer.R;

public class TordaRixView extends View implements View.OnTouchListener {
	/**
	 * Screen point where the composite's centre is drawn; it is also the pivot for zooming.
	 */
	public float centerX;
	public float centerY;
	public float scaleFactor = 1.f;
	public float lastTouchX, lastTouchY;
	public ScaleGestureDetector scaleDetector;

	public Bitmap baseBitmap;              // backdrop drawn under the eye bitmaps
	public float primaryX, primaryY;
	public float secondaryX, secondaryY;
	public boolean showPrimary;            // show first eye bitmap
	public boolean showSecondary;          // show second eye bitmap
	public Bitmap primaryBitmap;
	public Bitmap secondaryImage;
	public Canvas primaryCanvas;
	public Canvas secondaryCanvas;

	public Bitmap compositeBitmap;

	public Canvas compositeCanvas;

	public Paint lensClipPaint, drawPaint;
	public int viewWidth, viewHeight;
	public boolean lensHidden;

	/**
	 * True by default, so both eyes show until setEyeMode picks one.
	 */
	public boolean showBoth = true;

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		drawPaint.setAlpha(opacity);

		// Clearing first stops eyes from an earlier frame lingering after a move or mode change.
		compositeCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);       // clear composite

		// With no usable backdrop, only the eyes are drawn over transparency.
		if (baseBitmap != null && !baseBitmap.isRecycled()) {
			compositeCanvas.drawBitmap(baseBitmap, 0, 0, null);          // backdrop bitmap
		}

		// Scale and render the lens shape to the primary eye bitmap
		float         scale = primaryBitmap.getWidth() * 1.0f / lensBitmap.getWidth();

		primaryCanvas.save();
		primaryCanvas.scale(scale, scale, primaryBitmap.getWidth() * 0.5f, primaryBitmap.getHeight() * 0.5f);
		// lensClipPaint uses SRC_IN, so lens pixels land only where the eye bitmap is already
		// opaque, keeping the eye's outline while taking the lens's colours.
		primaryCanvas.drawBitmap(lensBitmap, primaryBitmap.getWidth() * 0.5f - lensBitmap.getWidth() * 0.5f, primaryBitmap.getHeight() * 0.5f - lensBitmap.getHeight() * 0.5f, lensClipPaint);
		primaryCanvas.restore();

		// Scale and render the lens shape to the secondary eye bitmap
		scale = secondaryImage.getWidth() * 1.0f / lensBitmap.getWidth();

		secondaryCanvas.save();
		secondaryCanvas.scale(scale, scale, secondaryImage.getWidth() * 0.5f, secondaryImage.getHeight() * 0.5f);
		secondaryCanvas.drawBitmap(lensBitmap, secondaryImage.getWidth() * 0.5f - lensBitmap.getWidth() * 0.5f, secondaryImage.getHeight() * 0.5f - lensBitmap.getHeight() * 0.5f, lensClipPaint);
		secondaryCanvas.restore();


		// While the lens is hidden, the eye bitmaps are left out and only the backdrop shows.
		if (!lensHidden) {
			if (showPrimary || showBoth) {
				compositeCanvas.drawBitmap(primaryBitmap, primaryX - primaryBitmap.getWidth() * 0.5f, primaryY - primaryBitmap.getHeight() * 0.5f, drawPaint);
			}

			if (showSecondary || showBoth) {
				compositeCanvas.drawBitmap(secondaryImage, secondaryX - secondaryImage.getWidth() * 0.5f, secondaryY - secondaryImage.getHeight() * 0.5f, drawPaint);
			}

		}
		canvas.save();
		canvas.scale(scaleFactor, scaleFactor, centerX, centerY);              // zoom around the composite center
		canvas.drawBitmap(compositeBitmap, centerX - compositeBitmap.getWidth() * 0.5f, centerY - compositeBitmap.getHeight() * 0.5f, null);
		canvas.restore();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Pan or zoom, not both
		if (event.getPointerCount() == 1) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					float      touchX = event.getX();
					float      touchY = event.getY();

					// On-screen bounds of the zoomed composite; for a 1000 px wide composite at
					// scale 0.5 with centerX 300, left is 50 and right is 550, and touches outside
					// are declined.
					float      compositeLeft = centerX - compositeBitmap.getWidth() * 0.5f * scaleFactor;
					float      compositeTop = centerY - compositeBitmap.getHeight() * 0.5f * scaleFactor;
					float      compositeRight = compositeLeft + compositeBitmap.getWidth() * scaleFactor;
					float      compositeBottom = compositeTop + compositeBitmap.getHeight() * scaleFactor;
					if (touchX < compositeLeft || touchX > compositeRight || touchY < compositeTop || touchY > compositeBottom) {
						return false;
					}
					this.lastTouchX = touchX;
					this.lastTouchY = touchY;
					return true;

				case MotionEvent.ACTION_MOVE:
					deltaX = event.getX() - lastTouchX;
					deltaY = event.getY() - lastTouchY;

					// The composite is drawn centred on (centerX, centerY) at any zoom, so the
					// centre moves as far as the finger.
					centerX += deltaX;
					centerY += deltaY;

					// Keeps the centre inside the view; for example centerX -20 becomes 0, and
					// 1100 in a 1080 wide view becomes 1080.
					if (centerX < 0 || centerX > viewWidth) {
						centerX = centerX > 0 ? viewWidth : 0;
					}
					if (centerY < 0 || centerY > viewHeight) {
						centerY = centerY > 0 ? viewHeight : 0;
					}
					// The finger's position is stored even when the centre was clamped, so
					// dragging back moves the image straight away.
					lastTouchX = event.getX();
					lastTouchY = event.getY();

					invalidate();
					return true;

				case MotionEvent.ACTION_UP:
					return true;
			}
		}
		else {
			// Two or more fingers only zoom; panning is skipped for that event.
			scaleDetector.onTouchEvent(event);
			return true;
		}

		return true;
	}

	public TordaRixView(Context context, int width, int height, Bitmap baseBitmap) {
		super(context);
		this.baseBitmap = baseBitmap;
		viewWidth = width;
		viewHeight = height;
		lensBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.eye_1);
		lensClipPaint = new Paint();
		lensClipPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		drawPaint = new Paint();
		// The composite matches the backdrop's size, so backdrop and eye coordinates share one
		// pixel space.
		compositeBitmap = Bitmap.createBitmap(baseBitmap.getWidth(), baseBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		compositeCanvas = new Canvas(compositeBitmap);
		scaleDetector = new ScaleGestureDetector(context, new LensZoomListener());
		setOnTouchListener(this);

		centerX = width * 0.5f;
		centerY = height * 0.5f;

		// fit the longer side of the composite into the view
		if (compositeBitmap.getWidth() >= compositeBitmap.getHeight()) {
			scaleFactor = width * 1.0f / compositeBitmap.getWidth();
		}
		else {
			scaleFactor = height * 1.0f / compositeBitmap.getHeight();
		}

		// A zero width or height would make the composite invisible, so the scale falls back to 1.
		if (scaleFactor == 0.0f) {
			scaleFactor = 1.0f;
		}
	}

	public void setPrimaryImage(Bitmap image, float x, float y) {
		// Canvas needs a mutable bitmap, and drawing into the copy leaves the caller's bitmap
		// unchanged.
		primaryBitmap = image.copy(Bitmap.Config.ARGB_8888, true);
		primaryX = x;
		primaryY = y;
		primaryCanvas = new Canvas(primaryBitmap);
		invalidate();
	}

	public void setSecondaryImage(Bitmap image, float x, float y) {
		secondaryImage = image.copy(Bitmap.Config.ARGB_8888, true);
		secondaryX = x;
		secondaryY = y;
		secondaryCanvas = new Canvas(secondaryImage);
		invalidate();
	}

	public float getScaleFactor() {
		return scaleFactor;

	}

	public class LensZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			float      newScale = scaleFactor * detector.getScaleFactor();
			float      scaledWidth = newScale * compositeBitmap.getWidth();

			// do not shrink below half of the composite width
			if (scaledWidth >= compositeBitmap.getWidth() / 2) {
				scaleFactor *= detector.getScaleFactor();
				invalidate();
			}
			return true;
		}
	}

	@Override
	// Cooperate with Android View system to run at the right size
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int      width = View.MeasureSpec.getSize(widthMeasureSpec);
		// Height is fixed to the value given to the constructor, while width follows the parent.
		setMeasuredDimension(width, viewHeight);
	}

	/**
	 * Mode 1 shows the first eye only, 2 the second only and 3 both; any other value leaves the
	 * flags as they were but still redraws.
	 */
	public void setEyeMode(int mode) {
		switch (mode) {
			case 1:
				showPrimary = true;
				showSecondary = false;
				showBoth = false;
				break;

			case 2:
				showPrimary = false;
				showSecondary = true;
				showBoth = false;
				break;

			case 3:
				showPrimary = false;
				showSecondary = false;
				showBoth = true;
				break;
		}
		invalidate();
	}

	/**
	 * Used as the eye paint's alpha in onDraw, where Paint takes 0 for fully transparent up to 255
	 * for opaque.
	 */
	public void setOpacity(int progress) {
		opacity = progress;
		invalidate();
	}

	public int opacity;
	public Bitmap lensBitmap;
	public float deltaX;
	public float deltaY;

	/**
	 * No redraw is requested here, so the new scale shows on the next invalidate.
	 */
	public void setScaleFactor(float scaleFactor) {
		this.scaleFactor = scaleFactor;
	}

	/**
	 * The old lens bitmap is recycled before the new resource is decoded, and lensHidden is
	 * cleared so the eyes are composited again.
	 */
	public void setSelectedLens(int eyeResourceId) {
		lensHidden = false;
		lensBitmap.recycle();
		lensBitmap = null;
		lensBitmap = BitmapFactory.decodeResource(getResources(), eyeResourceId);
		invalidate();
	}

}
