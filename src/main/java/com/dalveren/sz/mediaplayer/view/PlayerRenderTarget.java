package com.dalveren.sz.mediaplayer.view;

import android.view.View;

import com.google.android.exoplayer2.n0;
import com.dalveren.sz.mediaplayer.contracts.PlayerEventListener;
import com.dalveren.videorecorder.videoengine.renderable.SSZRenderAbleInfo;

/**
 * The view SSZMediaVideoPlayerView shows its player's video in (PlayerSurfaceView and the other
 * render views): it takes the player's video component, the size and rotation of its frames, how
 * the frame fits the view, and the effects drawn over it.
 */
public interface PlayerRenderTarget {

    void setPlayer(n0.c videoComponent);

    void setPlayerListener(PlayerEventListener playerListener);

    View getView();

    void setEffectInfo(SSZRenderAbleInfo info);

    void setVideoSize(int videoWidth, int videoHeight, int rotation);

    void setRenderMode(int mode);

    void setRenderRotation(int rotation);
}
