/*
 * Adapts an MMCVodPlayerWrapper to the IPlayer interface, forwarding most calls directly while
 * tracking isPlaying and playState itself instead of asking the wrapper. Playback info from
 * setDisplayParams() goes to the wrapper. When MMS data is in use it is also copied into a
 * BufferReportData that stop() zeroes again. The bound view reaches the wrapper only when it is a
 * VodPlayerView.
 */
package com.dalveren.sz.mmsplayer.player.liveplayer;

import com.dalveren.sz.mediasdk.util.PlayerUtils;
import com.dalveren.sz.mmsplayer.player.common.IPlayer;
import com.dalveren.sz.mmsplayer.player.common.MediaSourceBuilder;
import com.dalveren.sz.mmsplayer.player.common.PlaybackInfo;
import com.dalveren.sz.mmsplayer.player.common.PlayerView2;
import com.dalveren.sz.mmsplayer.player.exoplayer.prefetch.MmcCacheHelper;
import com.dalveren.sz.mmsplayer.player.playerview.reporter.data.BufferReportData;
import com.dalveren.sz.mmsplayer.player.playerview.reporter.data.FormatInfo;
import com.dalveren.vodplayerreport.VodCommonInfo;
import com.dalveren.vodplayersdk.MMCVodPlayerWrapper;

/**
 * FileName: VodPlayerDelegate
 **/
public class VodPlayerDelegate implements IPlayer {

    public final MMCVodPlayerWrapper vodPlayer;
    /**
     * Changed only by this class's play(), pause(), reset() and stop(), so changes made on the
     * wrapper by other means are not reflected.
     */
    public boolean isPlaying = false;
    /**
     * 1 at construction and after release() or stop(); prepare() sets 2, and no other value is
     * assigned here.
     */
    public int playState = 1;
    public MMCVodPlayerWrapper.ShopeePlayEventListener mEventListener;
    /**
     * One instance for the delegate's lifetime, so holders of it see later updates and the zeroing
     * in stop().
     */
    public final BufferReportData gmmsBufferReportData = new BufferReportData();
    public PlayerView2 playerView;
    public String url;

    public VodPlayerDelegate(MMCVodPlayerWrapper vodPlayer) {
        MmcCacheHelper.initCache();
        this.vodPlayer = vodPlayer;
    }

    @Override
    public void setStateListener(StateListener stateListener) {

    }

    @Override
    public void reset() {
        vodPlayer.resume();
        isPlaying = true;
    }

    @Override
    public void setMute(boolean mute) {
        vodPlayer.setMute(mute);
    }

    @Override
    public boolean isPlaying() {
        return isPlaying;
    }

    @Override
    public int getPlayerState() {
        return playState;
    }

    @Override
    public void setHardwareDecode(boolean enableHardwareDecode) {
        PlayerUtils.logMmsInfoWithTag("VodPlayerDelegate",
                "VodPlayerDelegate@" + hashCode() + " enableHardwareDecode " + enableHardwareDecode);
        vodPlayer.enableHardware(enableHardwareDecode);
    }

    @Override
    public PlayerView2 getPlayerView() {
        return playerView;
    }

    @Override
    public long getCurrentPosition() {
        return (long) vodPlayer.getPosition();
    }

    /**
     * Removes the wrapper's listener only if setEventListener() registered one. Nulling the field
     * makes the next setEventListener() create a fresh instance.
     */
    @Override
    public void clearVideo() {
        if (mEventListener != null) {
            vodPlayer.removePlayEventListener();
            mEventListener = null;
        }
    }

    @Override
    public BufferReportData getBufferReportData() {
        return gmmsBufferReportData;
    }

    @Override
    public String getPlayerId() {
        return "";
    }

    /**
     * Always null, so callers must handle a missing FormatInfo.
     */
    @Override
    public FormatInfo getPlaybackInfo() {
        return null;
    }

    @Override
    public void setPlayerView(PlayerView2 playerView) {
        // Passing the current view again does nothing. Otherwise a previous VodPlayerView is
        // unbound with setPlayer(null). Any new view, including null, is stored, but only a
        // VodPlayerView is handed to the wrapper.
        if (playerView == this.playerView) {
            return;
        }
        if (this.playerView instanceof VodPlayerView) {
            ((VodPlayerView) this.playerView).setPlayer(null);
        }
        if (playerView instanceof VodPlayerView) {
            vodPlayer.setPlayerView(((VodPlayerView) playerView));
        }
        this.playerView = playerView;
    }

