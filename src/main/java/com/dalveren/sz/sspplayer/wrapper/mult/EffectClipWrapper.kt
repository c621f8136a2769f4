/*
 * Picks effect clips from the whole timeline and converts them into one list of template
 * renderables. filterClips keeps clips with type 5 and effect type 1, and applyConfig only moves
 * them to z-order 2. buildRenderable parses each filtered clip's tag into an EffectResBean. It
 * adds one template entry for each bean that has a resource path.
 */
package com.dalveren.sz.sspplayer.wrapper.mult

import com.dalveren.sz.mediasdk.mediautils.utils.JsonUtils
import com.dalveren.sz.player.config.PlayerConfig
import com.dalveren.sz.sspeditor.SSPEditorClip
import com.dalveren.sz.sspeditor.SSPEditorTimeline
import com.dalveren.sz.sspplayer.bean.EffectResBean
import com.dalveren.sz.sspplayer.wrapper.ClipWrapper
import com.dalveren.sz.sspplayer.wrapper.RenderWrapper
import com.dalveren.videorecorder.videoengine.renderable.SSZTemplateListRenderAbleInfo
import com.dalveren.videorecorder.videoengine.renderable.SSZTemplateRenderAbleInfo
import java.util.LinkedList

class EffectClipWrapper : ClipWrapper, RenderWrapper {
    override fun filterClips(timeline: SSPEditorTimeline): List<SSPEditorClip> {
        val list = LinkedList<SSPEditorClip>()
        val clips = timeline.allClips
        for (clip in clips) {
            // Scans allClips rather than calling getClipsByType, so the type 5 check is done by
            // hand here.
            if (clip.type == 5 &&
                clip.effectType == 1
            ) {
                list.add(clip)
            }
        }
        return list
    }

    override fun matchesClip(clip: SSPEditorClip, newPath: String, tag: String): Boolean {
        return true
    }

    override fun applyConfig(clip: SSPEditorClip, configuration: PlayerConfig, timeline: SSPEditorTimeline) {
        clip.zOrder = 2
    }

    override fun buildRenderable(timeline: SSPEditorTimeline): com.dalveren.videorecorder.videoengine.renderable.SSZRenderAbleInfo {
        val list = LinkedList<SSZTemplateRenderAbleInfo>()
        for (effect in filterClips(timeline)) {
            // the tag holds the effect resource as JSON after a 12 character prefix
            val bean = JsonUtils.fromJson(
                effect.tag.substring(12),
                EffectResBean::class.java
            )
            // Clips whose parsed bean is null or has an empty resPath add no entry.
            if (bean?.resPath.isNullOrEmpty()) {
                continue
            }
            list.add(
                SSZTemplateRenderAbleInfo(
                    bean?.resPath,
                    bean?.jsonPath ?: "",
                    bean?.start ?: 0,
                    bean?.end ?: 0
                ).apply {
                    // durationMillis is taken from the bean's clipStart, not from the clip's own
                    // ranges.
                    durationMillis = bean?.clipStart ?: 0
                }
            )
        }
        // Both branches give a list renderable, so callers get an empty list, not null, when no
        // effect qualified.
        return if (list.isEmpty()) SSZTemplateListRenderAbleInfo(emptyList()) else SSZTemplateListRenderAbleInfo(list)
    }
}
