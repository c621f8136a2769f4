package com.dalveren.sz.mediasdk.export;

import com.dalveren.sz.videoengine.contracts.FrameSource;
import com.dalveren.videorecorder.videoengine.MediaRange;

/**
 * A cover picture of a RenderDependOnVideoBehaviour: its source, its span on the export timeline
 * in microseconds and the render index it feeds.
 */
public class CoverLayer {
    public final FrameSource source;
    public final MediaRange range;
    public final int index;

    public CoverLayer(FrameSource source, long startUs, long endUs, int index) {
        this.source = source;
        this.range = new MediaRange(startUs, endUs);
        this.index = index;
    }
}
