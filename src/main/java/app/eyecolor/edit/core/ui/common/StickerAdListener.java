/*
 * Every ad callback of the sticker screen is ignored, so a failed banner leaves its slot as laid
 * out with no retry. A loaded banner needs no extra setup.
 */
package app.eyecolor.edit.core.ui.common;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.tordarix.facebeauty.makeup.color.changer.EYECOLOR_Sticker;

/** Banner listener of the sticker screen: every callback is empty. */
public class StickerAdListener implements AdListener {
    public final EYECOLOR_Sticker activity;

    public StickerAdListener(EYECOLOR_Sticker activity) {
        this.activity = activity;
    }

    @Override public void onError(Ad ad, AdError error) {}
    @Override public void onAdLoaded(Ad ad) {}
    @Override public void onAdClicked(Ad ad) {}
    @Override public void onLoggingImpression(Ad ad) {}
}
