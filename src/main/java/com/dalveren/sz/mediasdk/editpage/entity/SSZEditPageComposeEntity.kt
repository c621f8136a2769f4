/*
 * Collects what the edit page composes: the ordered media clips, audio settings, music, duet and
 * effect data, render size and pass-through business values, all Serializable. The companion fills
 * an instance either from picked gallery items (setMediaData) or from one captured take
 * (setTakeMediaData). Both build SSZEditPageMediaEntity clips under shared rules that cap a clip's
 * length with an auto-trim, then apply music and original-sound flags through setMusicInfo. The
 * instance methods read the clip list back to total durations and report whether any clip is
 * trimmed.
 */
package com.dalveren.sz.mediasdk.editpage.entity

import android.text.TextUtils
import com.dalveren.sz.mediasdk.MediaSdkConfig
import com.dalveren.sz.mediasdk.data.MusicInfo
import com.dalveren.sz.mediasdk.data.SSZMediaToolUsage
import com.dalveren.sz.mediasdk.data.SSZMediaVoiceoverData
import com.dalveren.sz.mediasdk.data.SSZStitchAudioEntity
import com.dalveren.sz.mediasdk.effects.SSZTransitionEffectData
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity
import com.dalveren.sz.mediasdk.media.SSZLocalMedia
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import com.dalveren.sz.mediasdk.sticker.StickerUtils
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaRenderEntity
import com.dalveren.sz.mediasdk.ui.view.bottombar.entity.SSZCameraFuncInfoEntity
import com.dalveren.sz.player.bean.MediaDuetEntity
import com.dalveren.sz.sspeditor.SSPEditorClip
import java.io.File
import java.io.Serializable

open class SSZEditPageComposeEntity : Serializable {
    var userId: String? = null
    var medias: ArrayList<SSZEditPageMediaEntity> = ArrayList()
    var stitchAudioEntity: SSZStitchAudioEntity? = null //合拍双音轨
    var voiceoverList: List<SSZMediaVoiceoverData> = ArrayList()
    var transitionEffectList: ArrayList<SSZTransitionEffectData> = ArrayList()
    var mediaDuetEntity: MediaDuetEntity? = null //双人合拍参数
    var magicEffectEntity: SSZMediaMagicEffectEntity? = null //magicapi参数
    var musicInfo: MusicInfo? = null
    var fromSource: String? = null
    var mediaToolUsage: SSZMediaToolUsage? = null
    var cameraEditInfoEntity: SSZCameraFuncInfoEntity? = null //相机编辑结果
    var mediaRenderEntity: MediaRenderEntity? = null
    /**
     * Holds width then height. It defaults to 720x1280 and updateRenderSize changes it in place.
     */
    private var renderSize: IntArray? = intArrayOf(720, 1280)
    //透传的业务参数
    var passBizMap: HashMap<String, Serializable>? = HashMap()
        get() {
            if (field == null) {
                field = HashMap()
            }
            return field
        }

    /**
     * One audio settings object per entity. setMusicInfo and setTakeMediaData write its flags and
     * volumes in place.
     */
    val audioAttribute = SSZAudioAttributeEntity()

    /**
     * Returns a new list of per-item clones, so changes to the list don't reach medias. An empty
     * list gives a new empty list. If a clone throws, the items cloned before it are returned.
     */
    fun cloneMedias(): List<SSZEditPageMediaEntity> {
        val medias: ArrayList<SSZEditPageMediaEntity>? = this.medias
        if (medias == null || medias.size == 0) {
            return ArrayList()
        }

        var resultList = ArrayList<SSZEditPageMediaEntity>()
        try {
            for (i in 0 until medias.size) {
                resultList.add(medias[i].clone())
            }
        } catch (e: CloneNotSupportedException) {
            e.printStackTrace()
        } catch (e: Throwable) {

        }

        return resultList
    }

    /**
     * Returns the internal array itself, so writing to it changes this entity's render size. A
     * null array is first reset to 720x1280.
     */
    fun getRenderSize(): IntArray {
        checkRenderSize()
        return renderSize!!
    }

    /**
     * Sums each clip's playable length. A trimmed clip counts clipRightTime - clipLeftTime; any
     * other clip counts its full duration. E.g. a 10000 ms clip trimmed to 2000..6000 plus an
     * untrimmed 3000 ms clip gives 4000 + 3000 = 7000.
     */
    val videoMillisecondDuration: Long get() {
        var sum = 0L
        for (sszEditPageMediaEntity in medias) {
            val trimEntity = sszEditPageMediaEntity!!.singleMediaTrimEntity
            if (trimEntity != null) {
                sum = (trimEntity.clipRightTime - trimEntity.clipLeftTime + sum).toLong()
            } else {
                sum += sszEditPageMediaEntity.duration
            }
        }
        return sum
    }

