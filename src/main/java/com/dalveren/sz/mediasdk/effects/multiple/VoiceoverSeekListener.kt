/*
 * Connects drags on the voiceover frame view to the activity's player: it pauses on drag start,
 * seeks as the position moves and chooses play or pause on release. State is shared through the
 * view model's mLastSeekPos, where a negative value means the drag had no movement.
 */
package com.dalveren.sz.mediasdk.effects.multiple

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import com.dalveren.sz.mediasdk.util.PlayerUtils
import com.dalveren.sz.mediasdk.voiceover.SSZVoiceoverMediaFrameView

class VoiceoverSeekListener(val activity: SSZMultipleEffectActivity) :
    SSZVoiceoverMediaFrameView.VoiceoverFrameListener {
    override fun onDragStart() {
        MediaUtils.logInfo("SSZMultipleEffectActivity", "onStartTrackingTouch")

        if (activity.player != null) {
            // Stores whether the player was playing, the negation of handlePauseState, before
            // pausing.
            activity.binding.effectFrameView.setPlayStateWhenDrag(
                !activity.player?.handlePauseState!!
            )
            activity.player!!.pause()
        }
    }

    override fun onProgressChanged(
        position: Long,
        isFromUser: Boolean,
        isFinish: Boolean
    ) {
        activity.viewModel.mLastSeekPos = position
        // Seeks during the drag pass false. The final seek in onDragEnd passes true.
        activity.player?.seekWithDelay(position, false)
        activity.viewModel.mVideoProgress = position
        activity.viewModel.mNeedStopAtEnd = true
    }

    override fun onDragEnd() {
        MediaUtils.logInfo("SSZMultipleEffectActivity", "onStopTrackingTouch")
        if (activity.player != null) {
            if (activity.viewModel.mLastSeekPos < 0) {
                if (!activity.player?.handlePauseState!!) {
                    activity.player!!.pause()
                }
            } else {
                activity.player!!.seekWithDelay(activity.viewModel.mLastSeekPos, true)
                // Playback stays paused when the seek bar is enabled and the position is not near
                // the end. Otherwise it resumes.
                if (activity.binding.effectFrameView.seekBarView.isEnabled &&
                    !PlayerUtils.isPlayerNearEnd(
                        activity.viewModel.mLastSeekPos,
                        activity.player
                    )
                ) {
                    activity.player!!.pause()
                } else {
                    activity.player!!.play()
                }

                // UI 打点片段游标移动上报
                activity.effectTrack?.cursorSlide(activity.viewModel.mLastSeekPos)
            }
        }

        // The reset runs even when player is null.
        activity.viewModel.mLastSeekPos = -1
    }
}
