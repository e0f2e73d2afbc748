package ads;

import client.VideoControllerHandle;

/**
 * Exposes the controller handle for an ad's video content.
 */
public interface VideoControllerProvider {
    /** Returns the video controller. */
    public VideoControllerHandle getVideoController();

}
