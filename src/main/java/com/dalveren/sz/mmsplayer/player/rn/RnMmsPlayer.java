package com.dalveren.sz.mmsplayer.player.rn;

import android.content.Context;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.events.EventDispatcher;
import com.dalveren.sz.mediasdk.util.PlayerUtils;
import com.dalveren.sz.mmsplayer.player.MmsPlayer;
import com.dalveren.sz.mmsplayer.player.common.PlaybackInfo;
import com.dalveren.sz.mmsplayer.player.common.PlayerView2;
import com.dalveren.sz.mmsplayer.player.playerview.NativePlayCallback;
import com.dalveren.sz.mmsplayer.urlgenerate.MmsData;

import java.text.SimpleDateFormat;

/**
 * MmsPlayer variant for a React Native view, whose callbacks are turned into events addressed by
 * viewId.
 */
public class RnMmsPlayer extends MmsPlayer {

    public boolean hasSource;

    public int viewId;

    public NativePlayCallback stateCallback;

    /**
     * Used only for display board timestamps, for example 05:07:042 for minutes, seconds and
     * milliseconds.
     */
    public SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss:SSS");

    public EventDispatcher eventDispatcher;

    /** When playback last stopped (epoch ms), for the playback stats sent on release; 0 before. */
    public long playStopTime;

    /** Video id the RN view set (MmsPlayerView.setVid). */
    public String vid;

    /** Seek position (ms) asked for while the player was not ready; -1 when none. */
    public long pendingSeekPosition = -1L;

    /** Play info waiting for the player; cleared on release. */
    public PlaybackInfo pendingPlayInfo;

    /** Surface state of the SDK type 3 player view. */
    public final PlayerHolder playerHolder = new PlayerHolder();

    public static class PlayerHolder {
        public boolean surfaceBound;
    }

    public RnMmsPlayer(PlayerView2 view, int playerType) {
        super(view, playerType);
        Context context = view.getContext();
        // Outside a ReactContext the dispatcher stays null, and the state callback then sends no
        // events.
        if (context instanceof ReactContext) {
            eventDispatcher = ((ReactContext) context).getNativeModule(UIManagerModule.class)
                    .getEventDispatcher();
        }
        // Both callbacks hold this player; RnPlayerStateCallback reads its fields on every event.
        playerViewCallback = new PlayerViewListener(this);
        viewCallback = new RnPlayerStateCallback(this);
    }

    /** Marks a seek in progress; MmsPlayer clears isSeeking again. */
    public void notifySeeking() {
        isSeeking = true;
    }

    public void updateStopTime() {
        playStopTime = System.currentTimeMillis();
    }

    public void setMmsData(MmsData mmsData) {
        PlayerUtils.logMmsInfoWithTag("ShopeeMmsPlayer", "#setMmsData@" + PlayerUtils.playerTypeName(playerType) + "_" + hashCode() + " " + mmsData.toString());
        this.mmsData = mmsData;
        // Either setter marks the player as having a source; the shown code never clears it.
        this.hasSource = true;
    }

    public void setSourceUrl(String sourceUrl) {
        PlayerUtils.logMmsInfoWithTag("ShopeeMmsPlayer", "#setSourceUrl@" + PlayerUtils.playerTypeName(playerType) + "_" + hashCode() + " " + sourceUrl);
        this.videoServerUrl = sourceUrl;
        this.hasSource = true;
    }

}
