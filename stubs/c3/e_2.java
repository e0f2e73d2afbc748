// Stand-in for the ads SDK (not served by any registry): no ad ever loads.
package c3;

import android.content.Context;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;

import q3.b_2;

/** Ad loader (AdLoader extends this): every load fails and reports it to the ad listener. */
public class e_2 {
    private final c_2 listener;

    protected e_2(c_2 listener) {
        this.listener = listener;
    }

    /** Loads an ad: reports a failure to the listener at once. */
    public void a(f_2 request) {
        if (listener != null) {
            listener.e(new LoadAdError());
        }
    }

    /** Builder. */
    public static class a_2 {
        private c_2 listener;

        public a_2(Context context, String adUnitId) {
        }

        public a_2 c(com.google.android.gms.ads.nativead.a_2.c_2 nativeAdListener) {
            return this;
        }

        public a_2 c(NativeAd.OnNativeAdLoadedListener nativeAdListener) {
            return this;
        }

        public a_2 e(c_2 adListener) {
            this.listener = adListener;
            return this;
        }

        public a_2 g(b_2 options) {
            return this;
        }

        public e_2 a() {
            return new e_2(listener);
        }
    }
}
