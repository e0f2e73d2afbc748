// Stand-in for the ads SDK (not served by any registry): no ad ever loads.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {
    public void onAdFailedToLoad(LoadAdError error) {
    }

    /** The stand-in never calls it. */
    public void onAdLoaded(InterstitialAd ad) {
    }
}
