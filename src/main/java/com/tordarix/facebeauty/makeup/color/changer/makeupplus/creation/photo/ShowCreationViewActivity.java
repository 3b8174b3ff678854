package com.tordarix.facebeauty.makeup.color.changer.makeupplus.creation.photo;

/**
 * Shows one saved creation (extra "imagePath"). The viewing is
 * LargeImageActivity's; this screen only gives it the name its ad listener uses.
 */
public class ShowCreationViewActivity extends LargeImageActivity {
}
