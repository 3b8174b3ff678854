/*
 * Opens Act_Filters on a 40 × 30 JPEG and checks three things. The GPU view is sized to the screen
 * width, and tapping a thumbnail sets the matching filter, names it and highlights it. Tapping the
 * save row writes the filtered picture under savedFileName and opens Act_Beauty with its path.
 * AsyncTasks run inline, so the activity has loaded the picture by the time setup returns, and the
 * save completes on the following idle.
 */
package com.tordarix.facebeauty.makeup.color.changer.makeupplus.face.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.TextView;
import app.eyecolor.edit.photo.studio.main.editor.image.filter.GpuFilters;
import com.tordarix.facebeauty.makeup.color.changer.EYECOLOR_EditTest;
import com.tordarix.facebeauty.makeup.color.changer.R;
import com.tordarix.facebeauty.makeup.color.changer.makeupplus.face.beauty.makeup.Act_Beauty;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class ActFiltersTest {

    @Test
    public void thumbnailSetsTheFilterAndSaveOpensTheFaceTools() throws Exception {
        File photo = EYECOLOR_EditTest.photo(new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg"), 40, 30, Bitmap.CompressFormat.JPEG);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Act_Filters act = Robolectric.buildActivity(Act_Filters.class, new Intent().putExtra("imagePath", photo.getPath())).setup().get();
        // The picture view's width matches the display width in pixels.
        assertEquals(act.getResources().getDisplayMetrics().widthPixels, act.gpuimage.getLayoutParams().width);

        // Id 20 is SEPIA. The selected thumbnail takes the colortopbar colour rather than
        // Act_Camera's black, and the rest stay white.
        act.findViewById(20).performClick();
        assertEquals("SEPIA", ((TextView) act.findViewById(R.id.cameraTxtEffects)).getText().toString());
        assertEquals(GpuFilters.createFilter(act, GpuFilters.FilterType.SEPIA).getClass(), act.mfilter.getClass());
        assertEquals(act.getResources().getColor(R.color.colortopbar), ((ColorDrawable) act.findViewById(20).getBackground()).getColor());
        assertEquals(0xffffffff, ((ColorDrawable) act.findViewById(0).getBackground()).getColor());
        // Id 7 is I_INKWELL, following the FilterType ordinal.
        act.findViewById(7).performClick();
        assertEquals(GpuFilters.createFilter(act, GpuFilters.FilterType.I_INKWELL).getClass(), act.mfilter.getClass());

        act.findViewById(R.id.linfilter).performClick();
        // Runs the save result posted back to the main looper, which starts Act_Beauty.
        shadowOf(Looper.getMainLooper()).idle();
        Intent beauty = shadowOf(act).getNextStartedActivity();
        assertEquals(Act_Beauty.class.getName(), beauty.getComponent().getClassName());
        File saved = new File(beauty.getStringExtra("imagePath"));
        // The path handed on points to the file the activity named and wrote, and it is not empty.
        assertEquals(act.savedFileName, saved.getName());
        assertTrue(saved.length() > 0);
    }
}
