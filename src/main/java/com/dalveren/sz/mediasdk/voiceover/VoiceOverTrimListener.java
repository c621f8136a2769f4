package com.dalveren.sz.mediasdk.voiceover;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.trim.view.TrimSeekController;
import com.dalveren.sz.player.business.BaseBusinessVideoPlayer;

/**
 * Follows the loop from the right bound back to the left bound on the voice-over screen. Each callback reads the activity's
 * current player, so a null player is tolerated.
 */
public final class VoiceOverTrimListener implements TrimSeekController.TrimSeekListener {
    public final SSZMediaVoiceOverActivity activity;

    public VoiceOverTrimListener(SSZMediaVoiceOverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoopStart(long pts) {
        BaseBusinessVideoPlayer player = activity.player;
        if (player == null) {
            return;
        }
        // Reaching the right bound pauses playback before the jump back to the left bound.
        player.pause();
    }

    @Override
    public void onLoopSeeked(long pts) {
        activity.getToolPanel().onProgressUpdate(pts, activity.getVoiceoverAt(pts) != null,
                false);
    }

    @Override
    public boolean isLoopBlocked() {
        BaseBusinessVideoPlayer player = activity.player;
        if (player != null) {
            MediaUtils.logInfo("SSZMediaVoiceOverActivity",
                    "isLoopBlocked isDragging:" + activity.getToolPanel().isPlaying()
                            + ", isHandlePaused:" + player.handlePauseState +
                            ", isRecording:" + activity.getRecorder().isRecording());
            // Progress updates are blocked while dragging, while handlePauseState is set, or while
            // recording. With no player, nothing is blocked.
            return activity.getToolPanel().isPlaying()
                    || player.handlePauseState || activity.getRecorder().isRecording();
        }
        return false;
    }
}
