/*
 * Opens the creations viewer on the image the text-sticker composer saved last, at position 0.
 */
package com.tordarix.facebeauty.makeup.color.changer;

import android.os.Bundle;

/**
 * The share screen after the composer saves: the creations viewer opened on the picture just
 * saved, which is the newest and so the first in the viewer's newest-first order.
 */
public class EYECOLOR_Share_Image extends EYECOLOR_Item_MyWork {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The extras are set before super.onCreate so the parent's setup reads them, and position
        // travels as a String.
        getIntent().putExtra("filepath", EYECOLOR_AddTextSticker.savedImagePath).putExtra("position", "0");
        super.onCreate(savedInstanceState);
    }
}
