// Stand-in for the ads SDK (not served by any registry): no ad ever loads.
package com.google.android.gms.ads;

/** The only error the stand-in reports: no ad is available. */
public class LoadAdError extends AdError {
    public LoadAdError() {
        super("No ad to show.");
    }
}
