package com.dalveren.sz.videoengine.view;

import com.dalveren.sz.mediasdk.base.SSZMediaOutputInfo;
import com.dalveren.sz.mediasdk.cover.ChooseCoverDataProvider;
import com.dalveren.sz.videoengine.EngineCallback;
import com.dalveren.sz.videoengine.context.RenderContext;
import com.dalveren.sz.videoengine.contracts.FrameSource;

/**
 * A view the video engine renders into (SSZStaticSurfaceView): a PlaybackDirector's scene binds
 * its frame source to it, starts, pauses and releases its render thread; the cover picker captures
 * single frames from it.
 */
public interface PreviewView {

    void initRenderer(FrameSource frameSource, RenderContext renderContext, EngineCallback engineCallback);

    void renderFrame(long frameTime, int currentFrame, int numberOfFrame, SSZMediaOutputInfo output, boolean forceRender, boolean export);

    void seekTo(long latestPtsTimeUs);

    void startRendering();

    void pause();

    void release();

    void captureFrame(long timeMicros, int width, int height, ChooseCoverDataProvider.ProviderCallback callback, boolean exact, boolean fastSeek);
}
