// Stand-in for the ads SDK (not served by any registry): no ad ever loads.
package c3;

/** Full-screen content callback (FullScreenContentCallback extends this). The stand-in never calls it. */
public abstract class k_2 {
    /** Dismissed. */
    public void b() {
    }

    /** Failed to show. */
    public void c(a_2 error) {
    }

    /** Shown. */
    public void e() {
    }
}
