/*
 * Holds the playback state shared by concrete players and turns raw player events into view
 * callbacks and reports. forceFireEventState filters buffering and playing events before they
 * reach viewCallback. It then records every event through updateBusinessState, which also sets
 * isFinished so that TimeoutTask stops treating the player as stuck. Two runnables run on a
 * main-thread handler: progressRunnable re-posts itself every 300 ms to push progress, and
 * timeoutTask runs the timeout path. reportAndFinish sends the closing report for the current
 * session, chosen by reporter.state, and then clears every pending message on the reporter's
 * handler.
 */
package com.dalveren.sz.mmsplayer.player.common;

import android.os.Handler;
import android.os.Looper;

import com.dalveren.sz.mediasdk.util.PlayerUtils;
import com.dalveren.sz.mmsplayer.performance.PerformanceMonitor2;
import com.dalveren.sz.mmsplayer.player.MmsPlayer;
import com.dalveren.sz.mmsplayer.player.exoplayer.PlayerModel;
import com.dalveren.sz.mmsplayer.player.exoplayer.PlayerPool;
import com.dalveren.sz.mmsplayer.player.playerview.NativePlayCallback;
import com.dalveren.sz.mmsplayer.player.playerview.VideoModel;
import com.dalveren.sz.mmsplayer.player.playerview.reporter.PlayerReporterState;
import com.dalveren.sz.mmsplayer.player.playerview.reporter.ReportPlayCancelTask;

public abstract class BasePlayer {

    public final PerformanceMonitor2 performanceMonitor = new PerformanceMonitor2();

    public final VideoModel videoModel = new VideoModel();
    public NativePlayCallback viewCallback;
    /**
     * Receives this player's hashCode, the same value appended to the log tags written by
     * forceFireEventState and updateBusinessState.
     */
    public PlayerReporterState reporter = new PlayerReporterState(this.hashCode(), this);
    public IPlayer.StateListener stateListener = new PlayerStateListener(this);
    public int playerType;
    public long startPosition;
    //player info
    public PlayerModel playerModel;
    public boolean isPrepared;//初始化是否准备好
    //play info
    public boolean isFirstFrame;
    public boolean isSeeking;
    public long lastUpdateTime;
    public long playStartTime = -1;
    public long prepareTime;

    public int errorCount = 0;
    /**
     * Starts as an empty listener, since the interface declares no methods, so the field is not
     * null before a caller replaces it.
     */
    public IPlayer.EventListener eventListener = new IPlayer.EventListener() {
    };

    /**
     * Last event passed to updateBusinessState; forceFireEventState compares each incoming event
     * with it to drop repeated buffering and playing callbacks.
     */
    public int businessState = 0;
    /**
     * Set once onPlaying has been delivered, so a playing event that repeats the current state
     * does not fire onPlaying a second time. Nothing in this class sets it back to false.
     */
    public boolean hasPlayingReported = false;

    /**
     * Read by TimeoutTask: once true, the timeout no longer reports an error. updateBusinessState
     * sets it, and nothing here resets it to false.
     */
    public boolean isFinished = false;

    /**
     * Both the pool slot and the player inside it must exist; getPlayerKey, getPlayerHashId and
     * reportAndFinish check this first.
     */
    public boolean hasPlayer() {
        return playerModel != null && playerModel.player != null;
    }

    /**
     * Returns an empty string instead of null when no player is attached, so callers can
     * concatenate or compare without a null check.
     */
    public String getPlayerKey() {
        return hasPlayer() ? playerModel.player.getPlayerId() : "";
    }

    public String getPlayerHashId() {
        return hasPlayer() ? playerModel.player.hashCode() + "" : "";
    }

    public void forceFireEventState(int state) {
        PlayerUtils.logMmsInfoWithTag("IPlayerReporter", "#forceFireEventState" +
                "@" + PlayerUtils.playerTypeName(
                playerType) + "_" + hashCode() + " " + PlayerUtils.playerEventName(state));
        // Player types 2 and 3 are grouped as isWebp. For them no buffering or playing callback
        // reaches the view, but the event is still recorded at the end.
        boolean isWebp = playerType == 3 || playerType == 2;
        // 2: buffering, 6: playing
        if (state == 2 && businessState != 2) {
            if (viewCallback != null && !isWebp) {
                viewCallback.onBuffering();
            }
        } else if (state == 6) {
            if (viewCallback != null && !isWebp) {
                // In the playing state, onPlaying is sent only if it was not sent before. Events 6
                // then 6 give one onPlaying, while 2 then 6 always calls it, because the else
                // branch ignores hasPlayingReported.
                if (businessState == 6) {
                    if (!hasPlayingReported) {
                        viewCallback.onPlaying();
                        hasPlayingReported = true;
                    }
                } else {
                    viewCallback.onPlaying();
                    hasPlayingReported = true;
                }
            }
        }
        // Runs for every event, including ones that triggered no callback, so businessState always
        // holds the latest event.
        updateBusinessState(state);
    }

