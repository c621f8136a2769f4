/*
 * Latches frames from a SurfaceTexture into a GL texture and hands them, one at a time, to a
 * listener on a single handler thread. The constructor runs on that thread and builds its own EGL
 * context with a dummy pbuffer surface. It then binds the SurfaceTexture either to a texture from
 * ChatBaseUtils.createExternalOesTexture or, when shared, to the fixed id 100. deliverFrame
 * latches a pending frame under EglBase.lock, reads its transform and timestamp, and calls the
 * listener. It then refuses further frames until the runnable posted by scheduleFrame clears
 * frameProcessing. startListening and stopListening2 set and clear the listener through the
 * handler, and release tears everything down once released is true.
 */
package com.dalveren.sz.mediacamera.graphics;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.os.Handler;

import com.dalveren.sz.chatbotbase.ChatBaseUtils;
import com.dalveren.sz.graphics.eglrender.EglBase;
import com.dalveren.sz.math.SSZMatrix4;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.szthreadkit.MediaHelper;

public class SurfaceTextureHelper {

    public final EglBase eglBase;
    public final Handler handler;
    public final SurfaceTexture surfaceTexture;
    public final int textureId;
    public FrameListener currentListener;
    public FrameListener pendingListener;
    /**
     * True while a frame is waiting to be latched; every updateTexImage call in this class is
     * followed by clearing it.
     */
    public boolean framePending = false;
    public SSZMatrix4 transformMatrix = new SSZMatrix4();
    /**
     * Set when a frame is handed to the listener and cleared only by the runnable posted from
     * scheduleFrame; volatile so writes from any thread are seen by the handler thread.
     */
    public volatile boolean frameProcessing = false;
    /**
     * release throws unless this is already true, so it must be set before teardown is requested.
     */
    public boolean released = false;
    /**
     * Runs on the handler thread and moves the pending listener into place. A frame that arrived
     * before any listener existed is latched and dropped rather than delivered, which clears
     * framePending.
     */
    public final Runnable setListenerRunnable = new Runnable() {
        @Override
        public void run() {
            MediaUtils.logInfo("SurfaceTextureHelper", "Setting listener to " + SurfaceTextureHelper.this.pendingListener);
            SurfaceTextureHelper.this.currentListener = SurfaceTextureHelper.this.pendingListener;
            SurfaceTextureHelper.this.pendingListener = null;
            if (SurfaceTextureHelper.this.framePending) {
                synchronized (EglBase.lock) {
                    SurfaceTextureHelper.this.surfaceTexture.updateTexImage();
                }
                SurfaceTextureHelper.this.framePending = false;
            }

        }
    };

    /**
     * Must run on the handler thread. It does nothing while released, while no frame is pending,
     * while the previous frame is still being processed, or while no listener is set.
     */
    public static void deliverFrame(SurfaceTextureHelper helper) {
        if (helper.handler.getLooper().getThread() != Thread.currentThread()) {
            throw new IllegalStateException("Wrong thread.");
        } else {
            if (!helper.released && helper.framePending && !helper.frameProcessing && helper.currentListener != null) {
                helper.frameProcessing = true;
                helper.framePending = false;
                synchronized (EglBase.lock) {
                    helper.surfaceTexture.updateTexImage();
                }

                // Fills the same matrix object for every frame, so a listener that keeps the
                // reference past the callback sees it overwritten by the next frame.
                helper.surfaceTexture.getTransformMatrix(helper.transformMatrix.val);
                long timestamp = helper.surfaceTexture.getTimestamp();
                helper.currentListener.onFrameAvailable(helper.textureId, helper.transformMatrix, timestamp);
            }
        }
    }

    /**
     * Must be called on the handler's looper thread. If EGL surface setup fails, the context is
     * released and the looper is quit before the exception is rethrown, so the thread stops
     * serving messages.
     */
    public SurfaceTextureHelper(EglBase.EglSurfaceRenderer sharedContext, Handler handler, boolean shared, FrameAvailableHandler frameAvailableHandler) {
        if (handler.getLooper().getThread() != Thread.currentThread()) {
            throw new IllegalStateException("SurfaceTextureHelper must be created on the handler thread");
        }
        this.handler = handler;
        this.eglBase = EglBase.create(sharedContext, EglBase.CONFIG_RGBA);

        try {
            this.eglBase.createDummyPbufferSurface();
            this.eglBase.makeCurrent();
        } catch (RuntimeException e) {
            this.eglBase.release();
            handler.getLooper().quit();
            throw e;
        }

        // With shared set, no texture is created and the id 100 is used as given; release skips
        // deleting exactly that id.
        this.textureId = shared ? 100 : ChatBaseUtils.createExternalOesTexture();
        this.surfaceTexture = new SurfaceTexture(this.textureId);
        this.surfaceTexture.setOnFrameAvailableListener(new FrameAvailableHandler(this));
    }

    /**
     * Must run on the handler thread, with released true and no frame in processing; otherwise it
     * throws. It deletes the owned texture, releases the SurfaceTexture and the EGL context, then
     * quits the looper.
     */
    public static void release(SurfaceTextureHelper helper) {
        if (helper.handler.getLooper().getThread() != Thread.currentThread()) {
            throw new IllegalStateException("Wrong thread.");
        } else if (helper.frameProcessing || !helper.released) {
            throw new IllegalStateException("Unexpected release.");
        } else {
            if (helper.textureId != 100) {
                int[] glTextures = new int[]{helper.textureId};
                GLES20.glDeleteTextures(1, glTextures, 0);
            }
            helper.surfaceTexture.release();
            helper.eglBase.release();
            helper.handler.getLooper().quit();
        }
    }

    /**
     * The posted runnable first clears frameProcessing. It then either finishes a release that was
     * requested while a frame was out, or delivers a frame that arrived in the meantime.
     */
    public void scheduleFrame() {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                SurfaceTextureHelper.this.frameProcessing = false;
                if (SurfaceTextureHelper.this.released) {
                    SurfaceTextureHelper.release(SurfaceTextureHelper.this);
                } else {
                    SurfaceTextureHelper.deliverFrame(SurfaceTextureHelper.this);
                }

            }
        });
    }

    /**
     * Allowed only while neither a current nor a pending listener exists. The swap itself happens
     * later on the handler thread, through setListenerRunnable.
     */
    public void startListening(FrameListener listener) {
        if (this.currentListener == null && this.pendingListener == null) {
            this.pendingListener = listener;
            this.handler.post(this.setListenerRunnable);
        } else {
            throw new IllegalStateException("SurfaceTextureHelper listener has already been set.");
        }
    }

    public void stopListening2() {
        MediaUtils.logInfo("SurfaceTextureHelper", "stopListening()");
        // Removing the queued runnable stops a not-yet-applied startListening from installing its
        // listener after this call.
        this.handler.removeCallbacks(this.setListenerRunnable);
        MediaHelper.runOnHandler(this.handler, new Runnable() {
            @Override
            public void run() {
                SurfaceTextureHelper.this.currentListener = null;
                SurfaceTextureHelper.this.pendingListener = null;
            }
        });
    }

    public interface FrameListener {
        void onFrameAvailable(int textureId, SSZMatrix4 transformMatrix, long timestampNs);
    }
}
