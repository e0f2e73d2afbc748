// Stand-in for the ads SDK (not served by any registry): no ad ever loads.
package c3;

/** Ad request (AdRequest extends this). */
public class f_2 {
    protected f_2() {
    }
}
