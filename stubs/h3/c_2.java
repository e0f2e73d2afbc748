// Stand-in for the ads SDK (not served by any registry): no ad ever loads.
package h3;

/** Initialization-complete listener for MobileAds.a(...). */
public interface c_2 {
    void a(b_2 status);
}
