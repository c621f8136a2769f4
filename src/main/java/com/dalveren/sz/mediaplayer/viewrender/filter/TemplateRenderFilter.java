/*
 * Plays a video file as an overlay layer in the render pipeline, timed by frame timestamps. A
 * type-0 message passes a text renderable whose text is the file path. startRender builds an
 * ffmpeg-based renderer when that library is available and otherwise falls back to
 * OfflineVideoRenderer, both posting to one lazily started handler thread. Each process call
 * renders at the time elapsed since the first frame, and type-3 messages seek. The renderer is
 * dropped when it returns -1 or a new source arrives, and release ends both the renderer and the
 * thread.
 */
package com.dalveren.sz.mediaplayer.viewrender.filter;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.dalveren.sz.ffmpeg.FfmpegLibrary;
import com.dalveren.sz.graphics.GraphicsConfig;
import com.dalveren.sz.mediaplayer.contracts.Filter;
import com.dalveren.sz.mediaplayer.contracts.FilterHelper;
import com.dalveren.sz.mediaplayer.contracts.RenderState;
import com.dalveren.videorecorder.offlinerender.OfflineRender;
import com.dalveren.videorecorder.videoengine.render.AlphaVideoRenderer;
import com.dalveren.videorecorder.videoengine.renderable.SSZRenderAbleInfo;
import com.dalveren.videorecorder.videoengine.renderable.TextRenderable;
import com.dalveren.videorecorder.videoprocessor.config.EncoderConfig;
import com.dalveren.videorecorder.videoprocessor.picturevideo.OfflineVideoRenderer;
import com.dalveren.videorecorder.videoprocessor.picturevideo.VideoFfmpegRender;

public class TemplateRenderFilter implements Filter {

    /**
     * Active renderer; null makes process render nothing and getRenderable return null.
     */
    public OfflineRender offlineRender;

    /**
     * Latest preview size, refreshed on every process call and on a type-0 message, and used to
     * size the decoder surface.
     */
    public int width;
    public int height;

    /**
     * startRender sets this to -1 so the next process call captures the first frame's time;
     * lastTimeMs holds the previous frame's time for spotting backward jumps.
     */
    public long startTimeMs;
    public long lastTimeMs;

    /**
     * Handler on the template-thread looper, shared by every renderer this filter creates until
     * release quits it.
     */
    public Handler handler;

    public SSZRenderAbleInfo renderable;

    @Override
    public SSZRenderAbleInfo getRenderable() {
        if (offlineRender != null) {
            return renderable;
        }
        return null;
    }

    @Override
    public void process(RenderState renderState) {
        width = renderState.previewWidth;
        height = renderState.previewHeight;
        if (offlineRender != null) {
            long cur = renderState.timestamp;
            // Example: with a start of 5000 ms, a frame at 5400 ms renders at 400 ms; a frame at
            // 4800 ms moves the start back to 4800, so the offset never goes negative.
            if (startTimeMs < 0) {
                startTimeMs = cur;
            }
            if (cur < startTimeMs) {
                startTimeMs = cur;
            }
            // A timestamp earlier than the previous one means playback jumped back, so the overlay
            // restarts from its beginning.
            if (lastTimeMs > cur) {
                offlineRender.seekTo(0);
            }
            lastTimeMs = cur;
            // A -1 result ends playback: the renderer is freed and later frames skip rendering.
            if (offlineRender.renderInAction(cur - startTimeMs) == -1) {
                releaseRender();
            }
        }
    }

