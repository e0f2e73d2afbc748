// Stand-in for the ads SDK (not served by any registry): no ad ever loads.
package com.google.android.gms.ads;

/** Ad listener. Every callback is a no-op unless overridden. */
public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    /** Called when an ad loads; the stand-in never calls it. */
    public void onAdLoaded() {
    }
}
