/*
 * Lets a caller sample decoded video frames by timestamp, outside the main engine, for a
 * TextRenderable whose text field holds the media path. begin lazily builds one RenderContext,
 * with a 30 fps EngineConfig of unbounded duration, and a message thread. It then replaces any
 * earlier Action with one whose VideoDecodeBehaviour covers a range measured from zero. The
 * anonymous renderer stores each texture it receives in textureId and textureUpdated. render2 and
 * seek drive the Action at a timestamp, and seek hands its final render to a background
 * FinishTask; end tears down the thread, Action and context, and the other calls do nothing until
 * begin has made an Action.
 */
package com.dalveren.sz.videoengine.director;

import android.os.HandlerThread;

import com.dalveren.sz.graphics.GraphicsConfig;
import com.dalveren.sz.mediasdk.base.AbstractMediaRenderer;
import com.dalveren.sz.mediasdk.base.SSZMediaOutputInfo;
import com.dalveren.sz.mediasdk.base.SSZMediaOutputSpec;
import com.dalveren.sz.mediasdk.base.SSZMediaTimeLineRange;
import com.dalveren.sz.videoengine.EngineCallback;
import com.dalveren.sz.videoengine.actions.Action;
import com.dalveren.sz.videoengine.behaviurs.VideoDecodeBehaviour;
import com.dalveren.sz.videoengine.blacklist.OppoXiaomiBlacklist;
import com.dalveren.sz.videoengine.config.DecodeConfig;
import com.dalveren.sz.videoengine.config.EngineConfig;
import com.dalveren.sz.videoengine.context.RenderContext;
import com.dalveren.sz.videoengine.decode.VideoDecodePipeline;
import com.dalveren.videorecorder.videoengine.MediaRange;
import com.dalveren.videorecorder.videoengine.renderable.TextRenderable;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class BehaviourDirector {
    public HandlerThread thread;
    public RenderContext context;
    public EngineCallback handler;
    public Action action;
    public Listener listener;

    public int textureId;
    /**
     * Set by the renderer whenever a texture arrives and cleared by each begin, so a caller can
     * tell whether the current Action has delivered a frame yet.
     */
    public boolean textureUpdated;
    /**
     * Volatile because seek sets it on the caller's thread while FinishTask reads and clears it on
     * a background thread.
     */
    public volatile boolean playing = false;
    public int width, height;

    public void begin(TextRenderable renderable, int width, int height) {
        // The context, thread and handler are built once and reused by later begin calls; end
        // nulls context and thread, so the next begin rebuilds both.
        if (context == null) {
            EngineConfig engineConfig = new EngineConfig(width, height, 30, Long.MAX_VALUE,
                    GraphicsConfig.DEFAULT, false, true, true);
            context = new RenderContext(engineConfig, null, null);
            // Negating the Y scale of the flip matrix mirrors output vertically for this context.
            context.flipMatrix.scale(1f, -1f, 1f);
            if (thread == null) {
                thread = new HandlerThread("SSZVideoBehaviourMsgHandler");
                thread.start();
            }
            handler = new EngineCallback(thread.getLooper(), null, null);
            context.engine = handler;
        }
        // The previous Action is finished before it is replaced, so at most one decode Action
        // belongs to the director at a time.
        if (action != null) {
            action.finish(false);
            action = null;
        }
        textureUpdated = false;
        this.width = renderable.renderWidth;
        this.height = renderable.renderHeight;
        action = new Action(renderer);
        long inPoint = TimeUnit.MILLISECONDS.toMicros(0);
        // The Action's range is relative: it starts at 0 and lasts maxTimestamp - lastRenderTime,
        // treated as milliseconds, e.g. 5000 - 2000 gives 0..3,000,000 µs.
        long outPoint = TimeUnit.MILLISECONDS.toMicros(renderable.maxTimestamp - renderable.lastRenderTime);
        action.timeRange.startTime = inPoint;
        action.timeRange.endTime = outPoint;
        // The absolute start is kept unconverted, while the time range above stays relative.
        action.startTime = renderable.lastRenderTime;
        // add video behaviour
        String path = renderable.text;
        boolean loop = renderable.isAsync;
        // The round trip through milliseconds truncates both bounds to whole milliseconds, e.g.
        // 1,234,567 becomes 1,234 and then 1,234,000.
        long start = TimeUnit.MICROSECONDS.toMillis(renderable.lastRenderTime);
        long stop = TimeUnit.MICROSECONDS.toMillis(renderable.maxTimestamp);
        start = TimeUnit.MILLISECONDS.toMicros(start);
        stop = TimeUnit.MILLISECONDS.toMicros(stop);
        // The blacklist check becomes the decode config's showBestTime flag.
        boolean showBestTime = OppoXiaomiBlacklist.isBlacklisted();
        DecodeConfig videoDecodeConfig = new DecodeConfig(path, start, stop,
                0, 0, showBestTime, loop, false, null, false);
        VideoDecodeBehaviour videoDecodeBehaviour = new VideoDecodeBehaviour();
        videoDecodeBehaviour.pipeline = new VideoDecodePipeline(videoDecodeConfig);
        // The behaviour's range copies the Action's relative range, and decoding seeks to its
        // start.
        MediaRange range = new MediaRange(0L, 0L);
        videoDecodeBehaviour.range = range;
        range.startTime = inPoint;
        range.endTime = outPoint;
        videoDecodeConfig.seekPosition = inPoint;
        videoDecodeConfig.trackIndex = -1;
        action.childrenBehaviours.add(videoDecodeBehaviour);
    }

    /**
     * Handed to each new Action; every override defers to the superclass, and only
     * updateInputTexture also records state for the director.
     */
    public AbstractMediaRenderer renderer = new AbstractMediaRenderer() {
        @Override
        public void init() {
            super.init();
        }

        @Override
        public void render(float timeline, SSZMediaOutputInfo outputInfo) {
            super.render(timeline, outputInfo);
        }

        @Override
        public synchronized void release() {
            super.release();
        }

        @Override
        public ArrayList<SSZMediaTimeLineRange> getTimeLine() {
            return super.getTimeLine();
        }

        @Override
        public void setTimeLineRanges(ArrayList<SSZMediaTimeLineRange> timeLineRanges) {
            super.setTimeLineRanges(timeLineRanges);
        }

        @Override
        public int getDurationMicroTime() {
            return super.getDurationMicroTime();
        }

        @Override
        public SSZMediaOutputSpec getOutputSpec() {
            return super.getOutputSpec();
        }

        @Override
        public void updateInputTexture(int texture, int width, int height, int textureType, boolean mirror) {
            // The texture is recorded before delegating, so callers see textureId even if the
            // superclass does nothing more.
            textureUpdated = true;
            textureId = texture;
            super.updateInputTexture(texture, width, height, textureType, mirror);
        }
    };

    /**
     * Does nothing before begin or after end, since both leave action null.
     */
    public void render2(long timestamp) {
        if (action != null) {
            action.renderFrame(timestamp, context, action.renderTexture);
            action.initContext(context);
            action.seekFrame(timestamp, context);
        }
    }

    /**
     * The thread is quit and nulled first; because thread, context and action all end null, a
     * later begin starts from scratch.
     */
    public void end() {
        if (thread != null) {
            thread.quit();
            thread = null;
        }
        if (action != null) {
            action.finish(false);
        }
        if (context != null) {
            context.release();
            context = null;
        }
        action = null;
    }

    /**
     * playing is set before FinishTask is queued, so the task's check sees it; getFrameTime runs
     * on the caller's thread, and the render and listener notice happen later on a background
     * thread.
     */
    public void seek(long timestamp) {
        if (action != null) {
            playing = true;
            action.getFrameTime(timestamp, context);
            bolts.Task.callInBackground(new FinishTask(this, timestamp));
        }
    }

    /**
     * FinishTask casts a set listener to RendererWrapper, so any listener assigned here must be
     * one.
     */
    public interface Listener {
    }
}
