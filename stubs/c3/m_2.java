// Stand-in for the ads SDK (not served by any registry): no ad ever loads.
package c3;

import com.google.android.gms.internal.ads.bv;

public interface m_2 {
    bv a();

    boolean b();

    boolean l();
}
