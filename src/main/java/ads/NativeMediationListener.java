/*
 * Callbacks a native mediation adapter uses to report load, failure, open, click, impression,
 * close and app events, each passing the adapter that raised it.
 */
package ads;

import com.google.android.gms.ads.mediation.MediationNativeAdapter;

import ads.AdError;
import formats.CustomNativeAd;

public interface NativeMediationListener {
    public abstract void onAdClicked(MediationNativeAdapter mediationNativeAdapter);

    public abstract void onAdClosed(MediationNativeAdapter mediationNativeAdapter);

    public abstract void onAdFailedToLoad(MediationNativeAdapter mediationNativeAdapter,
                                          AdError error);

    /**
     * Two load paths exist: this one delivers a CustomNativeAd, while onNativeAdLoaded below
     * delivers NativeAdAssets.
     */
    public abstract void onAdLoaded(MediationNativeAdapter mediationNativeAdapter,
                                    CustomNativeAd nativeAd);

    /**
     * Unlike the banner listener's onAppEvent, this passes the ad and the event name but no event
     * data.
     */
    public abstract void onAppEvent(MediationNativeAdapter mediationNativeAdapter,
                                    CustomNativeAd nativeAd, String appEventName);

    public abstract void onAdOpened(MediationNativeAdapter mediationNativeAdapter);

    public abstract void onAdImpression(MediationNativeAdapter mediationNativeAdapter);

    public abstract void onNativeAdLoaded(MediationNativeAdapter mediationNativeAdapter,
                                          NativeAdAssets nativeAdAssets);

}
