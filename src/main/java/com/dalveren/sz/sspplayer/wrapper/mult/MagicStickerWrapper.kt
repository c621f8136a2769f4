/*
 * Handles magic sticker clips, which are the type 1 clips whose tag starts with "sticker/magic/".
 * applyConfig stretches each clip across the config's whole duration from 0, with no clip range,
 * repeat Int.MAX_VALUE and z-order 1. buildRenderable uses only the first such clip and parses the
 * rest of its tag into a MagicResBean. It loads a frame sequence from the bean's zip path and
 * wraps that sequence as a single type 14 coordinate renderable inside a list renderable built
 * with 3.
 */
package com.dalveren.sz.sspplayer.wrapper.mult

import com.dalveren.sz.mediasdk.mediautils.utils.JsonUtils
import com.dalveren.sz.player.config.PlayerConfig
import com.dalveren.sz.sspeditor.SSPEditorClip
import com.dalveren.sz.sspeditor.SSPEditorTimeRange
import com.dalveren.sz.sspeditor.SSPEditorTimeline
import com.dalveren.sz.sspplayer.bean.MagicResBean
import com.dalveren.sz.sspplayer.wrapper.ClipWrapper
import com.dalveren.sz.sspplayer.wrapper.RenderWrapper
import com.dalveren.videorecorder.utils.FrameSequence
import com.dalveren.videorecorder.videoengine.render.GifRenderer
import com.dalveren.videorecorder.videoengine.renderable.SSZCoordinateRenderAbleInfo
import com.dalveren.videorecorder.videoengine.renderable.SSZListRenderAbleInfo
import com.dalveren.videorecorder.videoengine.renderable.SSZRenderAbleInfo
import java.util.ArrayList
import java.util.LinkedList

class MagicStickerWrapper : ClipWrapper, RenderWrapper {
    override fun filterClips(timeline: SSPEditorTimeline): List<SSPEditorClip> {
        val list = LinkedList<SSPEditorClip>()
        val clips = timeline.getClipsByType(1)
        for (clip in clips) {
            val tag = clip.tag
            if (!tag.isNullOrEmpty() && tag.startsWith("sticker/magic/")) {
                list.add(clip)
            }
        }
        return list
    }

    override fun matchesClip(clip: SSPEditorClip, newPath: String, tag: String): Boolean {
        return true
    }

    override fun applyConfig(clip: SSPEditorClip, configuration: PlayerConfig, timeline: SSPEditorTimeline) {
        clip.repeat = Int.MAX_VALUE
        val clipAttr = configuration.timeRangeConfig
        // The display range runs from 0.0 to maxDuration no matter where the clip was placed
        // before.
        clip.displayRange = SSPEditorTimeRange(0.0, clipAttr.maxDuration)
        clip.clipRange = null
        clip.zOrder = 1
    }

    override fun buildRenderable(timeline: SSPEditorTimeline): com.dalveren.videorecorder.videoengine.renderable.SSZRenderAbleInfo? {
        val list = filterClips(timeline)
        // When no magic clip exists the result is a list renderable with a null list, not null.
        if (list.isEmpty()) {
            return SSZListRenderAbleInfo(null, 3)
        }
        var result: SSZCoordinateRenderAbleInfo? = null
        val first = list.first()
        val tag = first.tag
        // the tag holds the magic resource as JSON after the "sticker/magic/" prefix
        val json = tag.substring(14)
        val magic = JsonUtils.fromJson(json, MagicResBean::class.java)
        var gifSource: FrameSequence? = null
        val zipPath = magic?.zipPath
        if (!zipPath.isNullOrEmpty()) {
            // No frame source is loaded when the zip path is null or empty, and that leads to the
            // null return below.
            gifSource = GifRenderer.loadFrameSource(zipPath, true)
        }
        gifSource?.let {
            result = SSZCoordinateRenderAbleInfo(
                14,
                zipPath,
                0,
                92233720368547758L,
                it
            )
        }
        // Returns null when no frame source was produced, unlike the list result used when no clip
        // matched.
        if (result == null) {
            return null
        }
        val result1 = ArrayList<SSZRenderAbleInfo>()
        result?.let { result1.add(it) }
        return SSZListRenderAbleInfo(result1, 3)
    }
}
