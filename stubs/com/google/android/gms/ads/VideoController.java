// Stand-in for the ads SDK (not served by any registry): no ad ever loads.
package com.google.android.gms.ads;

import c3.v_2;

public class VideoController extends v_2 {
    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
        a(callbacks);
    }

    public abstract static class VideoLifecycleCallbacks extends v_2.a_2 {
    }
}
