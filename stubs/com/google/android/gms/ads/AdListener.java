// Stand-in for the ads SDK (not served by any registry): no ad ever loads.
package com.google.android.gms.ads;

import c3.c_2;
import c3.l_2;

public abstract class AdListener extends c_2 {
    /** Forwards a load failure to onAdFailedToLoad. */
    @Override
    public void e(l_2 error) {
        if (error instanceof LoadAdError) {
            onAdFailedToLoad((LoadAdError) error);
        }
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
