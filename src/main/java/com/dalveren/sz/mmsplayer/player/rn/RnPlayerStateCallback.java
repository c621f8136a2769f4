/*
 * Routes the player-state notifications of one RnMmsPlayer either to a Java-side
 * NativePlayCallback or to React Native events. Each handler logs first, then forwards to
 * player.stateCallback when that is set. Otherwise it dispatches an event tagged with
 * player.viewId through the player's EventDispatcher (skipped when that is null) and, except for
 * progress, appends a timestamped line to the display board while it is showing. The class keeps
 * no state of its own: it reads and writes fields of the shared player, such as isFinished,
 * videoModel and playerModel, and RnMmsPlayer's constructor installs it as that player's
 * viewCallback.
 */
package com.dalveren.sz.mmsplayer.player.rn;

import android.text.TextUtils;

import com.dalveren.sz.log.displayboard.DisplayBoardManager;
import com.dalveren.sz.mediasdk.util.PlayerUtils;
import com.dalveren.sz.mmsplayer.player.playerview.NativePlayCallback;
import com.dalveren.sz.mmsplayer.player.rn.event.BufferEndEvent;
import com.dalveren.sz.mmsplayer.player.rn.event.BufferStartEvent;
import com.dalveren.sz.mmsplayer.player.rn.event.FirstFrameReadyEvent;
import com.dalveren.sz.mmsplayer.player.rn.event.PauseEvent;
import com.dalveren.sz.mmsplayer.player.rn.event.PlayingEvent;
import com.dalveren.sz.mmsplayer.player.rn.event.ProgressEvent;
import com.dalveren.sz.mmsplayer.player.rn.event.VideoEndEvent;
import com.dalveren.sz.mmsplayer.player.rn.event.VideoErrorEvent;
import com.dalveren.sz.mmsplayer.player.rn.event.VideoUrlChangedEvent;
import com.dalveren.sz.mmsplayer.urlgenerate.UrlResult;

import java.util.Date;
import java.util.List;

public class RnPlayerStateCallback implements NativePlayCallback {
    /**
     * Shared with RnMmsPlayer, which passes itself in. Every flag or model this class touches
     * lives on that object, so writes here are seen by the player's other code.
     */
    public final RnMmsPlayer player;

    public RnPlayerStateCallback(RnMmsPlayer player) {
        this.player = player;
    }

    @Override
    public void onPause() {
        PlayerUtils.logMmsInfoWithTag("PlayerStateCallback", "onPause rn@view_" + player.hashCode());
        // stateCallback takes precedence: when it is set, neither the React Native event nor the
        // display-board line is produced for this notification.
        if (player.stateCallback != null) {
            player.stateCallback.onPause();
        } else {
            // eventDispatcher stays null when the view's context was not a ReactContext at
            // construction, and then no event can be sent.
            if (player.eventDispatcher != null) {

                PlayerUtils.logMmsInfoWithTag("RnMmsPlayer", "#dispatchVideoPauseEvent@view_" + player.hashCode());

                player.eventDispatcher.dispatchEvent(new PauseEvent(player.viewId));

            }

            // Board output is wrapped in a catch of Throwable, so a failure in the board or in
            // date formatting only writes a debug log and never breaks the callback. With the
            // "mm:ss:SSS" format, a call at 12:05:07.042 and viewId 7 adds "05:07:042 7 onPause".
            try {
                if (DisplayBoardManager.getInstance().isShowing()) {
                    DisplayBoardManager.getInstance().addLine(player.timeFormat.format(new Date(System.currentTimeMillis())) + " " + player.viewId + " onPause");
                }
            } catch (Throwable e) {
                PlayerUtils.logMmsDebug(e.getMessage());
            }
        }

    }

