/*
 * Wraps a pooled internal player for one PlayerView2 and drives it through prepare, play, resume
 * and pause. prepare() works out the list of playable URLs, either the direct server URL or a
 * lookup built from mmsData when a feature toggle allows it. It then builds a key id from the
 * first URL and this instance's hash, hands back any old pooled player whose key changed, and
 * leases a PlayerModel of the same type from the PlayerPool singleton. play() starts reporting,
 * calls resume() (which prepares on demand), records the playing key in the pool and fires LCP
 * callbacks. pause() and setMute() first check that the pool still maps this key to a model,
 * because another player may have taken it over.
 */
package com.dalveren.sz.mmsplayer.player;

import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalveren.sdk.SdkUtilsKt;
import com.dalveren.sdk.modules.app.featuretoggle.FeatureToggleModule;
import com.dalveren.sz.endpoint.endpointservice.manager.MMSDataManager;
import com.dalveren.sz.mediasdk.util.PlayerUtils;
import com.dalveren.sz.mmsplayer.performance.LcpCallback;
import com.dalveren.sz.mmsplayer.performance.MMSVideoPerformanceEvent;
import com.dalveren.sz.mmsplayer.performance.PerformanceRegistry;
import com.dalveren.sz.mmsplayer.player.common.BasePlayer;
import com.dalveren.sz.mmsplayer.player.common.PlayerView2;
import com.dalveren.sz.mmsplayer.player.exoplayer.ExoPlayerDelegate;
import com.dalveren.sz.mmsplayer.player.exoplayer.PlayerModel;
import com.dalveren.sz.mmsplayer.player.exoplayer.PlayerPool;
import com.dalveren.sz.mmsplayer.player.playerview.PlayerViewCallback;
import com.dalveren.sz.mmsplayer.player.playerview.reporter.JsonEventReporter;
import com.dalveren.sz.mmsplayer.player.playerview.reporter.ReportPlayEventTask;
import com.dalveren.sz.mmsplayer.player.playerview.reporter.ReportUserStartPlayTask;
import com.dalveren.sz.mmsplayer.player.playerview.reporter.utils.CpuUsageMonitor;
import com.dalveren.sz.mmsplayer.urlgenerate.DefaultUrlGenerator;
import com.dalveren.sz.mmsplayer.urlgenerate.MmsData;
import com.dalveren.sz.mmsplayer.urlgenerate.UrlGenerator;
import com.dalveren.sz.mmsplayer.urlgenerate.UrlResult;
import com.dalveren.sz.szthreadkit.MediaHelper;
import com.dalveren.video_player.player.listeners.PlayerStatsListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Works on state inherited from BasePlayer (videoModel, playerModel, reporter, exoStats, handler
 * and the listeners) as well as the fields declared here.
 */
public class MmsPlayer extends BasePlayer {

    private static final String TAG = "ShopeeMmsPlayer";

    public boolean isPlaying;
    public boolean isReleased;
    public boolean isPaused;
    /**
     * Reset at the start of every play() and set to true once the registered LCP callbacks have
     * been called without throwing.
     */
    public boolean lcpReported;
    /**
     * Inputs to the URL resolution in prepare(). When mmsData is null and videoServerUrl is empty,
     * prepare() falls back to a single empty UrlResult.
     */
    public MmsData mmsData;
    public String videoServerUrl;
    public int urlType;
    public String sceneTag;
    public final PlayerView2 view;
    //UrlGeneratorImpl
    public final UrlGenerator urlGenerator;
    /**
     * When non-null, prepare() registers this in the pool's weakPlayerViews map under the current
     * key id, held only by a weak reference.
     */
    public PlayerViewCallback playerViewCallback;

