/*
 * Applies the keep-video-sound switch: each new Boolean value updates the tool panel checkbox and
 * sets the player's video track volume. It also sets the BGM track volume, but only when the track
 * has a stitched audio entity with a non-empty stitch id.
 */
package com.dalveren.sz.mediasdk.voiceover

import androidx.lifecycle.Observer
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils

class KeepVoiceToggleObserver<T>(private val activity: SSZMediaVoiceOverActivity) : Observer<T> {

    override fun onChanged(t: T) {
        val state = t as Boolean
        MediaUtils.logDebug("SSZMediaVoiceOverActivity", "keepVoiceToggle  value:$state")
        activity.toolPanel.setKeepVideoChecked(checked = state)
        val track = activity.mViewModel.compatTrack
        // When on, the track's own volume is used, or 1 when there is no track; when off, the
        // track is muted with 0.
        activity.player?.setVolume(
            "TRACK_VIDEO", if (state) track?.volume ?: 1f else 0f
        )
        if (track != null) {
            val entity = track.stitchAudioEntity
            if (entity != null && !MediaUtils.isEmptyString(entity.stitchId)) {
                activity.player?.setVolume(
                    "TRACK_BGM",
                    if (state) track.volume else 0f,
                )
            }
        }
    }
}
