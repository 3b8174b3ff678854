/*
 * Checks that MyPhotos lists the three pictures written by EYECOLOR_View_ImageTest.saved().
 * Clicking the first row must start EYECOLOR_Item_MyWork with that picture's absolute path in the
 * "filepath" extra.
 */
package com.tordarix.facebeauty.makeup.color.changer.makeupplus.creation.photo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tordarix.facebeauty.makeup.color.changer.EYECOLOR_Item_MyWork;
import com.tordarix.facebeauty.makeup.color.changer.EYECOLOR_View_ImageTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyPhotosTest {

    @Test
    public void listsTheSavedPicturesAndOpensOne() throws Exception {
        EYECOLOR_View_ImageTest pictures = new EYECOLOR_View_ImageTest();
        pictures.saved();
        MyPhotos photos = Robolectric.buildActivity(MyPhotos.class).setup().get();
        assertEquals(3, photos.adapter.getItemCount());

        // The first row must open saved[2], the last entry of that array, so that entry is listed
        // first.
        photos.recyclerView.getChildAt(0).performClick();

        Intent opened = shadowOf(photos).getNextStartedActivity();
        assertEquals(EYECOLOR_Item_MyWork.class.getName(), opened.getComponent().getClassName());
        assertEquals(pictures.saved[2].getAbsolutePath(), opened.getStringExtra("filepath"));
    }
}
