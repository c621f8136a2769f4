/*
 * Loads a video file for a FrameRenderer when it is given a renderable of type 1 whose text holds
 * the file path. run resets the owner's seek and end times and clears the current render. It then
 * builds an OfflineVideoRenderer around an AlphaVideoRenderer that covers the whole file. If data
 * or surface setup fails, that renderer is released and loadFileRenderer tries the same setup with
 * an FFmpeg-based VideoFfmpegRender. The renderer that initializes is stored in
 * owner.activeRenderer.
 */
package com.dalveren.sz.mediaplayer.viewrender;

import android.text.TextUtils;

import com.dalveren.sz.ffmpeg.FfmpegLibrary;
import com.dalveren.sz.graphics.GraphicsConfig;
import com.dalveren.videorecorder.videoengine.render.AlphaVideoRenderer;
import com.dalveren.videorecorder.videoengine.renderable.SSZRenderAbleInfo;
import com.dalveren.videorecorder.videoengine.renderable.TextRenderable;
import com.dalveren.videorecorder.videoprocessor.config.EncoderConfig;
import com.dalveren.videorecorder.videoprocessor.picturevideo.OfflineVideoRenderer;
import com.dalveren.videorecorder.videoprocessor.picturevideo.VideoFfmpegRender;

public class RenderSourceLoader implements Runnable{
    public final FrameRenderer owner;
    public final SSZRenderAbleInfo source;

    public RenderSourceLoader(FrameRenderer owner, SSZRenderAbleInfo source) {
        this.owner = owner;
        this.source = source;
    }

    @Override
    public void run() {
        FrameRenderer owner = this.owner;
        SSZRenderAbleInfo source = this.source;
        owner.seekTime = -1;
        owner.endTime = -1;
        // A null source only clears the owner. A source of any other render type returns after the
        // time reset and leaves the current render in place.
        if (source == null) {
            owner.clearRender();
            return;
        }
        if (source.renderType != 1) {
            return;
        }
        TextRenderable renderable = (TextRenderable) source;
        if (TextUtils.isEmpty(renderable.text)) {
            owner.clearRender();
            return;
        }
        owner.clearRender();
        boolean ret = false;
        // The renderable's text is used as the file path. A start of 0 and an end of
        // Long.MAX_VALUE play the file from its beginning with no trim.
        String path = renderable.text;
        long startTime = 0;
        long endTime = Long.MAX_VALUE;
        boolean isAsync = renderable.isAsync;
        AlphaVideoRenderer currentRender = new AlphaVideoRenderer(startTime, endTime, true, null,0);
        OfflineVideoRenderer fileRenderer = new OfflineVideoRenderer(null);
        fileRenderer.renderer = currentRender;
        fileRenderer.path = path;
        fileRenderer.startOffset = startTime;
        fileRenderer.trimEnd = endTime;
        fileRenderer.timeOffset = startTime;
        // isAsync on the renderable turns on looping playback.
        fileRenderer.loop = isAsync;

        // round the size up to a multiple of 16 and 8
        int width = (owner.videoWidth + 15) / 16 * 16;
        // Example: a 1080x1920 owner gives (1080+15)/16*16 = 1088 for the width and (1920+7)/8*8 =
        // 1920 for the height; a value that is already aligned stays the same.
        int height = (owner.videoHeight + 7) / 8 * 8;
        GraphicsConfig config = GraphicsConfig.DEFAULT;

        EncoderConfig encoderConfig = new EncoderConfig(null, true, false, null, 0, Long.MAX_VALUE, "video/avc", null, null, null, 0x100000, 15, 10, width, height, true, false, 0, false, config, false);

        boolean isInit = fileRenderer.initData();
        // initSurface is tried only when initData succeeds. If either step fails, the renderer is
        // released before the fallback runs.
        if (isInit && fileRenderer.initSurface(encoderConfig)) {
            owner.activeRenderer = fileRenderer;
            ret = true;
        } else {
            fileRenderer.release();
        }
        if (!ret) {
            loadFileRenderer(owner, path, startTime, endTime, isAsync);
        }
    }

    /**
     * Repeats the setup in run with the FFmpeg renderer. Returns false and leaves the owner
     * unchanged when the FFmpeg library is unavailable or setup fails. Returns true after it sets
     * owner.activeRenderer.
     */
    static boolean loadFileRenderer(FrameRenderer owner, String path, long startTime, long endTime, boolean isAsync) {
        if (!FfmpegLibrary.isAvailable()) return false;
        AlphaVideoRenderer currentRender = new AlphaVideoRenderer(startTime, endTime, true, null,0);
        VideoFfmpegRender fileRenderer = new VideoFfmpegRender(null);

        // No extra renders run before or after the main one.
        fileRenderer.beforeRenderList=null;
        fileRenderer.afterRenderList=null;
        fileRenderer.currrentRender = currentRender;
        fileRenderer.filePath = path;
        fileRenderer.startClipTimeMicros = startTime;
        fileRenderer.endClipTimeMicros = endTime;
        fileRenderer.startDesTimeMicros = 0;
        fileRenderer.isLoopMode = isAsync;

        int width = (owner.videoWidth + 15) / 16 * 16;
        int height = (owner.videoHeight + 7) / 8 * 8;
        GraphicsConfig config = GraphicsConfig.DEFAULT;

        EncoderConfig encoderConfig = new EncoderConfig(null, true, false, null, 0, Long.MAX_VALUE, "video/avc", null, null, null, 0x100000, 15, 10, width, height, true, false, 0, false, config, false);
        boolean isInit = fileRenderer.initData();
        if (isInit && fileRenderer.initSurface(encoderConfig)) {
            owner.activeRenderer = fileRenderer;
            return true;
        } else {
            fileRenderer.release();
        }
        return false;
    }
}
