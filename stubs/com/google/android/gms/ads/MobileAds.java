// Stand-in for the ads SDK (not served by any registry): no ad ever loads.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    private MobileAds() {
    }

    /** Initializes the SDK: does nothing; the listener is not called. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
    }
}
