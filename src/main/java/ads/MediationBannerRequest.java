/*
 * Request configuration for a banner ad, built from the shared AdRequestConfig fields plus one
 * BannerSpec.
 */
package ads;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import ads.BannerSpec;

/**
 * {@link AdRequestConfig} that also carries a banner setting.
 */
public class MediationBannerRequest extends AdRequestConfig {
    /**
     * Holds the BannerSpec passed to the constructor; it is final and set once.
     */
    private final BannerSpec bannerListener;

    public MediationBannerRequest(Context context, String adTagId, Bundle parameters, Bundle extras,
                                  boolean testRequest, Location location, int firstTag,
                                  int secondTag, String rating, BannerSpec bannerSpec, String watermark) {
        // Forwards every other argument to AdRequestConfig in the same order.
        super(context, adTagId, parameters, extras, testRequest, location, firstTag, secondTag, rating, watermark);
        this.bannerListener = bannerSpec;
    }

}
