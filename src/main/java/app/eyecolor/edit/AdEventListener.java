/*
 * Receives the com.facebook.ads AdListener callbacks for the view-image screen. All four bodies
 * are empty, so a load, an error, a click or a logged impression changes no state here, and the
 * constructor only keeps the given view in a final field.
 */
package app.eyecolor.edit;

import android.annotation.SuppressLint;

import com.tordarix.facebeauty.makeup.color.changer.EYECOLOR_View_Image;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

public class AdEventListener implements AdListener {

    public final EYECOLOR_View_Image viewImage;

    public AdEventListener(final EYECOLOR_View_Image viewImage) {
        this.viewImage = viewImage;
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onError(Ad ad, AdError error)
    {
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onAdLoaded(Ad ad)
    {
    }

    @Override
    public void onAdClicked(Ad ad) {}

    @Override
    public void onLoggingImpression(Ad ad) {}
}
