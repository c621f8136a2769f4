/*
 * A SurfaceView that shows player output through a GlRenderer, with GL work posted to the
 * renderer's handler thread. SurfaceHolder callbacks drive the EGL surface lifecycle:
 * surfaceCreated posts the FrameDrawer, surfaceChanged records the size and requests a redraw, and
 * surfaceDestroyed blocks until the EGL surface is released. setPlayer connects a player to the
 * renderer's decode Surface, deferring this until the Surface exists if needed. release tears the
 * renderer down and waits for it to finish. The size, mode and rotation setters write shared
 * fields under the renderer's lock before calling requestRender.
 */
package com.dalveren.sz.sszplayer.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.PixelCopy;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.dalveren.sz.mediaplayer.viewrender.PreviewRenderer;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.player.base.BasePlayer;
import com.dalveren.sz.player.render.RenderSizeTracker;
import com.dalveren.sz.player.render.RenderTarget;
import com.dalveren.sz.szthreadkit.MediaHelper;
import com.dalveren.videorecorder.videoengine.renderable.SSZRenderAbleInfo;

import java.util.concurrent.CountDownLatch;

public class SSZPreviewRendererView extends SurfaceView implements SurfaceHolder.Callback, RenderTarget {

    public final GlRenderer glRenderer;
    public final RenderSizeTracker layoutHelper = new RenderSizeTracker();
    /**
     * Computed during field initialization from the resource entry name; it is used in the render
     * thread's name.
     */
    public final String resourceName = this.getResourceName();

    public SSZPreviewRendererView(Context context) {
        super(context);
        this.glRenderer = new GlRenderer(this.resourceName, context);
        this.getHolder().addCallback(this);
        // Stacks this surface above other ordinary SurfaceViews, but still behind the window
        // itself.
        this.setZOrderMediaOverlay(true);
    }

    @Override
    public void setPlayer(BasePlayer sszPlayer) {
        // Makes the next renderFrame skip drawing while the player is being switched.
        glRenderer.renderPending = true;
        sszPlayer.setVideoFrameMetadataListener(this.glRenderer);
        // If the texture already exists: detach the player's output, replace the Surface with a
        // new one on the same SurfaceTexture, and attach that to the player.
        if (glRenderer.textureHolder.hasSurface()) {
            sszPlayer.setSurface(null);
            if (glRenderer.textureHolder.surface != null) {
                glRenderer.textureHolder.surface.release();
            }
            glRenderer.textureHolder.surface = new Surface(glRenderer.textureHolder.surfaceTexture);
            sszPlayer.setSurface(glRenderer.textureHolder.surface);
        } else {
            // If there is no texture yet, park the player. The posted TextureHolder creates the
            // texture when an EGL surface exists; otherwise FrameDrawer does it once the view's
            // surface arrives.
            glRenderer.textureHolder.pendingPlayer = sszPlayer;
            synchronized (glRenderer.lock) {
                if (glRenderer.renderHandler != null) {
                    glRenderer.renderHandler.post(glRenderer.textureHolder);
                }
            }
        }
        // 在player再更换的时候，重置一些计数器，如视频宽高等计数器
        ResetCountersTask  resetCountersTask = new ResetCountersTask(this.glRenderer);
        // Posted after the texture setup, so on the render thread the reset runs after it.
        synchronized (this.glRenderer.lock) {
            if (this.glRenderer.renderHandler != null) {
                this.glRenderer.renderHandler.post(resetCountersTask);
            }
        }
    }

    @Override
    public void setEffectInfo(SSZRenderAbleInfo sszRenderAbleInfo) {
        // Passed on on the calling thread rather than posted to the render thread.
        PreviewRenderer viewRender = this.glRenderer.viewRender;
        if (viewRender != null) {
            viewRender.addRenderable(sszRenderAbleInfo);
        }
    }

    @Override
    public void setVideoSize(int width, int height, int unAppliedRotationDegrees) {
        synchronized (this.glRenderer.lock) {
            // Quarter-turn rotations swap the axes: 1920x1080 at 90 degrees is stored as
            // 1080x1920, while 0 and 180 keep the original order.
            if (unAppliedRotationDegrees == 90 || unAppliedRotationDegrees == 270) {
                int temp = width;
                width = height;
                height = temp;
            }

            this.glRenderer.videoWidth = width;
            this.glRenderer.videoHeight = height;
            // The raw degree value goes to PreviewRenderer through requestRender.
            this.glRenderer.rotation = unAppliedRotationDegrees;
            this.glRenderer.requestRender();
        }
    }

    @Override
    public void setRenderMode(int renderMode) {
        synchronized (this.glRenderer.lock) {
            // Redraws only on an actual change; setting the current mode again posts nothing.
            if (renderMode != this.glRenderer.renderMode) {
                this.glRenderer.renderMode = renderMode;
                this.glRenderer.requestRender();
            }
        }
    }

    @Override
    public void setRenderRotation(int renderRotation) {
        synchronized (this.glRenderer.lock) {
            if (renderRotation != this.glRenderer.renderRotation) {
                this.glRenderer.renderRotation = renderRotation;
                this.glRenderer.requestRender();
            }
        }
    }

    @Override
    public void showFrame(final long timestamp) {
        // Queued behind earlier tasks, unlike requestRender, which posts at the front of the
        // queue.
        if (this.glRenderer.renderHandler != null) {
            this.glRenderer.renderHandler.post(new FrameTimeTask(this.glRenderer, timestamp));
        }
    }

