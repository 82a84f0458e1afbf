/*
 * Loads a Facebook Audience Network native ad and hands the caller a ready-built layout through
 * MyCallback. A single shared instance is used; NativeAds stores the callback, FacebookAds creates
 * and loads the ad, and when it loads inflateAd fills the layouts and registers clicks before
 * reporting success. Load errors and unsupported network codes go to callbackCallFail. Because the
 * callback and current ad are held in fields, a newer request replaces both for any later events.
 */
package com.zenlavex.saxvideoplayer.sxyvideoplayer.admodel;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.facebook.ads.Ad;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.zenlavex.saxvideoplayer.sxyvideoplayer.R;

import java.util.ArrayList;
import java.util.List;

public class NativeView {

    /**
     * Created lazily on first getInstance call, with no locking.
     */
    private static NativeView mInstance;
    private MyCallback myCallback;
    /**
     * The most recent ad requested; the loaded listener compares against it to drop events from
     * older requests.
     */
    private com.facebook.ads.NativeAd nativeAd;
    private LinearLayout adView;

    public static NativeView getInstance() {
        if (mInstance == null) {
            mInstance = new NativeView();
        }
        return mInstance;
    }


    /**
     * Only nativeads value 1 starts a load; any other value, such as 0, immediately reports
     * failure with an empty message.
     */
    public void NativeAds(@NonNull Activity mActivity, @NonNull int nativeads, @NonNull String id, @NonNull MyCallback myCallback) {
        // Stored before the switch so both the immediate failure path and later listener events
        // reach this caller.
        this.myCallback = myCallback;
        switch (nativeads) {

            case 1:
                FacebookAds(mActivity, id);
                break;

            default:
                if (NativeView.this.myCallback != null) {
                    NativeView.this.myCallback.callbackCallFail("");
                }
        }


    }


    private void FacebookAds(final Activity mActivity, final String id) {

        nativeAd = new com.facebook.ads.NativeAd(mActivity, id);

        com.facebook.ads.NativeAdListener nativeAdListener = new com.facebook.ads.NativeAdListener() {


            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                if (NativeView.this.myCallback != null) {
                    // Passes the SDK's error text to the caller; nothing is retried here.
                    NativeView.this.myCallback.callbackCallFail(adError.getErrorMessage());
                }
            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                // A newer request replaces nativeAd, so a load event from an older ad is ignored;
                // the newer request reports for itself.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                inflateAd(nativeAd, mActivity);
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {


            }

            @Override
            public void onMediaDownloaded(Ad ad) {

            }
        };

        nativeAd.setAdListener(nativeAdListener);
        nativeAd.loadAd();
    }

    private void inflateAd(com.facebook.ads.NativeAd nativeAd, Activity activity) {
        // Clears any earlier view registration on this ad before new views are registered for it
        // below.
        nativeAd.unregisterView();

        LayoutInflater inflater = LayoutInflater.from(activity);

        // The outer NativeAdLayout holds the inner container; the AdOptionsView is built against
        // this outer layout, and it is what the caller receives.
        final com.facebook.ads.NativeAdLayout adLayout = (NativeAdLayout) inflater.inflate(R.layout.native_new_ads, null, false);
        adView = (LinearLayout) inflater.inflate(R.layout.native_ad_container, adLayout, false);
        adLayout.addView(adView);


        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(activity, nativeAd, adLayout);

        // Emptied first so the ad choices icon is never added twice to a reused container.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);


        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space so the layout does not shift when
        // the ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());


        // Only the title and call-to-action button take clicks; the other fields display but do
        // not open the ad.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);


        // Registers the container with the media and icon views so the SDK fills those two and
        // tracks impressions and clicks.
        nativeAd.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);


        if (myCallback != null) {
            // Sends the outer NativeAdLayout, not the inner container, so the caller must add this
            // view to its own hierarchy.
            myCallback.callbackCallSuccess(adLayout);
        }

    }


    public interface MyCallback {
        void callbackCallSuccess(View nativeAd);


        void callbackCallClose();

        void callbackCallFail(String msg);
    }
}
