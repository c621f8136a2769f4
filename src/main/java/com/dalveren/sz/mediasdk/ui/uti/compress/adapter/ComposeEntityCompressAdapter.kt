/*
 * Presents the compose entity registered under jobId in SSZMediaCompressManager through
 * CompressModelAdapter. The adapter stores only the id, so every method fetches the entity again
 * through getEditPageComposeEntity. Results therefore follow the map's contents at the time of the
 * call. When no type-1 model is registered, methods return null, an empty list or "", or do
 * nothing. getMediaVideoInfo builds a new summary object, while fillPathMd5 writes into the stored
 * entity itself.
 */
package com.dalveren.sz.mediasdk.ui.uti.compress.adapter

import com.dalveren.sz.mediasdk.data.SSZMediaVideoInfo
import com.dalveren.sz.mediasdk.data.SSZMediaVoiceoverData
import com.dalveren.sz.mediasdk.data.SSZStitchAudioEntity
import com.dalveren.sz.mediasdk.editpage.entity.SSZEditPageComposeEntity
import com.dalveren.sz.mediasdk.export.utils.ExportSizeHelper
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import com.dalveren.sz.mediasdk.ui.uti.compress.SSZMediaCompressManager
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaRenderEntity
import com.dalveren.sz.mediasdk.util.Md5Util2
import com.dalveren.sz.player.bean.MediaDuetEntity
import java.io.Serializable

class ComposeEntityCompressAdapter(jobId: String): CompressModelAdapter {

    @JvmField
    var jobId: String = jobId

    override fun getSerializableEntity(): Serializable? {
        return getEditPageComposeEntity();
    }

    override fun getStitchAudioEntity(): SSZStitchAudioEntity? {
        return getEditPageComposeEntity()?.stitchAudioEntity
    }

    override fun getMediaVideoInfo(): SSZMediaVideoInfo? {
        getEditPageComposeEntity()?.let {composeEntity ->
            val mediaVideoInfo = SSZMediaVideoInfo()
            // Needs at least one media; the first one's path stands for the whole compose.
            mediaVideoInfo.path = composeEntity.medias[0].path
            var size = 0
            // Sums the whole-megabyte sizes that getFileSizeMb returns for each file, so files of
            // 3 and 5 give 8.
            composeEntity.medias.forEach { entity ->
                size += MediaUtils.getFileSizeMb(entity.path)
            }
            mediaVideoInfo.originalFileSize = size
            val videoSize = ExportSizeHelper.getComposeSize(jobId, composeEntity)
            // Width and height are set only when the helper returns at least two values; otherwise
            // they keep SSZMediaVideoInfo's defaults.
            if (videoSize.size >= 2) {
                mediaVideoInfo.videoWidth = videoSize[0]
                mediaVideoInfo.videoHeight = videoSize[1]
            }
            mediaVideoInfo.duration = composeEntity.videoMillisecondDuration
            mediaVideoInfo.musicInfo = composeEntity.musicInfo
            mediaVideoInfo.musicType = composeEntity.audioAttribute.musicType
            mediaVideoInfo.fromSource = composeEntity.fromSource
            // Only a non-null map replaces the info's own passBizMap.
            composeEntity.passBizMap?.let { mediaVideoInfo.passBizMap = it }
            composeEntity.mediaToolUsage?.camera?.let { camera->
                camera.magicInfo?.let { magicInfo ->
                    mediaVideoInfo.effectMaps["key_camera_magic_id"] = magicInfo.mediaMagicModel?.magicId ?: ""
                    mediaVideoInfo.effectMaps["key_camera_magic_score"] = magicInfo.magicScore
                    mediaVideoInfo.effectMaps["key_camera_magic_game_info"] = magicInfo.magicGameInfo
                    MediaUtils.logDebug("ISSZCompressModelAdapter", "game magic score: ${magicInfo.magicScore} , gameInfo: ${magicInfo.magicGameInfo}")
                }
            }
            MediaUtils.logDebug("ISSZCompressModelAdapter", "SSZCompressMultipleModelAdapter getMediaVideoInfo mediaVideoInfo: $mediaVideoInfo")
            return mediaVideoInfo
        }
        return null
    }

    override fun getPaths(): List<String> {
        val paths = mutableListOf<String>()
        // The list stays empty when no entity is registered.
        getEditPageComposeEntity()?.let { composeEntity ->
            composeEntity.medias.forEach { entity ->
                paths.add(entity.path)
            }
        }
        return paths
    }

    override fun getDuetEntity(): MediaDuetEntity? {
        return getEditPageComposeEntity()?.mediaDuetEntity
    }

    override fun getVoiceoverList(): List<SSZMediaVoiceoverData>? {
        return getEditPageComposeEntity()?.voiceoverList
    }

    override fun fillPathMd5() {
        // Each media entry gets the MD5 of its file written into the stored entity, then the music
        // info runs its own checkMd5.
        getEditPageComposeEntity()?.let {composeEntity ->
            composeEntity.medias.forEach { entry ->
                entry.pathMd5 = Md5Util2.getFileMd5(entry.path)
            }
            composeEntity.musicInfo?.apply {
                this.checkMd5()
            }
        }
    }

    override fun getFromSource(): String {
        getEditPageComposeEntity()?.let {composeEntity ->
            return composeEntity.fromSource?: ""
        }
        return ""
    }

    override fun getMediaRenderEntity(): MediaRenderEntity? {
        return getEditPageComposeEntity()?.mediaRenderEntity
    }

    fun getEditPageComposeEntity(): SSZEditPageComposeEntity? {
        val compressModel = SSZMediaCompressManager.getCompressModel(jobId)
        // A missing model and a model without a source both end here, before any type check.
        if (compressModel == null || compressModel.modelSource == null) {
            MediaUtils.logDebug("SSZMediaManager", "compressModel == null || compressModel.getModelSource() == null jobId = $jobId")
            return null
        }
        // Also null when the model is not type 1 or its source is not a compose entity.
        val entity = SSZMediaCompressManager.getComposeEntity(compressModel)

        MediaUtils.logDebug("SSZMediaManager", "getEditPageComposeEntity jobId = $jobId entity : $entity")

        return entity
    }
}
