/*
 * Robolectric tests for the sticker picker. Six category tabs swap the drawables listed in a
 * four-column RecyclerView. Tapping a grid item finishes with RESULT_OK and leaves the chosen
 * image in StickerHolder.stickerBitmap, while back finishes with RESULT_CANCELED. Drawables are
 * identified by the resource id Robolectric records when it creates them.
 */
package com.tordarix.facebeauty.makeup.color.changer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.eyecolor.edit.StickerHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class EYECOLOR_StickerTest {

    /**
     * setup runs create, start and resume, and idling the main looper then lets the RecyclerView
     * lay out, so grid children exist before a test reads them.
     */
    static EYECOLOR_Sticker start() {
        ActivityController<EYECOLOR_Sticker> controller = Robolectric.buildActivity(EYECOLOR_Sticker.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /**
     * This works only for drawables loaded from a resource, because that is when Robolectric
     * records the id they came from.
     */
    static int resIdOf(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void eachTabShowsItsSetInFourColumns() {
        EYECOLOR_Sticker activity = start();
        // The arrays are parallel, indexed by tab position.
        int[] tabs = {R.id.img_sticker1, R.id.img_sticker2, R.id.img_sticker3, R.id.img_sticker4, R.id.img_sticker5, R.id.img_sticker6};
        int[] pressed = {R.drawable.cat1_press, R.drawable.cat2_press, R.drawable.cat3_press, R.drawable.cat4_press, R.drawable.cat5_press, R.drawable.cat6_press};
        // tab 2 shows set 4 and tab 4 set 2, as the code has it
        int[] first = {R.drawable.sti1_1, R.drawable.sti4_1, R.drawable.sti3_1, R.drawable.sti2_1, R.drawable.sti5_1, R.drawable.sti6_1};
        // Sets 5 and 6 hold one sticker fewer than the others.
        int[] counts = {20, 20, 20, 20, 19, 19};
        RecyclerView grid = activity.findViewById(R.id.rcv_stickers);
        // Before any tap, the first set is shown.
        assertEquals(R.drawable.sti1_1, resIdOf(grid.getChildAt(0).findViewById(R.id.img_item)));
        // Walking the tabs from last to first makes every click change the set, starting with tab
        // 6, so an adapter that failed to update could not pass. Tab 0's unpressed image is
        // checked while any other tab is selected.
        for (int t = 5; t >= 0; t--) {
            activity.findViewById(tabs[t]).performClick();
            // Idling lets the new items lay out before child 0 is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(counts[t], grid.getAdapter().getItemCount());
            assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
            assertEquals(first[t], resIdOf(grid.getChildAt(0).findViewById(R.id.img_item)));
            assertEquals(pressed[t], resIdOf(activity.findViewById(tabs[t])));
            if (t > 0) {
                assertEquals(R.drawable.cat1_unpress, resIdOf(activity.findViewById(tabs[0])));
            }
        }
    }

    @Test
    public void tapOnStickerReturnsItsBitmap() {
        EYECOLOR_Sticker activity = start();
        activity.findViewById(R.id.img_sticker3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = activity.findViewById(R.id.rcv_stickers);
        // On a freshly laid-out grid, child 5 is the sixth item of set 3, so the result must come
        // from sti3_6.
        grid.getChildAt(5).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(R.drawable.sti3_6, shadowOf(StickerHolder.stickerBitmap).getCreatedFromResId());
    }

    @Test
    public void backButtonAndBackKeyCancel() {
        EYECOLOR_Sticker activity = start();
        // The on-screen back button and the back key both cancel. The second check needs a new
        // activity because the first one is already finishing.
        activity.findViewById(R.id.img_back).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());

        activity = start();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
