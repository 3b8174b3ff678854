/*
 * Tests Act_Beauty_White opened on the brush test JPEG. The activity keeps two layers: a bottom
 * view that shows a filtered copy of the photo and an upper view that strokes paint on. Two
 * buttons swap the bottom view between the original and the filtered copy. The header writes
 * temp.png and returns code 500 with its Uri, while Img_menu returns code 0.
 */
package com.tordarix.facebeauty.makeup.color.changer.makeupplus.face.beauty.makeup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.net.Uri;

import com.tordarix.facebeauty.makeup.color.changer.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Act_Beauty_WhiteTest {

    @Test
    public void smoothingBrushShowsTheFilteredCopyAndReturnsTheFileWith500() throws Exception {
        Act_Beauty_White activity = Robolectric.buildActivity(Act_Beauty_White.class, BrushTestPhoto.intent(BrushTestPhoto.copy())).setup().get();
        // the beauty filter's copy under the photo
        assertNotNull(activity.bottomBitmap);
        // The filtered copy is a separate bitmap of the same width, so restoring the original
        // never needs the filter run again.
        assertNotSame(activity.originalBitmap, activity.bottomBitmap);
        assertEquals(activity.originalBitmap.getWidth(), activity.bottomBitmap.getWidth());
        assertSame(activity.bottomBitmap, Act_Beauty_BlurTest.shown(activity.bottomView));
        assertSame(activity.upperBitmap, Act_Beauty_BlurTest.shown(activity.upperView));

        // A drag over the upper layer is enough to mark the photo as edited.
        BrushTestPhoto.stroke(activity.upperView, 60, 60);
        assertTrue(activity.edited);
        activity.findViewById(R.id.beautyWhiteLinDones).performClick(); // restore: the original below
        assertSame(activity.originalBitmap, Act_Beauty_BlurTest.shown(activity.bottomView));
        activity.findViewById(R.id.beautyWhiteLinMiddel).performClick(); // smooth again
        assertSame(activity.bottomBitmap, Act_Beauty_BlurTest.shown(activity.bottomView));
        // Toggling the bottom view must leave the painted upper bitmap in place.
        Bitmap layer = activity.upperBitmap;
        assertSame(layer, Act_Beauty_BlurTest.shown(activity.upperView));

        activity.findViewById(R.id.beautyWhiteLinHeader).performClick();
        File saved = new File(activity.outputPath);
        assertEquals("temp.png", saved.getName());
        assertTrue(saved.length() > 0);
        assertEquals(500, shadowOf(activity).getResultCode());
        assertEquals(Uri.fromFile(saved), shadowOf(activity).getResultIntent().getData());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backReturns0() throws Exception {
        // The back path is checked after an edit, so unsaved strokes still give result 0 and close
        // the screen.
        Act_Beauty_White activity = Robolectric.buildActivity(Act_Beauty_White.class, BrushTestPhoto.intent(BrushTestPhoto.copy())).setup().get();
        BrushTestPhoto.stroke(activity.upperView, 60, 60);
        activity.findViewById(R.id.Img_menu).performClick();
        assertEquals(0, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
