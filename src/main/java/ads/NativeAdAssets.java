/*
 * Mutable container for the text, image, rating and video assets of one native ad, filled through
 * setters and read back through getters. Subclasses must implement trackViews; trackView,
 * untrackView and destroy are empty hooks they may override, and the two video time getters report
 * 0 unless overridden. The extras Bundle and the adObject slot carry data alongside the standard
 * assets.
 */
package ads;

import android.os.Bundle;
import android.view.View;

import ads.AdVideoController;
import formats.NativeImage;

import java.util.List;
import java.util.Map;

/**
 * Holds the assets of a native ad.
 */
public abstract class NativeAdAssets {
    private String advertiser;
    private String body;
    private String callToAction;
    private String headline;
    private NativeImage icon;
    private List images;
    private boolean overrideClickHandling;
    private boolean overrideImpressionRecording;
    private String price;
    private Double starRating;
    private String store;
    private AdVideoController videoController;
    private View adView;
    private View mediaView;
    private float mediaContentAspectRatio;
    private boolean videoContent = false;
    /**
     * Created once per instance and never replaced; getExtras hands out this same Bundle, so
     * entries are added to it directly.
     */
    private Bundle extras = new Bundle();

    /**
     * Untyped slot for any object tied to this ad, read and written through getAdObject and
     * setAdObject.
     */
    private Object adObject;

    public final String getAdvertiser() {
        return this.advertiser;
    }

    public final String getBody() {
        return this.body;
    }

    public final String getCallToAction() {
        return this.callToAction;
    }

    /**
     * Returns 0 in this class, as does getVideoCurrentTime; a subclass with video content
     * overrides them.
     */
    public float getVideoDuration() {
        return 0.0f;
    }

    public float getVideoCurrentTime() {
        return 0.0f;
    }

    public final String getHeadline() {
        return this.headline;
    }

    public final NativeImage getIcon() {
        return this.icon;
    }

    public final List getImages() {
        return this.images;
    }

    /**
     * No method here assigns mediaContentAspectRatio, so this returns 0.0f unless a subclass
     * overrides the getter.
     */
    public float getMediaContentAspectRatio() {
        return this.mediaContentAspectRatio;
    }

    public final boolean isVideoContent() {
        return this.videoContent;
    }

    public final boolean isOverrideImpressionRecording() {
        return this.overrideImpressionRecording;
    }

    public final String getPrice() {
        return this.price;
    }

    public final Double getStarRating() {
        return this.starRating;
    }

    public final String getStore() {
        return this.store;
    }

    /**
     * Unlike most getters here this is not final; the field has no setter in this class, so the
     * base answer is false.
     */
    public boolean isOverrideClickHandling() {
        return this.overrideClickHandling;
    }

    public final void setOverrideImpressionRecording(boolean overrideImpressionRecording) {
        this.overrideImpressionRecording = overrideImpressionRecording;
    }

    public final void setPrice(String price) {
        this.price = price;
    }

    public final void setStarRating(Double starRating) {
        this.starRating = starRating;
    }

    public final void setStore(String store) {
        this.store = store;
    }

    public void trackView(View view) {
    }

    public void untrackView(View view) {
    }

    /**
     * The one abstract method: subclasses register the ad view together with maps of clickable and
     * non-clickable views.
     */
    public abstract void trackViews(View view, Map clickableViews, Map nonClickableViews);

    public void destroy() {
    }

    public final Object getAdObject() {
        return adObject;
    }

    public final void setAdObject(Object adObject) {
        this.adObject = adObject;
    }

    /**
     * adView is never assigned in this class, so the base result is null; the getter can be
     * overridden.
     */
    public View getAdView() {
        return this.adView;
    }

    public final AdVideoController getVideoController() {
        return this.videoController;
    }

    public final void setAdvertiser(String advertiser) {
        this.advertiser = advertiser;
    }

    public final void setBody(String body) {
        this.body = body;
    }

    public final void setCallToAction(String callToAction) {
        this.callToAction = callToAction;
    }

    public final void setHeadline(String headline) {
        this.headline = headline;
    }

    public final void setIcon(NativeImage icon) {
        this.icon = icon;
    }

    public final void setImages(List list) {
        this.images = list;
    }

    public final void setVideoController(AdVideoController videoController) {
        this.videoController = videoController;
    }

    /**
     * mediaView is never assigned and this getter is final, so it returns null.
     */
    public final View getMediaView() {
        return mediaView;
    }

    public final void setVideoContent(boolean videoContent) {
        this.videoContent = videoContent;
    }

    public final Bundle getExtras() {
        return this.extras;
    }

}
