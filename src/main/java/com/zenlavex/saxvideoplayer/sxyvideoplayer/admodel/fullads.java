/*
 * Shows Facebook full-screen interstitial ads behind a shared singleton and reports to a callback
 * once the ad closes or is skipped. loadInterstitialAds creates and loads an ad, switching between
 * two placement IDs on each call; displayInterstitial shows it if loaded, and otherwise runs the
 * callback at once. After a dismissal or load error, setdelay blocks showing for 20 seconds.
 * showad alternates each request between this class and loadads, and ensures the final callback
 * runs only once and only when the activity is not finishing.
 */
package com.zenlavex.saxvideoplayer.sxyvideoplayer.admodel;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.zenlavex.saxvideoplayer.sxyvideoplayer.R;

public class fullads {

    private static fullads mInstance;
    public InterstitialAd interstitial;
    /**
     * isloading marks a load in flight; isshow turns false during the 20-second cooldown after a
     * dismissal or error.
     */
    boolean isloading = false, isshow = true;
    MyCallback1 myCallback1;
    /**
     * Picks the network for the next showad call: true means this Facebook interstitial, false
     * means the loadads AdMob one.
     */
    public boolean isfb = true;
    /**
     * Toggles on every load, so successive loads use fb_interstial, then fb_interstial_sec, then
     * fb_interstial again.
     */
    public boolean isFirstInterstitial = true;


    public static fullads getInstance() {
        if (mInstance == null) {
            mInstance = new fullads();
        }
        return mInstance;
    }

    public void loadInterstitialAds(Activity mActivity) {

        if (isFirstInterstitial) {
            isFirstInterstitial = false;
            interstitial = new InterstitialAd(mActivity, mActivity.getString(R.string.fb_interstial));
        } else {
            isFirstInterstitial = true;
            interstitial = new InterstitialAd(mActivity, mActivity.getString(R.string.fb_interstial_sec));
        }

        // Create listeners for the Interstitial Ad
        interstitial.loadAd();
        isloading = true;
        interstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                try {
                    if (myCallback1 != null) {
                        // The callback stored by displayInterstitial runs when the user closes the
                        // ad, then is cleared so it cannot run a second time.
                        myCallback1.callbackCall1();
                        myCallback1 = null;
                    }

                    setdelay();
                    Log.d("AdStatus", "FB Ad Load");
                    isloading = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {
            }

            @Override
            public void onError(com.facebook.ads.Ad baseAd, AdError error) {
                isloading = false;
                // A failed load also starts the cooldown, so display calls during the next 20
                // seconds skip straight to the callback.
                setdelay();
                Log.d("AdStatus", error.getErrorCode() + " " + error.getErrorMessage());
            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad baseAd) {
                isloading = false;
                Log.d("AdStatus", "FB Ad loaded");
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {


            }
        });


    }


    /**
     * The callback runs exactly once: on dismissal when the ad is shown, or right away in every
     * other case (cooldown, no ad, still loading or not loaded).
     */
    public void displayInterstitial(Activity mActivity, MyCallback1 myCallback1) {

        this.myCallback1 = myCallback1;
        if (!isshow) {
            if (this.myCallback1 != null) {
                this.myCallback1.callbackCall1();
                this.myCallback1 = null;
            }

        } else {
            if (interstitial != null) {
                if (interstitial.isAdLoaded()) {
                    interstitial.show();
                } else if (!isloading) {
                    Log.d("AdStatus", "Ad Load");
                    isloading = true;

                    if (this.myCallback1 != null) {
                        this.myCallback1.callbackCall1();
                        this.myCallback1 = null;
                    }
                } else {
                    if (this.myCallback1 != null) {
                        this.myCallback1.callbackCall1();
                        this.myCallback1 = null;
                    }
                }
            } else {
                if (this.myCallback1 != null) {
                    this.myCallback1.callbackCall1();
                    this.myCallback1 = null;
                }
            }
        }

    }

    void setdelay() {
        isshow = false;
        // The no-argument Handler posts to the calling thread's looper; after 20000 ms, i.e. 20
        // seconds, showing is allowed again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isshow = true;
            }
        }, 20000L);
    }


    public interface MyCallback1 {
        void callbackCall1();
    }


    public void showad(final Activity context, final MyCallbackfinal callbackfinal) {

        // A one-slot array lets the anonymous callback clear its own captured reference, so the
        // final callback fires at most once.
        final MyCallbackfinal[] myCallbackfinal = {callbackfinal};

        if (fullads.getInstance().isfb) {

            // Flipped before showing, so consecutive showad calls go Facebook, AdMob, Facebook and
            // so on.
            fullads.getInstance().isfb = false;
            fullads.getInstance().displayInterstitial(context, new fullads.MyCallback1() {
                @Override
                public void callbackCall1() {
                    // When the activity is already finishing the final callback is skipped, and it
                    // is then never run.
                    if (!context.isFinishing()) {
                        if (myCallbackfinal[0] != null) {
                            myCallbackfinal[0].callbackCallfinal();
                            myCallbackfinal[0] = null;
                        }
                    }
                }
            });
        } else {
            fullads.getInstance().isfb = true;
            loadads.getInstance().displayInterstitial(context, new loadads.MyCallback() {
                @Override
                public void callbackCall() {
                    if (!context.isFinishing()) {
                        if (myCallbackfinal[0] != null) {
                            myCallbackfinal[0].callbackCallfinal();
                            myCallbackfinal[0] = null;
                        }
                    }
                }
            });

        }
    }

    public interface MyCallbackfinal {
        void callbackCallfinal();
    }
}
