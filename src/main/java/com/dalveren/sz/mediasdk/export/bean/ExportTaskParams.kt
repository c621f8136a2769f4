/*
 * Bundles everything one editor export job reads: the media list, audio attributes, music,
 * effects, voiceovers, renderables, stitch audio and the time range, plus the source type, detect
 * task and tools list passed to the base. In the export code, ExportTask reads the source type,
 * hasEdit and the first media path to seed the result file. ExportEventListener checks musicInfo
 * to choose which audio track fills the result's audio fields.
 */
package com.dalveren.sz.mediasdk.export.bean

import com.google.gson.JsonArray
import com.dalveren.sz.mediasdk.data.MusicInfo
import com.dalveren.sz.mediasdk.data.SSZMediaVoiceoverData
import com.dalveren.sz.mediasdk.data.SSZStitchAudioEntity
import com.dalveren.sz.mediasdk.editpage.entity.SSZAudioAttributeEntity
import com.dalveren.sz.mediasdk.editpage.entity.SSZEditPageMediaEntity
import com.dalveren.sz.mediasdk.function.detect.task.BaseDetectTask
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaRenderEntity
import com.dalveren.sz.player.bean.MediaDuetEntity
import com.dalveren.videorecorder.audioprocessor.SszAudioProducerData
import com.dalveren.videorecorder.videoengine.renderable.SSZRenderAbleInfo
import com.dalveren.videorecorder.videoengine.renderable.SSZTemplateListRenderAbleInfo

class ExportTaskParams(
    source: Int,
    val mediaList: List<SSZEditPageMediaEntity>,
    val audioAttr: SSZAudioAttributeEntity,
    val musicInfo: MusicInfo?,
    val audioProcessorConfig: SszAudioProducerData?,
    val magicEffect: SSZMediaMagicEffectEntity?,
    val duetInfo: MediaDuetEntity?,
    val voiceoverList: List<SSZMediaVoiceoverData>?,
    val videoRenderable: SSZTemplateListRenderAbleInfo?,
    val renderableList: List<SSZRenderAbleInfo>?,
    val stitchAudio: SSZStitchAudioEntity?,
    val segmentIndexes: IntArray?,
    val hasEdit: Boolean,
    val fromSource: String,
    val videoRange: LongArray,
    detectTaskBean: BaseDetectTask<*>?,
    val secondVoiceovers: List<SSZMediaVoiceoverData>?,
    val renderEntity: MediaRenderEntity?,
    val timestamp: Long,
    toolsUsed: JsonArray
) : DetectTaskBean(source, detectTaskBean, toolsUsed)