    /**
     * True only when the pool's playingKeyId equals the keyId of this player's slot; false when
     * either of them is null.
     */
    public boolean isSameKeyPlaying() {
        boolean state = false;
        String playingKeyId = PlayerPool.getInstance().playingKeyId;
        if (playingKeyId != null && playerModel != null) {
            state = playingKeyId.equals(playerModel.keyId);
        }
        return state;
    }

    /**
     * The pool lookup uses videoModel.keyId and this player's type, while the stats come from the
     * slot's own player. ExoPlayerView calls this method when it detaches from the window.
     */
    public void reportAndFinish() {
        //仅pool里上报bufferData
        if (hasPlayer() && PlayerPool.getInstance().findPlayerModel(videoModel.keyId, this.playerType)
                != null) {
            //report buffer time
            reporter.updateStreamStats(playerModel.player.getBufferReportData(), isSameKeyPlaying());
        }
        // State 20 sends a cancel report built from the reporter's fields, then moves the state to
        // 32 and resets the play state. State 30 sends the playing-end report instead. Any other
        // state sends nothing.
        if (reporter.state == 20) {
            long lastPosition = reporter.bytesDownloaded;
            long loadTime = reporter.preloadCost;
            String playSessionId = reporter.streamUrl;
            // Elapsed is 0 when no start time was recorded (startTime <= 0). For example, a
            // startTime of 0 gives 0 rather than the whole current clock value.
            long elapsed = reporter.startTime > 0 ? System.currentTimeMillis() - reporter.startTime : 0;
            // The values are read into locals first because resetPlayState runs right after, while
            // the task runs on the reporter's dispatcher.
            reporter.dispatcher.execute(
                    new ReportPlayCancelTask(reporter, loadTime, playSessionId, elapsed, lastPosition));
            reporter.state = 32;
            reporter.resetPlayState();
        } else if (reporter.state == 30) {
            reporter.reportPlayingEnd();
        }
        // Passing null removes every pending callback and message on the reporter's main handler,
        // whichever branch ran above.
        reporter.mainHandler.removeCallbacksAndMessages(null);
    }

    public void updateBusinessState(int state) {
        PlayerUtils.logMmsInfoWithTag("IPlayerReporter", "#updateBusinessState" + "@" + PlayerUtils.playerTypeName(playerType) + "_" + hashCode() + " " + PlayerUtils.playerEventName(state));
        businessState = state;
        // these states end the timeout watch
        if (state == 3 || state == 6 || state == 4 || state == 5) {
            isFinished = true;
        }
    }

    /**
     * Bound to the main looper, so progressRunnable runs on the UI thread, where the view
     * callbacks are made.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public PlayerPool.ViewParams exoStats = new PlayerPool.ViewParams();
    public final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // Removes any other queued copy before re-posting, so calling run repeatedly keeps a
            // single pending 300 ms tick rather than stacking them.
            handler.removeCallbacks(this);
            handler.postDelayed(progressRunnable, 300);
            // Progress is pushed only once the position is above 0; duration and position are
            // narrowed to int before they reach the view.
            if (viewCallback != null && ((MmsPlayer) BasePlayer.this).getCurrentPosition() > 0) {
                viewCallback.onProgress((int) ((MmsPlayer) BasePlayer.this).getDuration(),
                        (int) ((MmsPlayer) BasePlayer.this).getCurrentPosition());
            }
        }
    };
    public final Runnable timeoutTask = new TimeoutTask(this);

    /** The CDN labels of the last response (its x-spcdn-labels header), sent with each report. */
    public volatile String cdnLabel;

    public String getSpcdnLabels() {
        return cdnLabel;
    }

    public abstract long getCurrentPosition();

    public abstract long getDuration();

    public abstract void pause();

    public abstract void play();

    public abstract void prepare();

    public abstract void resume();

    public abstract void setAutoPlay(boolean autoPlay);

    public abstract void setBizId(int bizId);

    public abstract void setMute(boolean isMute);

    public abstract void setRepeat(boolean value);

    public abstract void setSceneId(int resizeMode);
}
