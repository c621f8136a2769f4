/*
 * Turns the template-effect clips of a timeline into a list of template renderables. filterClips
 * scans every clip for type 5 with effect type 1, and applyConfig puts each such clip at z-order 2
 * and adapts its range. buildRenderable runs the same filter, reads each clip's tag as JSON and
 * builds one template entry for each clip that names a resource path. matchesClip accepts any
 * clip, so every new path matches.
 */
package com.dalveren.sz.sspplayer.wrapper

import com.dalveren.sz.mediasdk.mediautils.utils.JsonUtils
import com.dalveren.sz.sspeditor.SSPEditorClip
import com.dalveren.sz.sspeditor.SSPEditorTimeline
import com.dalveren.sz.sspplayer.bean.EffectResBean
import com.dalveren.videorecorder.videoengine.renderable.SSZRenderAbleInfo
import com.dalveren.videorecorder.videoengine.renderable.SSZTemplateListRenderAbleInfo
import com.dalveren.videorecorder.videoengine.renderable.SSZTemplateRenderAbleInfo
import com.dalveren.sz.mediasdk.util.PlayerUtils
import com.dalveren.sz.player.config.PlayerConfig
import java.util.LinkedList

/**
 * Resolves effect timeline clips into template animations.
 */
internal class EffectClipWrapper : ClipWrapper, RenderWrapper {

    override fun filterClips(timeline: SSPEditorTimeline): List<SSPEditorClip> {
        val clips = LinkedList<SSPEditorClip>()
        val allClips = timeline.allClips
        for (clip in allClips) {
            // type 5 with effect type 1: custom template effect clips
            if (clip.type == 5 &&
                clip.effectType == 1
            ) {
                clips.add(clip)
            }
        }
        return clips
    }

    override fun matchesClip(clip: SSPEditorClip, newPath: String, tag: String): Boolean = true

    override fun applyConfig(
        clip: SSPEditorClip,
        configuration: PlayerConfig,
        timeline: SSPEditorTimeline
    ) {
        clip.zOrder = 2
        PlayerUtils.adaptRange(clip, timeline)
    }

    override fun buildRenderable(timeline: SSPEditorTimeline): SSZRenderAbleInfo? {
        val clips = filterClips(timeline)
        val templateList = LinkedList<SSZTemplateRenderAbleInfo>()
        for (clip in clips) {
            val tag = clip.tag
            // the tag carries a JSON description after its 12-character prefix
            val resJsonStr = tag.substring(12)
            val effectResBean: EffectResBean? =
                JsonUtils.fromJson(resJsonStr, EffectResBean::class.java)
            if (effectResBean != null) {
                val resPath = effectResBean.resPath
                if (!resPath.isNullOrEmpty()) {
                    // A missing JSON path becomes an empty string, and a missing start or end
                    // becomes 0. durationMillis is taken from clipStart, which is also 0 when
                    // absent.
                    val templateRenderInfo = SSZTemplateRenderAbleInfo(
                        effectResBean.resPath, effectResBean.jsonPath ?: "",
                        effectResBean.start ?: 0L, effectResBean.end ?: 0L
                    )
                    templateRenderInfo.durationMillis = effectResBean.clipStart ?: 0L
                    templateList.add(templateRenderInfo)
                }
            }
        }
        // An empty result still yields a list renderable rather than null, so this method never
        // returns null.
        return if (templateList.isEmpty()) {
            SSZTemplateListRenderAbleInfo(emptyList())
        } else {
            SSZTemplateListRenderAbleInfo(templateList)
        }
    }
}
