package com.dalveren.videorecorder.videoprocessor.picturevideo;

import android.content.Context;

import com.dalveren.videorecorder.offlinerender.OfflineRender;
import com.dalveren.videorecorder.videoengine.render.ShaderRenderer;
import com.dalveren.videorecorder.videoprocessor.config.EncoderConfig;

import java.util.List;

/**
 * Plain stand-in for the FFmpeg file renderer (a native engine that is not part of this build):
 * it keeps the file, clip window and renderers it is given, but opens nothing, so initData
 * answers false and callers fall back as when FFmpeg is unavailable.
 */
public class VideoFfmpegRender implements OfflineRender {

    public final Context context;
    public List<ShaderRenderer> beforeRenderList;
    public List<ShaderRenderer> afterRenderList;
    public ShaderRenderer currrentRender;
    public String filePath;
    public long startClipTimeMicros;
    public long endClipTimeMicros;
    public long startDesTimeMicros;
    public boolean isLoopMode;

    public VideoFfmpegRender(Context context) {
        this.context = context;
    }

    @Override
    public boolean initData() {
        return false;
    }

    @Override
    public boolean initSurface(EncoderConfig config) {
        return false;
    }

    @Override
    public long render(long timeUs) {
        return -1L;
    }

    @Override
    public long renderInAction(long timeUs) {
        return -1L;
    }

    @Override
    public void seekTo(long timeUs) {
    }

    @Override
    public void release() {
    }
}
