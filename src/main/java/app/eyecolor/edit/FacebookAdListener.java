/*
 * Ignoring each callback means a failed banner just leaves its slot as laid out, with no retry and
 * no message. A loaded banner needs nothing done here either.
 */
package app.eyecolor.edit;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.tordarix.facebeauty.makeup.color.changer.EYECOLOR_Text_Sticker;

/** Banner listener of the text screen: every callback is empty. */
public class FacebookAdListener implements AdListener {
    public final EYECOLOR_Text_Sticker activity;

    public FacebookAdListener(EYECOLOR_Text_Sticker activity) {
        this.activity = activity;
    }

    @Override public void onError(Ad ad, AdError error) {}
    @Override public void onAdLoaded(Ad ad) {}
    @Override public void onAdClicked(Ad ad) {}
    @Override public void onLoggingImpression(Ad ad) {}
}
