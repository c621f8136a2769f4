package com.dalveren.sz.player.base;

import android.os.Bundle;

import com.google.android.exoplayer2.video.n;

/**
 * A playback engine behind a player view: ExoMediaPlayer for streams, VideoPlayer for the editor
 * timeline. The view hands it a surface and a listener and drives it through these calls.
 */
public abstract class BasePlayer {

    /** Receives the engine's callbacks; play events use the numeric codes of the player views. */
    public interface PlayerListener {
        void onPlayEvent(int event, Bundle param);

        void onVideoSizeChanged(int width, int height, int rotation);

        void onRenderSizeChange(int width, int height);

        void onPlayStart();

        void onPlayEnd();

        void onError();
    }

    public PlayerListener listener;

    public void setPlayerListener(PlayerListener listener) {
        this.listener = listener;
    }

    public abstract void initPlayer();

    public abstract void setDataSource(String path);

    public abstract void prepareAsync();

    public abstract void setPlayWhenReady(boolean playWhenReady);

    public abstract void pause();

    public abstract void release();

    public abstract void seekTo(long position, boolean accurate);

    public abstract void setLooping(boolean looping);

    public abstract long getCurrentPosition();

    public abstract long getCurrentPositionUs();

    public abstract long getDuration();

    public abstract boolean isPlaying();

    /** Hands the engine what it draws into: a Surface, or the editor's preview. */
    public abstract void setSurface(Object surface);

    public void start() {
        setPlayWhenReady(true);
    }

    public void resume() {
        setPlayWhenReady(true);
    }

    public void stop() {
        pause();
    }

    public void notifyPrepared() {
        if (listener != null) {
            listener.onPlayEvent(3902, null);
        }
    }

    public boolean isReady() {
        return true;
    }

    public boolean isBuffering() {
        return false;
    }

    /** Engines without a volume or speed control ignore these. */
    public void setVolume(float volume) {
    }

    public void setSpeed(float speed) {
    }

    public void setVideoFrameMetadataListener(n listener) {
    }
}
