package com.dalveren.sz.videoengine.config;

/**
 * What one video decoder reads: the file, the part of it to decode (startTimeUs..endTimeUs), where
 * that part sits on the render's timeline, whether it prefers the software decoder or loops, which extractor and
 * thread to use, an optional processor for each decoded texture and its rotation, and the render
 * index it feeds.
 */
public class DecodeConfig {
    public final String path;
    public long startTimeUs;
    public long endTimeUs;
    public long timelineStartUs;
    public long timelineEndUs;
    public final boolean preferSoftDecode;
    public final boolean loop;
    public final boolean useCompatExtractor;
    public final Object textureProcessor;
    public final boolean useDecoderThread;
    public int textureRotation;
    public int index;
    public long seekPosition;
    public int trackIndex;

    public DecodeConfig(String path, long startTimeUs, long endTimeUs, long timelineStartUs, long timelineEndUs,
            boolean preferSoftDecode, boolean loop, boolean useCompatExtractor, Object textureProcessor,
            boolean useDecoderThread) {
        this.path = path;
        this.startTimeUs = startTimeUs;
        this.endTimeUs = endTimeUs;
        this.timelineStartUs = timelineStartUs;
        this.timelineEndUs = timelineEndUs;
        this.preferSoftDecode = preferSoftDecode;
        this.loop = loop;
        this.useCompatExtractor = useCompatExtractor;
        this.textureProcessor = textureProcessor;
        this.useDecoderThread = useDecoderThread;
    }
}