    @Override
    public long getDuration() {
        return (long) vodPlayer.getDuration();
    }

    @Override
    public void setDisplayParams(int sceneId, int bizId, boolean isUseMms, PlaybackInfo playbackInfo) {
        PlayerUtils.logMmsInfoWithTag("VodPlayerDelegate",
                "sceneId: " + sceneId + ", bizId: " + bizId + ", isUseMms: " + isUseMms + ", info: " + playbackInfo);
        // With null playbackInfo the call only logs.
        if (playbackInfo != null) {
            // fps is fixed at 0 instead of coming from playbackInfo.
            VodCommonInfo vodCommonInfo = new VodCommonInfo.Builder()
                    .setVid(playbackInfo.vid)
                    .setUrl(playbackInfo.url)
                    .setDefn(playbackInfo.defn)
                    .setFps(0)
                    .setDuration(playbackInfo.duration)
                    .setVbitrate(playbackInfo.vbitrate)
                    .setAbitrate(playbackInfo.abitrate)
                    .setCodec(playbackInfo.codec)
                    .setFormat(playbackInfo.format)
                    .setUrl_index(playbackInfo.urlIndex)
                    .setTrace_id(playbackInfo.traceId)
                    .setWidth(playbackInfo.width)
                    .setHeight(playbackInfo.height).build();

            vodPlayer.setVodCommonInfo(sceneId, bizId,
                    isUseMms ? "use_mmsdata:1" : "use_mmsdata:0",
                    3, vodCommonInfo);

            // Filled only for MMS playback, and fps is not copied. Without isUseMms, values from
            // an earlier call stay until stop().
            if (isUseMms) {
                gmmsBufferReportData.abitrate = playbackInfo.abitrate;
                gmmsBufferReportData.vbitrate = playbackInfo.vbitrate;
                gmmsBufferReportData.defn = playbackInfo.defn;
                gmmsBufferReportData.width = playbackInfo.width;
                gmmsBufferReportData.height = playbackInfo.height;
            }
        }
    }

    @Override
    public void prepare() {
        vodPlayer.prepare();
        playState = 2;
    }

    @Override
    public void setEventListener(EventListener eventListener) {
        // eventListener is not used. An empty listener is created on the first call, reused
        // afterwards, and registered with the wrapper again on every call.
        if (mEventListener == null) {
            mEventListener = new MMCVodPlayerWrapper.ShopeePlayEventListener() {
            };
        }
        vodPlayer.setPlayEventListener(mEventListener);
    }

    @Override
    public void setDataSource(MediaSourceBuilder builder) {
        url = builder.sourceUrl;
        vodPlayer.setDataSource(url, true);
    }

    @Override
    public void pause() {
        vodPlayer.pause();
        isPlaying = false;
    }

    @Override
    public void play() {
        vodPlayer.play();
        isPlaying = true;
    }

    @Override
    public void release() {
        // isPlaying, url and the report data keep their values here.
        playState = 1;
        vodPlayer.stop();
    }

    @Override
    public void seekTo(long positionMs) {
        // Converts milliseconds to seconds. Multiplying by 1.0 forces floating-point division, so
        // 2500 ms becomes 2.5 rather than 2.
        vodPlayer.seekTo((float) ((positionMs * 1.0) / 1000));
    }

    @Override
    public void stop() {
        // Pauses before resetting the wrapper, then clears the local playing state, url and report
        // fields. The event listener and bound view are left as they are.
        vodPlayer.pause();
        vodPlayer.reset();
        isPlaying = false;
        playState = 1;
        url = null;
        gmmsBufferReportData.abitrate = 0;
        gmmsBufferReportData.vbitrate = 0;
        gmmsBufferReportData.fps = 0;
        gmmsBufferReportData.width = 0;
        gmmsBufferReportData.height = 0;
        gmmsBufferReportData.defn = null;
    }

    @Override
    public String toString() {
        // Same prefix and hash as the setHardwareDecode() log line, so log entries can be matched
        // to this instance.
        return "VodPlayerDelegate@" + hashCode();
    }
}
