// Stand-in for the ads SDK (not served by any registry): no ad ever loads.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import media.MediaContent;

/** Native ad; the short getters of a_2 read the readable ones. The stand-in never creates one. */
public abstract class NativeAd extends a_2 {
    public abstract String getAdvertiser();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract String getHeadline();

    public abstract Image getIcon();

    public abstract MediaContent getMediaContent();

    public abstract String getPrice();

    public abstract Double getStarRating();

    public abstract String getStore();

    @Override
    public final String a() {
        return getAdvertiser();
    }

    @Override
    public final String b() {
        return getBody();
    }

    @Override
    public final String c() {
        return getCallToAction();
    }

    @Override
    public final String d() {
        return getHeadline();
    }

    @Override
    public final a_2.b_2 e() {
        return getIcon();
    }

    @Override
    public final MediaContent f() {
        return getMediaContent();
    }

    @Override
    public final String g() {
        return getPrice();
    }

    @Override
    public final Double i() {
        return getStarRating();
    }

    @Override
    public final String j() {
        return getStore();
    }

    public abstract static class Image extends a_2.b_2 {
        public abstract Drawable getDrawable();

        @Override
        public final Drawable a() {
            return getDrawable();
        }
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
