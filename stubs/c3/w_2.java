// Stand-in for the ads SDK (not served by any registry): no ad ever loads.
package c3;

/** Video options (VideoOptions extends this). */
public class w_2 {
    protected w_2() {
    }

    /** Builder. */
    public static class a_2 {
        public a_2 b(boolean startMuted) {
            return this;
        }

        public w_2 a() {
            return new w_2();
        }
    }
}
