/*
 * A frame source that hands rendering to a listener within a time range and switches itself on and
 * off around that range. submitFrame sets the range and stage from count-2 records. prepare marks
 * the source active when a callback exists, and renderFrame reactivates it at or inside the range.
 * renderFrame calls onFrameReady while the time is not past the end; once past it, setMuted asks
 * the callback whether to stay active. The range must be set before seek, export or render,
 * because those calls dereference it.
 */
package com.dalveren.sz.videoengine.behaviurs;

import com.dalveren.sz.mediasdk.base.AbstractMediaRenderer;
import com.dalveren.sz.mediasdk.base.SSZMediaOutputInfo;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.videoengine.contracts.EncodeListener;
import com.dalveren.sz.videoengine.contracts.FrameRecord;
import com.dalveren.sz.videoengine.contracts.FrameSource;
import com.dalveren.sz.videoengine.contracts.SourceBinder;
import com.dalveren.sz.videoengine.context.RenderContext;
import com.dalveren.videorecorder.videoengine.MediaRange;

public class TextureBehaviour implements FrameSource {
    public EncodeListener callback;
    public RenderContext context;
    public int stage;
    /**
     * True after a prepare that finds a callback, until the callback accepts a setMuted request.
     */
    public boolean active;
    public MediaRange range;

    public TextureBehaviour(EncodeListener callback) {
        this.callback = callback;
    }

    @Override
    public void initContext(RenderContext context) {
        SourceBinder.bind(this, context);
    }

    @Override
    public long getFrameTime(long timeUs, RenderContext context) {
        return 0;
    }

    @Override
    public SSZMediaOutputInfo exportFrame(long timeUs, RenderContext context) {
        if (!range.contains(timeUs)) {
            return null;
        }
        return null;
    }

    @Override
    public void submitFrame(FrameRecord record) {
        if (record.count == 2) {
            if (range == null) {
                range = new MediaRange(record.startUs, record.endUs);
            } else {
                range.startTime = record.startUs;
                range.endTime = record.endUs;
            }
            stage = record.index;
        }
    }

    @Override
    public void setMuted(boolean muted) {
        if (active) {
            // Without a context the duration is 0, so any muted range starting at 0 is kept.
            final long duration = context != null ? context.engineConfig.durationUs : 0;
            // a range that starts at zero and covers the whole duration is kept
            if (muted && range.startTime == 0 && range.endTime - range.startTime >= duration) {
                return;
            }
            if (callback != null) {
                // The source stays active only when the callback declines; with no callback,
                // nothing changes.
                active = !callback.shouldAccept(muted);
                MediaUtils.logInfo("SSZTextureBehaviour", range.toString() + " release");
            }
        }
    }

    @Override
    public boolean prepare(RenderContext context) {
        // Only a callback is needed. The context is stored for the duration lookup in setMuted.
        active = this.callback != null;
        this.context = context;
        return active;
    }

    @Override
    public void seekFrame(long timeUs, RenderContext context) {
        if (!range.contains(timeUs)) {
            return;
        }
        // No frame is pushed while the engine is muted, and seeking passes a null renderer.
        if (context.engineConfig.muted) {
            return;
        }
        callback.onFrameReady(context, range, timeUs, stage, null);
    }

    @Override
    public void renderFrame(long timeUs, RenderContext context, AbstractMediaRenderer renderer) {
        final boolean accept = range.contains(timeUs);
        // For a range of 2,000,000 to 5,000,000, an inactive source prepares at 1,000,000 because
        // that is at or before the start, and at 3,000,000 because that is inside; at 6,000,000 it
        // does not.
        if (!active && (timeUs <= range.startTime || accept)) {
            prepare(context);
        }
        // Past the end the source may deactivate; at any earlier time, including before the start,
        // the callback is asked to draw.
        if (timeUs > range.endTime) {
            setMuted(context.engineConfig.muted);
        } else {
            callback.onFrameReady(context, range, timeUs, stage, renderer);
        }
    }
}
