/* Stand-in for the Facebook Audience Network SDK (not served here): no ad ever fills. */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/** An ad whose every load fails with no fill, reported later on the main thread as a real load is. */
abstract class UnfilledAd implements Ad {
    AdListener listener;

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(UnfilledAd.this, AdError.NO_FILL);
                }
            }
        });
    }
}
