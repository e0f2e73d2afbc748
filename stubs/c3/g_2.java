// Stand-in for the ads SDK (not served by any registry): no ad ever loads.
package c3;

import android.content.Context;

/** Ad size (AdSize extends this). */
public class g_2 {
    protected g_2() {
    }

    /** Adaptive banner size for a width in dp. */
    public static g_2 a(Context context, int width) {
        return new g_2();
    }
}
