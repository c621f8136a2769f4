/*
 * Drives an on-screen preview: TextureView surface callbacks start, resize and stop a dedicated
 * render thread that draws player frames into the SurfaceTexture at a capped frame rate. A
 * GLThread is created only when a surface becomes available and a renderer is already set; later
 * size changes reach it through requestSize, and surface destruction blocks in requestExitAndWait
 * until it has exited. All coordination goes through the static threadLock monitor, which guards
 * the thread's flags and size and is used for wait and notifyAll. The thread reaches the manager
 * only through a weak reference and stops once it is cleared.
 */
package com.dalveren.sz.sargeras.preview;

import android.graphics.SurfaceTexture;
import android.opengl.EGLContext;
import android.opengl.GLES20;
import android.os.SystemClock;
import android.view.TextureView;

import com.dalveren.sz.sargeras.SSPEditorSession;
import com.dalveren.sz.sargeras.render.SSPEditorGLContext;
import com.dalveren.sz.sargeras.utils.SSPEditorLogger;
import com.dalveren.sz.sspeditor.SSPEditorPlayer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.egl.EGL10;

public class PreviewManager implements TextureView.SurfaceTextureListener {

    /**
     * Static, so every GLThread of every manager in the process shares this one monitor for its
     * waits and state changes.
     */
    public static final ThreadLock threadLock = new ThreadLock();

    /**
     * Shared by all render threads and incremented for every swap attempt, including a failed one.
     */
    public static final AtomicInteger frameCount = new AtomicInteger(0);

    public GLThread mGLThread = null;

    public SSPEditorPlayer player = null;
    public NativeEglContext renderer = null;
    public SurfaceTexture surfaceTexture = null;

    /**
     * Created once and handed to each GLThread, so the render thread never keeps this manager
     * alive.
     */
    public final WeakReference<PreviewManager> mSelfRef = new WeakReference<PreviewManager>(this);

    /**
     * Read only when a thread is created: 30 gives a frame interval of 1000/30 = 33 ms after
     * truncation, and a later change affects only the next thread.
     */
    public double mFrameRate = 30;

    public SSPEditorSession session;

