// Stand-in for the ads SDK (not served by any registry): no ad ever loads.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** Banner view. It stays empty: a load only reports a failure. */
public class AdView extends FrameLayout {
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Loads an ad: reports a failure to the listener, if one is set. */
    public void loadAd(AdRequest request) {
        // No check that size and unit ID are set; the SDK throws IllegalStateException without
        // them.
        if (listener != null) {
            listener.onAdFailedToLoad(new LoadAdError());
        }
    }
}
