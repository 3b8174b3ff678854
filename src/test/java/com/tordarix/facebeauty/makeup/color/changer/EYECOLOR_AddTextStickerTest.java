/*
 * Robolectric tests of the composing step that follows the lens screen. Done, or a sticker or text
 * pick on EYECOLOR_Edit, starts EYECOLOR_AddTextSticker on the static editedBitmap. Picks made
 * through the sticker and text screens become StickerViews that touches move, scale, raise and
 * delete. Done writes a PNG under the public Pictures folder and then opens the share screen.
 * pickOn answers a picker request by really running the picker activity, and the static
 * stickerViews list carries the stickers from one activity to the next.
 */
package com.tordarix.facebeauty.makeup.color.changer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.photo.sticker.StickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class EYECOLOR_AddTextStickerTest {

    @Before
    public void sdcard() throws Exception {
        // Reuses the editor tests' storage reset, so the saved picture, the Pictures folder
        // checked here and the FileProvider roots all lie on one storage root.
        EYECOLOR_EditTest.oneSdcard();
    }

    /** Answers the picker request the way the user does on the real sticker or text screen. */
    static void pickOn(Activity asker, int requestCode) {
        // Takes the oldest request still pending. The request-code check confirms which button
        // launched it: 756 for a sticker and 657 for text, as the tests below use them.
        ShadowActivity.IntentForResult request = shadowOf(asker).getNextStartedActivityForResult();
        assertEquals(requestCode, request.requestCode);
        // The target class name decides which screen to build; EYECOLOR_Sticker does not end in
        // Text_Sticker, so it takes the other branch.
        boolean text = request.intent.getComponent().getClassName().endsWith("Text_Sticker");
        // The picker is built from the asker's own intent, so any extras the asker put in reach
        // it.
        Activity picker = text ? Robolectric.buildActivity(EYECOLOR_Text_Sticker.class, request.intent).setup().get()
                : Robolectric.buildActivity(EYECOLOR_Sticker.class, request.intent).setup().get();
        // Lets posted work, such as filling the sticker list, run before anything is clicked.
        EYECOLOR_EditTest.idle();
        // On the sticker screen the fourth row of rcv_stickers is clicked, so the list must have
        // laid out at least four children. On the text screen the text is typed and confirmed, and
        // the screen is then finished with img_done.
        if (!text) {
            ((RecyclerView) picker.findViewById(R.id.rcv_stickers)).getChildAt(3).performClick();
        } else {
            ((EditText) picker.findViewById(R.id.et_text)).setText("Hello");
            picker.findViewById(R.id.img_done_add_text).performClick();
            EYECOLOR_EditTest.idle();
            picker.findViewById(R.id.img_done).performClick();
        }
        // Delivers the picker's result code with the original intent and null data, so whatever
        // was picked must reach the asker outside the result Intent.
        shadowOf(asker).receiveResult(request.intent, shadowOf(picker).getResultCode(), null);
        EYECOLOR_EditTest.idle();
    }

    /**
     * A press and release at one point with no move in between, so the sticker sees a tap rather
     * than a drag.
     */
    static void tap(View view, float x, float y) {
        EYECOLOR_EditTest.touch(view, MotionEvent.ACTION_DOWN, x, y);
        EYECOLOR_EditTest.touch(view, MotionEvent.ACTION_UP, x, y);
    }

    @Test
    public void doneOnLensScreenComposesStickersAndTextAndSavesAPicture() {
        EYECOLOR_Edit edit = EYECOLOR_EditTest.start();
        edit.findViewById(R.id.img_done).performClick();
        // Done on the lens screen publishes the lens view's composite bitmap itself, the same
        // instance, as EYECOLOR_Edit.editedBitmap.
        assertSame(edit.resultFragment.lensView.compositeBitmap, EYECOLOR_Edit.editedBitmap);
        Intent started = shadowOf(edit).getNextStartedActivity();
        EYECOLOR_AddTextSticker composer = Robolectric.buildActivity(EYECOLOR_AddTextSticker.class, started).setup().get();
        EYECOLOR_EditTest.idle();
        // The composer's main image shows that same bitmap instance.
        assertSame(EYECOLOR_Edit.editedBitmap, ((android.graphics.drawable.BitmapDrawable) composer.mainImage.getDrawable()).getBitmap());

        composer.findViewById(R.id.img_sticker).performClick();
        pickOn(composer, 756);
        composer.findViewById(R.id.img_text).performClick();
        pickOn(composer, 657);
        EYECOLOR_EditTest.idle();
        // The sticker was added first and the text second, and the latest addition is the current
        // sticker.
        assertEquals(2, EYECOLOR_AddTextSticker.stickerViews.size());
        StickerView sticker = (StickerView) EYECOLOR_AddTextSticker.stickerViews.get(0);
        StickerView text = (StickerView) EYECOLOR_AddTextSticker.stickerViews.get(1);
        assertSame(text, composer.currentSticker);

        // a touch on the first sticker makes it the one edited; drag moves it, its corner handle scales it
        float[] c = sticker.corners();
        // A 5, 3 drag from that point shifts the whole sticker, checked on the x of its top-left
        // corner.
        EYECOLOR_EditTest.drag(sticker, c[8], c[9], 5, 3);
        assertSame(sticker, composer.currentSticker);
        assertEquals(c[0] + 5, sticker.corners()[0], 0.01f);
        c = sticker.corners();
        // The handle is dragged by its own offset from c[8], c[9], so its distance from that point
        // doubles, and the extent c[4] - c[0] is expected to double within half a pixel. For
        // example, with that point at x 100 and the handle at 150, the handle goes to 200.
        EYECOLOR_EditTest.drag(sticker, c[4], c[5], c[4] - c[8], c[5] - c[9]);
        assertEquals(2 * (c[4] - c[0]), sticker.corners()[4] - sticker.corners()[0], 0.5f);
        // its top-right handle brings it to the top, its top-left one deletes the text ...
        c = sticker.corners();
        // Raising moves the sticker to the last child of canvasLayout and to the end of
        // stickerViews.
        tap(sticker, c[2], c[3]);
        assertSame(sticker, composer.canvasLayout.getChildAt(composer.canvasLayout.getChildCount() - 1));
        assertSame(sticker, EYECOLOR_AddTextSticker.stickerViews.get(1));
        c = text.corners();
        // The text is touched first to make it current again, after the picture sticker took that
        // role; the tap on its top-left handle then deletes it.
        tap(text, c[8], c[9]);
        tap(text, c[0], c[1]);
        assertEquals(1, EYECOLOR_AddTextSticker.stickerViews.size());
        // Two children remain in canvasLayout: the kept sticker and one other view.
        assertEquals(2, composer.canvasLayout.getChildCount());

        // done saves <Pictures>/<app_name>/<millis>.PNG and opens the share screen on it
        composer.findViewById(R.id.img_done).performClick();
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), composer.getString(R.string.app_name));
        File[] saved = folder.listFiles();
        // Exactly one file is expected, so the folder must hold nothing else when Done runs.
        assertEquals(1, saved.length);
        // The name is digits only, with an upper-case PNG extension.
        assertTrue(saved[0].getName().matches("\\d+\\.PNG"));
        assertEquals(saved[0].getAbsolutePath(), EYECOLOR_AddTextSticker.savedImagePath);
        assertTrue(composer.isFinishing());
        started = shadowOf(composer).getNextStartedActivity();
        EYECOLOR_Share_Image share = Robolectric.buildActivity(EYECOLOR_Share_Image.class, started).setup().get();
        // The share screen opens on the file just saved, and its counter reads position 1 of 1
        // with tabs around the dash.
        assertEquals(saved[0], share.files[share.currentIndex]);
        assertEquals("1\t - \t1", ((TextView) share.findViewById(R.id.tv_number)).getText().toString());
    }

    @Test
    public void stickerOrTextPickedOnLensScreenGoesOnToTheComposer() {
        EYECOLOR_Edit edit = EYECOLOR_EditTest.start();
        // Picking text straight from the lens screen keeps that screen shown and forwards the pick
        // to the composer.
        edit.findViewById(R.id.img_text).performClick();
        pickOn(edit, 657);
        assertEquals(View.VISIBLE, edit.fragmentsFrame.getVisibility());
        assertEquals(View.GONE, edit.faceDetectionFrame.getVisibility());
        Intent started = shadowOf(edit).getNextStartedActivity();
        assertEquals(EYECOLOR_AddTextSticker.class.getName(), started.getComponent().getClassName());
        // The composite bitmap is published before the composer starts, just as with Done.
        assertSame(edit.resultFragment.lensView.compositeBitmap, EYECOLOR_Edit.editedBitmap);
        EYECOLOR_AddTextSticker composer = Robolectric.buildActivity(EYECOLOR_AddTextSticker.class, started).setup().get();
        // The composer starts with the picked text already in the static stickerViews list.
        assertEquals(1, EYECOLOR_AddTextSticker.stickerViews.size());

        edit.findViewById(R.id.img_sticker).performClick();
        pickOn(edit, 756);
        assertEquals(EYECOLOR_AddTextSticker.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void doneThatCannotWriteThePictureSaysSoAndStays() throws Exception {
        EYECOLOR_Edit edit = EYECOLOR_EditTest.start();
        edit.findViewById(R.id.img_done).performClick();
        EYECOLOR_AddTextSticker composer = Robolectric.buildActivity(EYECOLOR_AddTextSticker.class, shadowOf(edit).getNextStartedActivity()).setup().get();
        // a file where the app's picture folder goes: nothing can be written there
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // A plain file under the app's name takes the place of the picture folder, so the folder
        // cannot be made or written into.
        assertTrue(new File(pictures, composer.getString(R.string.app_name)).createNewFile());
        composer.findViewById(R.id.img_done).performClick();
        // The failure shows a toast naming the folder; no share screen is started and the composer
        // is not finished.
        assertEquals("Could not save in " + composer.getString(R.string.app_name), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(composer).getNextStartedActivity());
        assertFalse(composer.isFinishing());
    }
}
