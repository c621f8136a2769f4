/*
 * Keeps the clips of an editor timeline, keyed by string tag and grouped by an integer type code.
 * Each type code maps to a ClipWrapper that decides whether an existing clip can be reused, finds
 * the clips of its type, and applies the view's configuration to a clip. createClip reuses or
 * replaces the clip under a tag, fills in its ranges, transform and text, runs the wrapper's
 * config step, and adds new clips to the single lazily built timeline. The removal and lookup
 * methods all go through that same timeline.
 */
package com.dalveren.sz.sspplayer

import com.dalveren.sz.mediasdk.util.PlayerUtils
import com.dalveren.sz.sspeditor.SSPEditorClip
import com.dalveren.sz.sspeditor.SSPEditorTextParameter
import com.dalveren.sz.sspeditor.SSPEditorTimeRange
import com.dalveren.sz.sspeditor.SSPEditorTimeline
import com.dalveren.sz.sspeditor.SSPEditorTransform
import com.dalveren.sz.sspplayer.multiple.SSPMultiVideoView
import com.dalveren.sz.sspplayer.wrapper.BgmClipWrapper
import com.dalveren.sz.sspplayer.wrapper.ClipWrapper
import com.dalveren.sz.sspplayer.wrapper.EffectClipWrapper
import com.dalveren.sz.sspplayer.wrapper.MagicClipWrapper
import com.dalveren.sz.sspplayer.wrapper.MicAudioClipWrapper
import com.dalveren.sz.sspplayer.wrapper.StickerClipWrapper
import com.dalveren.sz.sspplayer.wrapper.TextStickerClipWrapper
import com.dalveren.sz.sspplayer.wrapper.VideoClipWrapper
import java.util.LinkedList

class ClipRepository(val videoView: SSPMultiVideoView) {
    /**
     * Built on first access and owned by this repository; every add, remove and lookup here works
     * on this one instance.
     */
    internal val timeline: SSPEditorTimeline by lazy { SSPEditorTimeline() }

    /**
     * Type codes outside these keys get a null wrapper: config steps are skipped, and type filters
     * return an empty list.
     */
    val wrappers = HashMap<Int, ClipWrapper>().apply {
        put(100, VideoClipWrapper())
        put(101, BgmClipWrapper())
        put(102, MicAudioClipWrapper())
        put(103, MagicClipWrapper())
        put(106, EffectClipWrapper())
        put(104, StickerClipWrapper())
        put(105, TextStickerClipWrapper())
    }

    /**
     * A displayEnd or clipEnd of -1.0 means the longer of the media's video and audio duration.
     * clipStart and clipEnd default to the display values, so by default the source range matches
     * the display range.
     */
    fun createClip(path: String, type: Int, tag: String,
        displayStart: Double = 0.0,
        displayEnd: Double = -1.0,
        clipStart: Double = displayStart,
        clipEnd: Double = displayEnd,
        transform: SSPEditorTransform? = null,
        textParameter: SSPEditorTextParameter? = null,
        hidden: Boolean = false,
        zOrder: Int = -1) {
        PlayerUtils.logTagged("SSPClipRepository",
                "createClip path:$path, type:$type, tag:$tag, start:$displayStart, end:$displayEnd, clipStart:$clipStart, clipEnd:$clipEnd",
                false
        )
        // An unknown type gives null here, so an existing clip under the same tag is never reused
        // and is always replaced.
        val wrapper = wrappers[type]
        val oldClip = findClipByTag(tag)
        // a reused clip is already part of the timeline
        var reused = false
        var clip: SSPEditorClip = if (oldClip == null) {
            PlayerUtils.logTagged("SSPClipRepository", "createClip oldClip is null", false)
            newClip(type, path)
        } else {
            // Comparing with true treats a null wrapper the same as a clip that does not match.
            if (wrapper?.matchesClip(oldClip, path, tag) == true) {
                PlayerUtils.logTagged("SSPClipRepository", "createClip isReusable", false)
                reused = true
                oldClip
            } else {
                PlayerUtils.logTagged("SSPClipRepository", "createClip removeOldClip", false)
                // The old clip is removed before the new one is added, so the timeline never holds
                // two clips under one tag.
                removeClip(oldClip)
                newClip(type, path)
            }
        }
        // The tag is set on every path, so a later findClipByTag(tag) returns this clip.
        clip.tag = tag
        // The range is stored as a start and a length. With displayStart 2.0, displayEnd -1.0, a
        // video of 10.0 and audio of 8.0, the range is start 2.0, length 10.0 - 2.0 = 8.0.
        clip.displayRange = SSPEditorTimeRange(displayStart,
                (if (displayEnd == -1.0) clip.mediaStream.run { videoDuration.coerceAtLeast(audioDuration) }
                        .let {
                            // When both stream durations are 0, the current timeline duration is
                            // used as the end.
                            if (it == 0.0) {
                                timeline.duration()
                            } else {
                                it
                            }
                        } else displayEnd) - displayStart)
        // The same rule applies to the source range. With clipStart 1.0, clipEnd -1.0 and media of
        // 10.0, the range is start 1.0, length 9.0.
        clip.clipRange = SSPEditorTimeRange(clipStart,
                (if (clipEnd == -1.0) clip.mediaStream.run { videoDuration.coerceAtLeast(audioDuration) }
                        else clipEnd) - clipStart)
        clip.transform = transform
        clip.textParameter = textParameter
        clip.setHidden(hidden)
        // The default of -1, and also 0, leave the clip's existing zOrder unchanged.
        if (zOrder > 0) {
            clip.zOrder = zOrder
        }
        // This runs after the ranges, transform and text are set, so the wrapper sees the final
        // values.
        wrapper?.applyConfig(clip, videoView.configuration, timeline)
        if (!reused) {
            timeline.addClip(clip)
        }
        PlayerUtils.logTagged("SSPClipRepository",
                "createClipInternal path:${clip.path}, type:${clip.type}, effectType:${clip.effectType}, displayRange:${clip.displayRange}, clipRange:${clip.clipRange}",
                false
        )
    }

