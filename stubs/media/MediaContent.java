// Stand-in for the ads SDK (not served by any registry): no ad ever loads.
package media;

/** Media content of a native ad. */
public interface MediaContent {
}
