package com.dalveren.sz.videoengine.config;

import com.dalveren.sz.graphics.GraphicsConfig;

/**
 * How the video engine runs: output size, frame rate, the timeline's length in microseconds, the
 * background, whether it paces itself in real time (then a decode step may take only a frame's
 * slice of time), whether audio drives the clock, and whether frames are flipped. Playback also
 * says whether it loops, whether sound is off and whether decoders keep their resources between
 * uses.
 */
public class EngineConfig {
    public final int width;
    public final int height;
    public final int frameRate;
    public final long durationUs;
    public final GraphicsConfig backgroundColor;
    public final boolean realtime;
    public final boolean useAudioClock;
    public final boolean flipY;
    public boolean loop;
    public boolean muted;
    public boolean keepResources;

    public EngineConfig(int width, int height, int frameRate, long durationUs,
            GraphicsConfig backgroundColor, boolean realtime, boolean useAudioClock, boolean flipY) {
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        this.durationUs = durationUs;
        this.backgroundColor = backgroundColor;
        this.realtime = realtime;
        this.useAudioClock = useAudioClock;
        this.flipY = flipY;
    }
}
