/*
 * Works out even-numbered export dimensions as a [width, height] IntArray. getExportSize and
 * getComposeSize follow the same order: empty media gives 0x0, then a duet layout wins, then
 * several media give a fixed 720x1280, and a single medium takes its own display size. Every
 * non-empty case ends in clampToLimit with the job's limit from StickerUtils.getVideoMaxLength.
 * createAudioPath names the split-track .aac files that ExportConfigFactory requests.
 */
package com.dalveren.sz.mediasdk.export.utils

import android.content.Context
import com.dalveren.sz.mediasdk.editpage.entity.SSZEditPageComposeEntity
import com.dalveren.sz.mediasdk.export.bean.ExportTaskParams
import com.dalveren.sz.mediasdk.util.MediaDirs
import com.dalveren.sz.player.bean.MediaDuetEntity
import com.dalveren.sz.sspeditor.SSPEditorClip
import com.dalveren.sz.mediasdk.sticker.StickerUtils
import java.io.File
import java.util.UUID

object ExportSizeHelper {

    fun getExportSize(jobId: String, source: ExportTaskParams, clip: SSPEditorClip?): IntArray {
        if (source.mediaList.isEmpty()) {
            return intArrayOf(0, 0)
        }

        val sizeType = StickerUtils.getVideoMaxLength(jobId)
        if(source.duetInfo != null) {
            return getDuetSize(sizeType, source.duetInfo!!)
        }

        if (source.mediaList.size > 1) {
            return intArrayOf(720, 1280).clampToLimit(sizeType)
        }

        // Without a timeline clip, a new SSPEditorClip is built from the first media path.
        return getClipSize(sizeType, clip ?: SSPEditorClip(source.mediaList[0].path, 0))
    }

    fun getComposeSize(jobId: String, entity: SSZEditPageComposeEntity, clip: SSPEditorClip? = null) : IntArray {
        if (entity.medias.isEmpty()) {
            return intArrayOf(0, 0)
        }

        val sizeType = StickerUtils.getVideoMaxLength(jobId)

        if(entity.mediaDuetEntity != null) {
            return getDuetSize(sizeType, entity.mediaDuetEntity!!)
        }

        if (entity.medias.isEmpty().not() && entity.medias.size > 1) {
            return intArrayOf(720, 1280).clampToLimit(sizeType)
        }
        return getClipSize(sizeType, SSPEditorClip(entity.medias[0].path, 0))
    }

    fun createAudioPath(context: Context, jobId: String, prefix: String): String {
        val parentPath = MediaDirs.getPrdDir(jobId)
        val filename = prefix + UUID.randomUUID().toString().replace("-", "") + ".aac"
        val exportPath = File(parentPath, filename).path  //拼接文件路径
        return exportPath
    }

    fun getDuetSize(sizeType: Int, duetInfo: MediaDuetEntity): IntArray {
        val duetLayoutType = duetInfo.duetLayoutType
        // Layout type 0 gives 720x640; any other type gives 720x1280.
        val size = intArrayOf(720, if (duetLayoutType == 0) 640 else 1280)
        return size.clampToLimit(sizeType)
    }

    fun getClipSize(sizeType: Int, mainClip: SSPEditorClip): IntArray {
        val width = mainClip.mediaStream.width
        val height = mainClip.mediaStream.height

        val aspectRatio = mainClip.mediaStream.displayAspectRatio
        val size = intArrayOf(width, height)

        // The stored size is cut on one side to match the display aspect ratio. For example,
        // 1920x1080 with a ratio of 1.5 has 1920/1080 ≈ 1.78 > 1.5, so the width becomes 1080 *
        // 1.5 = 1620.
        if (aspectRatio != null && aspectRatio.valid() && aspectRatio.value() > 0) {
            val ratio = aspectRatio.value()
            if (width.toDouble() / height > ratio) {
                size[0] = (size[1] * ratio).toInt()
            } else {
                size[1] = (size[0] / ratio).toInt()
            }
        }

        // A 90 or 270 rotation swaps the sides after the ratio fix, so 1620x1080 becomes
        // 1080x1620.
        if (mainClip.mediaStream.rotate == 90 || mainClip.mediaStream.rotate == 270) {
            val temp =  size[0]
            size[0] = size[1]
            size[1] = temp
        }

        return size.clampToLimit(sizeType)
    }

    /**
     * Mutates and returns the same array. If either side reaches sizeType, the longer side is set
     * to sizeType and the other is scaled in proportion; for example, 1080x1920 with a limit of
     * 1280 gives 720x1280. Afterwards any odd side drops by one, so 540x961 is not scaled and
     * becomes 540x960.
     */
    fun IntArray.clampToLimit(sizeType: Int) : IntArray {
        if (this[0] < sizeType && this[1] < sizeType) {
        } else if (this[1] > this[0]) {
            this[0] = (this[0].toFloat() / this[1] * sizeType).toInt()
            this[1] = sizeType
        } else {
            this[1] = (this[1].toFloat() / this[0] * sizeType).toInt()
            this[0] = sizeType
        }
        if (this[0] and 0x00000001 > 0) {
            this[0]--
        }
        if (this[1] and 0x00000001 > 0) {
            this[1]--
        }
        return this
    }
}
