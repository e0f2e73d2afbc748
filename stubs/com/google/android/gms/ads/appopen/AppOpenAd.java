// Stand-in for the ads SDK (not served by any registry): no ad ever loads.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

/** App-open ad. None ever loads. */
public abstract class AppOpenAd {
    /** Loads an app-open ad: reports a failure to the callback at once. */
    public static void load(Context context, String adUnitId, AdRequest request, AppOpenAdLoadCallback callback) {
        callback.onAdFailedToLoad(new LoadAdError());
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
    }

    /** Shows the ad: does nothing. */
    public void show(Activity activity) {
    }

    /** Load callback. */
    public abstract static class AppOpenAdLoadCallback {
        public void onAdFailedToLoad(LoadAdError error) {
        }

        /** The stand-in never calls it. */
        public void onAdLoaded(AppOpenAd ad) {
        }
    }
}
