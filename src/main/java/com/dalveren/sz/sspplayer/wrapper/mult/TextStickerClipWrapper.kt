/*
 * Prepares text-sticker clips of an editor timeline for playback. filterClips picks the clips by
 * type. applyConfig clamps each clip's display start to zero or later, sets repeat to
 * Int.MAX_VALUE, drops its clip range and logs the result. Every clip matches and no renderable is
 * built.
 */
package com.dalveren.sz.sspplayer.wrapper.mult

import com.dalveren.sz.mediasdk.util.PlayerUtils
import com.dalveren.sz.player.config.PlayerConfig
import com.dalveren.sz.sspeditor.SSPEditorClip
import com.dalveren.sz.sspeditor.SSPEditorTimeline
import com.dalveren.sz.sspplayer.wrapper.ClipWrapper
import com.dalveren.sz.sspplayer.wrapper.RenderWrapper
import com.dalveren.videorecorder.videoengine.renderable.SSZRenderAbleInfo

class TextStickerClipWrapper : ClipWrapper, RenderWrapper {

    /**
     * Accepts any clip whatever its path or tag.
     */
    override fun matchesClip(clip: SSPEditorClip, newPath: String, tag: String): Boolean {
        return true
    }

    override fun filterClips(timeline: SSPEditorTimeline): MutableList<SSPEditorClip> {
        // 2 is the text clip type
        return timeline.getClipsByType(2)
    }

    override fun applyConfig(
        clip: SSPEditorClip,
        configuration: PlayerConfig,
        timeline: SSPEditorTimeline
    ) {
        val displayRange = clip.displayRange
        // A negative start such as -1.5 becomes 0.0, and a start of 2.0 stays 2.0.
        displayRange.start =
            clip.displayRange.start.coerceAtLeast(0.0)
        clip.repeat = Int.MAX_VALUE
        clip.clipRange = null
        clip.displayRange = displayRange
        PlayerUtils.logTagged(
            "SSZTextStickerClipWrapper",
            "text sticker " +
                    "displayRange start = ${clip.displayRange.start} " +
                    "duration  = " +
                    "${clip.displayRange.duration} " +
                    "hidden = ${clip.hidden}",
            false
        )
    }

    override fun buildRenderable(timeline: SSPEditorTimeline): SSZRenderAbleInfo? {
        // Returns null, so this wrapper adds no renderable to the timeline.
        return null
    }

}
