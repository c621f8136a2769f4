/*
 * Drives recording and the tool panel from player callbacks, all through the activity's shared
 * recorder, view model and tool panel. Progress updates the panel and can end an active recording,
 * a pause lifecycle event also ends it, and position changes start thumbnail capture once the
 * track is ready. The progress and pause callbacks do nothing while the activity has no player.
 */
package com.dalveren.sz.mediasdk.voiceover

import androidx.lifecycle.Lifecycle
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import com.dalveren.sz.player.business.listeners.PlayerListener

class PlayerProgressListener(private val activity: SSZMediaVoiceOverActivity) : PlayerListener {

    override fun onProgress(progress: Long, duration: Long) {
        activity.player?.let { player ->
            val hitData = activity.getVoiceoverAt(progress)
            val isEnd = activity.isPositionOutOfRange(progress)
            activity.toolPanel.onProgressUpdate(
                progress,
                hitData != null,
                isEnd
            )
            // Recording is cut as soon as the playhead reaches an existing voiceover or leaves the
            // range, so a new take stops where it would run into another one or past the end.
            if (activity.mRecorder.isRecording && (hitData != null || isEnd)) {
                MediaUtils.logDebug(
                    "SSZMediaVoiceOverActivity",
                    "onProgressUpdate stopRecording progress: $progress, currentPosition: ${player.currentPosition}, duration: $duration, getEndPosition: ${activity.mViewModel.endPosition}, hitData: $hitData, isEnd: $isEnd"
                )
                activity.stopRecordingInternal(progress)
            }
        }
    }

    override fun onPositionChanged(clipOrder: Int, position: Int, clipPosition: Int) {
        if (activity.mViewModel.trackReady) {
            activity.toolPanel.startThumbnailShoot(activity.mViewModel, clipOrder, position)
        }
    }

    override fun onLifecycleEvent(event: Lifecycle.Event) {
        activity.player?.let { player ->
            if (event == Lifecycle.Event.ON_PAUSE && activity.mRecorder.isRecording) {
                activity.stopRecordingInternal(player.currentPosition)
            }
        }
    }
}