    @Override
    public void onEnd() {
        PlayerUtils.logMmsInfoWithTag("PlayerStateCallback", "onEnd rn@view_" + player.hashCode());
        if (player.stateCallback != null) {
            player.stateCallback.onEnd();
        } else {
            // The event is sent when there is no playerModel, when videoModel has no keyId, or
            // when that key equals playerModel.keyId; otherwise only a log line is written.
            if (player.eventDispatcher != null) {

                // Only the player whose key matches the current one reports the end
                if (player.playerModel == null || TextUtils.isEmpty(player.videoModel.keyId) || player.videoModel.keyId.equals(player.playerModel.keyId)) {
                    PlayerUtils.logMmsInfoWithTag("RnMmsPlayer", "#dispatchVideoEndEvent@view_" + player.hashCode());

                    player.eventDispatcher.dispatchEvent(new VideoEndEvent(player.viewId));
                } else {
                    // Example: if videoModel.keyId is "b" and playerModel.keyId is "a", only this
                    // line is logged and React Native never receives the end event. The null check
                    // on playerModel short-circuits first, so playerModel.keyId is read only when
                    // a model exists.
                    PlayerUtils.logMmsInfoWithTag("RnMmsPlayer", "#checkIsCurrentPlayer false " + player.videoModel.keyId + "," + player.playerModel.keyId);
                }

            }

            try {
                if (DisplayBoardManager.getInstance().isShowing()) {
                    DisplayBoardManager.getInstance().addLine(player.timeFormat.format(new Date(System.currentTimeMillis())) + " " + player.viewId + " onEnd");
                }
            } catch (Throwable e) {
                PlayerUtils.logMmsDebug(e.getMessage());
            }
        }

        // Set after either branch, so the player is marked finished even when stateCallback
        // handled the end.
        player.isFinished = true;

    }


    @Override
    public void onError(int errCode, String errMsg) {
        PlayerUtils.logMmsInfoWithTag("PlayerStateCallback", "onError rn@view_" + player.hashCode() + " errCode：" + errCode + " errMsg：" + errMsg);
        // Set before forwarding, so stateCallback.onError and any listener reacting to the error
        // event already see isFinished as true.
        player.isFinished = true;
        if (player.stateCallback != null) {
            player.stateCallback.onError(errCode, errMsg);
        } else {
            if (player.eventDispatcher != null) {
                PlayerUtils.logMmsInfoWithTag("RnMmsPlayer", "#dispatchVideoErrorEvent@view_" + player.hashCode() + errCode + "," + errMsg);
                player.eventDispatcher.dispatchEvent(new VideoErrorEvent(player.viewId, errCode, errMsg));
            }

            try {
                if (DisplayBoardManager.getInstance().isShowing()) {
                    DisplayBoardManager.getInstance().addLine(player.timeFormat.format(new Date(System.currentTimeMillis())) + " " + player.viewId + " onError");
                }
            } catch (Throwable e) {
                PlayerUtils.logMmsDebug(e.getMessage());
            }
        }

    }

    @Override
    public void onBuffering() {
        PlayerUtils.logMmsInfoWithTag("PlayerStateCallback", "onBuffering rn@view_" + player.hashCode());
        if (player.stateCallback != null) {
            player.stateCallback.onBuffering();
        } else {
            if (player.eventDispatcher != null) {

                PlayerUtils.logMmsInfoWithTag("RnMmsPlayer", "#dispatchBufferStartEvent@view_" + player.hashCode());

                player.eventDispatcher.dispatchEvent(new BufferStartEvent(player.viewId));

            }

            try {
                if (DisplayBoardManager.getInstance().isShowing()) {
                    DisplayBoardManager.getInstance().addLine(player.timeFormat.format(new Date(System.currentTimeMillis())) + " " + player.viewId + " onBuffering");
                }
            } catch (Throwable e) {
                PlayerUtils.logMmsDebug(e.getMessage());
            }
        }

    }

    @Override
    public void onBufferEnd() {
        PlayerUtils.logMmsInfoWithTag("PlayerStateCallback", "onBufferEnd rn@view_" + player.hashCode());
        if (player.stateCallback != null) {
            player.stateCallback.onBufferEnd();
        } else {
            if (player.eventDispatcher != null) {

                PlayerUtils.logMmsInfoWithTag("RnMmsPlayer", "#dispatchBufferEndEvent@view_" + player.hashCode());

                player.eventDispatcher.dispatchEvent(new BufferEndEvent(player.viewId));

            }

            try {
                if (DisplayBoardManager.getInstance().isShowing()) {
                    DisplayBoardManager.getInstance().addLine(player.timeFormat.format(new Date(System.currentTimeMillis())) + " " + player.viewId + " onBufferEnd");
                }

            } catch (Throwable e) {
                PlayerUtils.logMmsDebug(e.getMessage());
            }
        }

        // As in onEnd, isFinished becomes true whichever branch ran above.
        player.isFinished = true;

    }