    @Override
    public void onMessage(int type, RenderState state, Object... datas) {
        switch (type) {
            case 0: {
                // type 0 sets a new renderable, using the latest frame size
                try {
                    // a true result means the arguments are rejected
                    if (validateArgs(datas)) {
                        // Rejected arguments clear the current overlay instead of leaving the old
                        // one running.
                        releaseRender();
                    } else {
                        width = state.previewWidth;
                        height = state.previewHeight;
                        startRender((SSZRenderAbleInfo) datas[0]);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A bad cast or missing element in datas also tears down the render.
                    releaseRender();
                }
                break;
            }
            case 3: {
                // type 3 seeks the running render
                try {
                    // datas[0] must be a Long in milliseconds; anything else throws, is caught and
                    // only logged, and playback is left as it was.
                    long timeMs = (Long) datas[0];
                    if (offlineRender != null) {
                        offlineRender.seekTo(timeMs);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            default:
                break;
        }
    }


    public final void ensureHandler() {
        if (handler == null) {
            // Created once; later calls do nothing while handler is set.
            HandlerThread handlerThread = new HandlerThread("template-thread");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        }
    }


    public final void releaseRender() {
        if (offlineRender != null) {
            offlineRender.release();
            offlineRender = null;
        }
        renderable = null;
    }

    public final void startRender(SSZRenderAbleInfo info) {
        // Only renderType 1 is handled; null or any other type stops the current overlay. If the
        // cast below fails, onMessage catches it and releases.
        if (info == null || info.renderType != 1) {
            releaseRender();
            return;
        }

        TextRenderable textInfo = (TextRenderable) info;
        startTimeMs = -1;
        lastTimeMs = -1;

        // The text field carries the media path, and isAsync turns on loop mode.
        String url = textInfo.text;
        boolean isVideo = textInfo.isAsync;

        // Runs after the fields are read: it frees the previous renderer and clears renderable,
        // which is set again at the end.
        releaseRender();
        if (!TextUtils.isEmpty(url)) {
            boolean success = false;
            if (FfmpegLibrary.isAvailable()) {
                AlphaVideoRenderer renderer = new AlphaVideoRenderer(0, Long.MAX_VALUE, true, 2);
                VideoFfmpegRender render = new VideoFfmpegRender(null);
                {
                    // One clip covering the whole file from time 0, with no extra passes before or
                    // after it.
                    render.afterRenderList = null;
                    render.beforeRenderList = null;
                    render.currrentRender = renderer;
                    render.filePath = url;
                    render.startClipTimeMicros = 0;
                    render.endClipTimeMicros = Long.MAX_VALUE;
                    render.startDesTimeMicros = 0;
                    render.isLoopMode = isVideo;
                }
                // width aligned up to 16, height aligned up to 8
                EncoderConfig config = new EncoderConfig(null,
                        true,
                        false,
                        null,
                        0,
                        Long.MAX_VALUE,
                        "video/avc",
                        null, null, null,
                        1024 * 1024,
                        15, 10,
                        (width + 15) / 16 * 16,
                        (height + 7) / 8 * 8,
                        true,
                        false,
                        0,
                        true,
                        GraphicsConfig.DEFAULT, false);
                ensureHandler();
                config.handler = handler;
                if (render.initSurface(config)) {
                    offlineRender = render;
                    success = true;
                } else {
                    // The ffmpeg renderer is freed here and the fallback below is tried.
                    render.release();
                }
            }
            if (!success) {
                AlphaVideoRenderer render1 = new AlphaVideoRenderer(0, Long.MAX_VALUE, true, 2);
                OfflineVideoRenderer renderer = new OfflineVideoRenderer(null);
                {
                    renderer.renderer = render1;
                    renderer.path = url;
                    renderer.startOffset = 0;
                    renderer.trimEnd = Long.MAX_VALUE;
                    renderer.timeOffset = 0;
                    renderer.loop = isVideo;
                }
                // Same settings as the ffmpeg path; a 721x1281 preview gives a 736x1288 surface.
                EncoderConfig config = new EncoderConfig(null,
                        true,
                        false,
                        null,
                        0,
                        Long.MAX_VALUE,
                        "video/avc",
                        null, null, null,
                        1024 * 1024,
                        15, 10,
                        (width + 15) / 16 * 16,
                        (height + 7) / 8 * 8,
                        true,
                        false,
                        0,
                        true,
                        GraphicsConfig.DEFAULT, false);

                ensureHandler();
                config.handler = handler;
                // If this also fails, offlineRender stays null and nothing is drawn.
                if (renderer.initSurface(config)) {
                    offlineRender = renderer;
                } else {
                    renderer.release();
                }
            }
            // Set for any non-empty path, even after both setups fail; getRenderable still returns
            // null in that case.
            renderable = textInfo;
        }
    }

    @Override
    public void release() {
        releaseRender();
        if (handler != null) {
            Looper looper = handler.getLooper();
            // Quitting the looper ends the thread; clearing handler lets a later startRender start
            // a new one.
            looper.quit();
            handler = null;
        }
    }

    @Override
    public boolean validateArgs(Object... args) {
        return FilterHelper.validateArgs(this, args);
    }
}