    /**
     * Sets up the reporter before any call is made. The reporter's player id gets the player type
     * name as a prefix, so an id "abc" becomes "<typeName>_abc".
     */
    public MmsPlayer(PlayerView2 view, int playerType) {
        this.view = view;
        this.playerType = playerType;
        PlayerUtils.logMmsInfoWithTag(TAG, "create player " + TAG + "@" + PlayerUtils.playerTypeName(playerType) + "_"
                + hashCode() + ", and view  IPlayerView@" + view.hashCode());
        isSeeking = false;
        ((JsonEventReporter) this.reporter.eventReporter).playerType = this.playerType;
        this.reporter.playerId = PlayerUtils.playerTypeName(this.playerType) + "_" + this.reporter.playerId;
        this.reporter.playerType = this.playerType;
        // notified when the view is detached from its window
        this.view.setDetachedFromWindowCallback(new PlayerDetachHandler(this));
        urlGenerator = new DefaultUrlGenerator();
        this.reporter.surfaceType = this.view.getSurfaceType();
    }

    @Override
    public long getCurrentPosition() {
        // Returns -1 rather than 0 when no pooled player is leased, so callers can tell "no
        // player" apart from the start of the video.
        if (hasPlayer()) {
            return playerModel.player.getCurrentPosition();
        } else {
            return -1;
        }
    }

    @Override
    public long getDuration() {
        if (hasPlayer()) {
            return playerModel.player.getDuration();
        } else {
            return -1;
        }
    }


    @Override
    public void pause() {
        PlayerUtils.logMmsInfoWithTag(TAG, "#pause@" + PlayerUtils.playerTypeName(playerType) + "_" + hashCode() + ", " + videoModel + ", @internalPlayer_" + getPlayerHashId());
        // The flags are set before the lease check, so even the early return leaves this player
        // marked as paused. play() reads isPaused after resume() to work out isPlaying.
        isPaused = true;
        isPlaying = false;
        //PlayerPool lease mechanism check
        if (PlayerPool.getInstance().findPlayerModel(videoModel.keyId, playerType) == null) {
            PlayerUtils.logMmsInfoWithTag(TAG, "#pause already reused, return");
            return;
        }

        if (hasPlayer()) {
            playerModel.player.pause();
        }
        // Frees the key in the pool once the internal player is paused.
        PlayerPool.getInstance().clearKeyId(videoModel.keyId);

        // The position is saved only when the player state is at least 3 and the position has not
        // gone backwards. For example, with prepareTime 5000 and a position of 7000, prepareTime
        // becomes 7000 and lastUpdateTime takes the duration.
        if (hasPlayer() && playerModel.player.getPlayerState() >= 3 && playerModel.player.getCurrentPosition() >= prepareTime) {
            prepareTime = playerModel.player.getCurrentPosition();
            lastUpdateTime = playerModel.player.getDuration();
        }
        // Reporting finishes before the view callback hears about the pause.
        reportAndFinish();
        if (viewCallback != null) {
            viewCallback.onPause();
        }
        // Drops every pending message, including the progressRunnable posted by resume() and the
        // timeoutTask posted by play().
        handler.removeCallbacksAndMessages(null);
    }