    /**
     * @return 返回视频轨道原始总时长，不考虑单个素材有效内容时长
     */
    fun getVideoMillisecondOriginalDuration(): Long {
        var sum: Long = 0
        for (sszEditPageMediaEntity in medias) {
            sum += sszEditPageMediaEntity.duration
        }
        return sum
    }

    /**
     * Returns true at the first clip that was trimmed automatically to fit a length cap. An empty
     * list gives false.
     */
    fun isAutoTrim(): Boolean {
        for (sszEditPageMediaEntity in medias) {
            if (sszEditPageMediaEntity!=null){
                if(sszEditPageMediaEntity.isAutoTrim){
                    return true
                }
            }
        }
        return false
    }

    /**
     * Runs the same scan as isAutoTrim but on isTrim, which nothing in this class sets.
     */
    fun isTrim(): Boolean {
        for (sszEditPageMediaEntity in medias) {
            if (sszEditPageMediaEntity!=null) {
                if (sszEditPageMediaEntity.isTrim) {
                    return true
                }
            }
        }
        return false
    }

     /**
      * Overwrites the two slots of the existing array rather than replacing it, so an array got
      * earlier from getRenderSize shows the new size.
      */
     fun updateRenderSize(width: Int, height: Int) {
        checkRenderSize()
        renderSize!![0] = width
        renderSize!![1] = height
    }

    private fun checkRenderSize() {
        if (renderSize == null) {
            renderSize = intArrayOf(720, 1280)
        }
    }

