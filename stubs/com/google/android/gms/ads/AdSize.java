// Stand-in for the ads SDK (not served by any registry): no ad ever loads.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    protected AdSize() {
    }

    /** Adaptive banner size for a width in dp. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // The width is ignored; the SDK's size takes that width with a computed height.
        return new AdSize();
    }
}