    //根据keyId判断是新的播放，还是已复用的视频播放
    @Override
    public void play() {
        isPaused = false;
        isPlaying = false;
        lcpReported = false;
        isReleased = false;
        // Starts a reporting session only when reporter.state is neither 20 nor 30, so repeated
        // play() calls do not restart it. prepare() sets the state to 10, which passes this check.
        if (reporter.state != 30 && reporter.state != 20) {
            reporter.state = 20;
            reporter.startTime = System.currentTimeMillis();
            isFirstFrame = false;
            reporter.dispatcher.execute(new ReportPlayEventTask(reporter));
            if (reporter.state == 20) {
                reporter.dispatcher.execute(new ReportUserStartPlayTask(reporter));
            }
            reporter.dispatcher.execute(CpuUsageMonitor::getCpuUsage);
            // The periodic stats task first runs one second after playback starts.
            reporter.mainHandler.postDelayed(reporter.statsTask, 1000L);
        }
        // try start report
        if (hasPlayer() && playerModel.player.getPlayerState() == 3) {
            reporter.reportPlayCachedVideo();
        }

        hasPlayingReported = false;
        // postDelayed takes milliseconds, so a startPosition of 3000 fires timeoutTask 3 seconds
        // from now. Any earlier post is removed first so only one is pending.
        if (startPosition > 0) {
            handler.removeCallbacks(timeoutTask);
            handler.postDelayed(timeoutTask, startPosition);
            isFinished = false;
        }
        forceFireEventState(2);
        PlayerUtils.logMmsInfoWithTag(TAG, "#play@" + PlayerUtils.playerTypeName(playerType) + "_" + hashCode() + " " + videoModel);
        // resume() may call prepare(). When the previous player was not playing, prepare() calls
        // play() and then pause(), which leaves isPaused true.
        resume();
        PlayerPool.getInstance().playingKeyId = videoModel.keyId;
        PlayerUtils.logMmsInfoWithTag("PlayerPool", "#setPlayingKeyId " + PlayerPool.getInstance().playingKeyId);

        // Taken from isPaused after resume() because a nested pause() may have run. In that case
        // the early return below skips LCP reporting.
        isPlaying = !isPaused;
        if (isPaused || isReleased || lcpReported) {
            return;
        }
        try {
            // Built from the first resolved URL. An empty urlResults list, or any throw from a
            // callback, is caught below and only logged.
            MMSVideoPerformanceEvent event = new MMSVideoPerformanceEvent(playerType, videoModel.urlResults.get(0).toString(), view);
            PerformanceRegistry registry = PerformanceRegistry.Holder.INSTANCE;
            if (!registry.lcpCallbacks.isEmpty()) {
                for (LcpCallback callback : registry.lcpCallbacks) {
                    callback.onLcp(event);
                }
            }
            lcpReported = true;
        } catch (Throwable throwable) {
            PlayerUtils.logMmsInfoWithTag(TAG, "LCP callback throwable " + throwable.toString());
        }
    }

    /**
     * Returns an empty string when no pooled player is leased.
     */
    public final String getPlaybackStateName() {
        if (hasPlayer()) {
            return PlayerUtils.playbackStateName(playerModel.player.getPlayerState());
        } else {
            return "";
        }
    }