    companion object {
        private const val TAG = "SSZEditPageComposeEntity"
        private const val serialVersionUID = 355576920640941388L

        /**
         * Fills result with one clip per picked item and returns true. It returns false for a null
         * or empty list or when a needed file is missing. maxDuration and minDuration are in ms,
         * and minDuration is the length given to each image.
         */
        @JvmStatic
        fun setMediaData(
            pictureList: ArrayList<SSZLocalMedia>?,
            musicInfo: MusicInfo?,
            bizId: String?,
            result: SSZEditPageComposeEntity,
            canSetOriginalVolume: Boolean,
            maxDuration: Int,
            minDuration: Int,
        ): Boolean {
            MediaUtils.logInfo(TAG, "setMediaData : maxDuration = $maxDuration; minDuration=$minDuration")
            if (pictureList == null || pictureList.size <= 0) {
                return false
            }

            // Splits maxDuration evenly per item, rounded down to a tenth of a second and
            // expressed in ms. E.g. 60000 ms over 7 items: 60/7 = 8.57 s, floor(85.7) = 85, times
            // 100 = 8500 ms.
            val averageTime =
                Math.floor(((maxDuration * 1.0 / 1000 / pictureList.size) * 10)) * 100
            MediaUtils.logInfo(
                TAG,
                "setMediaData : averageTime = $averageTime; 素材个数 = ${pictureList.size}"
            )

            // Existing clips are dropped first. A later false return leaves result with only the
            // clips added before the failure.
            result.medias.clear()
            // This first pass totals the untrimmed length, counting each image as minDuration.
            // Clips are auto-trimmed only when this total exceeds maxDuration.
            var totalDuration = 0
            var index = 0
            while (index < pictureList.size) {
                val media = pictureList[index]
                if (media.pictureType.startsWith("image")) {
                    totalDuration += minDuration
                } else {
                    totalDuration = (totalDuration + media.duration).toInt()
                }
                index++
            }



            index = 0
            while (index < pictureList.size) {
                val media: SSZLocalMedia = pictureList[index]
                // Items that need low-resolution compression or count as large images must use
                // their compressed copy. If that file is absent, the whole call fails.
                if (StickerUtils.needsLowResCompress(media, false) ||
                    StickerUtils.isLargeImage(bizId, media)
                ) {
                    if (media == null || TextUtils.isEmpty(media.compressPath) || !File(media.compressPath).exists()) {
                        return false
                    }
                    val entity = createEntity(
                        media, averageTime, minDuration, totalDuration > maxDuration,
                        true
                    )
                    entity.videoWidth = media.compressWidth
                    entity.videoHeight = media.compressHeight
                    result.medias.add(entity)
                } else {
                    // Other items use their original path, which must exist on disk.
                    if (media != null && !File(media.path).exists()) {
                        return false
                    } else {
                        val entity =
                            createEntity(
                                media,
                                averageTime,
                                minDuration,
                                totalDuration > maxDuration,
                                false
                            )
                        entity.videoWidth = media.width
                        entity.videoHeight = media.height
                        result.medias.add(entity)
                    }
                }
                index++
            }
            // Replaces the pass-through map on result with the one from the general config for
            // bizId.
            result.passBizMap = StickerUtils.getGeneralConfig(bizId).passBizMap
            setMusicInfo(canSetOriginalVolume, musicInfo, result)
            return true
        }

        /**
         * Builds one clip starting at 0. An image lasts imageMinDuration; other media keep their
         * own duration. When fit is true and that length exceeds averageDuration, a trim ending at
         * averageDuration is attached and isAutoTrim is set. initEndTimeMill is min(duration,
         * averageDuration) whether or not fit is set. With an average of 8500, a 3000 ms image
         * ends at 3000 with no trim; a 20000 ms video ends at 8500 and is trimmed there only if
         * fit.
         */
        private fun createEntity(
            media: SSZLocalMedia,
            averageDuration: Double,
            imageMinDuration: Int,
            fit: Boolean,
            forceUseCompressDimens: Boolean
        ): SSZEditPageMediaEntity {
            val mediaEntity = SSZEditPageMediaEntity()
            mediaEntity.pictureType = media.pictureType
            if (media.pictureType.startsWith("image")) {
                mediaEntity.duration = imageMinDuration.toLong()
                if (fit && imageMinDuration > averageDuration) {
                    val trimEntity = SSZSingleMediaTrimEntity()
                    trimEntity.clipRightTime = averageDuration
                    mediaEntity.isAutoTrim = true
                    mediaEntity.singleMediaTrimEntity = trimEntity
                }
            } else {
                mediaEntity.duration = media.duration
                if (fit && media.duration > averageDuration) {
                    val trimEntity = SSZSingleMediaTrimEntity()
                    trimEntity.clipRightTime = averageDuration
                    mediaEntity.isAutoTrim = true
                    mediaEntity.singleMediaTrimEntity = trimEntity
                }
            }
            mediaEntity.initStartTimeMill = 0.0
            mediaEntity.initEndTimeMill =
                mediaEntity.duration.toDouble().coerceAtMost(averageDuration)
            // When set, forceUseCompressDimens picks the compressed file and its size over the
            // original.
            if (forceUseCompressDimens) {
                mediaEntity.path = media.compressPath
                mediaEntity.videoWidth = media.compressWidth
                mediaEntity.videoHeight = media.compressHeight
            } else {
                mediaEntity.path = media.path
                mediaEntity.videoWidth = media.width
                mediaEntity.videoHeight = media.height
            }
            return mediaEntity
        }

        /**
         * Always stores musicInfo. Only when canSetOriginalVolume is true are the three
         * original-sound flags set: all true with no music, all false with music. Otherwise they
         * keep their earlier values.
         */
        private fun setMusicInfo(
            canSetOriginalVolume: Boolean,
            musicInfo: MusicInfo?,
            result: SSZEditPageComposeEntity
        ) {
            result.musicInfo = musicInfo
            if (canSetOriginalVolume) {
                result.audioAttribute.isCanSetOriginalVolume = musicInfo == null
                result.audioAttribute.isUseVideoSound = musicInfo == null
                result.audioAttribute.isKeepVideoSound = musicInfo == null
            }
        }

        /**
         * Appends one clip built from a captured take, without clearing medias. It copies the
         * take's music, duet, stitch audio, tool usage and camera edit info onto the entity.
         * videoDuration is the ms length used for an image, and maxLimitDuration caps the clip in
         * ms.
         */
        @JvmStatic
        fun setTakeMediaData(
            entity: SSZTakePageInfoEntity,
            sszEditPageComposeEntity: SSZEditPageComposeEntity,
            videoDuration: Int,
            maxLimitDuration: Int
        ) {
            val mediaEntity = SSZEditPageMediaEntity()
            mediaEntity.pictureType = entity.pictureType
            mediaEntity.path = entity.file
            mediaEntity.videoWidth = entity.videoWidth
            mediaEntity.videoHeight = entity.videoHeight
            val duetEntity = entity.mediaDuetEntity
            // The clip is added before its fields are filled. The list holds this same object, so
            // the later assignments still show in medias.
            sszEditPageComposeEntity.medias.add(mediaEntity)
            sszEditPageComposeEntity.musicInfo = entity.musicInfo
            if (entity.pictureType.startsWith("image")) {
                mediaEntity.duration = videoDuration.toLong()
            } else {
                // Both branches measure this in seconds; it is turned into ms when stored.
                var videoActualDuration = 0.0
                if (FeatureToggle2.isCrossPlatformDurationEnabled()) {
                    val videoFilePath = entity.file
                    if (videoFilePath == null || videoFilePath.isEmpty()) {
                        videoActualDuration = 0.0
                    } else {
                        val videoStream =
                            SSPEditorClip(videoFilePath, 0).mediaStream
                        val videoTime = videoStream.videoDuration
                        val audioTime = videoStream.audioDuration
                        // Uses the shorter of the video and audio streams. E.g. video 10.5 s and
                        // audio 10.2 s give 10.2 s, stored as 10200 ms.
                        videoActualDuration = videoTime.coerceAtMost(audioTime)
                    }
                    MediaUtils.logInfo(TAG, "cross video duration = $videoActualDuration")
                } else {
                    val videoDurationForTrans = MediaSdkConfig.getVideoDuration(
                        entity.file
                    )
                    // The result is treated as ms and divided by 1000 to match the seconds of the
                    // other branch.
                    videoActualDuration = videoDurationForTrans.toDouble() / 1000
                    MediaUtils.logInfo(TAG, "native video duration = $videoActualDuration")
                }
                mediaEntity.duration = (videoActualDuration * 1000).toLong()
                if (duetEntity != null) {
                    mediaEntity.renderMode = duetEntity.cameraVideoRenderMode
                    // Indexes 0 and 1 are read as x and y, so the array needs at least two
                    // entries.
                    val floats = duetEntity.cameraVideoPosition
                    mediaEntity.positionX = floats[0].toDouble()
                    mediaEntity.positionY = floats[1].toDouble()
                    // The duet's own play span stays in seconds and runs from 0 to the measured
                    // length.
                    duetEntity.duetVideoPlayDuration = videoActualDuration
                    duetEntity.clipLeftTime = 0.0
                    duetEntity.clipRightTime = videoActualDuration
                }
            }
            // A clip longer than maxLimitDuration gets an auto-trim ending at the limit. E.g. a
            // 75000 ms clip with a 60000 limit keeps 0..60000.
            if (mediaEntity.duration > maxLimitDuration) {
                val trimEntity = SSZSingleMediaTrimEntity()
                trimEntity.clipRightTime = maxLimitDuration.toDouble()
                mediaEntity.isAutoTrim = true
                mediaEntity.singleMediaTrimEntity = trimEntity
            }
            mediaEntity.initStartTimeMill = 0.0
            val mediaDuration = mediaEntity.duration
            val timeLimitMillSecond =
                maxLimitDuration.toLong()
            mediaEntity.initEndTimeMill =
                mediaDuration.coerceAtMost(timeLimitMillSecond).toDouble()
            val attribute = sszEditPageComposeEntity.audioAttribute
            // Must run before the duet check below, which may overwrite isUseVideoSound.
            setMusicInfo(
                entity.isCanSetOriginalVolume,
                entity.musicInfo,
                sszEditPageComposeEntity
            )

            // Stitch-audio volumes replace whatever the attribute held, and the camera track's
            // loudness goes onto the clip.
            val record = entity.stitchAudioEntity
            if (record != null) {
                if (record.cameraAudio != null) {
                    attribute.originalVolume = record.cameraAudio.volume
                    mediaEntity.videoLoudness = record.cameraAudio.loudness
                }
                if (record.stitchAudio != null) {
                    attribute.stitchVolume = record.stitchAudio.volume
                }
            }
            // For a duet take, the record-sound choice overrides the flag setMusicInfo set.
            if (entity.mediaDuetEntity != null) sszEditPageComposeEntity.audioAttribute.isUseVideoSound =
                entity.mediaDuetEntity.isUseRecordSound
            sszEditPageComposeEntity.stitchAudioEntity = entity.stitchAudioEntity
            sszEditPageComposeEntity.mediaDuetEntity = duetEntity
            sszEditPageComposeEntity.mediaToolUsage = entity.mediaToolUsage
            sszEditPageComposeEntity.cameraEditInfoEntity = entity.cameraFuncInfoEntity
        }
    }
}