    public boolean started = false;

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        SSPEditorLogger.i("SSPEditorPreviewManager", "onSurfaceTextureAvailable, width: " + width + ", height: " + height);
        surfaceTexture = surface;
        // A thread is started only if the renderer was assigned before the surface arrived;
        // neither size callback creates one.
        if (mGLThread == null && renderer != null) {
            SSPEditorLogger.i("SSPEditorPreviewManager", "mGLThread init in onSurfaceTextureAvailable");
            mGLThread = new GLThread(mSelfRef, mFrameRate);
            mGLThread.start();
        }
        // A freshly started thread also needs this, because it waits until a positive width and
        // height arrive.
        if (mGLThread != null) {
            mGLThread.requestSize(width, height);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        SSPEditorLogger.i("SSPEditorPreviewManager", "onSurfaceTextureSizeChanged, width: " + width + "  height: " + height);
        surfaceTexture = surface;
        if (mGLThread != null) {
            mGLThread.requestSize(width, height);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        SSPEditorLogger.i("SSPEditorPreviewManager", "onSurfaceTextureDestroyed");
        if (mGLThread != null) {
            // Blocks the calling thread until the render thread has finished its cleanup and set
            // exited.
            mGLThread.requestExitAndWait();
            mGLThread = null;
        }
        // Released only after the render thread has exited, so it never draws into a released
        // surface; returning false leaves the release to this listener.
        surfaceTexture.release();
        surfaceTexture = null;
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    public static class ThreadLock {
        /**
         * Called from GLThread.run's finally block; notifyAll wakes requestExitAndWait, which
         * waits for exited to become true.
         */
        public synchronized void onThreadExit(GLThread thread) {
            SSPEditorLogger.i("SSPEditorPreviewManager", "exiting tid=" +  thread.getId());
            thread.exited = true;
            notifyAll();
        }
    }

    /**
     * Owns its own SSPEditorGLContext; its flags, size and queue are read and written under
     * threadLock by both the render thread and callers.
     */
    public static class GLThread extends Thread {
        public WeakReference<PreviewManager> previewRef;

        // 事件缓冲区，在渲染线程处理
        public ArrayList<Runnable> eventQueue = new ArrayList<Runnable>();

        /**
         * Starts true so the first loop pass copies the initial width and height.
         */
        public boolean sizeDirty = true;
        public boolean exited;
        /**
         * Compared with the loop's wasPaused so pause and resume callbacks fire once per change.
         */
        public boolean paused;
        public boolean exitRequested;

        public SSPEditorGLContext glContext;

        public int width = 0;
        public int height = 0;

        /**
         * (long)(1000.0/frameRate): 30 gives 33, and a rate of 0 yields Long.MAX_VALUE through
         * Java's cast of infinity.
         */
        public long frameIntervalMs;

        public GLThread(WeakReference<PreviewManager> previewRef, double frameRate) {
            this.previewRef = previewRef;
            this.frameIntervalMs = (long)(1000.0/frameRate);
        }

        @Override
        public void run() {
            setName("SSPEditorPreviewManager.GLThread" + getId());
            SSPEditorLogger.i("SSPEditorPreviewManager.GLThread", "starting tid=" + getId());

            try {
                // An InterruptedException from a wait ends the loop quietly, and the finally block
                // still marks the thread exited so requestExitAndWait returns.
                renderLoop();
            } catch (InterruptedException ex) {
            } finally {
                threadLock.onThreadExit(this);
            }
        }

        /**
         * Each pass first decides, under threadLock, whether to exit, pause, wait for a valid size
         * or throttle; then, outside the lock, it sets up GL and either runs one queued event or
         * draws and swaps one frame. Any break, return or exception reaches the finally block,
         * which tears down the native and GL contexts.
         */
        public final void renderLoop() throws InterruptedException {
            // Taken under the lock but run outside it; at most one event runs per pass, and a pass
            // that runs an event draws no frame.
            Runnable event = null;
            boolean createSurface = false;
            boolean sizeChanged = false;
            boolean wasPaused = false;
            boolean pausing = false;
            // Zero makes the first throttle check see a huge interval, so no wait happens before
            // the first frame.
            long lastTime = 0;

            try {
                glContext = new SSPEditorGLContext();

                int w = 0, h = 0;

                while (true) {
                    sizeChanged = false;
                    pausing = false;

                    synchronized (threadLock) {
                        if (exitRequested) {
                            return;
                        }

                        PreviewManager manager = previewRef.get();
                        if (manager == null) {
                            return;
                        }

                        if (!eventQueue.isEmpty()) {
                            // Removed from the head, so events run in the order they were queued.
                            event = eventQueue.remove(0);
                        }

                        // 确保对渲染器onResume/onPause的回调在GLThread线程
                        if (wasPaused != paused) {
                            // Tracks the state already acted on, and pausing lets the first frame
                            // after a pause or resume skip the frame-rate wait.
                            wasPaused = paused;
                            if (wasPaused) {
                                if (manager.renderer.player != null) {
                                    manager.renderer.player.onRendererPause();
                                }
                            } else {
                                if (manager.renderer.player != null) {
                                    manager.renderer.player.onRendererResume();
                                }
                            }
                            SSPEditorLogger.i("GLThread", "mPaused is now " + wasPaused + " tid=" + getId());
                            pausing = true;
                        }

                        // 处理线程暂停请求
                        if (wasPaused && (!exited)) {
                            // While paused, the GL context is finished and the native context
                            // released, so on resume glContext is not started and the setup below
                            // recreates the context and window surface.
                            if (glContext.isStarted()) {
                                glContext.finish();
                            }
                            if (manager.renderer != null) {
                                //暂停时，告诉native层释放Native Context
                                manager.renderer.releaseNativeContext();
                            }
                            // wait releases threadLock; any notifyAll, such as a size or exit
                            // request, restarts the pass so every flag is checked again from the
                            // top.
                            threadLock.wait();
                            continue;
                        }

                        // The size is copied into locals so the rest of the pass uses one
                        // consistent pair even if requestSize changes the fields meanwhile.
                        if (sizeDirty) {
                            w = width;
                            h = height;
                            sizeChanged = true;
                            sizeDirty = false;
                        }

                        // 尺寸无效时等待
                        if (w <= 0 || (h <= 0 && (!exited))) {
                            // Sleeps until requestSize or another notifyAll wakes the thread to
                            // check the size again.
                            threadLock.wait();
                            continue;
                        }

                        // 非尺寸，状态变化，等待限制帧率
                        //假如size变化和 pause/resume 紧跟着就会立即刷新一帧
                        if ((!sizeChanged) && (!pausing) && (!exited)) {
                            // Example: with frameIntervalMs 33 and the last frame 20 ms ago, it
                            // waits 13 ms; a notifyAll can end that wait early.
                            long interval = SystemClock.elapsedRealtime() - lastTime;
                            if (interval < frameIntervalMs) {
                                threadLock.wait(frameIntervalMs - interval);
                            }
                        }

                        // The throttle wait released the lock, so requestSize may have set
                        // sizeDirty; restarting picks up the new size before anything is drawn.
                        if (sizeDirty) {
                            continue;//Obviously, don't go when size is wrong
                        }
                    }

                    // Taken before drawing, so the throttle measures from the start of one frame
                    // to the start of the next.
                    lastTime = SystemClock.elapsedRealtime();

                    // Fetched again outside the lock, since the manager or its renderer may have
                    // gone while the thread waited.
                    PreviewManager manager = previewRef.get();
                    if (manager == null || manager.renderer == null) {
                        return;
                    }

                    try{
                        //检查EGL上下文要重新初始化
                        if (!glContext.isStarted()) {
                            // A newly started context has no window surface yet, so createSurface
                            // is forced true.
                            EGLContext share = manager.renderer.createShareContext();
                            glContext.start(share);
                            createSurface = true;
                        } else {
                            // An existing context gets a new window surface only when the size
                            // changed in this pass.
                            createSurface = sizeChanged;
                        }
                    } catch (Exception e) {
                        SSPEditorLogger.e("SSPEditorPreviewManager.GLThread", "Error initializing GL, exiting thread", e);
                        // Breaking out leads to the finally block, which finishes rendering and
                        // the GL context.
                        break;
                    }

                    if (createSurface) {
                        SurfaceTexture surface = manager.surfaceTexture;
                        // Uses whatever SurfaceTexture the manager holds at this moment.
                        if (!glContext.createWindowSurface(surface)) {
                            SSPEditorLogger.e("SSPEditorPreviewManager.GLThread","Error createSurface not Success ");
                            break;
                        }
                        if (manager.renderer.player != null) {
                            // The player is given the size copied under the lock in this pass.
                            manager.renderer.player.setRenderWidthAndHeight(w, h);
                        }
                    }

                    // Every pass makes the window surface current before running an event or
                    // drawing; a failure ends the loop.
                    if (!glContext.makeWindowSurfaceCurrent()) {
                        SSPEditorLogger.e("SSPEditorPreviewManager.GLThread","makeCurrentSuccess");
                        break;
                    }

                    if (event != null) {
                        event.run();
                        event = null;
                    } else {
                        // Binding framebuffer 0 makes drawFrame render into the window surface,
                        // not into an offscreen target.
                        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

                        if (manager.renderer.player != null) {
                            manager.renderer.player.drawFrame();
                        }

                        // frameCount is incremented before the result is checked, so a failed swap
                        // is counted too.
                        int ret = glContext.swap();
                        frameCount.getAndIncrement();
                        if (ret != EGL10.EGL_SUCCESS) {
                            SSPEditorLogger.e("SSPEditorPreviewManager.GLThread","swap not Success, ret = " + ret);
                            break;
                        }
                    }

                }
            } catch (Exception e){
                SSPEditorLogger.e("SSPEditorPreviewManager.GLThread", "Exception happened in GLThread, exiting thread", e);
            } finally {
                // Runs however the loop ends; finishRendering stops the player and deletes the
                // native context before the GL context is finished.
                PreviewManager manager = previewRef.get();
                if(manager!=null){
                    if (manager.renderer != null) {
                        manager.renderer.finishRendering();
                    }
                }

                glContext.finish();
            }
        }

        /**
         * Marks the size dirty under the lock and wakes a waiting render thread; when called from
         * the render thread itself no notify is needed, because it sees sizeDirty on its next
         * pass.
         */
        public void requestSize(int width, int height) {
            synchronized (threadLock) {
                this.width = width;
                this.height = height;
                this.sizeDirty = true;
                if (Thread.currentThread() == this) {
                    return;
                }
                threadLock.notifyAll();
            }
        }

        /**
         * Sets exitRequested, wakes the render thread and blocks until onThreadExit sets exited.
         */
        public void requestExitAndWait() {
            SSPEditorLogger.i("SSPEditorPreviewManager.GLThread", "requestExitAndWait in GLThread start");
            synchronized (threadLock) {
                exitRequested = true;
                threadLock.notifyAll();
                while (!exited) {
                    try {
                        threadLock.wait();
                    } catch (InterruptedException ex) {
                        // The interrupt is re-flagged rather than dropped, and the loop keeps
                        // waiting, so the caller still blocks until the thread has exited.
                        Thread.currentThread().interrupt();
                    }
                }
            }
            SSPEditorLogger.i("SSPEditorPreviewManager.GLThread", "requestExitAndWait in GLThread end");
        }
    }
}
