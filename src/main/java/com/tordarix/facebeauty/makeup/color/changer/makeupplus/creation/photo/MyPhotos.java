package com.tordarix.facebeauty.makeup.color.changer.makeupplus.creation.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.ads.photo.MyPhotosAdListener;
import makeup.face.accessory.BitmapUtils;

import com.tordarix.facebeauty.makeup.color.changer.R;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * "Creations": the pictures saved in the app folder, newest name first, in a three-column grid.
 * A tap opens the picture in ShowCreationViewActivity.
 */
public class MyPhotos extends Activity implements AdapterView.OnItemClickListener {
    public AdView adView;
    public ArrayList<String> imagePaths = new ArrayList<>();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.face_act_my_photos);
        adView = new AdView(this, getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
        adView.setAdListener(new MyPhotosAdListener(this));
        ((LinearLayout) findViewById(R.id.banner_container)).addView(adView);
        adView.loadAd();
        File[] files = new File(BitmapUtils.appFolderPath).listFiles();
        if (files != null) {
            Arrays.sort(files, Collections.reverseOrder());
            for (File file : files) {
                if (file.getName().toLowerCase().matches(".*\\.(jpg|jpeg|png)")) {
                    imagePaths.add(file.getPath());
                }
            }
        }
        GridView grid = (GridView) findViewById(R.id.grid_photos);
        grid.setAdapter(new ThumbAdapter());
        grid.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, ShowCreationViewActivity.class);
        intent.putExtra("imagePath", imagePaths.get(position));
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        adView.destroy();
        super.onDestroy();
    }

    public class ThumbAdapter extends ArrayAdapter<String> {
        public ThumbAdapter() {
            super(MyPhotos.this, 0, imagePaths);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView = convertView != null ? (ImageView) convertView : new ImageView(MyPhotos.this);
            int side = getResources().getDisplayMetrics().widthPixels / 3;
            imageView.setLayoutParams(new AbsListView.LayoutParams(side, side));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 4;
            imageView.setImageBitmap(BitmapFactory.decodeFile(getItem(position), options));
            return imageView;
        }
    }
}
