/*
 * Read-only view of a mediated native ad, adding override flags, extras, media content and icon
 * settings to MediationAdData.
 */
package ads;

import formats.NativeAdSettings;
import media.MediaContent;

import java.util.Map;

public interface NativeAdSource extends MediationAdData {

    public boolean isOverrideClickHandling();

    public boolean isOverrideImpressionRecording();

    public Map getExtras();

    public MediaContent getMediaContent();

    public NativeAdSettings getNativeIcon();

}
