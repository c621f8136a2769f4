/*
 * Turns the edit page's bottom-bar entities into export beans, one for each non-null entity, in
 * the same order. Entities whose picture type contains "image" become compressed-image parameters,
 * and all others become video export parameters. For video, every timed item (music, voiceovers,
 * template effects and stickers) is rebased onto the range from MediaSdkConfig.getClipRange. Items
 * outside the range are dropped, start times shift so that the clip start becomes 0, and ends are
 * capped at the clip length. The part cut off before the clip start is carried forward as a played
 * or trim offset.
 */
package com.dalveren.sz.mediasdk.export.task

import com.google.gson.JsonArray
import com.dalveren.sz.mediasdk.MediaSdkConfig
import com.dalveren.sz.mediasdk.data.SSZMediaVoiceoverData
import com.dalveren.sz.mediasdk.editpage.entity.SSZAudioAttributeEntity
import com.dalveren.sz.mediasdk.editpage.entity.SSZEditPageMediaEntity
import com.dalveren.sz.mediasdk.editpage.entity.SSZSingleMediaTrimEntity
import com.dalveren.sz.mediasdk.effects.TransitionEffectUtils
import com.dalveren.sz.mediasdk.export.ExportTask
import com.dalveren.sz.mediasdk.export.bean.CompressedExportParams
import com.dalveren.sz.mediasdk.export.bean.DetectTaskBean
import com.dalveren.sz.mediasdk.export.bean.ExportTaskParams
import com.dalveren.sz.mediasdk.sticker.StickerUtils
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity
import com.dalveren.sz.videoengine.extension.TextureCache
import com.dalveren.videorecorder.audioprocessor.SszAudioProducerData
import com.dalveren.videorecorder.videoengine.renderable.SSZCoordinateRenderAbleInfo
import com.dalveren.videorecorder.videoengine.renderable.SSZRenderAbleInfo
import com.dalveren.videorecorder.videoengine.renderable.SSZTemplateRenderAbleInfo
import java.util.ArrayList
import java.util.LinkedList

