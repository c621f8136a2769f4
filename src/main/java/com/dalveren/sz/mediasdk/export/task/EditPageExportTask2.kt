/*
 * Collects one edit-page compose entity's media, audio, music, effects, transitions, stickers and
 * voiceovers into a single ExportTaskParams. getExportBeans reads most values straight from
 * composeEntity and builds a few through MultiDataConverter. It takes the render size and detect
 * task from the EditPageDataHolder singleton, keyed by jobId. It also builds a JSON array of
 * integer codes that records which edits are present.
 */
package com.dalveren.sz.mediasdk.export.task

import com.google.gson.JsonArray
import com.dalveren.sz.mediasdk.MediaSdkConfig
import com.dalveren.sz.mediasdk.editpage.EditPageDataHolder
import com.dalveren.sz.mediasdk.editpage.entity.SSZEditPageComposeEntity
import com.dalveren.sz.mediasdk.editpage.utils.MultiDataConverter
import com.dalveren.sz.mediasdk.export.ExportTask
import com.dalveren.sz.mediasdk.export.bean.DetectTaskBean
import com.dalveren.sz.mediasdk.export.bean.ExportTaskParams
import com.dalveren.videorecorder.videoengine.renderable.SSZRenderAbleInfo

/**
 * Builds the single export bean for one edit-page compose entity; sourcePage defaults to
 * "editpage" and is passed on to ExportTask.
 */
internal class EditPageExportTask2(jobId: String, val composeEntity: SSZEditPageComposeEntity, sourcePage: String = "editpage") : ExportTask(jobId, true, sourcePage) {
    override fun getExportBeans(): List<DetectTaskBean> {
        val medias = composeEntity.medias
        val audioAttribute = composeEntity.audioAttribute
        val musicInfo = composeEntity.musicInfo
        // The background-music data is built from the stitch audio and the music info; the third
        // argument is always null here.
        val bgmData = MultiDataConverter.buildBgmData(composeEntity.stitchAudioEntity, composeEntity.musicInfo, null)
        val magicEffectEntity = composeEntity.magicEffectEntity
        val mediaDuetEntity = composeEntity.mediaDuetEntity
        val voiceOverEntityList = composeEntity.voiceoverList
        val transitionRenderable = MultiDataConverter.buildTransitionRenderable(composeEntity.transitionEffectList, composeEntity.getRenderSize())
        val mediaRenderEntity = composeEntity.mediaRenderEntity
        var renderables: List<SSZRenderAbleInfo>? = null
        if (mediaRenderEntity != null) {
            // When the entity has no mediaRenderEntity, renderables stays null and is passed on as
            // null.
            renderables = MultiDataConverter.buildStickerRenderables(mediaRenderEntity, false)
        }
        val stitchAudioEntity = composeEntity.stitchAudioEntity
        // This size comes from the data holder entry for jobId, not from
        // composeEntity.getRenderSize(), which is what the transitions above use.
        val renderSize = EditPageDataHolder.getInstance().getRenderSize(jobId)
        val composeChecked = MediaSdkConfig.checkComposeEntity(composeEntity)
        val fromSource = composeEntity.fromSource ?: ""
        // The export range always starts at 0 and ends at the entity's video length, so a 15000 ms
        // video gives [0, 15000].
        val durations = longArrayOf(0, composeEntity.videoMillisecondDuration)
        val dataHolder = EditPageDataHolder.getInstance()
        // This is null when the holder has no detect task stored for this jobId.
        val detectTask = dataHolder.detectTasks[jobId]
        // Codes are appended in a fixed order (1, 2, 3, 7) and then 5 and 6 in the order stickers
        // first show them; no code appears twice.
        val exportMediaTypeList = JsonArray()
        if (composeEntity.audioAttribute.isMute) {
            exportMediaTypeList.add(1)
        }
        if (composeEntity.isTrim() || composeEntity.isAutoTrim()) {
            exportMediaTypeList.add(2)
        }
        val magicEffect = composeEntity.magicEffectEntity
        if (magicEffect != null && !magicEffect.uuid.isNullOrEmpty()) {
            exportMediaTypeList.add(3)
        }
        // The safe call makes a null musicInfo count as not from "media_edit", so 7 is not added.
        val fromStitch = composeEntity.musicInfo?.fromSource == "media_edit"
        if (fromStitch) {
            exportMediaTypeList.add(7)
        }
        composeEntity.mediaRenderEntity?.let {
            var isAddText = false
            var isAddSticker = false
            // A sticker with non-empty text adds 6 and any other sticker adds 5, each at most
            // once; stickers [image, text, image] give 5 and then 6.
            for (i in it.stickerCompressEntityList) {
                if (!i.text.isNullOrEmpty()) {
                    if (!isAddText) {
                        exportMediaTypeList.add(6)
                        isAddText = true
                    }
                } else {
                    if (!isAddSticker) {
                        exportMediaTypeList.add(5)
                        isAddSticker = true
                    }
                }
            }
        }
        return listOf(ExportTaskParams(0, medias, audioAttribute, musicInfo, bgmData, magicEffectEntity, mediaDuetEntity, voiceOverEntityList, transitionRenderable, renderables, stitchAudioEntity, renderSize, composeChecked, fromSource, durations, detectTask, composeEntity.voiceoverList, composeEntity.mediaRenderEntity, 0, exportMediaTypeList))
    }
}
