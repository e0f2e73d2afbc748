// Stand-in for the ads SDK (not served by any registry): no ad ever loads.
package c3;

/** AdError: an error with a message. */
public class a_2 {
    private final String message;

    public a_2(String message) {
        this.message = message;
    }

    /** The error message. */
    public String c() {
        return message;
    }
}
