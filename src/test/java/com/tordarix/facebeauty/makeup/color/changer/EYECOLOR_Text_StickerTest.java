/*
 * Robolectric tests for the text-sticker editor. The user types text and confirms it, then styles
 * it with the size, colour, font, pattern and blur tools, and done turns the styled TextView into
 * a bitmap handed back through StickerHolder. The tests read activity fields directly (mainLayout,
 * the option layouts, textView, selectedColor, fontNames), so renaming those fields breaks them.
 * Until text is confirmed, both done and the size tool answer with the pls_add_text toast.
 */
package com.tordarix.facebeauty.makeup.color.changer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.tordarix.facebeauty.makeup.color.changer.EYECOLOR_EditTest.idle;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.eyecolor.edit.ColorPickerView;
import app.eyecolor.edit.StickerHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyTypeface;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EYECOLOR_Text_StickerTest {

    static EYECOLOR_Text_Sticker start() {
        EYECOLOR_Text_Sticker activity = Robolectric.buildActivity(EYECOLOR_Text_Sticker.class).setup().get();
        // Idling after setup lets layout and posted work finish before any view is clicked.
        idle();
        return activity;
    }

    /** Types text and confirms it with the add-text done button. */
    static EYECOLOR_Text_Sticker startWithText(String text) {
        // Most styling tests start here. The text is set on et_text in one call rather than typed
        // key by key.
        EYECOLOR_Text_Sticker activity = start();
        ((EditText) activity.findViewById(R.id.et_text)).setText(text);
        activity.findViewById(R.id.img_done_add_text).performClick();
        idle();
        return activity;
    }

    @Test
    public void emptyTextShowsToastOnConfirmAndOnDone() {
        EYECOLOR_Text_Sticker activity = start();
        String prompt = activity.getString(R.string.pls_add_text);
        activity.findViewById(R.id.img_done_add_text).performClick();
        assertEquals(prompt, ShadowToast.getTextOfLatestToast());
        // The main layout stays hidden because the empty text was refused.
        assertEquals(View.GONE, activity.mainLayout.getVisibility());

        // The reset makes the next assertion see a toast from done, not the one left over from
        // confirm.
        ShadowToast.reset();
        activity.findViewById(R.id.img_done).performClick();
        assertEquals(prompt, ShadowToast.getTextOfLatestToast());
        // Done with no text neither finishes nor returns a result.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void toolsAreRefusedUntilTextIsConfirmed() {
        EYECOLOR_Text_Sticker activity = start();
        activity.findViewById(R.id.layout_img_text_size).performClick();
        assertEquals(activity.getString(R.string.pls_add_text), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.sizeOptionsLayout.getVisibility());
        // The add-text tab keeps its pressed image, so the user stays on that step.
        assertEquals(R.drawable.addtext_press, EYECOLOR_StickerTest.resIdOf(activity.findViewById(R.id.addtextiv)));
    }

    @Test
    public void typedTextIsConfirmed() {
        EYECOLOR_Text_Sticker activity = startWithText("Hello");
        assertEquals(View.VISIBLE, activity.mainLayout.getVisibility());
        assertEquals(View.GONE, activity.addTextLayout.getVisibility());
        assertEquals("Hello", activity.textView.getText().toString());
        // Confirmed text starts opaque black.
        assertEquals(0xFF000000, activity.textView.getCurrentTextColor());
    }

    @Test
    public void sizeBarSetsTextSizeAboveFifteen() {
        EYECOLOR_Text_Sticker activity = startWithText("Hi");
        activity.findViewById(R.id.layout_img_text_size).performClick();
        assertEquals(View.VISIBLE, activity.sizeOptionsLayout.getVisibility());
        // getTextSize returns pixels, so the seek bar's progress is compared after it is
        // multiplied by scaledDensity.
        float density = activity.getResources().getDisplayMetrics().scaledDensity;
        SeekBar bar = activity.findViewById(R.id.seekbar_size);
        bar.setProgress(40);
        assertEquals(40 * density, activity.textView.getTextSize(), 0.01f);
        // A progress of 10 is ignored, leaving the 40 set just before.
        bar.setProgress(10);
        assertEquals(40 * density, activity.textView.getTextSize(), 0.01f);
    }

    @Test
    public void colourPickedInDialogColoursTheText() {
        EYECOLOR_Text_Sticker activity = startWithText("Hi");
        activity.findViewById(R.id.layout_img_text_color).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The picker sits inside the dialog's view tree and is found by its type.
        ColorPickerView picker = findPicker(dialog.getWindow().getDecorView());
        // A positive width shows the dialog has been laid out. Without that, the touch coordinates
        // below would all be 0.
        assertTrue(picker.getWidth() > 0);
        // a touch at the middle of the right edge picks a saturated red
        long now = SystemClock.uptimeMillis();
        // 98% of the width and half of the height keep the point inside the view. Down and up use
        // the same time and position, so this is a tap, not a drag.
        float x = picker.getWidth() * 0.98f, y = picker.getHeight() / 2f;
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        int picked = picker.getSelectedColor();
        assertEquals(0xFFFF0000, picked);
        // The colour reaches the text only when the positive button is pressed.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(picked, activity.textView.getCurrentTextColor());
        assertEquals(picked, activity.selectedColor);
    }

    /**
     * A depth-first search that returns the first ColorPickerView under view, or null if there is
     * none.
     */
    static ColorPickerView findPicker(View view) {
        if (view instanceof ColorPickerView) {
            return (ColorPickerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ColorPickerView found = findPicker(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void fontTileSetsTheTextFont() throws Exception {
        EYECOLOR_Text_Sticker activity = startWithText("Hi");
        activity.findViewById(R.id.layout_img_text_style).performClick();
        idle();
        RecyclerView grid = activity.findViewById(R.id.rcv_text_style);
        // One tile per file in the assets' fonts folder.
        assertEquals(activity.getAssets().list("fonts").length, grid.getAdapter().getItemCount());
        grid.getChildAt(1).performClick();
        // The cast holds only in Robolectric's legacy graphics mode, whose shadow records the
        // asset path each typeface was created from.
        ShadowLegacyTypeface typeface = (ShadowLegacyTypeface) shadowOf(activity.textView.getTypeface());
        assertEquals("fonts/" + activity.fontNames[1], typeface.getFontDescription().getFamilyName());
        // Picking a font closes the panel and puts the style tab back to its unpressed image.
        assertEquals(View.GONE, activity.styleOptionsLayout.getVisibility());
        assertEquals(R.drawable.style_unpress, EYECOLOR_StickerTest.resIdOf(activity.findViewById(R.id.styleiv)));
    }

    @Test
    public void patternTileFillsTheText() {
        EYECOLOR_Text_Sticker activity = startWithText("Hi");
        activity.findViewById(R.id.layout_img_text_pattern).performClick();
        idle();
        RecyclerView grid = activity.findViewById(R.id.rcv_pattern);
        // The pattern grid holds 21 tiles.
        assertEquals(21, grid.getAdapter().getItemCount());
        grid.getChildAt(3).performClick();
        // A pattern is applied as a BitmapShader on the text paint rather than as a colour.
        assertTrue(activity.textView.getPaint().getShader() instanceof BitmapShader);
        assertEquals(View.GONE, activity.patternOptionsLayout.getVisibility());
        assertEquals(R.drawable.pattern_unpress, EYECOLOR_StickerTest.resIdOf(activity.findViewById(R.id.patterniv)));
    }

    @Test
    public void blurStyleIsChosen() {
        EYECOLOR_Text_Sticker activity = startWithText("Hi");
        activity.findViewById(R.id.layout_img_text_blur).performClick();
        assertEquals(View.VISIBLE, activity.blurOptionsLayout.getVisibility());
        // Tapping the outer row selects the outer blur style.
        activity.findViewById(R.id.layout_outer).performClick();
        assertTrue(activity.textView.getPaint().getMaskFilter() instanceof BlurMaskFilter);
        // The text view is moved to a software layer together with the mask filter. Many Android
        // versions skip BlurMaskFilter when drawing with hardware acceleration.
        assertEquals(View.LAYER_TYPE_SOFTWARE, activity.textView.getLayerType());
        // The two blur options act like radio buttons: the chosen one shows select_round and the
        // other shows uncheck.
        assertEquals(R.drawable.select_round, EYECOLOR_StickerTest.resIdOf(activity.findViewById(R.id.img_outer_blur)));
        assertEquals(R.drawable.uncheck, EYECOLOR_StickerTest.resIdOf(activity.findViewById(R.id.img_inner_blur)));
    }

    @Test
    public void doneReturnsTheTextAsBitmap() {
        EYECOLOR_Text_Sticker activity = startWithText("Hello");
        TextView text = activity.textView;
        // The view must be laid out, or the size the returned bitmap is compared with would be 0.
        assertTrue(text.getWidth() > 0);
        int width = text.getWidth(), height = text.getHeight();
        activity.findViewById(R.id.img_done).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The returned bitmap has exactly the TextView's size.
        assertEquals(width, StickerHolder.stickerBitmap.getWidth());
        assertEquals(height, StickerHolder.stickerBitmap.getHeight());
    }
}
