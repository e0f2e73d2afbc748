/*
 * Callbacks through which a banner mediation adapter reports load success or failure, open, click,
 * close and app events. Every method receives the adapter that raised the event, so one listener
 * can serve several adapters.
 */
package ads;

import com.google.android.gms.ads.mediation.MediationBannerAdapter;

import ads.AdError;

public interface BannerMediationListener {
    public abstract void onAdClicked(MediationBannerAdapter mediationBannerAdapter);

    public abstract void onAdClosed(MediationBannerAdapter mediationBannerAdapter);

    public abstract void onAdFailedToLoad(MediationBannerAdapter mediationBannerAdapter,
                                          AdError error);

    public abstract void onAdOpened(MediationBannerAdapter mediationBannerAdapter);

    public abstract void onAdLoaded(MediationBannerAdapter mediationBannerAdapter);

    public abstract void onAppEvent(MediationBannerAdapter mediationBannerAdapter,
                                    String appEventName, String appEventData);

}
