/*
 * Finds the magic-sticker clip of a timeline and turns it into a single frame-sequence overlay.
 * filterClips keeps type-1 clips whose tag starts with the magic prefix. applyConfig stretches
 * each such clip over the whole timeline at z-order 1 and drops its clip range. buildRenderable
 * decodes the first matching tag's JSON to get a zip path and loads frames from it. matchesClip
 * accepts any clip.
 */
package com.dalveren.sz.sspplayer.wrapper

import com.dalveren.sz.mediasdk.mediautils.utils.JsonUtils
import com.dalveren.sz.player.config.PlayerConfig
import com.dalveren.sz.sspeditor.SSPEditorClip
import com.dalveren.sz.sspeditor.SSPEditorTimeRange
import com.dalveren.sz.sspeditor.SSPEditorTimeline
import com.dalveren.sz.sspplayer.bean.MagicResBean
import com.dalveren.videorecorder.videoengine.render.GifRenderer
import com.dalveren.videorecorder.videoengine.renderable.SSZCoordinateRenderAbleInfo
import com.dalveren.videorecorder.videoengine.renderable.SSZListRenderAbleInfo
import com.dalveren.videorecorder.videoengine.renderable.SSZRenderAbleInfo
import java.util.LinkedList

/**
 * Builds the magic frame-sequence overlay for the editor timeline.
 */
internal class MagicClipWrapper : ClipWrapper, RenderWrapper {
    companion object {
        /**
         * Tags are matched on this prefix, and the text after it is parsed as the resource JSON.
         */
        private const val MAGIC_TAG_PREFIX = "sticker/magic/"
    }

    override fun filterClips(timeline: SSPEditorTimeline): List<SSPEditorClip> {
        val clips = LinkedList<SSPEditorClip>()
        val magicClips = timeline.getClipsByType(1)
        for (clip in magicClips) {
            val magicTag = clip.tag
            if (magicTag != null && magicTag.isNotEmpty() && magicTag.startsWith(MAGIC_TAG_PREFIX)) {
                clips.add(clip)
            }
        }
        return clips
    }

    override fun matchesClip(clip: SSPEditorClip, newPath: String, tag: String): Boolean {
        return true
    }

    override fun applyConfig(
        clip: SSPEditorClip,
        configuration: PlayerConfig,
        timeline: SSPEditorTimeline
    ) {
        clip.setRepeat(Int.MAX_VALUE)
        // The display range is rebuilt from 0.0 and the timeline duration, which replaces whatever
        // range the clip had before.
        clip.displayRange = SSPEditorTimeRange(0.0, timeline.duration())
        clip.clipRange = null
        clip.zOrder = 1
    }

    override fun buildRenderable(timeline: SSPEditorTimeline): SSZRenderAbleInfo? {
        val clips = filterClips(timeline)
        // With no magic clip, an empty list renderable is returned; this differs from the
        // frame-load failure below, which returns null.
        if (clips.isEmpty()) {
            return SSZListRenderAbleInfo(null, 3)
        }
        // Only the first matching clip is used, and any further magic clips are ignored here.
        val magicTag = clips[0].tag
        val resJsonStr = magicTag.substring(MAGIC_TAG_PREFIX.length)
        val magicResBean: MagicResBean? = JsonUtils.fromJson(resJsonStr, MagicResBean::class.java)
        val res = magicResBean?.zipPath
        // A missing bean or an empty zip path skips loading, and a null frame sequence then makes
        // the method return null.
        val frameSequence =
            if (res.isNullOrEmpty()) null else
                GifRenderer.loadFrameSource(
                    res,
                    true
                )
        if (frameSequence != null) {
            val magicRenderable = SSZCoordinateRenderAbleInfo(
                14,
                res,
                0L,
                92233720368547758L,
                frameSequence
            )
            val magicList = ArrayList<SSZRenderAbleInfo>()
            magicList.add(magicRenderable)
            return SSZListRenderAbleInfo(magicList, 3)
        } else {
            return null
        }
    }
}
