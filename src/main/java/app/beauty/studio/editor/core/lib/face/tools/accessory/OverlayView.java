/*
 * Builds a movable, resizable sticker view from a bitmap. The item image and its border fill the
 * inner box, inset by size/2 on each side, and three handle images sit in the outer corners. The
 * view's FrameLayout margins carry its position, and its layout width and height carry the item
 * size plus size. Moving therefore edits the margins and scaling edits the width and height. Both
 * touch listeners share lastX and lastY, the raw screen coordinates of the previous event.
 */
package app.beauty.studio.editor.core.lib.face.tools.accessory;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tordarix.facebeauty.makeup.color.changer.R;

/**
 * An accessory placed on the photo: the item bitmap with a border and three handles, delete (top
 * left), flip (top right) and scale (bottom right). It sits in a FrameLayout with its item's
 * top-left corner at (x, y); size is the room left around the item for the handles. Dragging the
 * item moves it, dragging the scale handle resizes the item keeping its proportions, a touch on
 * the item shows the handles and border again.
 */
public class OverlayView extends RelativeLayout {

    public ImageView imageView, deleteButton, flipButton, scaleButton;
    public View borderView;
    public Bitmap bitmap;
    /**
     * size is the total extra width and height around the item, half on each side; handleSize is
     * the pixel side of each square corner handle.
     */
    public int size, handleSize;
    public float lastX, lastY;

    public OverlayView(Context context, int x, int y, Bitmap bitmap, int size) {
        super(context);
        this.bitmap = bitmap;
        this.size = size;
        handleSize = (int) (24 * getResources().getDisplayMetrics().density);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(bitmap.getWidth() + size, bitmap.getHeight() + size);
        // Subtracting half the band puts the item's top-left at (x, y): with size 48 and x 100,
        // leftMargin is 76 and the item starts at 76 + 24 = 100.
        params.leftMargin = x - size / 2;
        params.topMargin = y - size / 2;
        setLayoutParams(params);

        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageBitmap(bitmap);
        // The image is added first, then the border, then the handles; later children draw on top,
        // so the border outlines the image and the handles stay above both.
        addView(imageView, itemParams());
        borderView = new View(context);
        GradientDrawable border = new GradientDrawable();
        border.setStroke(2, Color.WHITE);
        borderView.setBackground(border);
        addView(borderView, itemParams());

        deleteButton = addHandle(R.drawable.face_overlay_delete, ALIGN_PARENT_LEFT, ALIGN_PARENT_TOP);
        flipButton = addHandle(R.drawable.face_overlay_flip, ALIGN_PARENT_RIGHT, ALIGN_PARENT_TOP);
        scaleButton = addHandle(R.drawable.face_overlay_scale, ALIGN_PARENT_RIGHT, ALIGN_PARENT_BOTTOM);

        imageView.setOnTouchListener(new MoveTouchListener());
        scaleButton.setOnTouchListener(new ScaleTouchListener());
        deleteButton.setOnClickListener(new DeleteClickListener());
        flipButton.setOnClickListener(new FlipClickListener());
    }

    /**
     * A fresh params object is built on each call because the image and the border each need their
     * own; the size/2 margins keep both inside the handle band.
     */
    public LayoutParams itemParams() {
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(size / 2, size / 2, size / 2, size / 2);
        return params;
    }

    public ImageView addHandle(int drawable, int horizontal, int vertical) {
        ImageView handle = new ImageView(getContext());
        handle.setImageResource(drawable);
        LayoutParams params = new LayoutParams(handleSize, handleSize);
        params.addRule(horizontal);
        params.addRule(vertical);
        addView(handle, params);
        return handle;
    }

    /**
     * Swaps only the drawn bitmap, and the view keeps its current width and height; later scaling
     * takes its proportions from the new bitmap.
     */
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        imageView.setImageBitmap(bitmap);
    }

    public Bitmap getImageBitmap() {
        return bitmap;
    }

    public void showControls() {
        deleteButton.setVisibility(VISIBLE);
        flipButton.setVisibility(VISIBLE);
        scaleButton.setVisibility(VISIBLE);
        borderView.setVisibility(VISIBLE);
    }

    /** Moves the view by the finger's travel since the last event. */
    public class MoveTouchListener implements OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                showControls();
            } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                // The cast holds because the constructor set FrameLayout params. Raw coordinates
                // are used because the view itself moves under the finger, which would skew
                // view-local ones.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
                params.leftMargin += (int) (event.getRawX() - lastX);
                params.topMargin += (int) (event.getRawY() - lastY);
                setLayoutParams(params);
            }
            // Recorded on every event, including ACTION_DOWN, so the first move measures from
            // where the finger landed.
            lastX = event.getRawX();
            lastY = event.getRawY();
            return true;
        }
    }

    /**
     * Widens the item by the finger's horizontal travel, the height following the bitmap's
     * proportions; the item is never narrower than a handle.
     */
    public class ScaleTouchListener implements OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                ViewGroup.LayoutParams params = getLayoutParams();
                // Example: a 200 x 100 bitmap, size 48, width 248 and a 20 px drag right give item
                // width 220, outer width 268 and outer height 220 * 100 / 200 + 48 = 158; integer
                // division drops any fraction.
                int width = Math.max(handleSize, params.width - size + (int) (event.getRawX() - lastX));
                params.width = width + size;
                params.height = width * bitmap.getHeight() / bitmap.getWidth() + size;
                setLayoutParams(params);
            }
            lastX = event.getRawX();
            lastY = event.getRawY();
            return true;
        }
    }

    public class DeleteClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            ((ViewGroup) getParent()).removeView(OverlayView.this);
        }
    }

    /** Mirrors the item left to right; a second tap turns it back. */
    public class FlipClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // Only the image view is mirrored; the stored bitmap, and what getImageBitmap returns,
            // stay unflipped.
            imageView.setScaleX(-imageView.getScaleX());
        }
    }
}
