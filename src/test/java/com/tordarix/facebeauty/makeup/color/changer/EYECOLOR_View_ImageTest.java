/*
 * Robolectric tests for the saved-pictures grid, the single-picture viewer it opens, and the
 * wake-lock release of every screen. A @Before fixture writes three PNGs and a text file into the
 * Eye Color Changer folder under the public Pictures directory, with spaced modification times.
 * The tests check that the grid lists only the pictures, newest first, and that the viewer pages
 * through them, shares, deletes and navigates back. openSecond is the shared route into the
 * viewer.
 */
package com.tordarix.facebeauty.makeup.color.changer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.PowerManager;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class EYECOLOR_View_ImageTest {
    /**
     * Stored oldest to newest. Their widths are 40, 41 and 42 px, which lets the tests tell the
     * pictures apart by bitmap width.
     */
    public File[] saved = new File[3];

    /** Three saved pictures, the last one newest, and a text file the grid leaves out. */
    @Before
    public void saved() throws Exception {
        EYECOLOR_EditTest.oneSdcard();
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Eye Color Changer");
        folder.mkdirs();
        assertTrue(new File(folder, "notes.txt").createNewFile());
        for (int i = 0; i < 3; i++) {
            // The files are named 1000.PNG to 1002.PNG with an upper-case extension, each 30 px
            // high.
            saved[i] = EYECOLOR_EditTest.photo(new File(folder, (1000 + i) + ".PNG"), 40 + i, 30, Bitmap.CompressFormat.PNG);
            // The times are one minute apart. notes.txt is set to +30 s, between the first two
            // pictures, so it sorts in the middle and cannot drop out just by landing at an end.
            saved[i].setLastModified(1_000_000_000_000L + i * 60_000L);
        }
        new File(folder, "notes.txt").setLastModified(1_000_000_000_000L + 30_000L);
    }

    static EYECOLOR_Item_MyWork openSecond() {
        EYECOLOR_View_Image grid = Robolectric.buildActivity(EYECOLOR_View_Image.class).setup().get();
        EYECOLOR_EditTest.idle();
        // Three items, not four, means the text file was left out.
        assertEquals(3, grid.adapter.getItemCount());
        // With the newest first, child 1 is the middle file, saved[1].
        grid.recyclerView.getChildAt(1).performClick();
        Intent intent = shadowOf(grid).getNextStartedActivity();
        assertEquals(EYECOLOR_Item_MyWork.class.getName(), intent.getComponent().getClassName());
        // The grid's own intent is used to start the viewer, so the viewer sees exactly the extras
        // the grid sent.
        EYECOLOR_Item_MyWork viewer = Robolectric.buildActivity(EYECOLOR_Item_MyWork.class, intent).setup().get();
        EYECOLOR_EditTest.idle();
        return viewer;
    }

    static String counter(EYECOLOR_Item_MyWork viewer) {
        // Tabs are stripped so only the numbers and the dash are compared.
        return ((TextView) viewer.findViewById(R.id.tv_number)).getText().toString().replace("\t", "");
    }

    @Test
    public void gridListsPicturesNewestFirstAndOpensTheTappedOne() {
        EYECOLOR_Item_MyWork viewer = openSecond();
        assertEquals(saved[1].getAbsolutePath(), viewer.getIntent().getStringExtra("filepath"));
        // The position travels as a string extra.
        assertEquals("1", viewer.getIntent().getStringExtra("position"));
        assertEquals(saved[1], viewer.files[viewer.currentIndex]);
        // The counter shows the 1-based position, then the total: index 1 of 3 reads 2 - 3.
        assertEquals("2 - 3", counter(viewer));
        assertEquals(41, viewer.currentBitmap.getWidth());

        // Next moves toward older pictures. At the last index it stays put, as the repeated 3 - 3
        // shows.
        viewer.findViewById(R.id.img_btn_next).performClick();
        assertEquals("3 - 3", counter(viewer));
        assertEquals(40, viewer.currentBitmap.getWidth()); // the oldest
        viewer.findViewById(R.id.img_btn_next).performClick();
        assertEquals("3 - 3", counter(viewer));
        // Two taps on prev from index 2 reach index 0, the newest picture, which is saved[2].
        viewer.findViewById(R.id.img_btn_prev).performClick();
        viewer.findViewById(R.id.img_btn_prev).performClick();
        assertEquals("1 - 3", counter(viewer));
        // shareUri follows the picture on screen. Only its last path segment is compared, not its
        // scheme.
        assertEquals(saved[2].getName(), Uri.parse(viewer.shareUri.toString()).getLastPathSegment());

        // back goes to the grid, home to the home screen
        viewer.onBackPressed();
        Intent back = shadowOf(viewer).getNextStartedActivity();
        assertEquals(EYECOLOR_View_Image.class.getName(), back.getComponent().getClassName());
        // The flags are exactly CLEAR_TOP, with nothing else set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags());
        viewer.findViewById(R.id.imgHome).performClick();
        assertEquals(EYECOLOR_MainActivity.class.getName(), shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void viewerSharesAndDeletesAfterAsking() {
        EYECOLOR_Item_MyWork viewer = openSecond();
        viewer.findViewById(R.id.img_more).performClick();
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        assertEquals(viewer.shareUri, send.getParcelableExtra(Intent.EXTRA_STREAM));

        // WhatsApp, Instagram and Facebook are not installed: each says so
        shadowOf(viewer.getApplication()).checkActivities(true);
        viewer.findViewById(R.id.img_whatsapp).performClick();
        assertEquals(viewer.getString(R.string.install_whatsapp), ShadowToast.getTextOfLatestToast());
        viewer.findViewById(R.id.img_insta).performClick();
        assertEquals(viewer.getString(R.string.install_insta), ShadowToast.getTextOfLatestToast());
        viewer.findViewById(R.id.img_fb).performClick();
        assertEquals(viewer.getString(R.string.install_fb), ShadowToast.getTextOfLatestToast());

        // Switched off again so the intents that follow can start.
        shadowOf(viewer.getApplication()).checkActivities(false);
        viewer.findViewById(R.id.img_delete).performClick();
        // No closes the dialog and keeps the file.
        ShadowDialog.getLatestDialog().findViewById(R.id.img_btn_no).performClick();
        assertTrue(saved[1].exists());
        viewer.findViewById(R.id.img_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.img_btn_yes).performClick();
        assertFalse(saved[1].exists());
        assertEquals(viewer.getString(R.string.delete_succ), ShadowToast.getTextOfLatestToast());
        // A successful delete sends the user back to the grid and finishes the viewer.
        assertEquals(EYECOLOR_View_Image.class.getName(), shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());
        assertTrue(viewer.isFinishing());
    }

    /** Each screen that keeps the screen on from onResume lets its wake lock go when paused. */
    @Test
    public void screensReleaseTheWakeLockWhenPaused() {
        // The composer is started from the intent that done on the editor produced.
        EYECOLOR_Edit edit = EYECOLOR_EditTest.start();
        edit.findViewById(R.id.img_done).performClick();
        EYECOLOR_AddTextSticker composer = Robolectric.buildActivity(EYECOLOR_AddTextSticker.class, shadowOf(edit).getNextStartedActivity()).setup().get();
        EYECOLOR_Sticker sticker = Robolectric.buildActivity(EYECOLOR_Sticker.class).setup().get();
        EYECOLOR_View_Image grid = Robolectric.buildActivity(EYECOLOR_View_Image.class).setup().get();
        EYECOLOR_Item_MyWork viewer = openSecond();
        EYECOLOR_MainActivity home = EYECOLOR_MainActivityTest.start(true);
        Activity[] screens = {edit, composer, sticker, grid, viewer, home};
        PowerManager.WakeLock[] locks = {edit.wakeLock, composer.wakeLock, sticker.wakeLock, grid.wakeLock, viewer.wakeLock, home.wakeLock};
        // setup resumed every screen, so each lock is held before its own pause.
        for (int i = 0; i < screens.length; i++) {
            assertTrue(locks[i].isHeld());
            // Only onPause runs here, with no stop or destroy, so the release must happen on the
            // pause path.
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(screens[i]);
            assertFalse(locks[i].isHeld());
        }
    }
}
