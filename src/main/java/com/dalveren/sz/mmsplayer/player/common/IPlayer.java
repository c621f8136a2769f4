/*
 * Contract that PlayerPool drives for each pooled player. It sets listeners, display params and a
 * MediaSourceBuilder, calls prepare, and later calls stop, clearVideo or release when it reclaims
 * the slot. BasePlayer reads getBufferReportData and getPlayerId through the slot's player.
 */
package com.dalveren.sz.mmsplayer.player.common;

import com.dalveren.sz.mmsplayer.player.playerview.reporter.data.BufferReportData;
import com.dalveren.sz.mmsplayer.player.playerview.reporter.data.FormatInfo;

public interface IPlayer {

    //******************action*********************
    void prepare();

    void play();

    void stop();

    void reset();

    void pause();

    void release();

    void clearVideo();

    /**
     * Takes a position in milliseconds; PlayerPool calls it before setDataSource and prepare when
     * the requested start position is above 0.
     */
    void seekTo(long milliseconds);

    void setMute(boolean mute);

    void setHardwareDecode(boolean hardwareDecode);

    //******************加载播放资源预处理******************
    void setDataSource(MediaSourceBuilder mediaSource);

    void setEventListener(EventListener eventListener);

    void setDisplayParams(int resizeMode, int layoutMode, boolean keepAspectRatio,
            PlaybackInfo info);

    void setStateListener(final StateListener listener);

    //******************getter*********************
    boolean isPlaying();

    int getPlayerState();

    long getCurrentPosition();

    long getDuration();

    FormatInfo getPlaybackInfo();

    BufferReportData getBufferReportData();

    //******************PlayerView********************
    void setPlayerView(PlayerView2 playerView);

    PlayerView2 getPlayerView();

    //******************获取播放器Key********************
    String getPlayerId();

    /**
     * Both listener interfaces declare no methods, so any object, including an empty anonymous
     * class, satisfies them.
     */
    interface EventListener {}

    interface StateListener {}
}
