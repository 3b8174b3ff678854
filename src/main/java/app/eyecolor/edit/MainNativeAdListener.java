/*
 * Handles native banner ad events for EYECOLOR_MainActivity. When the ad it is waiting for loads,
 * it builds the banner from the native_banner_fb layout inside the screen's ad container and keeps
 * the inflated layout in activity.bannerLayout. It then fills the text and button from the ad and
 * hands the views to the ad SDK for click tracking. Errors, media downloads, clicks and
 * impressions are only logged.
 */
package app.eyecolor.edit;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.PathBuilder;

import com.tordarix.facebeauty.makeup.color.changer.EYECOLOR_MainActivity;
import com.tordarix.facebeauty.makeup.color.changer.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import java.util.ArrayList;

public class MainNativeAdListener implements NativeAdListener {
    public final EYECOLOR_MainActivity activity;
    public MainNativeAdListener(EYECOLOR_MainActivity activity) { this.activity = activity; }

    @Override
    public void onMediaDownloaded(Ad ad) {
        Log.e("facebook", "Native ad finished downloading all assets.");
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e("facebook", PathBuilder.a("Native ad failed to load: ").append(adError.getErrorMessage()).toString());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.d("facebook", "Native ad is loaded and ready to be displayed!");
        NativeBannerAd nativeBannerAd = activity.bannerAd;
        // Nothing happens unless the loaded ad is the same object as activity.bannerAd; a null
        // field or a different ad skips the whole block.
        if (nativeBannerAd != null && nativeBannerAd == ad) {
            // Clears any views the ad was registered with before it is registered again at the end
            // of this block.
            nativeBannerAd.unregisterView();
            activity.adLayout = (NativeAdLayout) activity.findViewById(R.id.native_banner_ad_container);
            // attachToRoot false gives the container layout params from adLayout without attaching
            // it; the addView below attaches it, once per successful load.
            activity.bannerLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.native_banner_fb, activity.adLayout, false);
            activity.adLayout.addView(activity.bannerLayout);
            RelativeLayout adChoicesContainer = activity.bannerLayout.findViewById(R.id.ad_choices_container);
            AdOptionsView adOptionsView = new AdOptionsView(activity, nativeBannerAd, activity.adLayout);
            // Removing the existing children means repeated loads leave just one options view in
            // the holder.
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);
            TextView nativeAdTitle = activity.bannerLayout.findViewById(R.id.native_ad_title);
            TextView nativeAdSocialContext = activity.bannerLayout.findViewById(R.id.native_ad_social_context);
            TextView sponsoredLabel = activity.bannerLayout.findViewById(R.id.native_ad_sponsored_label);
            AdIconView nativeAdIconView = activity.bannerLayout.findViewById(R.id.native_icon_view);
            Button nativeAdCallToAction = activity.bannerLayout.findViewById(R.id.native_ad_call_to_action);
            nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
            // An ad with no call to action hides the button but keeps its space in the layout.
            nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
            nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
            sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());
            ArrayList<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdTitle);
            clickableViews.add(nativeAdCallToAction);
            // Taps on the title and the call-to-action button open the ad; other views in
            // bannerLayout are shown but are not in the clickable list.
            nativeBannerAd.registerViewForInteraction(activity.bannerLayout, nativeAdIconView, clickableViews);
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.d("facebook", "Native ad clicked!");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.d("facebook", "Native ad impression logged!");
    }
}
