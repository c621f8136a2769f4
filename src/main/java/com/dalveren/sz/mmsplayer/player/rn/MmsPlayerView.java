/*
 * Hosts a media player inside a React Native view, building the player lazily from settings
 * collected beforehand. Each setter records its value in the shared config and, once a player
 * exists, also forwards it to that player. The first updatePlayer call picks a player type,
 * inflates a matching player view and copies every set config field into a new RnMmsPlayer. Later
 * calls only reapply the resize mode and prepare any newly set source. release reports playback
 * stats and hands the pooled internal player back to PlayerPool.
 */
package com.dalveren.sz.mmsplayer.player.rn;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.facebook.react.uimanager.ThemedReactContext;
import com.dalveren.app.network.http.data.ABTestingConfig;
import com.dalveren.app.network.http.data.ABTestingConfigResponseData;
import com.dalveren.app.sdk.modules.StoreHolder;
import com.dalveren.app.util.ABTestManager;
import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.util.PlayerUtils;
import com.dalveren.sz.mmsplayer.MMSApolloSetting;
import com.dalveren.sz.mmsplayer.player.common.PlayerView2;
import com.dalveren.sz.mmsplayer.player.exoplayer.ExoPlayerView;
import com.dalveren.sz.mmsplayer.player.exoplayer.PlayerPool;
import com.dalveren.sz.mmsplayer.player.liveplayer.VodPlayerView;
import com.dalveren.sz.mmsplayer.player.playerview.NativePlayCallback;
import com.dalveren.sz.mmsplayer.player.playerview.VideoModel;
import com.dalveren.sz.mmsplayer.player.playerview.reporter.ReportPlaybackStatsTask;
import com.dalveren.sz.mmsplayer.player.playerview.reporter.PlayerReporterState;
import com.dalveren.sz.mmsplayer.urlgenerate.MmsData;
import com.dalveren.sz.mmsplayer.urlgenerate.UrlResult;

import java.util.List;
import java.util.Objects;

import kotlin.text.StringsKt;

public class MmsPlayerView extends FrameLayout {

    /**
     * The child view inflated by createPlayerView; it is replaced whenever updatePlayer rebuilds
     * the player.
     */
    public PlayerView2 playerView;
    public RnMmsPlayer player;
    /**
     * Set once updatePlayer has built a player; while true, later updatePlayer calls skip type
     * selection and view creation.
     */
    public boolean configured = false;
    /**
     * Applied to playerView on every updatePlayer call; setVideoGravity changes it but does not
     * apply it.
     */
    public int resizeMode = 4;

    public MmsPlayerView(Context context) {
        super(context, null, 0);
    }

    /**
     * Holds every value set before the player exists so updatePlayer can copy them in; int fields
     * left at Integer.MAX_VALUE count as unset.
     */
    public PlayerConfig config = new PlayerConfig();

    /**
     * Posted on each requestLayout call.
     */
    public final Runnable layoutRunnable = new LocalMusicScrollListener(this);
    private String getSource() {
        return config.source;
    }

    private ThemedReactContext getThemedReactContext() {
        Context context = getContext();
        if (context instanceof ThemedReactContext) {
            return (ThemedReactContext) context;
        }
        return null;
    }

    //已经销毁
    public final boolean isPlayerNull() {
        return null == player;
    }

    /**
     * Reporting comes first, using updateStopTime so playStopTime is current. If the player has
     * finished, start and stop passed to the report are both playStopTime; otherwise the span is
     * playStartTime to playStopTime. No report is sent when both times are zero.
     */
    public void release() {
        if (isPlayerNull()) {
            return;
        }
        RnMmsPlayer basePlayer = this.player;
        basePlayer.updateStopTime();
        long startTime = basePlayer.playStartTime;
        if (startTime != 0L || basePlayer.playStopTime != 0L) {
            if (basePlayer.isFinished) {
                PlayerReporterState reporter = basePlayer.reporter;
                long stopTime = basePlayer.playStopTime;
                reporter.dispatcher.execute(new ReportPlaybackStatsTask(reporter, stopTime, stopTime));
            } else {
                PlayerReporterState reporter = basePlayer.reporter;
                long stopTime = basePlayer.playStopTime;
                reporter.dispatcher.execute(new ReportPlaybackStatsTask(reporter, startTime, stopTime));
            }
        }
        // Drops the pending seek (-1 means none) and pending play info, and removes every queued
        // handler message so nothing runs against the released player.
        basePlayer.pendingSeekPosition = -1L;
        basePlayer.pendingPlayInfo = null;
        basePlayer.handler.removeCallbacksAndMessages(null);
        PlayerPool.getInstance().cleanUp();
        PlayerUtils.logMmsInfoWithTag("ShopeeMmsPlayer",
                "#destroy@" + PlayerUtils.playerTypeName(basePlayer.playerType) + "_" + basePlayer.hashCode() + ", " + basePlayer.videoModel
                + ", @internalPlayer_" + basePlayer.getPlayerHashId());
        // A missing pool entry for this keyId and type means the internal player now serves
        // another view, so it is left untouched rather than stopped.
        if (PlayerPool.getInstance().findPlayerModel(basePlayer.videoModel.keyId, basePlayer.playerType) == null) {
            PlayerUtils.logMmsInfoWithTag("ShopeeMmsPlayer", "#destroy already reused, return");
        } else {
            if (basePlayer.hasPlayer()) {
                basePlayer.playerModel.player.pause();
                basePlayer.playerModel.player.stop();
                basePlayer.playerModel.player.setPlayerView(null);
            }
            // The player is stopped and detached from its view before it goes back to the pool, so
            // the next user gets it unbound.
            PlayerPool.getInstance().returnPlayer(basePlayer.videoModel.keyId, basePlayer.playerType);
            PlayerPool.getInstance().clearKeyId(basePlayer.videoModel.keyId);
        }
    }

