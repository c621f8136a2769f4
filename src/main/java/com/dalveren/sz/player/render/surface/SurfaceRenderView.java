/*
 * SurfaceView-based render target whose only real job is to hand its Surface to the bound player.
 * Whichever happens second, surface creation or setPlayer, does the hand-over, tracked by
 * surfaceReady. Size, mode, rotation, effects and capture are no-ops here.
 */
package com.dalveren.sz.player.render.surface;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.dalveren.sz.player.base.BasePlayer;
import com.dalveren.sz.player.render.RenderTarget;
import com.dalveren.sz.player.render.RenderTargetHelper;
import com.dalveren.videorecorder.videoengine.renderable.SSZRenderAbleInfo;

/**
 * Surface for rendering
 */

public class SurfaceRenderView extends SurfaceView implements RenderTarget, SurfaceHolder.Callback {

    /** 已完成创建 */
    public boolean surfaceReady = false;

    public BasePlayer player;

    /**
     * Registers itself for surface lifecycle callbacks before any surface exists.
     */
    public SurfaceRenderView(Context context) {
        super(context, null, 0);
        getHolder().addCallback(this);
    }

    /**
     * Layout is left to SurfaceView defaults, so mode and size have no effect.
     */
    @Override public void setRenderMode(int mode) {

    }

    @Override public void setRenderRotation(int rotation) {

    }

    @Override public View getView() {
        return this;
    }

    @Override public void setVideoSize(int width, int height, int rotation) {

    }

    @Override public void showFrame(long positionMs) {
        RenderTargetHelper.showFrame(this, positionMs);
    }

    @Override public void refreshFrame() {
        RenderTargetHelper.refreshFrame(this);
    }

    /**
     * Capture is not supported by this view and returns null.
     */
    @Override public Bitmap captureBitmap() {
        return null;
    }

    @Override public void setEffectInfo(SSZRenderAbleInfo info) {

    }

    @Override public SSZRenderAbleInfo getRenderInfo() {
        return null;
    }

    @Override public void setPlayEventListener(BasePlayer.PlayerListener playEventListener) {

    }

    @Override public void release() {

    }

    /**
     * If the surface already exists the player gets it at once; otherwise surfaceCreated does it
     * later.
     */
    @Override public void setPlayer(BasePlayer player) {
        this.player = player;
        // Surface 已创建时直接绑定到播放器
        if (surfaceReady) {
            player.setSurface(getHolder().getSurface());
        }
    }

    /**
     * A player set earlier receives the surface now.
     */
    @Override public void surfaceCreated(SurfaceHolder holder) {
        if (player != null) {
            player.setSurface(holder.getSurface());
        }
        surfaceReady = true;
    }

    @Override public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    /**
     * Only clears the flag, so a later setPlayer will not pass the old surface.
     */
    @Override public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
    }
}
