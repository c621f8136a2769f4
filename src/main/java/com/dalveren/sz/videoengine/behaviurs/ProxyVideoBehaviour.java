/*
 * A frame source that only tracks a time range and forwards render requests to a listener.
 * submitFrame takes the range and stage from records whose count is 2. renderFrame passes them,
 * with the time and renderer, to the callback without checking whether the time lies inside the
 * range. It reports frame time 0, exports nothing and never reports itself prepared.
 */
package com.dalveren.sz.videoengine.behaviurs;

import com.dalveren.sz.mediasdk.base.AbstractMediaRenderer;
import com.dalveren.sz.mediasdk.base.SSZMediaOutputInfo;
import com.dalveren.sz.videoengine.contracts.EncodeListener;
import com.dalveren.sz.videoengine.contracts.FrameRecord;
import com.dalveren.sz.videoengine.contracts.FrameSource;
import com.dalveren.sz.videoengine.contracts.SourceBinder;
import com.dalveren.sz.videoengine.context.RenderContext;
import com.dalveren.videorecorder.videoengine.MediaRange;

public class ProxyVideoBehaviour implements FrameSource {
    public EncodeListener callback;
    /**
     * Index from the last count-2 record; 0 until one arrives.
     */
    public int stage;
    /**
     * Null until the first count-2 record, so the callback can receive a null range.
     */
    public MediaRange range;

    public ProxyVideoBehaviour(EncodeListener callback) {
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
        return null;
    }

    @Override
    public void submitFrame(FrameRecord record) {
        if (record.count == 2) {
            if (range == null) {
                range = new MediaRange(record.startUs, record.endUs);
            } else {
                // The existing range is updated in place, so anyone holding the earlier reference
                // sees the new bounds.
                range.startTime = record.startUs;
                range.endTime = record.endUs;
            }
            stage = record.index;
        }
    }

    @Override
    public void setMuted(boolean muted) {

    }

    @Override
    public boolean prepare(RenderContext context) {
        return false;
    }

    @Override
    public void seekFrame(long timeUs, RenderContext context) {

    }

    @Override
    public void renderFrame(long timeUs, RenderContext context, AbstractMediaRenderer renderer) {
        if (callback != null) {
            callback.onFrameReady(context, range, timeUs, stage, renderer);
        }
    }
}
