// Stand-in for the ads SDK (not served by any registry): no ad ever loads.
package c3;

/** Load error (LoadAdError extends this). */
public class l_2 extends a_2 {
    public l_2(String message) {
        super(message);
    }
}
