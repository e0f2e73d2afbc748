// Stand-in for the ads SDK (not served by any registry): no ad ever loads.
package formats;

public class NativeAdSettings {
}
