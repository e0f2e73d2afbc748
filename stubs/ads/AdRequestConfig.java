// Stand-in for the ads SDK (not served by any registry): no ad ever loads.
package ads;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

/** Shared values of a mediation ad request. */
public class AdRequestConfig {
    public AdRequestConfig(Context context, String adTagId, Bundle parameters, Bundle extras,
                           boolean testRequest, Location location, int firstTag, int secondTag,
                           String rating, String watermark) {
    }
}
