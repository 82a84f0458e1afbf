/* Stand-in for the Facebook Audience Network SDK (not served here): no ad ever fills. */
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

/** An empty banner: it never fills. */
public class AdView extends LinearLayout implements Ad {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }
}
