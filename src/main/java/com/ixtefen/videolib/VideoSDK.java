package com.ixtefen.videolib;

/**
 * The video library's settings: the hosts that video playback and resumable uploads go to, set
 * once when the app starts.
 */
public final class VideoSDK {
    /** Base URL of the video playback host. */
    public static String playHost;

    /** URL of the resumable upload endpoint. */
    public static String rupHost;

    private VideoSDK() {
    }
}
