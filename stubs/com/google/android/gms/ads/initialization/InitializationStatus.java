// Stand-in for the ads SDK (not served by any registry): no ad ever loads.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
