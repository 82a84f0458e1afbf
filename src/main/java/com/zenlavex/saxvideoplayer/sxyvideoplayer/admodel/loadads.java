/*
 * Manages Google AdMob interstitials and provides banner views through one shared singleton.
 * loadInterstitialAds builds a G-rated ad request and loads the ad; displayInterstitial shows it
 * if loaded, otherwise running the caller's callback at once. A close or failed load starts a
 * 20-second cooldown during which display calls skip the ad. addbanner returns a banner that
 * alternates between Facebook and AdMob on successive calls.
 */
package com.zenlavex.saxvideoplayer.sxyvideoplayer.admodel;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.zenlavex.saxvideoplayer.sxyvideoplayer.R;

public class loadads {

    private static loadads mInstance;
    public InterstitialAd interstitial;
    AdRequest adRequest;
    AlertDialog alertDialog;
    /**
     * isfbbanner picks the next banner's network and flips on each addbanner call; isshow is false
     * during the 20-second cooldown.
     */
    boolean isfbbanner = true, isshow = true;

    public MyCallback myCallback;


    public static loadads getInstance() {
        if (mInstance == null) {
            mInstance = new loadads();
        }
        return mInstance;
    }

    public void loadInterstitialAds(Activity mActivity) {
        interstitial = new InterstitialAd(mActivity);
        Bundle extras = new Bundle();
        // Caps served ad content at the G rating for every request this class builds.
        extras.putString("max_ad_content_rating", "G");

        // Defining the Interstitial Ad
        interstitial.setAdUnitId(mActivity.getResources().getString(R.string.interstial_ad_unit_id));
        adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
        interstitial.loadAd(adRequest);

        // Create listeners for the Interstitial Ad
        interstitial.setAdListener(new com.google.android.gms.ads.AdListener() {

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Runs the pending callback once after the user closes the ad and clears it, so a
                // later close cannot call it again.
                if (myCallback != null) {
                    myCallback.callbackCall();
                    myCallback = null;
                }

                setdelay();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();


            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);


                // A failed load starts the same cooldown as a close, so display calls in the next
                // 20 seconds run the callback without trying to show.
                setdelay();


            }
        });
    }


    /**
     * Stores the callback first so onAdClosed can call it after a successful show; in every other
     * branch it runs immediately and is cleared.
     */
    public void displayInterstitial(Activity mActivity, MyCallback myCallback) {

        this.myCallback = myCallback;
        if (!isshow) {
            if (this.myCallback != null) {
                this.myCallback.callbackCall();
                this.myCallback = null;
            }
        } else {
            if (interstitial != null) {
                if (interstitial.isLoaded()) {
                    interstitial.show();
                } else if (!interstitial.isLoading()) {

                    if (this.myCallback != null) {
                        this.myCallback.callbackCall();
                        this.myCallback = null;
                    }
                } else {
                    if (this.myCallback != null) {
                        this.myCallback.callbackCall();
                        this.myCallback = null;
                    }
                }
            } else {
                if (this.myCallback != null) {
                    this.myCallback.callbackCall();
                    this.myCallback = null;
                }
            }
        }

    }

    /**
     * Returns a view that has already started loading; the caller must add it to a layout. First
     * call gives a 50dp Facebook banner, the second an AdMob BANNER, then it alternates.
     */
    public View addbanner(Activity mActivity) {

        View adView = null;
        if (isfbbanner) {
            isfbbanner = false;
            AdView fbAdView = new AdView(mActivity,
                    mActivity.getString(R.string.fb_banner),
                    AdSize.BANNER_HEIGHT_50);
            fbAdView.loadAd();
            adView = fbAdView;

        } else {
            isfbbanner = true;
            Bundle extras = new Bundle();
            extras.putString("max_ad_content_rating", "G");
            AdRequest request = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();

            com.google.android.gms.ads.AdView admobAdView = new com.google.android.gms.ads.AdView(mActivity);
            admobAdView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
            admobAdView.setAdUnitId(mActivity.getString(R.string.banner_ad_unit_id));
            admobAdView.loadAd(request);
            adView = admobAdView;
        }
        return adView;
    }

    void setdelay() {
        isshow = false;
        // After 20000 ms on the calling thread's looper, display is allowed again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isshow = true;
            }
        }, 20000L);
    }


    public interface MyCallback {
        void callbackCall();
    }

}
