// Stand-in for the ads SDK (not served by any registry): no ad ever loads.
package com.google.android.gms.ads;

import c3.k_2;

public abstract class FullScreenContentCallback extends k_2 {
}
