package qualavel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import qualavel.editor.model.EditDocument;

/**
 * Shows the document photo with two draggable eye markers, panned by one finger and zoomed by two.
 * The view is its own touch listener.
 */
public class PhotoEditView extends View implements View.OnTouchListener {
	public FaceEyeDetector overlay;
	public ScaleGestureDetector scaleDetector;
	public EditDocument document;
	public EyeMarker activeHandle;
	// 1: dragging the left eye marker, 2: dragging the right eye marker, 3: panning the photo
	public int mode = 3;

	public float zoom = 1.0f;


	public PhotoEditView(Context context, int width, int height, EditDocument document) {
		super(context);
		this.document = document;

		setOnTouchListener(this);
		overlay = new FaceEyeDetector(context, document.photo, document);
		scaleDetector = new ScaleGestureDetector(context, new PinchZoomListener());
	}

	public class PinchZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			// Zoom builds up by multiplying each pinch step, e.g. 1.0 × 1.1 × 1.1 = 1.21. It is
			// copied to document.scale so that drawing and the DOWN hit test use the same scale.
			zoom *= detector.getScaleFactor();
			document.scale = zoom;
			invalidate();
			return true;
		}
	}

	/*
	   Handle both dragging eye markers and panning the document
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Tap and track for eye marker dragging
		if (event.getPointerCount() < 2) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					float touchX = event.getX();
					float touchY = event.getY();
					// The photo is drawn scaled around (panX, panY), so the hit box is half the
					// scaled size on each side. An 800 px wide photo at scale 0.5 accepts x within
					// panX ± 200.
					float halfWidth = document.photo.getWidth() * document.scale / 2.0f;
					float halfHeight = document.photo.getHeight() * document.scale / 2.0f;

					// ignore touches outside the displayed photo
					if (touchX < document.panX - halfWidth || touchX > document.panX + halfWidth
							|| touchY < document.panY - halfHeight || touchY > document.panY + halfHeight) {
						// Returning false on DOWN means this listener does not claim the gesture.
						return false;
					}
					// Recorded before the marker checks, so a pan that starts here measures from
					// this touch.
					document.lastTouchX = touchX;
					document.lastTouchY = touchY;

					// Left eye is tested first, so it wins where the two markers overlap.
					if (overlay.leftEye.contains(event.getX(), event.getY())) {
						mode = 1;
						overlay.draggedMarker = activeHandle = overlay.leftEye;
						return true;
					}
					if (overlay.rightEye.contains(event.getX(), event.getY())) {
						mode = 2;
						overlay.draggedMarker = activeHandle = overlay.rightEye;
						return true;
					}
					// The finger position relative to the view offset; onDraw uses it to place the
					// magnifier.
					overlay.touchOffsetX = event.getX() - document.viewOffsetX();
					overlay.touchOffsetY = event.getY() - document.viewOffsetY();
					mode = 3;
					// A null marker here is what hides the magnifier in onDraw.
					overlay.draggedMarker = null;
					return true;

				case MotionEvent.ACTION_MOVE:

					// If it's in panning mode then scroll the document
					if (mode == 3) {
						// Each move uses only its own step, because lastTouch is advanced right
						// after.
						document.panX += event.getX() - document.lastTouchX;           // pan by x
						document.panY += event.getY() - document.lastTouchY;           // by y
						document.lastTouchX = event.getX();
						document.lastTouchY = event.getY();
					}
					else {
						// distance moved since the last event, divided by the zoom scale
						float stepX = (event.getX() - document.viewOffsetX() - activeHandle.offsetX) / zoom;
						float stepY = (event.getY() - document.viewOffsetY() - activeHandle.offsetY) / zoom;

						// Each axis is limited on its own to [0, size] of sourceBitmap, so a drag
						// past one edge still slides along the other axis. When a step is refused,
						// the offset is not updated, so the next move includes that distance.
						if (activeHandle.x + stepX <= document.sourceBitmap.getWidth() && activeHandle.x + stepX >= 0)        // check limits of bitmap width and heigth
						{                                                                   // for X and Y
							activeHandle.x += stepX;                                        // add the step in case that is allowed
							activeHandle.offsetX = event.getX() - document.viewOffsetX();
						}
						if (activeHandle.y + stepY <= document.sourceBitmap.getHeight() && activeHandle.y + stepY >= 0)
						{
							activeHandle.y += stepY;             // add stepY
							activeHandle.offsetY = event.getY() - document.viewOffsetY();
						}

						// Updated even when the marker step is refused, so the magnifier keeps
						// following the finger.
						overlay.touchOffsetX = event.getX() - document.viewOffsetX();
						overlay.touchOffsetY = event.getY() - document.viewOffsetY();
					}   // end else to move handle (not background)

					invalidate();
					return true;

				case MotionEvent.ACTION_UP:
					// Mode is kept until the next DOWN. Only the magnifier is switched off here.
					overlay.draggedMarker = null;                    // drag finished
					invalidate();
					return true;

				default:
					return false;
			}
		}
// Zoom in or out
		else {
			// Two or more pointers only feed the pinch detector; markers and pan stay as they are.
			scaleDetector.onTouchEvent(event);
			return false;
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Rebuilt every frame in this order (clear, source, markers), so the markers end up above
		// the photo pixels.
		document.drawCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);   // paint canvas with transparency
		document.drawCanvas.drawBitmap(document.sourceBitmap, 0, 0, null);             // draw source bitmap in temporary canvas
		overlay.leftEye.draw(document.drawCanvas);                                            // draw left eye in same canvas
		overlay.rightEye.draw(document.drawCanvas);                                           // and right eye too

		canvas.save();                                                                         // save canvas state
		// Scaling about the pan point and drawing the photo centred on it keeps the photo centred
		// at any scale. An 800 px photo at pan x 500 and scale 0.5 spans 300..700.
		canvas.scale(document.scale, document.scale, document.panX, document.panY);                 // set scale for canvas before drawing bitmap;
		canvas.drawBitmap(document.photo, document.panX - document.photo.getWidth() * 0.5f, document.panY - document.photo.getHeight() * 0.5f, null);    // draw displayed photo source bitmap
		canvas.restore();                                                                        // restore saved state

		// magnifier around the dragged eye marker
		if (overlay.draggedMarker != null && overlay.magnifierMask != null && overlay.magnifierFrame != null) {
			overlay.magnifierCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
			overlay.magnifierCanvas.drawBitmap(overlay.magnifierMask, 0, 0, null);
			overlay.zoomCanvas.drawColor(Color.BLACK);
			// integer ratio of the frame size to the sampled area size
			float magnification = overlay.magnifierFrame.getWidth() / overlay.cursorBitmap.getWidth();

			EyeMarker marker = overlay.draggedMarker;
			// Samples sourceBitmap, so the markers do not appear inside the magnifier.
			Bitmap source = overlay.document.sourceBitmap;

			// horizontal part of the sampled area, clipped at the bitmap edges
			int cropLeft;
			int cropWidth;
			float drawX;
			// Near the left edge the crop is shortened and shifted right, so the marker stays
			// centred. With cursor 100 and x 30: cropWidth 80, drawX 20. At the right edge, with
			// source 1000 and x 980: cropLeft 930, cropWidth 70, drawX 0.
			if (marker.x - overlay.cursorBitmap.getWidth() * 0.5f <= 0) {
				cropWidth = (int) (overlay.cursorBitmap.getWidth() * 0.5f + marker.x);
				drawX = overlay.cursorBitmap.getWidth() - cropWidth;
				cropLeft = 0;
			} else if (overlay.cursorBitmap.getWidth() * 0.5f + marker.x >= source.getWidth()) {
				cropLeft = (int) (marker.x - overlay.cursorBitmap.getWidth() * 0.5f);
				cropWidth = (int) (source.getWidth() - marker.x + overlay.cursorBitmap.getWidth() * 0.5f);
				drawX = 0.0f;
			} else {
				cropLeft = (int) (marker.x - overlay.cursorBitmap.getWidth() * 0.5f);
				cropWidth = overlay.cursorBitmap.getWidth();
				drawX = overlay.cursorBitmap.getWidth() - cropWidth;
			}

			// vertical part of the sampled area, clipped at the bitmap edges
			int cropTop = 0;
			int cropHeight;
			float drawY = 0.0f;
			// Same clipping as the horizontal case; cropTop stays 0 at the top edge.
			if (marker.y - overlay.cursorBitmap.getHeight() * 0.5f <= 0) {
				cropHeight = (int) (overlay.cursorBitmap.getHeight() * 0.5f + marker.y);
				drawY = overlay.cursorBitmap.getHeight() - cropHeight;
			} else if (overlay.cursorBitmap.getHeight() * 0.5f + marker.y >= source.getHeight()) {
				cropTop = (int) (marker.y - overlay.cursorBitmap.getHeight() * 0.5f);
				cropHeight = (int) (source.getHeight() - marker.y + overlay.cursorBitmap.getHeight() * 0.5f);
			} else {
				cropTop = (int) (marker.y - overlay.cursorBitmap.getHeight() * 0.5f);
				cropHeight = overlay.cursorBitmap.getHeight();
				drawY = overlay.cursorBitmap.getHeight() - cropHeight;
			}

			// createBitmap throws if the rectangle leaves the source. The crop stays inside it
			// only because onTouch keeps markers within [0, size].
			overlay.croppedRegion = Bitmap.createBitmap(source, cropLeft, cropTop, cropWidth, cropHeight);
			overlay.magnifierCanvas.save();
			overlay.magnifierCanvas.scale(magnification, magnification, overlay.magnifierBitmap.getWidth() * 0.5f, overlay.magnifierBitmap.getHeight() * 0.5f);
			// Black fill from above shows wherever the crop was clipped at an edge.
			overlay.zoomCanvas.drawBitmap(overlay.croppedRegion, drawX, drawY, null);
			overlay.magnifierCanvas.drawBitmap(overlay.zoomBitmap, overlay.magnifierBitmap.getWidth() * 0.5f - overlay.zoomBitmap.getWidth() * 0.5f,
					overlay.magnifierBitmap.getHeight() * 0.5f - overlay.zoomBitmap.getHeight() * 0.5f, overlay.maskPaint);
			overlay.magnifierCanvas.restore();
			// Drawn after restore, so the frame is unscaled and lies on top of the zoomed pixels.
			overlay.magnifierCanvas.drawBitmap(overlay.magnifierFrame, overlay.magnifierBitmap.getWidth() * 0.5f - overlay.magnifierFrame.getWidth() * 0.5f,
					overlay.magnifierBitmap.getHeight() * 0.5f - overlay.magnifierFrame.getHeight() * 0.5f, null);

			// Horizontally centred on the finger, with its top one frame height above it, so the
			// finger does not cover it.
			canvas.drawBitmap(overlay.magnifierBitmap,
					overlay.document.viewOffsetX() + overlay.touchOffsetX - overlay.magnifierFrame.getWidth() * 0.5f,
					overlay.document.viewOffsetY() + overlay.touchOffsetY - overlay.magnifierFrame.getHeight(), null);
			canvas.drawBitmap(overlay.cursorBitmap,
					overlay.document.viewOffsetX() + overlay.touchOffsetX - overlay.cursorBitmap.getWidth() * 0.5f,
					overlay.document.viewOffsetY() + overlay.touchOffsetY - overlay.magnifierFrame.getHeight() * 0.5f - overlay.cursorBitmap.getHeight() * 0.5f, null);
		}
	}

	@Override
	// Cooperate with Android View system to run at the right size
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Takes the spec sizes as they are, whatever the measure mode.
		int      width = View.MeasureSpec.getSize(widthMeasureSpec);
		int      height = View.MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

}
