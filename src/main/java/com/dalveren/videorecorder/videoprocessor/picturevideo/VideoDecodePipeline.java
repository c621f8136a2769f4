package com.dalveren.videorecorder.videoprocessor.picturevideo;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.view.Surface;

import com.dalveren.sz.mediasdk.mediautils.bean.media.MediaExtractorWrapper;

/**
 * The decode state of one OfflineVideoRenderer: the file and its trim window (file times in
 * microseconds), the extractor and the MediaCodec that renders into the renderer's texture, the
 * input and output positions, and the offset added on each loop pass. The renderer drives it.
 */
public class VideoDecodePipeline {
    public final String path;
    public final long startTimeUs;
    public final long endTimeUs;
    public final long decodeStartUs;
    public final boolean loop;
    public final long frameIntervalUs;

    public boolean extractorOption = false;
    public boolean useIndexedInputBuffer = true;
    public MediaExtractorWrapper extractor;
    public int trackIndex = -1;
    public MediaFormat format;
    public SurfaceTexture surfaceTexture;
    public Surface surface;
    public MediaCodec decoder;
    public final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

    public boolean inputDone = false;
    public boolean outputDone = false;
    public boolean stopped = false;
    public long loopOffsetUs = 0;
    public long lastInputTimeUs = 0;
    public long lastOutputTimeUs = -1;
    public long currentFrameTimeUs = -1;

    public VideoDecodePipeline(String path, long startTimeUs, long endTimeUs, long decodeStartUs,
            boolean loop, long frameIntervalUs) {
        this.path = path;
        this.startTimeUs = startTimeUs;
        this.endTimeUs = endTimeUs;
        this.decodeStartUs = decodeStartUs;
        this.loop = loop;
        this.frameIntervalUs = frameIntervalUs;
    }

    /**
     * The shown frame's time on the clip's own timeline (its file time less the trim start), or a
     * negative value before a frame is shown.
     */
    public long getCurrentTimeUs() {
        return currentFrameTimeUs < 0 ? -1 : currentFrameTimeUs - startTimeUs;
    }
}
