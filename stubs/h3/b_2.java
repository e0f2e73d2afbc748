// Stand-in for the ads SDK (not served by any registry): no ad ever loads.
package h3;

/** Initialization status. */
public interface b_2 {
}
