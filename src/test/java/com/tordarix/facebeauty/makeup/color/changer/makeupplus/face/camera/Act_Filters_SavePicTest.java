/*
 * Checks Act_Filters_SavePic on a copy of the brush test photo. There are 21 thumbnails with ids 0
 * to 20, and each sets a different filter class, names it and highlights it. Re-tapping the
 * current type keeps the same filter object. Saving deletes the source copy, writes a JPEG named
 * by the current time under Pictures/<app name>, and opens LargeImageActivity with that path. The
 * executor override comes before the save click only, so loading during setup runs on whatever
 * executor is current. The save itself completes inline on the next idle.
 */
package com.tordarix.facebeauty.makeup.color.changer.makeupplus.face.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import app.eyecolor.edit.photo.studio.main.editor.image.filter.GpuFilters;
import com.tordarix.facebeauty.makeup.color.changer.R;
import com.tordarix.facebeauty.makeup.color.changer.makeupplus.creation.photo.LargeImageActivity;
import com.tordarix.facebeauty.makeup.color.changer.makeupplus.face.beauty.makeup.BrushTestPhoto;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class Act_Filters_SavePicTest {

    @Test
    public void tapSelectsAFilterAndSaveDeletesTheSourceWritesTheJpegAndOpensIt() throws Exception {
        // A fresh copy, because saving deletes the source file.
        File photo = BrushTestPhoto.copy();
        Act_Filters_SavePic activity = Robolectric.buildActivity(Act_Filters_SavePic.class, BrushTestPhoto.intent(photo)).setup().get();
        // One child per FilterType, 21 in all.
        assertEquals(21, ((LinearLayout) activity.findViewById(R.id.cameraLinFilter2)).getChildCount());

        activity.findViewById(3).performClick();
        // Id 3 is BRANNAN, and its label is made visible.
        assertEquals("BRANNAN", activity.effectLabel.getText().toString());
        assertEquals(View.VISIBLE, activity.effectLabel.getVisibility());
        // The selected thumbnail takes the colortopbar colour.
        assertEquals(activity.getResources().getColor(R.color.colortopbar), ((ColorDrawable) activity.findViewById(3).getBackground()).getColor());
        assertEquals(GpuFilters.IFBrannanFilter.class, activity.currentFilter.getClass());

        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Taken before the click, so the file name, which is a millisecond time, must be at least
        // this value.
        long before = System.currentTimeMillis();
        activity.findViewById(R.id.linfilter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The source photo is deleted as part of the save.
        assertFalse(photo.exists());
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                activity.getString(R.string.app_name) + "/" + activity.fileName);
        assertTrue(saved.length() > 0);
        // fileName is the time in milliseconds followed by .jpg, so removing the suffix leaves a
        // number no smaller than before.
        assertTrue(Long.parseLong(activity.fileName.replace(".jpg", "")) >= before);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LargeImageActivity.class.getName(), next.getComponent().getClassName());
        // The viewer receives the saved file's full path.
        assertEquals(saved.toString(), next.getStringExtra("imagePath"));
    }

    @Test
    public void eachOfThe21ThumbnailsSetsItsOwnFilterClassAndARepeatedTypeKeepsTheFilter() throws Exception {
        Act_Filters_SavePic activity = Robolectric.buildActivity(Act_Filters_SavePic.class, BrushTestPhoto.intent(BrushTestPhoto.copy())).setup().get();
        Set<Class<?>> classes = new HashSet<>();
        // Ids 0 to 20 each yield a different class, 21 distinct ones.
        for (int i = 0; i < 21; i++) {
            activity.findViewById(i).performClick();
            classes.add(activity.currentFilter.getClass());
        }
        assertEquals(21, classes.size());

        activity.findViewById(20).performClick();
        GPUImageFilter sepia = activity.currentFilter;
        assertEquals("SEPIA", activity.effectLabel.getText().toString());
        activity.findViewById(20).performClick();
        // Tapping the type already in use keeps the same instance instead of building a new one.
        assertSame(sepia, activity.currentFilter);
        activity.findViewById(0).performClick();
        // A different type replaces the instance.
        assertNotSame(sepia, activity.currentFilter);
        // Six seconds is longer than the label's hide delay, so afterwards the label is invisible.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
        assertEquals(View.INVISIBLE, activity.effectLabel.getVisibility());
    }
}
