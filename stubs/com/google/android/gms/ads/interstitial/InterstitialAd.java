// Stand-in for the ads SDK (not served by any registry): no ad ever loads.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

/** Interstitial ad. None ever loads. */
public abstract class InterstitialAd {
    /** Loads an interstitial: reports a failure to the callback at once. */
    public static void load(Context context, String adUnitId, AdRequest request,
                            InterstitialAdLoadCallback callback) {
        callback.onAdFailedToLoad(new LoadAdError());
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
    }

    /** Shows the ad: does nothing. */
    public void show(Activity activity) {
    }
}
