// Stand-in for the ads SDK (not served by any registry): no ad ever loads.
package m3;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.LoadAdError;

import c3.f_2;
import c3.k_2;

/** Interstitial ad (InterstitialAd extends this). None ever loads. */
public abstract class a_2 {
    /** Loads an interstitial: reports a failure to the callback at once. */
    public static void b(Context context, String adUnitId, f_2 request, b_2 callback) {
        callback.a(new LoadAdError());
    }

    public void c(k_2 callback) {
    }

    /** Shows the ad: does nothing. */
    public void e(Activity activity) {
    }
}
