package com.dalveren.sz.mediaplayer.view;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.android.exoplayer2.n0;
import com.google.android.exoplayer2.v0;
import com.dalveren.sz.mediaplayer.contracts.PlayerEventListener;
import com.dalveren.videorecorder.videoengine.renderable.SSZRenderAbleInfo;

/**
 * The plain render target: the player draws straight into this SurfaceView, with no EGL pass, so
 * effects are not drawn and render mode and rotation are only kept.
 */
public class DefaultRenderView extends SurfaceView implements PlayerRenderTarget, SurfaceHolder.Callback {

    public v0 player;
    public PlayerEventListener playerListener;
    public int renderMode;
    public int renderRotation;

    public DefaultRenderView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    @Override
    public void setPlayer(n0.c videoComponent) {
        player = (v0) videoComponent;
        if (getHolder().getSurface() != null && getHolder().getSurface().isValid()) {
            player.P(getHolder().getSurface());
        }
    }

    @Override
    public void setPlayerListener(PlayerEventListener playerListener) {
        this.playerListener = playerListener;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setEffectInfo(SSZRenderAbleInfo info) {
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight, int rotation) {
    }

    @Override
    public void setRenderMode(int mode) {
        renderMode = mode;
    }

    @Override
    public void setRenderRotation(int rotation) {
        renderRotation = rotation;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (player != null) {
            player.P(holder.getSurface());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (player != null) {
            player.P(null);
        }
    }
}
