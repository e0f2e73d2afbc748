// Stand-in for the ads SDK (not served by any registry): no ad ever loads.
package com.google.android.gms.ads;

import c3.l_2;

/** The only error the stand-in reports: no ad is available. */
public class LoadAdError extends l_2 {
    public LoadAdError() {
        super("No ad to show.");
    }
}
