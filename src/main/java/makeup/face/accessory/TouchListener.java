/*
 * Turns the touch stream of a RecyclerView into item taps. Every event passes through the
 * intercept hook, and a GestureDetector fed with it answers true only for the release that ends a
 * single tap. The hook then maps the child under that point to its adapter position for the
 * callback.
 */
package makeup.face.accessory;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports a single tap on a list item to its callback with the item's adapter position. It only
 * watches the touches, so the item's own click listeners still run.
 */
public class TouchListener implements RecyclerView.OnItemTouchListener {
    public ItemClickCallback callback;
    public GestureDetector gestureDetector;

    public interface ItemClickCallback {
        void onItemClick(View view, int position);
    }

    public TouchListener(Context context, ItemClickCallback callback) {
        this.callback = callback;
        // Only onSingleTapUp returns true, and the SimpleOnGestureListener defaults return false,
        // so onTouchEvent reports true just for the lifting of a tap, never for presses, scrolls
        // or flings.
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        // A tap on empty space between or after items finds no child and is dropped.
        if (child != null && gestureDetector.onTouchEvent(e)) {
            callback.onItemClick(child, recyclerView.getChildAdapterPosition(child));
        }
        // Returning false never claims the gesture, so scrolling and the children's own clicks go
        // on, and onTouchEvent below is never called.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
