/*
 * Renders a loaded native banner ad into the composer activity. It inflates the banner layout into
 * the activity's native ad container, fills the text fields from the ad and registers the view so
 * the ad SDK tracks impressions and clicks. The results are stored back in the activity's adLayout
 * and adContainer fields, and the other callbacks do nothing.
 */
package app.eyecolor.edit;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.tordarix.facebeauty.makeup.color.changer.EYECOLOR_AddTextSticker;
import com.tordarix.facebeauty.makeup.color.changer.R;

import java.util.ArrayList;

/** Fills the composer's native banner slot when its ad loads, as the other screens' listeners do. */
public class AdHelper implements NativeAdListener {
    public final EYECOLOR_AddTextSticker activity;

    public AdHelper(EYECOLOR_AddTextSticker activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        NativeBannerAd banner = activity.adBanner;
        // Ignores callbacks for any ad other than the one the activity currently holds, such as an
        // earlier request that finishes late.
        if (banner == null || banner != ad) return;
        // Drops any earlier view registration before this ad is bound to a newly inflated
        // container.
        banner.unregisterView();
        activity.adLayout = (NativeAdLayout) activity.findViewById(R.id.native_banner_ad_container);
        // Inflated without attaching so the parent supplies layout params; the next line adds it
        // explicitly.
        activity.adContainer = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.native_banner_fb, activity.adLayout, false);
        activity.adLayout.addView(activity.adContainer);
        RelativeLayout adChoices = activity.adContainer.findViewById(R.id.ad_choices_container);
        // Cleared first so the options view is the only child, at index 0.
        adChoices.removeAllViews();
        adChoices.addView(new AdOptionsView(activity, banner, activity.adLayout), 0);
        TextView title = activity.adContainer.findViewById(R.id.native_ad_title);
        Button callToAction = activity.adContainer.findViewById(R.id.native_ad_call_to_action);
        callToAction.setText(banner.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        callToAction.setVisibility(banner.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        title.setText(banner.getAdvertiserName());
        ((TextView) activity.adContainer.findViewById(R.id.native_ad_social_context)).setText(banner.getAdSocialContext());
        ((TextView) activity.adContainer.findViewById(R.id.native_ad_sponsored_label)).setText(banner.getSponsoredTranslation());
        // Only the title and the button are clickable; the icon view is passed separately to
        // registerViewForInteraction.
        ArrayList<View> clickable = new ArrayList<>();
        clickable.add(title);
        clickable.add(callToAction);
        banner.registerViewForInteraction(activity.adContainer, (AdIconView) activity.adContainer.findViewById(R.id.native_icon_view), clickable);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