    @Override
    public void prepare() {
        //urlResult  是否使用MMS，mmsData
        Pair<List<UrlResult>, Boolean> pair;
        if (mmsData == null && TextUtils.isEmpty(videoServerUrl)) {
            PlayerUtils.logMmsError(new IllegalArgumentException("mmsData and videoServerUrl is invalid"), "#genPlayerUrls");
            pair = new Pair<>(Collections.singletonList(UrlResult.getEmptyResult()), Boolean.FALSE);
        } else {
            boolean useMmsData = false;
            // The toggle is read only when mmsData is present. A missing feature toggle module
            // counts as off.
            if (mmsData != null) {
                FeatureToggleModule featureToggle = SdkUtilsKt.moduleRegistry.featureToggleModule;
                useMmsData = featureToggle != null
                        && featureToggle.isFeatureOn("3d82d3b6d8a010c6ad131e5e39332ddc5b67dec7154e3001d519479ad76b82bc");
                PlayerUtils.logMmsInfoWithTag("UrlGeneratorImpl", "feed_mmsplayer_use_mmsdata " + useMmsData);
            }
            // Direct path: the server URL is used as is and labelled H264. When mmsData is null,
            // the earlier check guarantees videoServerUrl is non-empty, so this branch is taken.
            // The else branch therefore always has a non-null mmsData.
            if (!useMmsData && !TextUtils.isEmpty(videoServerUrl)) {
                UrlResult result = new UrlResult(videoServerUrl, urlType, sceneTag);
                result.codecName = "H264";
                pair = new Pair<>(Collections.singletonList(result), Boolean.FALSE);
            } else {
                List<UrlResult> mmsUrls = null;
                try {
                    PlayerUtils.logMmsInfoWithTag("UrlGeneratorImpl", "mmsdata from:" + new Gson().toJson(mmsData));
                    // Sends the serialized mmsData, its vid, the current network type and
                    // exoStats.resizeMode (set by setSceneId) to the data manager.
                    String response = MMSDataManager.getInstance().fetchMMSDataUrl2(new Gson().toJson(mmsData), mmsData.vid, 0,
                            MediaHelper.getNetworkType(PlayerUtils.appContext), exoStats.resizeMode);
                    if (!TextUtils.isEmpty(response)) {
                        PlayerUtils.logMmsInfoWithTag("UrlGeneratorImpl", "new mmsdata result from sdk:" + response);
                        // The response is JSON whose "data" field holds the list of UrlResult
                        // objects.
                        String data = new JSONObject(response).optString("data");
                        List<UrlResult> parsed = new Gson().fromJson(data, new TypeToken<List<UrlResult>>() {
                        }.getType());
                        if (parsed != null && !parsed.isEmpty()) {
                            List<UrlResult> filtered = new ArrayList<>();
                            for (UrlResult result : parsed) {
                                // Entries without a URL are dropped. The kept ones inherit vid and
                                // duration from mmsData.
                                if (TextUtils.isEmpty(result.url)) {
                                    continue;
                                }
                                result.vid = mmsData.vid;
                                result.duration = mmsData.duration;
                                filtered.add(result);
                            }
                            mmsUrls = filtered;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (mmsUrls == null) {
                    mmsUrls = new ArrayList<>();
                }
                boolean isUseMms;
                // Only the first entry decides whether the lookup succeeded.
                if (mmsUrls.size() != 0 && !TextUtils.isEmpty(mmsUrls.get(0).url)) {
                    isUseMms = true;
                } else {
                    if (videoServerUrl == null) {
                        PlayerUtils.logMmsDebug("genPlayerUrls mmsData and videoServerUrl is invalid");
                    }
                    // fall back to the plain video server url
                    UrlResult result = new UrlResult(videoServerUrl, urlType, sceneTag);
                    result.codecName = "H264";
                    mmsUrls.add(result);
                    isUseMms = false;
                }
                PlayerUtils.logMmsInfoWithTag("UrlGeneratorImpl", "#genPlayerUrls isUseMms:" + isUseMms + " urls:" + mmsUrls);
                pair = new Pair<>(mmsUrls, isUseMms);
            }
        }
        List<UrlResult> urlResults = pair.first;
        // The "used MMS" flag also sets the reporter's live flag and exoStats.keepAspectRatio.
        reporter.isLive = pair.second;
        exoStats.keepAspectRatio = pair.second;

        videoModel.urlResults = urlResults;
        // Including this instance's hash gives two MmsPlayer objects on the same URL different
        // keys. For example, URL "u" and hash 12345 give "u,12345,feed_no".
        String keyId = urlResults.get(0).getUrl() + "," + hashCode() + ",feed_no";
        // -1: no last player model destroyed, 1: it was playing, 0: it was not playing
        int lastPlayingState;
        // Runs only when a player is already held and the new key differs from the old one,
        // meaning the URL changed.
        if (hasPlayer() && !TextUtils.isEmpty(videoModel.keyId) && !videoModel.keyId.equals(keyId)) {
            PlayerUtils.logMmsInfoWithTag(TAG,
                    "#maybeDestroyLastPlayerModel last PlayerModel not null, and url changed, need destroy.");
            lastPlayingState = playerModel.player.isPlaying() ? 1 : 0;
            // If the pool no longer maps the old key, another player already took the model, so it
            // is left alone.
            if (PlayerPool.getInstance().findPlayerModel(videoModel.keyId, playerType) == null) {
                PlayerUtils.logMmsInfoWithTag(TAG, "#maybeDestroyLastPlayerModel last PlayerModel already reused, return.");
            } else {
                // The old player is stopped and detached from the view before it goes back to the
                // pool, so it does not keep rendering into this view.
                if (hasPlayer()) {
                    playerModel.player.pause();
                    playerModel.player.stop();
                    playerModel.player.setPlayerView(null);
                }
                PlayerPool.getInstance().returnPlayer(videoModel.keyId, playerType);
                PlayerPool.getInstance().clearKeyId(videoModel.keyId);
            }
        } else {
            lastPlayingState = -1;
        }
        videoModel.keyId = keyId;
        PlayerUtils.logMmsInfoWithTag(TAG, "#prepare@" + PlayerUtils.playerTypeName(playerType) + "_" + hashCode() + " "
                + videoModel);
        this.reporter.codec = urlResults.get(0).codecName;

        PlayerPool pool = PlayerPool.getInstance();
        if (playerViewCallback != null && !TextUtils.isEmpty(videoModel.keyId)) {
            try {
                // Iterates over a copy of the keys so entries can be removed during the loop. Any
                // old key that points to this same callback is removed, so the callback ends up
                // under only the new key.
                for (String key : new HashSet<>(pool.weakPlayerViews.keySet())) {
                    WeakReference<PlayerViewCallback> reference = pool.weakPlayerViews.get(key);
                    if (reference != null && reference.get() == playerViewCallback) {
                        pool.weakPlayerViews.remove(key);
                    }
                }
            } catch (Throwable throwable) {
                PlayerUtils.logMmsError(throwable, "prepareVideoPlayer clear recycleCallback " + playerViewCallback);
            }
            pool.weakPlayerViews.put(videoModel.keyId, new WeakReference<>(playerViewCallback));
            if (pool.weakPlayerViews.size() != 0) {
                // drop callbacks whose views were already collected
                Iterator<Map.Entry<String, WeakReference<PlayerViewCallback>>> iterator = pool.weakPlayerViews.entrySet()
                        .iterator();
                // Removes entries whose callback has already been garbage collected.
                while (iterator.hasNext()) {
                    Map.Entry<String, WeakReference<PlayerViewCallback>> entry = iterator.next();
                    if (entry != null && entry.getValue() != null && entry.getValue().get() == null) {
                        iterator.remove();
                    }
                }
            }
        }
        // Asks the pool to prepare a player for videoModel under its new key. The lookup below
        // then picks up the model the pool holds for that key.
        pool.prepareVideoPlayer(playerType, videoModel, 0, 0L, stateListener, eventListener, exoStats);

        String preparedKeyId = videoModel.keyId;
        PlayerUtils.logMmsInfoWithTag("PlayerPool", "#getPreparePlayer start keyId:" + preparedKeyId);
        PlayerModel preparedModel = null;
        if (!TextUtils.isEmpty(preparedKeyId)) {
            // First choice is a model already prepared under this exact key and type. It is marked
            // unavailable so nothing else leases it.
            for (PlayerModel candidate : pool.playerModels) {
                if (preparedKeyId.equals(candidate.keyId) && playerType == candidate.playerType) {
                    candidate.isAvailable = false;
                    preparedModel = candidate;
                    break;
                }
            }
            if (preparedModel == null) {
                // Otherwise the first available model of the same type is taken. It is re-keyed,
                // marked as not yet prepared, and its access time is set to now.
                for (PlayerModel candidate : pool.playerModels) {
                    if (!candidate.isAvailable || playerType != candidate.playerType) {
                        continue;
                    }
                    PlayerUtils.logMmsInfoWithTag("PlayerPool",
                            "#getPreparePlayer \u627e\u4e0d\u5230\u5df2\u7ecf\u9884\u70ed\u7684\uff0c\u8fd4\u56de\u4e00\u4e2a\u95f2\u7f6e\u7684player:"
                            + candidate);
                    candidate.hasPrepared = false;
                    candidate.isAvailable = false;
                    candidate.keyId = preparedKeyId;
                    candidate.accessTime = System.currentTimeMillis();
                    preparedModel = candidate;
                    break;
                }
                pool.checkPoolSize();
            } else {
                PlayerUtils.logMmsInfoWithTag("PlayerPool", "#getPreparePlayer \u627e\u5230\u9884\u70ed\u7684player:" + preparedModel);
            }
        }
        // May stay null when no model matches and none is available, in which case prepare() stops
        // after logging.
        playerModel = preparedModel;
        if (!hasPlayer()) {
            PlayerUtils.logMmsError(new NullPointerException(), TAG + "_" + PlayerUtils.playerTypeName(playerType) + " prepareVideoPlayer empty model, won't happen");
            return;
        }
        playerModel.player.setPlayerView(view);
        // The view is bound but the player stays paused until play() or resume() starts it.
        playerModel.player.pause();
        List<UrlResult> urlModels = videoModel.urlResults;
        if (urlModels != null && urlModels.size() > 0) {
            this.reporter.setPlayUrl(videoModel.urlResults.get(0), 0);
        }
        // State 10 lets the next play() start a fresh reporting session. The counters are cleared
        // so no numbers carry over from the previous URL.
        reporter.state = 10;
        reporter.resetPlayState();
        reporter.startTime = 0L;
        reporter.bufferCount = 0;
        reporter.bufferStartTime = 0L;
        reporter.pendingReport = false;
        isFirstFrame = false;
        PlayerUtils.logMmsInfoWithTag("PlayerReporterState@" + reporter.playerId, "#onPreparePlayer");
        if (hasPlayer()) {
            this.reporter.updateStreamStats(playerModel.player.getBufferReportData(), isSameKeyPlaying());
        }

        PlayerUtils.logMmsInfoWithTag(TAG, "#prepare@" + PlayerUtils.playerTypeName(playerType) + "_" + hashCode()
                + " END. " + getPlaybackStateName() + " use @internalPlayer_" + getPlayerHashId()
                + " for @view_" + view.hashCode());

        // Restores the old player's state on the new one: 1 calls play(), 0 calls play() then
        // pause(), and -1 leaves it unstarted.
        if (lastPlayingState != -1) {
            play();
            if (lastPlayingState == 0) {
                pause();
            }
        }

    }

    @Override
    public void resume() {
        PlayerUtils.logMmsInfoWithTag(TAG, "#resume@" + PlayerUtils.playerTypeName(playerType) + "_" + hashCode()
                + " " + getPlaybackStateName() + " " + videoModel);
        String videoModelKeyId = videoModel.keyId;
        //reuse check
        boolean hasReadyPlayer = false;
        // hasReadyPlayer is true only when a player is held and the pool still has a model with
        // this key and player type.
        if (hasPlayer()) {
            PlayerPool pool = PlayerPool.getInstance();
            if (!TextUtils.isEmpty(videoModelKeyId) && pool.playerModels != null && pool.playerModels.size() > 0) {
                for (PlayerModel model : pool.playerModels) {
                    if (videoModelKeyId.equals(model.keyId) && playerType == model.playerType) {
                        PlayerUtils.logMmsInfoWithTag("PlayerPool", "#hasReadyPlayer " + model);
                        hasReadyPlayer = true;
                        break;
                    }
                }
            }
        }
        // player state 1: idle
        if (!hasReadyPlayer || playerModel.player.getPlayerState() == 1) {
            //not reuse the last playerModel
            //if playerModel is idle, prepare the internal player again
            if (hasPlayer() && playerModel.player.getPlayerState() == 1 && playerModel.player instanceof ExoPlayerDelegate) {
                ExoPlayerDelegate delegate = (ExoPlayerDelegate) playerModel.player;
                delegate.exoPlayer.J(delegate.mediaSource, false, false);
                // Marks the delegate as preparing (2) and notifies its stats listener before
                // prepare() runs.
                delegate.playbackState = 2;
                PlayerStatsListener statsListener = delegate.statsListener;
                if (statsListener != null) {
                    statsListener.onPrepare();
                }
            }
            PlayerUtils.logMmsInfoWithTag(TAG, "#resume (need prepare): player null, run prepare");
            // prepare() may swap in a different pooled model, so hasPlayer() is checked again
            // before play.
            prepare();
            if (hasPlayer()) {
                playerModel.player.play();
            }
        } else {
            //use the last playerModel, avoid calling #prepare again
            playerModel.player.reset();
            //attach current PlayerView to the existing player
            PlayerView2 currentPlayerView = playerModel.player.getPlayerView();
            // The pooled player may still be bound to another view after reuse, so it is rebound
            // to this one.
            if (currentPlayerView != view) {
                playerModel.player.setPlayerView(view);
                PlayerUtils.logMmsInfoWithTag(TAG, "#resume find player replaced, bind the new "
                        + "@internalPlayer_" + getPlayerHashId() + " to the old "
                        + "@view_" + view.hashCode());
            }
            PlayerUtils.logMmsInfoWithTag(TAG, "#resume (already prepare): reuse @internalPlayer_" + getPlayerHashId()
                    + " for @view_" + view.hashCode() + ", playbackState:" + PlayerUtils.playbackStateName(playerModel.player.getPlayerState()));
        }
        // Fires event state 6 only when the player is already in state 3.
        if (hasPlayer() && playerModel.player.getPlayerState() == 3) {
            forceFireEventState(6);
        }
        // Each resume() posts the progress runnable; pause() removes it along with every other
        // pending message.
        handler.post(progressRunnable);
    }


    @Override
    public void setAutoPlay(boolean autoPlay) {
        PlayerUtils.logMmsInfoWithTag(TAG, "#setAutoPlay@" + PlayerUtils.playerTypeName(playerType) + "_" + hashCode() + " " + autoPlay);
        // Stored only on videoModel; it has no effect on a player that is already leased.
        videoModel.isAutoPlay = autoPlay;
    }

    @Override
    public void setBizId(int bizId) {
        PlayerUtils.logMmsInfoWithTag(TAG, "#setBizId@" + PlayerUtils.playerTypeName(playerType) + "_" + hashCode() + " " + bizId);
        // The bizId value is stored as exoStats.layoutMode.
        exoStats.layoutMode = bizId;
    }

    @Override
    public void setMute(boolean isMute) {
        // The value is kept on videoModel and playerModel before the lease check, so it survives
        // even when the internal player has been taken by another key.
        videoModel.isMute = isMute;
        if (playerModel != null) {
            playerModel.isMute = isMute;
        }
        //PlayerPool lease mechanism check
        if (PlayerPool.getInstance().findPlayerModel(videoModel.keyId, playerType) == null) {
            return;
        }
        if (hasPlayer()) {
            playerModel.player.setMute(isMute);
            PlayerUtils.logMmsInfoWithTag(TAG, "#setMute@" + PlayerUtils.playerTypeName(playerType) + "_" + hashCode() + " " + isMute);
        }
    }

    @Override
    public void setRepeat(boolean value) {
        PlayerUtils.logMmsInfoWithTag(TAG, "#setRepeat@" + PlayerUtils.playerTypeName(playerType) + "_" + hashCode() + " " + value);
        // Unlike setMute, no lease check is made; the value goes to whatever playerModel is held.
        videoModel.isRepeat = value;
        if (playerModel != null) {
            playerModel.setRepeat(value);
        }
    }

    @Override
    public void setSceneId(int resizeMode) {
        PlayerUtils.logMmsInfoWithTag(TAG, "#setSceneId@" + PlayerUtils.playerTypeName(playerType) + "_" + hashCode() + " " + resizeMode);
        // The same value feeds exoStats.resizeMode, which prepare() passes to the mmsData lookup,
        // and the reporter's sceneId.
        exoStats.resizeMode = resizeMode;
        reporter.sceneId = resizeMode;
        PlayerUtils.logMmsInfoWithTag("PlayerReporterState@" + reporter.playerId, "#setSceneId sceneId:" + resizeMode);
    }

}