    // 清除某种类型的剪辑
    fun removeClipsOfType(type: Int) {
        // A type with no wrapper removes nothing. The result is copied into a new ArrayList before
        // it is passed to the timeline.
        val clipList = wrappers[type]?.filterClips(timeline) ?: LinkedList()
        timeline.removeClips(ArrayList(clipList))
    }

    fun findClipByTag(tag: String): SSPEditorClip? {
        return timeline.findClipByTag(tag)
    }

    /**
     * Returns an empty list for an unregistered type, never null.
     */
    fun getClipsOfType(type: Int): List<SSPEditorClip> {
        return wrappers[type]?.filterClips(timeline) ?: LinkedList()
    }

    /**
     * Only type 106 uses the three-argument constructor, passing 1. Every other type uses the
     * two-argument form with its mapped effect type.
     */
    fun newClip(type: Int, path: String): SSPEditorClip {
        return if (type == 106) {
            SSPEditorClip(path, getEffectType(type), 1)
        } else {
            SSPEditorClip(path, getEffectType(type))
        }
    }

    /**
     * The clip count is logged before and after, so the log shows whether the timeline shrank.
     */
    fun removeClip(clip: SSPEditorClip) {
        PlayerUtils.logTagged("SSPClipRepository",
                "startRemoveClip  curSize:${timeline.allClips.size}  clip type:${clip.type}, tag:${clip.tag}", false)
        timeline.removeClip(clip)
        PlayerUtils.logTagged("SSPClipRepository", "removeClip done curSize:${timeline.allClips.size}", false)
    }

    fun removeClips(clips: List<SSPEditorClip>) {
        PlayerUtils.logTagged("SSPClipRepository",
                "startRemoveClipList  curSize:${timeline.allClips.size} clips size:${clips.size}", false)
        // The caller's list is copied, so the timeline receives its own ArrayList.
        timeline.removeClips(ArrayList(clips))
        PlayerUtils.logTagged("SSPClipRepository", "removeClip done curSize:${timeline.allClips.size}", false)
    }

    /**
     * Re-applies the current configuration to every clip already on the timeline for this type.
     * The configuration is read once, so all clips in one pass get the same object.
     */
    fun refreshClipsConfig(type: Int) {
        val clips = getClipsOfType(type)
        val wrapper = wrappers[type]
        val configuration = videoView.configuration
        for (clip in clips) {
            wrapper?.applyConfig(clip, configuration, timeline)
        }
    }

    /**
     * Several types share an effect type: 101 and 102 both give 4, and 103 and 104 both give 1.
     * Any unlisted code gives -1.
     */
    fun getEffectType(type: Int): Int {
        return when (type) {
            100 -> 0
            101, 102 -> 4
            103, 104 -> 1
            105 -> 2
            106 -> 5
            else -> -1
        }
    }

}
