// Stand-in for the ads SDK (not served by any registry): no ad ever loads.
package c3;

/** Ad listener (AdListener extends this). Every callback is a no-op unless overridden. */
public abstract class c_2 {
    public void U() {
    }

    /** Called when a load fails. */
    public void e(l_2 error) {
    }

    /** Called when an ad loads; the stand-in never calls it. */
    public void i() {
    }
}
