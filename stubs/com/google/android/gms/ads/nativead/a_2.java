// Stand-in for the ads SDK (not served by any registry): no ad ever loads.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import media.MediaContent;

/** Native ad (NativeAd extends this). The stand-in never creates one. */
public abstract class a_2 {
    /** Advertiser. */
    public abstract String a();

    /** Body. */
    public abstract String b();

    /** Call to action. */
    public abstract String c();

    /** Headline. */
    public abstract String d();

    /** Icon. */
    public abstract b_2 e();

    public abstract MediaContent f();

    /** Price. */
    public abstract String g();

    /** Star rating. */
    public abstract Double i();

    /** Store. */
    public abstract String j();

    /** Image (NativeAd.Image extends this). */
    public abstract static class b_2 {
        public abstract Drawable a();
    }

    /** Native-ad-loaded listener. */
    public interface c_2 {
        void a(a_2 nativeAd);
    }
}
