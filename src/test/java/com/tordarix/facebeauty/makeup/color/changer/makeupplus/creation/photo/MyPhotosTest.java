package com.tordarix.facebeauty.makeup.color.changer.makeupplus.creation.photo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.GridView;

import com.tordarix.facebeauty.makeup.color.changer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import makeup.face.accessory.BitmapUtils;

@RunWith(RobolectricTestRunner.class)
public class MyPhotosTest {

    @Test
    public void listsTheSavedPicturesAndOpensOne() throws Exception {
        File folder = new File(BitmapUtils.appFolderPath);
        folder.mkdirs();
        for (File old : folder.listFiles()) old.delete(); // other tests save here too
        for (String name : new String[]{"photos_1.png", "photos_2.PNG", "notes.txt"}) {
            try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        MyPhotos photos = Robolectric.buildActivity(MyPhotos.class).setup().get();
        GridView grid = photos.findViewById(R.id.grid_photos);
        assertEquals(2, grid.getAdapter().getCount());

        grid.performItemClick(null, 0, 0);

        Intent opened = shadowOf(photos).getNextStartedActivity();
        assertEquals(ShowCreationViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(new File(folder, "photos_2.PNG").getPath(), opened.getStringExtra("imagePath"));
    }
}
