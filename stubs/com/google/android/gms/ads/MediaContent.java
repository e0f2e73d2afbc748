// Stand-in for the ads SDK (not served by any registry): no ad ever loads.
package com.google.android.gms.ads;

import com.google.android.gms.internal.ads.bv;

/** Media content of a native ad. */
public interface MediaContent {
    boolean hasVideoContent();

    bv zza();

    boolean zzb();
}
