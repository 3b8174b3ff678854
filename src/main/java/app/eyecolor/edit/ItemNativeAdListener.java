/*
 * Receives native banner ad callbacks for the EYECOLOR_Item_MyWork screen. Only a successful load
 * does real work. It inflates the banner layout into the screen's ad container, fills it from the
 * loaded ad, stores the views on the activity and registers them so the ad SDK can track clicks.
 * The other callbacks only log.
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

import com.tordarix.facebeauty.makeup.color.changer.EYECOLOR_Item_MyWork;
import com.tordarix.facebeauty.makeup.color.changer.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import java.util.ArrayList;

public class ItemNativeAdListener implements NativeAdListener {
    public final EYECOLOR_Item_MyWork activity;
    public ItemNativeAdListener(EYECOLOR_Item_MyWork activity) { this.activity = activity; }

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
        // The identity check ignores callbacks for any ad other than the one held in
        // activity.bannerAd, and the block does nothing while that field is null.
        if (nativeBannerAd != null && nativeBannerAd == ad) {
            // Detaching earlier registrations first lets the same ad be registered against the
            // newly inflated container below.
            nativeBannerAd.unregisterView();
            activity.adLayout = (NativeAdLayout) activity.findViewById(R.id.native_banner_ad_container);
            // The layout is inflated with attachToRoot false so the parent's layout params apply,
            // then added explicitly on the next line; each successful load adds one more container
            // to adLayout.
            activity.adContainer = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.native_banner_fb, activity.adLayout, false);
            activity.adLayout.addView(activity.adContainer);
            RelativeLayout adChoicesContainer = activity.adContainer.findViewById(R.id.ad_choices_container);
            AdOptionsView adOptionsView = new AdOptionsView(activity, nativeBannerAd, activity.adLayout);
            // The options view becomes the only child of its holder, at index 0.
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);
            TextView nativeAdTitle = activity.adContainer.findViewById(R.id.native_ad_title);
            TextView nativeAdSocialContext = activity.adContainer.findViewById(R.id.native_ad_social_context);
            TextView sponsoredLabel = activity.adContainer.findViewById(R.id.native_ad_sponsored_label);
            AdIconView nativeAdIconView = activity.adContainer.findViewById(R.id.native_icon_view);
            Button nativeAdCallToAction = activity.adContainer.findViewById(R.id.native_ad_call_to_action);
            nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
            // INVISIBLE rather than GONE keeps the button's space, so the row layout stays the
            // same with or without a call to action.
            nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
            nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
            sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());
            // Only the title and the call-to-action button respond to taps; the icon is passed
            // separately as the ad's icon view.
            ArrayList<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdTitle);
            clickableViews.add(nativeAdCallToAction);
            nativeBannerAd.registerViewForInteraction(activity.adContainer, nativeAdIconView, clickableViews);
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
