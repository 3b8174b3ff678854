/*
 * Reuses the saved-pictures grid of EYECOLOR_View_Image and, once the parent has built its banner,
 * puts this screen's own listener on it.
 */
package com.tordarix.facebeauty.makeup.color.changer.makeupplus.creation.photo;

import android.os.Bundle;

import app.ads.photo.MyPhotosAdListener;

import com.tordarix.facebeauty.makeup.color.changer.EYECOLOR_View_Image;

/**
 * "Creations" of the beauty menus: the saved-pictures grid of EYECOLOR_View_Image, whose banner
 * reports to this screen's own ad listener.
 */
public class MyPhotos extends EYECOLOR_View_Image {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The parent may leave bannerAdView null, and then no listener is set.
        if (bannerAdView != null) {
            bannerAdView.setAdListener(new MyPhotosAdListener(this));
        }
    }
}