class EditPageExportTask(
    jobId: String,
    val entities: List<MediaEditBottomBarEntity?>,
    sourcePage: String = "editpage"
) : ExportTask(jobId, false, sourcePage) {

    override fun getExportBeans(): MutableList<DetectTaskBean> {
        val exportBeans = LinkedList<DetectTaskBean>()
        // Null entries are skipped, so the result can be shorter than entities.
        entities.forEach { item ->
            val entity = item ?: return@forEach
            val position = entity.position
            // A null pictureType does not compare equal to true, so it falls to the video branch.
            exportBeans += if (entity.pictureType?.contains("image") == true) {
                CompressedExportParams(entity.path, position
                    , entity.compressPath, entity.detectTask)
            } else {
                ExportTaskParams(
                    position,
                    listOf(
                        SSZEditPageMediaEntity().apply {
                            path = entity.path
                            singleMediaTrimEntity = SSZSingleMediaTrimEntity().apply {
                                // The clip range's first and second entries become the trim's left
                                // and right times.
                                val time = MediaSdkConfig.getClipRange(entity)
                                clipLeftTime = time[0].toDouble()
                                clipRightTime = time[1].toDouble()
                            }
                        }
                    ),
                    SSZAudioAttributeEntity().apply {
                        isMute = entity.isMute()
                        voiceEffectType = entity.voiceEffectType
                        originalVolume = entity.getVolume()
                        bgmVolume = entity.musicVolume
                        // The stitched audio's volume defaults to 1 when any link in the chain is
                        // null.
                        stitchVolume = entity.stitchAudioEntity?.stitchAudio?.volume
                            ?: 1f
                        isUseVideoSound = entity.isUseVideoSound
                        isKeepVideoSound = entity.isKeepVideoSound
                        isCanSetOriginalVolume = entity.isCanSetOriginalVolume
                        isBgmVolumeChanged = entity.isMusicVolumeChanged
                        isOriginalVolumeChanged = entity.isOriginalSoundVolumeChanged
                    },
                    entity.getMusicInfo(),
                    // Shift the music track into the clipped time range
                    StickerUtils.buildAudioProducerData(entity)?.let { audioInfo ->
                        val times = MediaSdkConfig.getClipRange(entity)
                        val startTime = times[0]
                        val endTime = times[1]

                        // Music times are divided by 1000 to match the units of the clip range
                        // before being shifted by the clip start.
                        val startMicroPos = audioInfo.startMicro / 1000 - startTime
                        val startMicro = if (startMicroPos < 0) 0 else startMicroPos
                        // If the music began before the clip start, the skipped part becomes
                        // playedMicro and the music starts at 0 in the clip.
                        val playedMicro = if (startMicroPos < 0) startTime - audioInfo.startMicro / 1000 else 0
                        val endMicro = (audioInfo.endMicro / 1000 - startTime).coerceAtMost(endTime - startTime)
                        val trimStartMicro = audioInfo.trimStartMicro / 1000
                        val trimEndMicro = audioInfo.trimEndMicro / 1000

                        // The modulo wraps the skipped time into one length of the trimmed
                        // segment. Example: clip range 2000 to 7000, music from 1,000,000 to
                        // 9,000,000, trim 0 to 3,000,000. Then startMicroPos is -1000, so
                        // startMicro is 0 and playedMicro is 1000. endMicro is min(7000, 5000),
                        // which is 5000. The played duration is 1000 % 3000 = 1000, stored as
                        // 1,000,000 in playedMicros.
                        val playedDuration = playedMicro % (trimEndMicro - trimStartMicro)
                        SszAudioProducerData(
                            audioInfo.path,
                            startMicro,
                            endMicro,
                            trimStartMicro,
                            trimEndMicro,
                        )
                            .also { it.flags = audioInfo.flags }
                            .also { it.volume = audioInfo.volume }
                            .also { it.playedMicros = playedDuration * 1000 }
                    },
                    entity.magicEffectEntity,
                    null,
                    // Keep only the voiceovers inside the clipped range
                    LinkedList<SSZMediaVoiceoverData>().apply {
                        val times = MediaSdkConfig.getClipRange(entity)
                        val startTime = times[0]
                        val endTime = times[1]
                        entity.voiceoverList.forEach {
                            // Only voiceovers that overlap the open interval between clip start
                            // and clip end are kept; one that only touches an edge is dropped.
                            if (it.endMillTime > startTime && it.startMillTime < endTime) {
                                val startMillisPos = it.startMillTime - startTime
                                val startMillis = if (startMillisPos < 0) 0 else startMillisPos
                                val playedMillis = if (startMillisPos < 0) startTime - it.startMillTime else 0
                                val endMillis = (it.endMillTime - startTime).coerceAtMost(endTime - startTime)
                                // Example: clip 2000 to 7000, voiceover 1500 to 4000 with
                                // trimStartMillTime 300. This gives start 0, played 500, end 2000
                                // and trim 800 to 2800, so the trimmed length equals the kept
                                // length.
                                val trimMillis = it.trimStartMillTime + playedMillis
                                this += SSZMediaVoiceoverData(it.path).apply {
                                    setRange(startMillis, endMillis)
                                    setTrim(trimMillis, trimMillis + endMillis - startMillis)
                                }
                            }
                        }
                    },
                    TransitionEffectUtils.buildVideoRenderable(entity.transitionEffectList
                        , entity, TextureCache())
                        .apply {
                            val times = MediaSdkConfig.getClipRange(entity)
                            val startTime = times[0]
                            val endTime = times[1]
                            // The template objects are changed in place, and then the templates
                            // list is replaced by only those that overlap the clip.
                            ArrayList<SSZTemplateRenderAbleInfo>().also { list ->
                                templates.forEach {
                                    if ((it.endMillis > startTime) && (it.startMillis < endTime)) {
                                        val startMillisPos:Long = it.startMillis - startTime
                                        val startMillis = if (startMillisPos < 0) 0 else startMillisPos
                                        val playedMillis = if (startMillisPos < 0) startTime - it.startMillis else 0
                                        val endMillis = (it.endMillis - startTime).coerceAtMost(endTime - startTime)
                                        // durationMillis grows by the part cut off before the clip
                                        // start; for example, a template starting at 1500 with a
                                        // clip start of 2000 gains 500.
                                        val durationMillis = it.durationMillis + playedMillis
                                        it.startMillis = startMillis
                                        it.endMillis = endMillis
                                        it.durationMillis = durationMillis
                                        list += it
                                    }
                                }
                                templates.clear()
                                templates.addAll(list)
                            }
                        },
                    entity.mediaRenderEntity?.let {
                        StickerUtils.buildStickerRenderables(it, false)?.let {
                            val times = MediaSdkConfig.getClipRange(entity)
                            val startTime = times[0]
                            val endTime = times[1]
                            LinkedList<SSZRenderAbleInfo>().apply {
                                // Only coordinate renderables that overlap the clip survive; every
                                // other renderable type is dropped.
                                it.forEach { info ->
                                    if ((info is SSZCoordinateRenderAbleInfo)
                                        && info.mEndTimeMillSecond > startTime
                                        && info.mStartMillSecond < endTime) {
                                        // Stickers are shifted and capped like voiceovers but
                                        // carry no played offset, and the info objects themselves
                                        // are modified.
                                        info.mStartMillSecond = if (info.mStartMillSecond - startTime < 0) 0 else info.mStartMillSecond - startTime
                                        info.mEndTimeMillSecond = (info.mEndTimeMillSecond - startTime).coerceAtMost(endTime - startTime)
                                        this += info
                                    }
                                }
                            }
                        }
                    },
                    entity.stitchAudioEntity,
                    entity.renderSize,
                    entity.hasCompressEdit(),
                    entity.fromSource,
                    MediaSdkConfig.getClipRange(entity),
                    entity.detectTask,
                    entity.voiceoverList,
                    entity.mediaRenderEntity,
                    entity.videoInitChooseLeftTime,
                    // The entity keeps its tools list untyped and may hold none.
                    (entity.toolsUsed as? JsonArray) ?: JsonArray()
                )
            }
        }
        return exportBeans
    }
}