    @Override
    public Bitmap captureBitmap() {
        Bitmap bmp = null;
        Object surface = this.glRenderer.surfaceSetter.surface;
        // PixelCopy from a Surface requires API 24 (N). If the stored target is not a Surface
        // (including when none is set), or the device is older, null is returned.
        if (surface instanceof Surface && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            final CountDownLatch latch = new CountDownLatch(1);
            // Makes a quarter-resolution RGB_565 copy: a 1080x1920 surface gives 270x480, and
            // integer division truncates, so a width of 1081 also gives 270.
            bmp = Bitmap.createBitmap(this.glRenderer.eglBase.surfaceWidth() / 4, this.glRenderer.eglBase.surfaceHeight() / 4, Bitmap.Config.RGB_565);
            // PixelCopy reports to the listener on the render thread's handler, and this thread
            // then waits on the latch that listener was given.
            PixelCopy.request((Surface)surface, bmp, new PixelCopyListener(latch), glRenderer.renderHandler);
            try {
                latch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return bmp;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Keeps the size tracker in step with the measured size after every measure pass.
        this.layoutHelper.updateSize(this.getMeasuredWidth(), this.getMeasuredHeight());
    }

    @Override
    public void refreshFrame() {

    }

    @Override
    public SSZRenderAbleInfo getRenderInfo() {
        // Returns null when there is no preview renderer.
        return this.glRenderer.viewRender != null ? this.glRenderer.viewRender.filterChain.getRenderInfo() : null;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPlayEventListener(BasePlayer.PlayerListener listener) {

    }

    @Override
    public void release() {
        MediaUtils.logInfo("SSZVideoPlayerEgl", "Releasing.");
        final CountDownLatch latch = new CountDownLatch(1);
        // Everything from the null check to clearing renderHandler happens under lock. A second
        // call therefore sees null and returns, and posters that check under lock stop posting.
        synchronized (this.glRenderer.lock) {
            if (this.glRenderer.renderHandler == null) {
                MediaUtils.logInfo("SSZVideoPlayerEgl", "Already released");
                return;
            }
            // Cleared first so a FrameDrawer still in the queue finds no surface and does nothing.
            this.glRenderer.surfaceSetter.setSurface(null);
            // Teardown jumps the queue, while the quit task goes to the back. Tasks already queued
            // therefore still run before the looper stops, and they find eglBase null.
            this.glRenderer.renderHandler.postAtFrontOfQueue(new EglReleaseTask(this.glRenderer, latch));
            Looper looper = this.glRenderer.renderHandler.getLooper();
            this.glRenderer.renderHandler.post(new RenderThreadQuitTask(looper));
            this.glRenderer.renderHandler = null;
        }
        // Blocks until EglReleaseTask counts the latch down.
        MediaHelper.awaitUninterruptibly(latch);
        MediaUtils.logInfo("SSZVideoPlayerEgl", "Releasing done.");
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        MediaHelper.checkMainThread();
        Surface surface = holder.getSurface();
        // Written under the drawer's own monitor, which its run() also holds; the drawer is then
        // posted to bind EGL to this Surface.
        synchronized (glRenderer.surfaceSetter) {
            glRenderer.surfaceSetter.surface = surface;
        }
        synchronized (glRenderer.lock) {
            if (glRenderer.renderHandler != null) {
                glRenderer.renderHandler.post(glRenderer.surfaceSetter);
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        MediaHelper.checkMainThread();
        MediaUtils.logInfo("SSZPreviewRendererView", "surfaceChanged: format: " + format + " size: " + width + "x" + height);
        synchronized (this.glRenderer.lock) {
            // The surface size feeds requestRender's layout and is written under lock like the
            // other size fields.
            this.glRenderer.surfaceWidth = width;
            this.glRenderer.surfaceHeight = height;
            this.glRenderer.requestRender();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        MediaHelper.checkMainThread();
        // The surface must not be used once this callback returns, so the main thread waits here
        // until the render thread has released the EGL surface.
        final CountDownLatch completionLatch = new CountDownLatch(1);
        Runnable onSurfaceReleased = new Runnable() {
            @Override
            public void run() {
                completionLatch.countDown();
            }
        };
        MediaUtils.logInfo("RENDERDEV", "before releaseEglSurfce");
        this.glRenderer.renderPending = false;
        // Cleared so a FrameDrawer run that happens later cannot bind the destroyed surface again.
        this.glRenderer.surfaceSetter.setSurface(null);
        Handler renderHandler = this.glRenderer.renderHandler;
        if (renderHandler != null) {
            // Posted at the front so the release runs before queued draws, which it then removes.
            renderHandler.postAtFrontOfQueue(new ReleaseSurfaceTask(this.glRenderer, onSurfaceReleased));
        } else {
            // After release() there is no render thread, so the latch is opened directly and the
            // wait below returns at once.
            onSurfaceReleased.run();
        }
        MediaHelper.awaitUninterruptibly(completionLatch);
    }

    /**
     * Returns the view id's resource entry name followed by ": ", such as "preview: ", or an empty
     * string when the id has no resource entry.
     */
    private String getResourceName() {
        try {
            return this.getResources().getResourceEntryName(this.getId()) + ": ";
        } catch (Resources.NotFoundException e) {
            return "";
        }
    }

}
