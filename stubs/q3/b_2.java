// Stand-in for the ads SDK (not served by any registry): no ad ever loads.
package q3;

import c3.w_2;

/** Native ad options (NativeAdOptions extends this). */
public class b_2 {
    protected b_2() {
    }

    /** Builder. */
    public static class a_2 {
        public a_2 h(w_2 videoOptions) {
            return this;
        }

        public b_2 a() {
            return new b_2();
        }
    }
}
