package com.dalveren.sz.mmsplayer.player.exoplayer;

import com.google.android.exoplayer2.source.u;
import com.google.android.exoplayer2.v0;
import com.dalveren.sz.mmsplayer.player.common.IPlayer;
import com.dalveren.sz.mmsplayer.player.common.MediaSourceBuilder;
import com.dalveren.sz.mmsplayer.player.common.PlaybackInfo;
import com.dalveren.sz.mmsplayer.player.common.PlayerView2;
import com.dalveren.sz.mmsplayer.player.playerview.reporter.data.BufferReportData;
import com.dalveren.sz.mmsplayer.player.playerview.reporter.data.FormatInfo;
import com.dalveren.video_player.player.listeners.PlayerStatsListener;

/**
 * The pool's type 0 player (PlayerUtils.createPlayer): IPlayer over one ExoPlayer. The player state
 * is ExoPlayer's (1 idle, 2 buffering, 3 ready, 4 ended).
 */
public class ExoPlayerDelegate implements IPlayer {

    public final v0 exoPlayer;
    /** 1 idle until prepare() sets 2; stop() and release() set 1 again. */
    public int playbackState = 1;
    /** 1 when a start position was sought before prepare, so prepare keeps that position. */
    public int pendingAction = 0;
    public PlayerStatsListener statsListener;
    public u mediaSource;
    public String url;
    public boolean hardwareDecode = true;
    public EventListener eventListener;
    public StateListener stateListener;
    public PlaybackInfo playbackInfo;
    public PlayerView2 playerView;
    public final BufferReportData bufferReportData = new BufferReportData();

    public ExoPlayerDelegate(v0 exoPlayer) {
        this.exoPlayer = exoPlayer;
    }

    @Override
    public void prepare() {
        if (mediaSource == null) {
            return;
        }
        exoPlayer.J(mediaSource, pendingAction != 1, true);
        pendingAction = 0;
        playbackState = 2;
    }

    @Override
    public void play() {
        exoPlayer.j(true);
    }

    @Override
    public void pause() {
        exoPlayer.j(false);
    }

    @Override
    public void reset() {
        // As for the VOD delegate: playback resumes, no state is cleared.
        exoPlayer.j(true);
    }

    @Override
    public void stop() {
        exoPlayer.j(false);
        exoPlayer.H();
        playbackState = 1;
        url = null;
    }

    @Override
    public void release() {
        exoPlayer.H();
        exoPlayer.P(null);
        playbackState = 1;
    }

    @Override
    public void clearVideo() {
        exoPlayer.P(null);
    }

    @Override
    public void seekTo(long milliseconds) {
        exoPlayer.t(exoPlayer.i(), milliseconds);
    }

    @Override
    public void setMute(boolean mute) {
        exoPlayer.T(mute ? 0f : 1f);
    }

    @Override
    public void setHardwareDecode(boolean hardwareDecode) {
        this.hardwareDecode = hardwareDecode;
    }

    @Override
    public void setDataSource(MediaSourceBuilder builder) {
        mediaSource = builder.mediaSource;
        url = builder.url;
    }

    @Override
    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    @Override
    public void setStateListener(StateListener listener) {
        this.stateListener = listener;
    }

    @Override
    public void setDisplayParams(int resizeMode, int layoutMode, boolean keepAspectRatio, PlaybackInfo info) {
        playbackInfo = info;
        if (playerView != null) {
            playerView.setResizeMode(resizeMode);
        }
        if (info != null) {
            bufferReportData.vbitrate = info.vbitrate;
            bufferReportData.abitrate = info.abitrate;
            bufferReportData.width = info.width;
            bufferReportData.height = info.height;
            bufferReportData.defn = info.defn;
        }
    }

    @Override
    public boolean isPlaying() {
        return exoPlayer.E();
    }

    @Override
    public int getPlayerState() {
        return exoPlayer.d();
    }

    @Override
    public long getCurrentPosition() {
        return exoPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        long duration = exoPlayer.getDuration();
        return duration < 0 ? 0 : duration;
    }

    @Override
    public FormatInfo getPlaybackInfo() {
        // No format is known until a renderer reports one; callers handle null.
        return null;
    }

    @Override
    public BufferReportData getBufferReportData() {
        return bufferReportData;
    }

    @Override
    public void setPlayerView(PlayerView2 playerView) {
        this.playerView = playerView;
    }

    @Override
    public PlayerView2 getPlayerView() {
        return playerView;
    }

    @Override
    public String getPlayerId() {
        return String.valueOf(hashCode());
    }

    @Override
    public String toString() {
        return "ExoPlayerDelegate@" + hashCode() + "{state=" + playbackState + ", url=" + url + "}";
    }
}
