/*
 * Clamps the text clips of a timeline so their display range fits the main track rather than the
 * whole timeline, and produces no renderable of its own. filterClips returns the timeline's
 * text-type clips directly, and matchesClip accepts any clip. applyConfig clamps the range, sets
 * the repeat count and clears the clip range.
 */
package com.dalveren.sz.sspplayer.wrapper

import com.dalveren.sz.mediasdk.util.PlayerUtils
import com.dalveren.sz.player.config.PlayerConfig
import com.dalveren.sz.sspeditor.SSPEditorClip
import com.dalveren.sz.sspeditor.SSPEditorTimeRange
import com.dalveren.sz.sspeditor.SSPEditorTimeline
import com.dalveren.videorecorder.videoengine.renderable.SSZRenderAbleInfo

/**
 * Keeps timeline text clips within the main track duration.
 */
internal class TextStickerClipWrapper : ClipWrapper, RenderWrapper {
    companion object {
        private const val TAG = "SSZTextStickerClipWrapper"
    }

    override fun filterClips(timeline: SSPEditorTimeline): List<SSPEditorClip> {
        return timeline.getClipsByType(SSPEditorClip.SSP_EDITOR_CLIP_TYPE_TEXT)
    }

    override fun matchesClip(clip: SSPEditorClip, newPath: String, tag: String): Boolean = true

    override fun applyConfig(
        clip: SSPEditorClip,
        configuration: PlayerConfig,
        timeline: SSPEditorTimeline
    ) {
        // Nothing is clamped when the main track duration is 0 or less. For example, main track 6,
        // start 4, duration 5 becomes start 4, duration min(5, 6 - 4) = 2.
        val duration = PlayerUtils.getMainTrackDuration(timeline)
        if (duration > 0) {
            val displayRange = clip.displayRange
            if (displayRange.start + displayRange.duration > duration || displayRange.start < 0) {
                var mDisplayRange = clip.displayRange
                if (mDisplayRange == null) {
                    mDisplayRange = SSPEditorTimeRange()
                }
                val start = 0.0.coerceAtLeast(clip.displayRange.start)
                val duration1 = clip.displayRange.duration.coerceAtMost(duration - clip.displayRange.start)
                mDisplayRange.start = start
                mDisplayRange.duration = duration1
                clip.displayRange = mDisplayRange
            }
        }
        clip.setRepeat(Int.MAX_VALUE)
        clip.clipRange = null
        PlayerUtils.logTagged(
            TAG,
            "text sticker displayRange start = ${clip.displayRange.start} duration  = ${clip.displayRange.duration} hidden = ${clip.hidden}",
            false
        )
    }

    /**
     * Returning null means text clips contribute nothing when renderables are built.
     */
    override fun buildRenderable(timeline: SSPEditorTimeline): SSZRenderAbleInfo? {
        return null
    }
}
