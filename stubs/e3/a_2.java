// Stand-in for the ads SDK (not served by any registry): no ad ever loads.
package e3;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.LoadAdError;

import c3.f_2;
import c3.k_2;
import c3.l_2;

/** App-open ad. None ever loads. */
public abstract class a_2 {
    /** Loads an app-open ad: reports a failure to the callback at once. */
    public static void c(Context context, String adUnitId, f_2 request, a_3 callback) {
        callback.a(new LoadAdError());
    }

    public void d(k_2 callback) {
    }

    /** Shows the ad: does nothing. */
    public void e(Activity activity) {
    }

    /** Load callback. */
    public abstract static class a_3 {
        /** Load failed. */
        public void a(l_2 error) {
        }

        /** Loaded (an a_2); the stand-in never calls it. */
        public void b(Object ad) {
        }
    }
}