    @Override
    public void onPlaying() {
        PlayerUtils.logMmsInfoWithTag("PlayerStateCallback", "onPlaying rn@view_" + player.hashCode());
        if (player.stateCallback != null) {
            player.stateCallback.onPlaying();
        } else {
            if (player.eventDispatcher != null) {
                PlayerUtils.logMmsInfoWithTag("RnMmsPlayer", "#dispatchVideoPlayingEvent@view_" + player.hashCode());
                PlayingEvent playingEvent = new PlayingEvent(player.viewId);
                // The URL that is playing is attached only when the result list exists and the
                // current index is below its size. For example, with 2 results and
                // currPlayUrlIndex 1 the second URL is sent; with index 2 the event goes out with
                // url left unset.
                List<UrlResult> results = player.videoModel.urlResults;
                if (results != null && player.videoModel.currPlayUrlIndex < results.size()) {
                    playingEvent.url = player.videoModel.urlResults.get(player.videoModel.currPlayUrlIndex).getUrl();
                }
                player.eventDispatcher.dispatchEvent(playingEvent);
            }

            try {
                if (DisplayBoardManager.getInstance().isShowing()) {
                    DisplayBoardManager.getInstance().addLine(player.timeFormat.format(new Date(System.currentTimeMillis())) + " " + player.viewId + " onPlaying");
                }

            } catch (Throwable e) {
                PlayerUtils.logMmsDebug(e.getMessage());
            }
        }

        // isFinished is set to true here too, independent of whether an event was dispatched.
        player.isFinished = true;

    }

    @Override
    public void onFirstFrameReady() {
        PlayerUtils.logMmsInfoWithTag("PlayerStateCallback", "onFirstFrameReady rn@view_" + player.hashCode());
        if (player.stateCallback != null) {
            player.stateCallback.onFirstFrameReady();
        } else {
            if (player.eventDispatcher != null) {

                PlayerUtils.logMmsInfoWithTag("RnMmsPlayer", "#dispatchFirstFrameReadyEvent@view_" + player.hashCode());

                player.eventDispatcher.dispatchEvent(new FirstFrameReadyEvent(player.viewId));

            }

            try {
                if (DisplayBoardManager.getInstance().isShowing()) {
                    DisplayBoardManager.getInstance().addLine(player.timeFormat.format(new Date(System.currentTimeMillis())) + " " + player.viewId + " onFirstFrameReady");
                }
            } catch (Throwable e) {
                PlayerUtils.logMmsDebug(e.getMessage());
            }
        }

    }

    /**
     * Unlike the other handlers, this one writes no display-board line and leaves isFinished
     * alone. It only adjusts the position and forwards it.
     */
    @Override
    public void onProgress(int duration, int position) {
        // Snap to the end when within 350 ms of it
        if (duration < position + 350) {
            // Example: with duration 10000 and position 9700, 10000 < 10050 holds and 10000 is
            // reported. With position 9600, 10000 < 9950 fails and 9600 passes through. A position
            // past the duration is also clamped to the duration.
            position = duration;
        }
        // position / 1000 is integer division, so 9600 logs as 9 whole seconds.
        PlayerUtils.logMmsInfoWithTag("PlayerStateCallback", "onProgress rn@view_" + player.hashCode() + " duration " + duration + " position " + position + " " + position / 1000);
        // The snapped position, not the raw one, is what both the Java callback and the
        // ProgressEvent receive.
        if (player.stateCallback != null) {
            player.stateCallback.onProgress(duration, position);
        } else if (player.eventDispatcher != null) {
            player.eventDispatcher.dispatchEvent(new ProgressEvent(player.viewId, duration, position));
        }

    }

    @Override
    public void onVideoUrlChanged(UrlResult urlResult) {
        PlayerUtils.logMmsInfoWithTag("PlayerStateCallback", "onVideoUrlChanged rn@view_" + player.hashCode());
        if (player.stateCallback != null) {
            player.stateCallback.onVideoUrlChanged(urlResult);
        } else {
            if (player.eventDispatcher != null) {

                PlayerUtils.logMmsInfoWithTag("RnMmsPlayer", "#dispatchUrlChangedEvent@view_" + player
                        .hashCode());

                // The UrlResult from the player is handed to the event as received, together with
                // viewId, so the React side learns which source replaced the previous one.
                player.eventDispatcher.dispatchEvent(new VideoUrlChangedEvent(player.viewId,
                        urlResult));

            }

            try {
                if (DisplayBoardManager.getInstance().isShowing()) {
                    DisplayBoardManager.getInstance().addLine(player.timeFormat.format(new Date(System.currentTimeMillis())) + " " + player.viewId + " onVideoUrlChanged");
                }
            } catch (Throwable e) {
                PlayerUtils.logMmsDebug(e.getMessage());
            }
        }

    }

}
