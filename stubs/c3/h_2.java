// Stand-in for the ads SDK (not served by any registry): no ad ever loads.
package c3;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.ads.LoadAdError;

/** Banner view (AdView extends this). It stays empty: a load only reports a failure. */
public class h_2 extends FrameLayout {
    private c_2 listener;

    public h_2(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(g_2 adSize) {
    }

    public void setAdListener(c_2 listener) {
        this.listener = listener;
    }

    /** Loads an ad: reports a failure to the listener, if one is set. */
    public void b(f_2 request) {
        if (listener != null) {
            listener.e(new LoadAdError());
        }
    }
}
