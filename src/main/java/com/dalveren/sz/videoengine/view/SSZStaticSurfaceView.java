/*
 * A SurfaceView that fronts a SurfaceRenderer (its SurfaceCallback) running on a dedicated
 * HandlerThread. initRenderer starts that thread, creates EGL on it synchronously and posts the
 * surface binder; seek, start, pause, release and capture then post tasks to the same handler.
 * renderFrame calls made before surfaceChanged are queued in pendingTasks and replayed in order
 * once the surface is ready. release puts teardown at the front of the queue, quits the looper
 * behind the work already queued, and blocks until teardown has run.
 */
package com.dalveren.sz.videoengine.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dalveren.sz.graphics.eglrender.EglBase;
import com.dalveren.sz.graphics.eglrender.EglBase.EglSurfaceRenderer;
import com.dalveren.sz.mediasdk.base.SSZMediaOutputInfo;
import com.dalveren.sz.mediasdk.cover.ChooseCoverDataProvider;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.szthreadkit.MediaHelper;
import com.dalveren.sz.videoengine.EngineCallback;
import com.dalveren.sz.videoengine.SSZMediaLibException;
import com.dalveren.sz.videoengine.context.RenderContext;
import com.dalveren.sz.videoengine.contracts.FrameSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class SSZStaticSurfaceView extends SurfaceView implements SurfaceHolder.Callback, PreviewView {
    public final SurfaceCallback surfaceCallback; // 含线程保护
    public final SSZRenderLayoutMeasure layoutMeasure = new SSZRenderLayoutMeasure();
    public final String resourceName;
    /**
     * Draws requested before the first surfaceChanged; read and written only under this view's
     * monitor, together with surfaceReady.
     */
    public List<Runnable> pendingTasks = new ArrayList<>();
    public boolean surfaceReady = false;
    public SSZStaticSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The id's resource entry name, or an empty string when the id has none; it prefixes the
        // render thread's name and error messages.
        resourceName = getResourceName();
        surfaceCallback = new SurfaceCallback(resourceName);
        getHolder().addCallback(this);
        // Both this view and surfaceCallback are registered for the holder's surface events.
        getHolder().addCallback(surfaceCallback);
    }

    private String getResourceName() {
        String resourceName = "";
        try {
            resourceName = getResources().getResourceEntryName(getId());
        } catch (Resources.NotFoundException ignore) {
        }
        return resourceName;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        MediaHelper.checkMainThread();
        Point layoutSize = layoutMeasure.measure(widthMeasureSpec, heightMeasureSpec, 0, 0);
        setMeasuredDimension(layoutSize.x, layoutSize.y);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        MediaHelper.checkMainThread();
        // An empty block: it only waits until no other thread holds frameLock.
        synchronized (surfaceCallback.frameLock) {
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        MediaUtils.logInfo("SSZStaticSurfaceView", "surfaceCreated");
        MediaHelper.checkMainThread();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        MediaUtils.logInfo("SSZStaticSurfaceView", "surfaceChanged: holder != null? " + (holder != null) + " format = " + format + " width = " + width + " height = " + height);
        // The drain runs under the same monitor as renderFrame. A concurrent call therefore either
        // queues before the drain, or sees surfaceReady and renders directly, so no queued draw is
        // skipped or reordered. Queued draws run on the thread that delivers surfaceChanged.
        synchronized (this) {
            this.surfaceReady = true;
            while (this.pendingTasks.size() > 0) {
                Runnable task = this.pendingTasks.remove(0);
                if (task != null)
                    task.run();
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        MediaUtils.logInfo("SSZStaticSurfaceView", "surfaceDestroyed");
    }

    public void setFpsReduction(float frameRate) {
        surfaceCallback.setFpsReduction(frameRate);
    }

    @Override
    public void initRenderer(
            FrameSource frameSource,
            RenderContext renderContext,
            EngineCallback engineCallback) {

        SurfaceCallback callback = surfaceCallback;
        synchronized (callback.handlerLock) {
            // handler is cleared only in release, so calling initRenderer twice without a release
            // in between throws.
            if (callback.handler != null) {
                throw new IllegalStateException(callback.name + "Already initialized");
            }
            callback.frameProvider = frameSource;
            callback.renderContext = renderContext;
            callback.engineCallback = engineCallback;
            // Frame pacing starts from the configured frame rate.
            callback.setFpsReduction(renderContext.engineConfig.frameRate);
            EglSurfaceRenderer eglContext = renderContext.eglRenderer;
            HandlerThread thread = new HandlerThread(callback.name + "EglRenderer");
            thread.start();
            callback.handler = new SurfaceRenderer.SafeHandler(thread.getLooper(), new RenderErrorTask(callback));
            // 在渲染线程上同步创建 EGL 环境
            MediaHelper.runSyncOnHandler(callback.handler, new RenderInitTask(callback, eglContext));
            // Makes the surface binder start the render loop, rather than draw a single frame,
            // once a window surface is attached.
            callback.restartPending = true;
            callback.handler.post(callback.surfaceBinder);
        }
    }

    @Override
    public void renderFrame(long frameTime, int currentFrame, int numberOfFrame, SSZMediaOutputInfo output, boolean forceRender, boolean export) {
        synchronized (this) {
            // Before the surface is ready, the same call is wrapped in a Runnable and queued; both
            // paths pass -1L as the last argument.
            if (surfaceReady) {
                surfaceCallback.renderFrame(frameTime, currentFrame, numberOfFrame, output, forceRender, export, -1L);
            } else {
                Runnable drawFrame = new Runnable() {
                    @Override
                    public void run() {
                        surfaceCallback.renderFrame(frameTime, currentFrame, numberOfFrame, output, forceRender, export, -1L);
                    }
                };
                pendingTasks.add(drawFrame);
            }
        }
    }

    @Override
    public void seekTo(long latestPtsTimeUs) {
        SurfaceRenderer controller = surfaceCallback;
        // Seek requests are dropped when the renderer is not initialized.
        if (controller.handler != null) {
            controller.handler.post(new FrameSeekTask(controller, latestPtsTimeUs));
        }
    }

    @Override
    public void startRendering() {
        SurfaceRenderer controller = surfaceCallback;
        EglBase eglRender = controller.eglRender;
        // StartRenderTask is posted only when eglRender has a surface; otherwise only the
        // pending-start flag is set.
        if (eglRender != null && eglRender.hasSurface()) {
            if (controller.handler != null) {
                // Posted to the front of the queue so the start runs ahead of work that is already
                // queued.
                controller.handler.postAtFrontOfQueue(new StartRenderTask(controller));
            }
        } else {
            controller.restartPending = true;
        }
    }

    @Override
    public void pause() {
        SurfaceRenderer controller = surfaceCallback;
        if (controller.handler != null) {
            // Posted to the front of the queue, ahead of pending render work; it does nothing
            // before initRenderer.
            controller.handler.postAtFrontOfQueue(new PauseRenderTask(controller));
        }
    }

    @Override
    public void release() {
        SurfaceRenderer controller = surfaceCallback;
        CountDownLatch latch = new CountDownLatch(1);
        // The front-posted ReleaseTask runs before anything already queued, and quit is appended
        // at the back, so the thread stops only after the queue drains. Clearing handler under
        // handlerLock stops later calls from posting, and a second release returns at once.
        synchronized (controller.handlerLock) {
            if (controller.handler == null) {
                return;
            }
            controller.handler.postAtFrontOfQueue(new ReleaseTask(controller, latch));
            Looper looper = controller.handler.getLooper();
            controller.handler.post(() -> looper.quit());
            controller.handler = null;
        }
        // Waits outside handlerLock, ignoring interrupts, until ReleaseTask counts the latch down
        // on the render thread.
        MediaHelper.awaitUninterruptibly(latch);
    }
    /**
     * Draws the frame source's frame at timeMicros on the render thread and hands it on as a
     * width x height bitmap; fails when the renderer is not initialized or no frame is drawn.
     */
    @Override
    public void captureFrame(long timeMicros, int width, int height, ChooseCoverDataProvider.ProviderCallback callback, boolean exact, boolean fastSeek) {
        SurfaceRenderer controller = surfaceCallback;
        synchronized (controller.handlerLock) {
            if (controller.handler != null) {
                controller.handler.post(() -> {
                    SSZMediaOutputInfo outputInfo = null;
                    // Seeks, renders and exports at the same time; outputInfo stays null when the
                    // renderer has no frame source or context.
                    if (controller.frameProvider != null && controller.renderContext != null) {
                        controller.frameProvider.seekFrame(timeMicros, controller.renderContext);
                        controller.frameProvider.renderFrame(timeMicros, controller.renderContext, null);
                        outputInfo = controller.frameProvider.exportFrame(timeMicros, controller.renderContext);
                    }
                    // With no callback, the frame is still rendered but nothing is reported.
                    if (callback == null) {
                        return;
                    }
                    if (outputInfo == null) {
                        callback.onFailed(SSZMediaLibException.createException(null, 2016, "captureFrame: no frame at " + timeMicros));
                    } else {
                        callback.onSuccess(MediaHelper.textureToBitmap(null, outputInfo.getTextureId(), width, height, 3553, true), timeMicros);
                    }
                });
                return;
            }
        }
        // Reached only when handler is null, meaning before initRenderer or after release.
        if (callback != null) {
            callback.onFailed(SSZMediaLibException.createException(null, 2016, "captureFrame: renderer not initialized"));
        }
    }
}
