/*
 * Tests Act_MakeUp's sticker tools on the patterned face photo. A tool button opens a bottom panel
 * whose list holds that tool's icons. Tapping an entry adds OverlayView stickers to the photo
 * frame, and closing the panel removes them. Taps on list entries go through the RecyclerView's
 * touch handling, and after every tap the main looper is idled. With the AsyncTask executor run
 * inline, face detection and placement are finished before each assert.
 */
package com.tordarix.facebeauty.makeup.color.changer.makeupplus.face.beauty.makeup;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.beauty.studio.editor.core.lib.face.tools.accessory.OverlayView;
import com.tordarix.facebeauty.makeup.color.changer.R;
import com.tordarix.facebeauty.makeup.color.changer.makeupplus.face.camera.Act_Filters_SavePic;
import makeup.face.accessory.BitmapUtils;
import makeup.face.accessory.ColorPickerAdapter;
import makeup.face.accessory.EyeUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Act_MakeUpTest {
    private Act_MakeUp makeUp;

    @Before
    public void setUp() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Act_MakeUp.class)
                .putExtra("imagePath", FaceTestPhoto.write("photo.png"));
        makeUp = Robolectric.buildActivity(Act_MakeUp.class, intent).setup().get();
        // Idling runs work posted during setup, such as face detection, before any tool is tapped.
        shadowOf(getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        ShadowPausedAsyncTask.reset();
    }

    /**
     * Idling after the click runs any work the click posted, so overlays and panel state are
     * current.
     */
    private void tap(int id) {
        makeUp.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private void tapItem(int i) {
        tapItem(makeUp.findViewById(R.id.makeupItemRecycleView), i);
    }

    /** Taps list entry i through the list's own touch listener. */
    static void tapItem(RecyclerView list, int i) {
        View item = list.getChildAt(i);
        float x = item.getLeft() + item.getWidth() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 20, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 20, 0));
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Only direct children of the photo frame that are OverlayView are counted; other children are
     * ignored.
     */
    private List<OverlayView> overlays() {
        List<OverlayView> found = new ArrayList<>();
        FrameLayout frame = makeUp.findViewById(R.id.makeupFrameLayoutBitmap);
        for (int i = 0; i < frame.getChildCount(); i++) {
            if (frame.getChildAt(i) instanceof OverlayView) {
                found.add((OverlayView) frame.getChildAt(i));
            }
        }
        return found;
    }

    @Test
    public void eachToolPlacesItsItemsAsMovableStickers() {
        // The three arrays are indexed together by t, so they must stay the same length and order.
        int[] tools = {R.id.linMakeupSunglasses, R.id.linbindi, R.id.lineyebrow, R.id.linMakeupCrown,
                R.id.linMakeupNecklace, R.id.linMakeupEaring, R.id.linMakeupHair, R.id.linMakeupHair1};
        int[][] icons = {BitmapUtils.sunglassesIcons, BitmapUtils.bindiIcons, BitmapUtils.eyebrowIcons, BitmapUtils.smallHeadCrownIds,
                BitmapUtils.smallHeadNecklaceIds, BitmapUtils.smallHeadIds, BitmapUtils.hairBandIcons, BitmapUtils.smallHeadHairIds};
        int[] placed = {1, 1, 2, 1, 1, 2, 1, 1}; // a pair of eyebrows, a pair of earrings
        for (int t = 0; t < tools.length; t++) {
            tap(tools[t]);
            assertEquals(View.VISIBLE, makeUp.bottomPanel.getVisibility());
            assertEquals(View.INVISIBLE, makeUp.toolsScroll.getVisibility());
            assertEquals(icons[t].length, makeUp.itemRecycler.getAdapter().getItemCount());
            // Entry 1 is the second icon, so every tool's list needs at least two entries.
            tapItem(1);
            assertEquals(placed[t], overlays().size());
            // Closing must remove every sticker the tool placed and hide the panel again, so each
            // pass of the loop starts from an empty frame.
            tap(R.id.makeupLinCLose);
            assertEquals(0, overlays().size());
            assertEquals(View.GONE, makeUp.bottomPanel.getVisibility());
        }

        // a crown sits with its item's corner on the computed point; it moves, scales, flips, is deleted
        tap(R.id.linMakeupCrown);
        tapItem(0);
        OverlayView crown = overlays().get(0);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) crown.getLayoutParams();
        // The sticker's frame reaches 60 px beyond the computed point on the left and top, so its
        // width is overlayWidth + 120.
        assertEquals(makeUp.overlayX - 60, params.leftMargin);
        assertEquals(makeUp.overlayY - 60, params.topMargin);
        assertEquals(makeUp.overlayWidth + 120, params.width);
        long now = SystemClock.uptimeMillis();
        crown.imageView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
        crown.imageView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 60, 45, 0));
        // Dragging from (50, 50) to (60, 45) moves the margins by +10 and -5: overlayX - 60 + 10 =
        // overlayX - 50, and overlayY - 60 - 5 = overlayY - 65.
        assertEquals(makeUp.overlayX - 50, params.leftMargin);
        assertEquals(makeUp.overlayY - 65, params.topMargin);
        crown.scaleButton.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        crown.scaleButton.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 30, 0, 0));
        // A 30 px drag on the scale handle widens the frame by the same amount: overlayWidth + 120
        // + 30.
        assertEquals(makeUp.overlayWidth + 150, params.width);
        crown.scaleButton.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, -1000, 0, 0));
        // A -1000 px drag would leave a negative width, so the width is held at handleSize + size.
        assertEquals(crown.handleSize + crown.size, params.width); // never narrower than a handle
        crown.flipButton.performClick();
        assertEquals(-1f, crown.imageView.getScaleX(), 0f);

        // Tapping the photo frame deselects the sticker; the next touch on the sticker's image
        // comes before the delete click.
        tap(R.id.makeupFrameLayoutBitmap); // a tap on the photo hides the handles
        assertEquals(View.INVISIBLE, crown.deleteButton.getVisibility());
        assertEquals(View.INVISIBLE, crown.borderView.getVisibility());
        crown.imageView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
        crown.deleteButton.performClick();
        assertEquals(0, overlays().size());
    }

    @Test
    public void anItemPlacedAfterAnEarringPairReplacesBothEarrings() {
        tap(R.id.linMakeupEaring);
        tapItem(0);
        assertEquals(2, overlays().size());
        tap(R.id.linMakeupSunglasses);
        tapItem(0);
        assertEquals(1, overlays().size());
    }

    @Test
    public void aColourFromTheListTintsTheHair() {
        tap(R.id.linMakeupHair1);
        // With no hair sticker placed, the colour button keeps itemAdapter in the list instead of
        // switching to colours.
        tap(R.id.makeupLinColor2); // no hair placed yet: the list stays on hair styles
        assertTrue(makeUp.itemAdapter == makeUp.itemRecycler.getAdapter());

        tapItem(0);
        Bitmap hair = makeUp.currentOverlay.getImageBitmap();
        tap(R.id.makeupLinColor2);
        assertTrue(makeUp.itemRecycler.getAdapter() instanceof ColorPickerAdapter);
        assertEquals(EyeUtils.colors.length, makeUp.itemRecycler.getAdapter().getItemCount());
        tapItem(3);
        Bitmap tinted = makeUp.currentOverlay.getImageBitmap();
        assertNotSame(hair, tinted);
        // Tinting replaces the sticker's bitmap with a new one that is one pixel narrower, and it
        // does not add a second overlay.
        assertEquals(hair.getWidth() - 1, tinted.getWidth());
        assertEquals(1, overlays().size());
    }

    @Test
    public void withoutAFaceToolsSayNoFaceAndStayClosed() throws Exception {
        // An empty shape_detector.dat in the files directory cannot be read as a model. The
        // activity is rebuilt afterwards so it loads this file.
        new FileOutputStream(new File(makeUp.getFilesDir(), "shape_detector.dat")).close(); // unreadable model
        Intent intent = new Intent(makeUp, Act_MakeUp.class).putExtra("imagePath", FaceTestPhoto.write("photo.png"));
        makeUp = Robolectric.buildActivity(Act_MakeUp.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        for (int tool : new int[]{R.id.linMakeupSunglasses, R.id.linMakeupCrown}) {
            ShadowToast.reset();
            tap(tool);
            // Without a face, every tool shows the toast and leaves the bottom panel hidden.
            assertEquals("Could not find face...", ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, makeUp.bottomPanel.getVisibility());
        }
    }

    @Test
    public void saveWritesTheJpegAndOpensTheSaveScreen() throws Exception {
        // Placing a necklace before saving checks that stickers end up in the saved image.
        tap(R.id.linMakeupNecklace);
        tapItem(0);
        tap(R.id.makeupLinHeader);

        Intent next = shadowOf(makeUp).getNextStartedActivity();
        assertEquals(Act_Filters_SavePic.class.getName(), next.getComponent().getClassName());
        File saved = new File(next.getStringExtra("imagePath"));
        assertEquals(new File(BitmapUtils.appFolderPath), saved.getParentFile());
        assertTrue(saved.getName().endsWith(".jpg"));
        try (FileInputStream in = new FileInputStream(saved)) {
            // 0xFF 0xD8 is the JPEG start-of-image marker, so the file holds JPEG data whatever
            // its name says.
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
        assertEquals(0, overlays().size()); // drawn into the photo
        assertEquals(View.GONE, makeUp.bottomPanel.getVisibility()); // no tap reaches the recycled overlay
        // The saved JPEG keeps the full width of sourceBitmap, not the size of the view.
        assertEquals(makeUp.sourceBitmap.getWidth(), BitmapFactory.decodeFile(saved.getPath()).getWidth());
    }
}
