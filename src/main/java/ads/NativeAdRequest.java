/*
 * Request configuration for a native ad: the shared AdRequestConfig fields plus a zzbek value kept
 * for the ad.
 */
package ads;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.internal.ads.zzbek;

/**
 * {@link AdRequestConfig} that also carries native ad settings.
 */
public class NativeAdRequest extends AdRequestConfig {

    private final zzbek nativeAdListener;

    public NativeAdRequest(Context context, String adTagId, Bundle parameters,
                           Bundle extras, boolean testRequest, Location location, int firstTag, int secondTag,
                           String rating, String watermark, zzbek nativeAdListener) {
        // All arguments except the last go to AdRequestConfig unchanged and in order.
        super(context, adTagId, parameters, extras, testRequest, location, firstTag, secondTag, rating, watermark);
        this.nativeAdListener = nativeAdListener;
    }

}
