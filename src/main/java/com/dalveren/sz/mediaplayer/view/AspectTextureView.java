package com.dalveren.sz.mediaplayer.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import com.google.android.exoplayer2.n0;
import com.google.android.exoplayer2.v0;
import com.dalveren.sz.mediaplayer.contracts.PlayerEventListener;
import com.dalveren.sz.szthreadkit.MediaHelper;
import com.dalveren.videorecorder.videoengine.renderable.SSZRenderAbleInfo;

import java.util.concurrent.CountDownLatch;

/**
 * The texture-view render target (the player view's default surface type): the same EGL renderer
 * as PlayerSurfaceView, drawing into this TextureView's SurfaceTexture, so it scales, fades and
 * stacks like any view.
 */
public class AspectTextureView extends TextureView implements PlayerRenderTarget, TextureView.SurfaceTextureListener {

    public final EglVideoRenderer renderer;

    public AspectTextureView(Context context) {
        super(context);
        this.renderer = new EglVideoRenderer("", context);
        setSurfaceTextureListener(this);
    }

    @Override
    public void setPlayer(n0.c videoComponent) {
        renderer.drawSuppressed = true;
        v0 player = (v0) videoComponent;
        player.O(renderer);
        if (renderer.frameTask.hasSurface()) {
            player.H();
            if (renderer.frameTask.surface != null) {
                renderer.frameTask.surface.release();
            }
            renderer.frameTask.surface = new Surface(renderer.frameTask.surfaceTexture);
            player.P(renderer.frameTask.surface);
        } else {
            renderer.frameTask.pendingPlayer = player;
            postToRenderer(renderer.frameTask);
        }
        postToRenderer(new ResetDimensionsTask(renderer));
    }

    private void postToRenderer(Runnable task) {
        synchronized (renderer.lock) {
            if (renderer.renderHandler != null) {
                renderer.renderHandler.post(task);
            }
        }
    }

    @Override
    public void setPlayerListener(PlayerEventListener playerListener) {
        renderer.playerListener = playerListener;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setEffectInfo(SSZRenderAbleInfo info) {
        if (renderer.videoRenderer != null) {
            renderer.videoRenderer.addRenderable(info);
        }
    }

    /** A rotation of 90 or 270 swaps width and height, as in PlayerSurfaceView. */
    @Override
    public void setVideoSize(int videoWidth, int videoHeight, int rotation) {
        synchronized (renderer.lock) {
            boolean swap = rotation == 90 || rotation == 270;
            renderer.videoWidth = swap ? videoHeight : videoWidth;
            renderer.videoHeight = swap ? videoWidth : videoHeight;
            renderer.rotation = rotation;
            renderer.scheduleRender();
        }
    }

    @Override
    public void setRenderMode(int mode) {
        synchronized (renderer.lock) {
            if (mode != renderer.renderMode) {
                renderer.renderMode = mode;
                renderer.scheduleRender();
            }
        }
    }

    @Override
    public void setRenderRotation(int rotation) {
        synchronized (renderer.lock) {
            if (rotation != renderer.renderRotation) {
                renderer.renderRotation = rotation;
                renderer.scheduleRender();
            }
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        synchronized (renderer.surfaceTask) {
            renderer.surfaceTask.pendingSurface = surface;
        }
        postToRenderer(renderer.surfaceTask);
        onSurfaceTextureSizeChanged(surface, width, height);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        synchronized (renderer.lock) {
            renderer.surfaceWidth = width;
            renderer.surfaceHeight = height;
            renderer.scheduleRender();
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        CountDownLatch latch = new CountDownLatch(1);
        renderer.drawSuppressed = false;
        synchronized (renderer.surfaceTask) {
            renderer.surfaceTask.pendingSurface = null;
        }
        Handler renderHandler = renderer.renderHandler;
        if (renderHandler != null) {
            renderHandler.postAtFrontOfQueue(new ReleaseSurfaceTask(renderer, latch::countDown));
        } else {
            latch.countDown();
        }
        MediaHelper.awaitUninterruptibly(latch);
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
