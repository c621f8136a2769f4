/*
 * Drives the player from the voice-over timeline frame view. Progress callbacks seek to the
 * dragged position and keep the record button in step with it. The drag start saves whether the
 * player was playing and stops auto play, and the drag end resumes or pauses to match. The
 * activity's recordStartTime carries the last dragged position from progress callbacks to the drag
 * end, with -1 meaning none.
 */
package com.dalveren.sz.mediasdk.voiceover;

import android.util.Log;

import com.dalveren.sz.mediasdk.util.PlayerUtils;
import com.dalveren.sz.player.business.BaseBusinessVideoPlayer;

public final class VoiceOverFrameViewListener implements SSZVoiceoverMediaFrameView.VoiceoverFrameListener {
    public final SSZMediaVoiceOverActivity activity;

    public VoiceOverFrameViewListener(SSZMediaVoiceOverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(long pts, boolean startDrag, boolean isSeekEnd) {
        BaseBusinessVideoPlayer player = activity.player;
        if (player == null) {
            return;
        }

        // Saves the position for onDragEnd; the record button state is taken from whether a
        // voice-over covers pts and whether pts is out of range.
        activity.recordStartTime = pts;
        player.seekWithDelay(pts, false);
        activity.getToolPanel().updateRecordButton(activity.getVoiceoverAt(pts) != null,
                activity.isPositionOutOfRange(pts));
    }

    @Override
    public void onDragEnd() {
        BaseBusinessVideoPlayer player = activity.player;
        if (player == null) {
            return;
        }

        // resume playback at the dragged position if the player was playing when the drag started
        if (activity.getToolPanel().getPlayStateWhenDrag() && activity.recordStartTime >= 0) {
            player.seekWithDelay(activity.recordStartTime, true);
            if (PlayerUtils.isPlayerNearEnd(activity.recordStartTime, activity.player)) {
                long startPosition = activity.getViewModel().getStartPosition();
                player.seekWithDelay(startPosition, true);
                activity.getToolPanel().onProgressUpdate(startPosition, activity.getVoiceoverAt(startPosition) != null, false);
                player.pause();
            } else {
                player.play();
            }
        } else {
            Log.i("SSZMediaVoiceOverActivity",
                    "onDragEnd, player.isHandledPaused: " + player.handlePauseState);
            // Without a saved position, playback follows the player's own pause state.
            if (player.handlePauseState) {
                player.pause();
            } else {
                player.play();
            }
        }
        // Cleared so a later drag end without progress does not reuse the old position.
        activity.recordStartTime = -1;
    }

    @Override
    public void onDragStart() {
        BaseBusinessVideoPlayer player = activity.player;
        if (player == null) {
            return;
        }

        // The play state is saved before the player is paused, so release can tell whether to resume.
        activity.getToolPanel().setPlayStateWhenDrag(!player.handlePauseState);
        player.disableAutoPlay();
        // Records on the activity that the slider was moved.
        activity.trackData.movedSlider = true;
    }
}
