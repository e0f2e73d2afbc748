// Stand-in for the ads SDK (not served by any registry): no ad ever loads.
package com.google.android.gms.ads;

import android.content.Context;

import c3.g_2;

public class AdSize extends g_2 {
    protected AdSize() {
    }

    /** Adaptive banner size for a width in dp. */
    public static AdSize a(Context context, int width) {
        return new AdSize();
    }
}
