/*
 * Handles the player's play icon on the voice-over screen. A tap is consumed only when the player
 * is paused at or near the range end, and then playback restarts from the start position. A seek
 * callback either stops an active take or resets the panel to idle, records whether play or pause
 * happened, and refreshes the panel at the player's position.
 */
package com.dalveren.sz.mediasdk.voiceover;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.player.business.BaseBusinessVideoPlayer;
import com.dalveren.sz.player.component.PlayIconView;

/**
 * Play-icon handler. onInterceptTap returns true only when it has restarted playback itself.
 */
public final class VoiceOverPlayerListener implements PlayIconView.ControlEventListener {
    public final SSZMediaVoiceOverActivity activity;

    public VoiceOverPlayerListener(SSZMediaVoiceOverActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onInterceptTap() {
        BaseBusinessVideoPlayer player = activity.player;
        if (player == null) {
            return false;
        }

        // Lookahead of 25 ms when the track is ready, so a position 25 ms short of the end is
        // already tested as if at the end.
        int progressOffset = activity.getViewModel().getTrackReady() ?
                25 : 0;
        boolean isEndOfVideo = activity.isPositionOutOfRange(player.getCurrentPosition() + progressOffset);
        MediaUtils.logDebug("SSZMediaVoiceOverActivity",
                "doClickBySelf, isEndOfVideo: " + isEndOfVideo
                        + ", currentPosition: " + (activity.player != null ? Long.valueOf(activity.player.getCurrentPosition()) : null)
                        + ", " + "duration: " + (activity.player != null ? Long.valueOf(activity.player.getDuration()) : null)
                        + ", " + "progressOffset: " + progressOffset);
        // Both conditions are needed: a paused player sitting at the end would otherwise replay
        // nothing.
        if (player.handlePauseState && isEndOfVideo) {
            long startPosition = activity.getViewModel().getStartPosition();
            player.seekWithDelay(startPosition, true);
            player.play();
            return true;
        }
        // Any other tap is left for the icon's normal handling.
        return false;
    }

    @Override
    public void onSeek(PlayIconView playIconView, long pts) {
        BaseBusinessVideoPlayer player = activity.player;
        if (player == null) {
            return;
        }

        // This branch sets playedVideo, so handlePauseState being true is treated as a press of
        // play. A play press while recording stops the recording at pts.
        if (player.handlePauseState) {
            if (activity.getRecorder().isRecording()) {
                activity.stopRecordingInternal(pts);
            } else {
                activity.getToolPanel().showIdleState(activity.getToolPanelState());
            }
            activity.trackData.playedVideo = true;
        } else {
            activity.trackData.stoppedVideo = true;
        }

        // Refreshes the panel from the player's position after the state change, not from pts.
        long currentPosition = player.getCurrentPosition();
        activity.getToolPanel().onProgressUpdate(currentPosition,
                activity.getVoiceoverAt(currentPosition) != null, activity.isPositionOutOfRange(currentPosition));
    }
}
