/*
 * Callbacks an interstitial mediation adapter uses to report load, open, click and show-failure
 * events, each passing the adapter that raised it.
 */
package ads;

import com.google.android.gms.ads.mediation.MediationInterstitialAdapter;

import ads.AdError;

public interface InterstitialMediationListener {
    public abstract void onAdClicked(MediationInterstitialAdapter mediationInterstitialAdapter);

    public abstract void onAdOpened(MediationInterstitialAdapter mediationInterstitialAdapter);

    /**
     * Load failure arrives as a bare int code, while show failure below carries an AdError.
     */
    public abstract void onAdFailedToLoad(MediationInterstitialAdapter mediationInterstitialAdapter, int errorCode);

    public abstract void onAdLoaded(MediationInterstitialAdapter mediationInterstitialAdapter);

    public abstract void onAdFailedToShow(MediationInterstitialAdapter mediationInterstitialAdapter,
                                          AdError error);

}
