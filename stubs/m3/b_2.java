// Stand-in for the ads SDK (not served by any registry): no ad ever loads.
package m3;

import c3.l_2;

/** Interstitial load callback: callers override a(l_2) and either b(a_2) or b(Object). */
public abstract class b_2 {
    /** Load failed. */
    public void a(l_2 error) {
    }

    /** Loaded; the stand-in never calls it. */
    public void b(a_2 ad) {
    }

    /** Loaded; the stand-in never calls it. */
    public void b(Object ad) {
        b((a_2) ad);
    }
}
