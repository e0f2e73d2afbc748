// Stand-in for the ads SDK (not served by any registry): no ad ever loads.
package c3;

/** Video controller (VideoController extends this). */
public class v_2 {
    public void a(a_2 callbacks) {
    }

    /** Video lifecycle callbacks. */
    public abstract static class a_2 {
        public void a() {
        }
    }
}