    /**
     * Type 0 gives an ExoPlayerView; any other value gives a VodPlayerView. Each layout is
     * inflated and attached to this view, and the wanted child is found by id and made visible.
     */
    public final PlayerView2 createPlayerView(int playerType) {
        if (playerType == 0) {
            // the surface variant is chosen by the "mmc.mms_test_surface" AB test
            boolean useSurface;
            try {
                StoreHolder abTestingModule = new StoreHolder();
                String value;
                if (abTestingModule != null) {
                    ABTestManager abTestManager = abTestingModule.getDataStore();
                    Objects.requireNonNull(abTestManager);
                    boolean hasConfig = false;
                    try {
                        ABTestingConfigResponseData data = abTestManager.getConfigData();
                        if (data != null) {
                            List<ABTestingConfig> configs = data.getConfigs();
                            if (configs != null && !configs.isEmpty()) {
                                for (ABTestingConfig abTestingConfig : configs) {
                                    // The config name must match exactly, including case, because
                                    // ignoreCase is false; the value is read only if such an entry
                                    // exists.
                                    if (StringsKt.equals("mmc.mms_test_surface", abTestingConfig.getConfigName(), false)) {
                                        hasConfig = true;
                                        break;
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (hasConfig) {
                        value = abTestingModule.getDataStore().getConfigValue2("mmc.mms_test_surface");
                    } else {
                        value = null;
                    }
                } else {
                    value = null;
                }
                // Only a value equal to "yes", in any case, selects the surface view; null, empty,
                // other text or any exception selects the texture view.
                useSurface = !TextUtils.isEmpty(value) && "yes".equalsIgnoreCase(value);
            } catch (Exception e) {
                PlayerUtils.logMmsInfoWithTag("MMSSPABTestUtils", "checkUseSurfaceTexture, error = " + e);
                useSurface = false;
            }
            PlayerUtils.logMmsInfoWithTag("MMSSPABTestUtils", "checkUseSurfaceTexture ret = " + useSurface);
            if (useSurface) {
                ExoPlayerView exoPlayerView = (ExoPlayerView) LayoutInflater.from(getContext()).inflate(R.layout.layout_exoplayer, this, true).findViewById(R.id.rn_exo_player_view_with_surface);
                exoPlayerView.setVisibility(VISIBLE);
                return exoPlayerView;
            }
            ExoPlayerView exoPlayerView = (ExoPlayerView) LayoutInflater.from(getContext()).inflate(R.layout.layout_exoplayer, this, true).findViewById(R.id.rn_exo_player_view_with_texture);
            exoPlayerView.setVisibility(VISIBLE);
            return exoPlayerView;
        }
        VodPlayerView vodPlayerView = (VodPlayerView) LayoutInflater.from(getContext()).inflate(R.layout.layout_vodplayer, this, true).findViewById(R.id.rn_vod_player_view_with_texture);
        vodPlayerView.setVisibility(VISIBLE);
        return vodPlayerView;
    }


    public void updatePlayer() {
        if (!configured) {
            boolean hasMmsData = config.mmsData != null;
            // Reads the stored type for this config's key; if none is stored, selectPlayerType
            // picks one using whether MMS data was given, and the key is read again below.
            String playerTypeValue = MMSApolloSetting.getPlayerType(config.getPlayerTypeKey());
            if (playerTypeValue == null || TextUtils.isEmpty(playerTypeValue)) {
                MMSApolloSetting.selectPlayerType(config.getPlayerTypeKey(), hasMmsData);
            }
            int playerType;
            try {
                // A missing or non-numeric stored value falls back to type 0.
                playerType = Integer.parseInt(MMSApolloSetting.getPlayerType(config.getPlayerTypeKey()));
            } catch (Exception e) {
                e.printStackTrace();
                playerType = 0;
            }
            if (!TextUtils.isEmpty(null)) {
                throw null;
            }
            // The old internal player is unbound from its view and all child views are removed, so
            // the newly inflated view is the only child.
            if (player != null) {
                if (player.hasPlayer()) {
                    player.playerModel.player.setPlayerView(null);
                    if (player.playerType == 3) {
                        player.playerHolder.surfaceBound = false;
                    }
                }
                removeAllViews();
            }
            // Types 1, 2 and 3 all use the view built for type 3; for example, a stored "2" yields
            // a VodPlayerView and an RnMmsPlayer with playerType 2. Any value outside 0 to 3
            // throws.
            if (playerType != 0) {
                if (playerType != 1 && playerType != 2 && playerType != 3) {
                    throw new IllegalArgumentException("\u64ad\u653e\u5668\u7c7b\u578b\u9519\u8bef\uff08EXO:0/MMC:1/SHOPEE:2/TX:3\uff09\uff0c\u8bf7\u4f20\u5165\u6b63\u786e\u7684\u53c2\u6570");
                }
                playerView = createPlayerView(3);
            } else {
                playerView = createPlayerView(0);
            }
            RnMmsPlayer newPlayer = new RnMmsPlayer(playerView, playerType);
            player = newPlayer;
            newPlayer.setMute(config.isMute);
            newPlayer.setAutoPlay(config.autoPlay);
            newPlayer.setRepeat(config.isRepeat);
            // Integer.MAX_VALUE means the field was never set, so the player keeps its own
            // default.
            if (config.id != Integer.MAX_VALUE) {
                newPlayer.viewId = config.id;
            }
            if (config.timeout != Integer.MAX_VALUE) {
                newPlayer.startPosition = config.timeout;
            }
            if (config.format != Integer.MAX_VALUE) {
                newPlayer.urlType = config.format;
            }
            if (config.vid != null) {
                newPlayer.vid = config.vid;
            }
            if (config.source != null) {
                newPlayer.setSourceUrl(config.source);
            }
            if (config.mmsData != null) {
                newPlayer.setMmsData(config.mmsData);
            }
            if (config.sceneId != Integer.MAX_VALUE) {
                newPlayer.setSceneId(config.sceneId);
            }
            if (config.bizId != Integer.MAX_VALUE) {
                newPlayer.setBizId(config.bizId);
            }
            if (config.nativeCallback != null) {
                newPlayer.stateCallback = config.nativeCallback;
            }
            // A real view id (not -1, View.NO_ID) takes precedence over config.id.
            if (getId() != -1) {
                player.viewId = getId();
            }
            configured = true;
        }
        try {
            playerView.setResizeMode(resizeMode);
        } catch (Throwable th) {
            PlayerUtils.logMmsError(th, "#onAfterUpdateTransaction setResizeMode");
        }
        // hasSource is cleared after prepare so later updatePlayer calls do not prepare the same
        // source again.
        if (player != null && player.hasSource) {
            player.prepare();
            player.hasSource = false;
            //检查自动播放
            VideoModel videoModel = player.videoModel;
            // Playback starts here only if auto play is on and URL results have been resolved.
            if (videoModel.isAutoPlay && videoModel.urlResults != null) {
                player.play();
            }
        }

    }

    public void pause(){
        if (isPlayerNull()) {
            return;
        }
        player.pause();

    }
    public void play(){
        if (isPlayerNull()) {
            return;
        }
        player.play();
    }

    /**
     * Seeks only while the pool still maps this player's keyId and type to a model; a reused
     * player is left alone.
     */
    public void seekTo(int timeMs){
        if (isPlayerNull()) {
            return;
        }
        long position = timeMs;
        PlayerUtils.logMmsInfoWithTag("ShopeeMmsPlayer",
                "#seekTo@" + PlayerUtils.playerTypeName(player.playerType) + "_" + player.hashCode() + " " + position
                + "ms, @internalPlayer_" + player.getPlayerHashId() + ", " + player.videoModel);
        if (player.hasPlayer()) {
            // In any player state other than 3, the position is also saved as a pending seek.
            if (player.playerModel.player.getPlayerState() != 3) {
                player.pendingSeekPosition = position;
            }
            if (PlayerPool.getInstance().findPlayerModel(player.videoModel.keyId, player.playerType) != null) {
                // Listeners are told about the seek only if playback is running at that moment.
                if (player.playerModel.player.isPlaying()) {
                    player.notifySeeking();
                }
                player.playerModel.player.seekTo(position);
            }
        }
    }

    /**
     * Returns 0 when no player has been built.
     */
    public long getCurrentPosition(){
        if (isPlayerNull()) {
            return 0;
        }
        return player.getCurrentPosition();
    }
    /**
     * Returns null for URL-only playback (no MMS data) or when no URL results exist; otherwise it
     * returns the entry at currPlayUrlIndex.
     */
    public UrlResult getCurrentUrlResult(){
        if (isPlayerNull()) {
            return null;
        }
        if (config.mmsData == null) {
            return null;
        }
        UrlResult result = null;
        List<UrlResult> urlResults = player.videoModel.urlResults;
        if (urlResults != null && !urlResults.isEmpty()) {
            VideoModel videoModel = player.videoModel;
            result = videoModel.urlResults.get(videoModel.currPlayUrlIndex);
        }
        return result;
    }
    public long getDuration(){
        if (isPlayerNull()) {
            return 0;
        }
        return player.getDuration();
    }
    /**
     * Returns an empty string when no player has been built.
     */
    public String getKeyId(){
        if (isPlayerNull()) {
            return "";
        }
        return player.videoModel.keyId;
    }

    /**
     * Returns -1 when no player exists; otherwise the numeric type chosen in updatePlayer (0 to
     * 3).
     */
    public int getSdkType(){
        if (isPlayerNull()) {
            return -1;
        }
        return player.playerType;
    }

    /**
     * Before the first updatePlayer call, the value is only stored in config and is copied to the
     * player when it is built.
     */
    public void setAutoPlay(boolean autoPlay) {
        config.autoPlay = autoPlay;
        if (player == null) {
            return;
        }
        player.setAutoPlay(autoPlay);
    }

    public void setBizId(int bizId) {
        config.bizId = bizId;
        if (player == null) {
            return;
        }
        player.setBizId(bizId);
    }

    /**
     * Stored as the player's urlType.
     */
    public void setFormat(int format) {
        config.format = format;
        if (player == null) {
            return;
        }
        player.urlType = format;
    }

    @Override
    public void setId(int id) {
        // Reads back getId() after the super call so config and player follow the id the view
        // actually holds.
        super.setId(id);
        config.id = getId();
        if (player == null) {
            return;
        }
        player.viewId = getId();
    }

    public void setIsMute(boolean isMute) {
        config.isMute = isMute;
        if (player == null) {
            return;
        }
        player.setMute(isMute);
    }

    public void setIsRepeat(boolean isRepeat) {
        config.isRepeat = isRepeat;
        if (player == null) {
            return;
        }
        player.setRepeat(isRepeat);
    }

    public void setMmsData(MmsData mmsData) {
        config.mmsData = mmsData;
        if(player == null){
            return;
        }
        player.setMmsData(mmsData);
    }

    public void setSceneId(int sceneId) {
        config.sceneId = sceneId;
        if (player == null) {
            return;
        }
        player.setSceneId(sceneId);
    }

    public void setSource(String source) {
        config.source = source;
        if (player == null) {
            return;
        }
        player.setSourceUrl(source);
    }

    /**
     * The timeout value is applied to the player's startPosition, both here and in updatePlayer.
     */
    public void setTimeout(int timeout) {
        config.timeout = timeout;
        if (player == null) {
            return;
        }
        player.startPosition = timeout;
    }

    public void setToNativePlayCallback(NativePlayCallback nativeCallback) {
        config.nativeCallback = nativeCallback;
        if (player == null) {
            return;
        }
        player.stateCallback = nativeCallback;
    }

    public void setVid(String vid) {
        config.vid = vid;
        if (player == null) {
            return;
        }
        player.vid = vid;
    }

    /**
     * Maps the video gravity to the resize mode of the player view.
     */
    public void setVideoGravity(int gravity) {
        // Gravity 1 maps to resize mode 0 and gravity 2 to mode 3; 0 and any other value give the
        // default, 4. The new mode takes effect on the next updatePlayer call.
        switch (gravity) {
            case 1:
                resizeMode = 0;
                break;
            case 2:
                resizeMode = 3;
                break;
            case 0:
            default:
                resizeMode = 4;
                break;
        }
    }

    @Override
    public void requestLayout() {
        // layoutRunnable is posted after every layout request, so several requests in one frame
        // queue it several times.
        super.requestLayout();
        post(layoutRunnable);
    }

}
