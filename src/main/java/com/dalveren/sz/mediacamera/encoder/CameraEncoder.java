package com.dalveren.sz.mediacamera.encoder;

import com.dalveren.sz.mediacamera.apis.internal.VideoEncodeEventDispatcher;

/**
 * The audio and video encoders of one camera recording; running while both have started.
 */
public class CameraEncoder {
    public AudioEncoder audioEncoder;
    public VideoEncoder videoEncoder;
    public VideoEncodeEventDispatcher eventDispatcher;
    public volatile boolean running;
}
