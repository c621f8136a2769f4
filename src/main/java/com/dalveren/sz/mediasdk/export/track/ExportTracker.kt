/*
 * Sends two analytics events for a finished export job through the SSZMediaReportHelper singleton:
 * a general event with flat output statistics and a detail event with nested arrays. reportExport
 * looks only at the first task in the list and reports only when it is an ExportTask whose source
 * is ExportTaskParams and whose state is 2 or 4. The detail event is built from magic effects,
 * stickers, music, one entry per input media and up to two output entries. getCpuAbi,
 * getEncodeDataType and getEncodeType turn device and encoder values into strings shared by both
 * events.
 */
package com.dalveren.sz.mediasdk.export.track

import android.os.Build
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.dalveren.sz.mediasdk.export.bean.ExportTaskParams
import com.dalveren.sz.mediasdk.export.model.ExportTask
import com.dalveren.sz.mediasdk.export.model.ExportTaskBase
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import com.dalveren.sz.mediasdk.ui.util.SSZMediaReportHelper
import com.dalveren.sz.mediasdk.ui.uti.compress.CompressDetailEventCreator
import com.dalveren.sz.mediasdk.ui.uti.compress.CompressGeneralEventCreator
import com.dalveren.sz.mediasdk.util.track.EventTracker
import com.dalveren.sz.mediasdk.util.track.TrackHelper
import com.dalveren.sz.mediasdk.util.track.trackv2.TrackInfo
import com.dalveren.sz.sspeditor.SSPEditorClip
import com.dalveren.sz.sspeditor.SSPEditorConfig
import com.dalveren.sz.sspeditor.SSPEditorExportInfo
import com.dalveren.sz.sspeditor.SSPEditorExtractAudioInfo

class ExportTracker(val jobId: String) {

    var trackInfo: TrackInfo? = null

    /**
     * Not synchronized, so a concurrent first access may evaluate the initializer more than once.
     * It only returns TrackHelper.tracker.
     */
    val mBITrack: EventTracker by lazy(LazyThreadSafetyMode.NONE) {
        TrackHelper.tracker
    }

    /**
     * Joins the device ABIs with commas and no trailing comma, so ["arm64-v8a", "armeabi-v7a"]
     * becomes "arm64-v8a,armeabi-v7a", and an empty array gives "".
     */
    fun getCpuAbi(): String {
        // Build.SUPPORTED_ABIS exists only from API 21, so older devices fall back to the two
        // single-ABI fields.
        val abis = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Build.SUPPORTED_ABIS
        } else {
            arrayOf(Build.CPU_ABI, Build.CPU_ABI2)
        }
        val stringBuilder = StringBuilder()
        if (abis.isNotEmpty()) {
            abis.indices.forEach {
                stringBuilder.append(abis[it])
                if (it != abis.size - 1) {
                    stringBuilder.append(",")
                }
            }
        }
        return stringBuilder.toString()
    }

    /**
     * A null info, or any encodeType other than 0 or 2, gives an empty string. The codes must stay
     * in step with getEncodeType.
     */
    private fun getEncodeDataType(info: SSPEditorExportInfo?): String {
        if (info == null) {
            return ""
        }
        return when (info.encodeType) {
            0 -> "YUV420P"
            2 -> "surface"
            else -> ""
        }
    }

    /**
     * Uses the same encodeType codes as getEncodeDataType, so the two fields always describe the
     * same encoder path.
     */
    private fun getEncodeType(info: SSPEditorExportInfo?): String {
        if (info == null) {
            return ""
        }
        return when (info.encodeType) {
            0 -> "S264"
            2 -> "MediaCodec"
            else -> ""
        }
    }

    /**
     * Sends nothing unless jobId is non-empty, the list is non-empty and the first task passes the
     * type and state check. hasBgm sets input_type in both events.
     */
    fun reportExport(
        list: List<ExportTaskBase>,
        hasBgm: Boolean,
        exportSessionId: String,
        sourcePage: String
    ) {
        if (jobId.isEmpty()) {
            return
        }
        if (list.isNotEmpty()) {
            // Only the first task is read; any later tasks in the list are never reported.
            val exportTaskBase = list[0]
            val exportTaskParams = exportTaskBase.getExportSource()
            if (exportTaskBase is ExportTask && exportTaskParams is ExportTaskParams && (exportTaskBase.state == 2 || exportTaskBase.state == 4
                )
            ) {
                val exportTask: ExportTask = exportTaskBase
                // The preferred decoder setting is reported as a name: 1 and 2 map to names and
                // any other value gives "unknown".
                val ffmpeg = SSPEditorConfig.getVideoPreferredDecoderType()
                val decoder_type = when (ffmpeg) {
                    1 -> "MediaCodec"
                    2 -> "Ffmpeg"
                    else -> "unknown"
                }
                val exportSpec = exportTask.exportSpec
                val exportConfig = exportTask.exportConfig
                val exportInfo = exportTask.exportResultInfo
                val exportTaskParams: ExportTaskParams = exportTaskParams
                // Holds at most one entry, because the params carry a single optional magic
                // effect.
                val magics = JsonArray()
                exportTaskParams.magicEffect?.let {
                    val magic = JsonObject()
                    magic.addProperty("magic_id", it.uuid)
                    magics.add(magic)
                }
                val stickers = JsonArray()
                // Text takes precedence over gif, so a text sticker that is also a gif is reported
                // as "text". text_size is the character count, which is 0 for stickers without
                // text.
                exportTaskParams.renderEntity?.stickerCompressEntityList?.forEach {
                    val sticker = JsonObject()
                    var stickerType: String? = null
                    if (!it.text.isNullOrEmpty()) {
                        stickerType = "text"
                    } else if (it.isGif) {
                        stickerType = "gif"
                    } else {
                        stickerType = "image"
                    }

                    sticker.addProperty("sticker_type", stickerType)
                    sticker.addProperty("sticker_id", it.stickerId)
                    sticker.addProperty("text_size", it.text?.length ?: 0)
                    stickers.add(sticker)
                }
                val dataSourceList = exportTaskParams.mediaList
                val musicInfo = exportTaskParams.musicInfo
                val musicsArray = JsonArray()
                // The musics array holds either zero entries or one, depending on whether
                // musicInfo is null.
                musicInfo?.let {
                    val music = JsonObject()
                    music.addProperty("music_id", it.musicId)
                    music.addProperty("music_name", it.title)
                    music.addProperty("music_duration", it.durationMs)
                    music.addProperty("start_clip_time", it.trimStartTime)
                    music.addProperty("end_clip_time", it.trimEndTime)
                    musicsArray.add(music)
                }
                val inputMediasArray = JsonArray()
                // One entry is added per input media in list order, so index i is both the
                // position and the key used in mediaClipMap.
                for (i in dataSourceList.indices) {
                    val inputMedia = JsonObject()
                    val dataSource = dataSourceList[i]
                    var mediaType = "video"
                    // The media counts as an image only when pictureType contains "image"; a null
                    // or empty pictureType leaves it as "video".
                    if (!dataSource.pictureType.isNullOrEmpty() && dataSource.pictureType.contains("image")) mediaType = "image"

                    inputMedia.addProperty("media_type", mediaType)

                    // When there is no spec or no clip at this index, a fresh clip is built from
                    // the path. If that clip has no stream info, the entry holds only media_type.
                    val exportClip = exportSpec?.mediaClipMap?.get(i) ?: SSPEditorClip(dataSource.path, 0)
                    val streamInfo = exportClip.mediaStream
                    if (streamInfo != null) {
                        inputMedia.addProperty("position", i)
                        inputMedia.addProperty("media_w", streamInfo.width)
                        inputMedia.addProperty("media_h", streamInfo.height)
                        // The stream duration is multiplied by 1000 and then truncated, so 12.3456
                        // becomes 12345.
                        inputMedia.addProperty("in_video_duration", (streamInfo.videoDuration * 1000.00).toLong())
                        inputMedia.addProperty("start_clip_time", dataSource.videoStartTime.toLong())
                        inputMedia.addProperty("end_clip_time", dataSource.videoEndTime.toLong())
                        inputMedia.addProperty("in_video_fps", streamInfo.fps.toInt())
                        inputMedia.addProperty("in_video_bitrate", streamInfo.videoBitRate)
                        inputMedia.addProperty("is_user_ffmpeg", false)
                        inputMedia.addProperty("in_audio_bitrate", streamInfo.audioBitRate)
                        inputMedia.addProperty("in_audio_channel", streamInfo.channels)
                    }
                    inputMediasArray.add(inputMedia)
                }

                val outputMediasArray = JsonArray()

                // The video output entry exists only when exportConfig is non-null. Missing
                // exportInfo fields fall back to 0, false or "".
                if (exportConfig != null) {
                    val videoMedia = JsonObject()
                    val errorCode = exportTask.errorCode
                    videoMedia.addProperty("media_type", "video")
                    videoMedia.addProperty("result_code", errorCode)
                    videoMedia.addProperty("result_sub_code", errorCode)
                    videoMedia.addProperty("compress_duration", exportInfo?.costTime ?: 0)
                    // The duration is truncated to a whole number before it is multiplied by 1000,
                    // so 2.9 becomes 2000 rather than 2900.
                    videoMedia.addProperty("out_video_duration", (exportInfo?.duration?.toLong() ?: 0L) * 1000)
                    videoMedia.addProperty("out_video_w", exportInfo?.width ?: 0)
                    videoMedia.addProperty("out_video_h", exportInfo?.height ?: 0)
                    videoMedia.addProperty("out_video_fps", exportInfo?.fps?.toInt() ?: 0)
                    videoMedia.addProperty("out_video_bitrate", exportInfo?.videoBitrate ?: 0)
                    videoMedia.addProperty("video_encode_datatype", getEncodeDataType(exportInfo))
                    videoMedia.addProperty("video_decode_type", decoder_type)
                    videoMedia.addProperty("video_encode_type", getEncodeType(exportInfo))
                    videoMedia.addProperty("is_switch_encode", exportInfo?.switchEncodeType ?: false)
                    videoMedia.addProperty("audio_sample_rate", exportInfo?.sampleRate ?: 0)
                    videoMedia.addProperty("audio_bitrate", exportInfo?.audioBitrate ?: 0)
                    videoMedia.addProperty("audio_channel", exportInfo?.channels ?: 0)
                    outputMediasArray.add(videoMedia)
                }

                var extraAudioInfo: SSPEditorExtractAudioInfo? = null
                var isExtractAudio = false

                // Path key 2 is checked before key 0, so when both are present the audio info
                // comes from key 2.
                if (exportConfig != null && exportConfig.pathMap != null) {
                    val pathMap = exportConfig.pathMap

                    if (pathMap.containsKey(2)) {
                        isExtractAudio = true
                        extraAudioInfo = exportInfo?.audioMap?.get(2)
                    } else if (pathMap.containsKey(0)) {
                        isExtractAudio = true
                        extraAudioInfo = exportInfo?.audioMap?.get(0)
                    }
                }

                // The audio entry is added whenever one of the keys exists, even if audioMap has
                // no matching info, in which case every field below uses its fallback.
                if (isExtractAudio) {
                    val audioMedia = JsonObject()
                    audioMedia.addProperty("media_type", "audio")
                    audioMedia.addProperty("compress_duration", extraAudioInfo?.costTime ?: 0)
                    audioMedia.addProperty("result_code", exportTask.errorCode)
                    // Each audio field uses the extracted-audio value first, then the export
                    // config value, then 0.
                    audioMedia.addProperty("audio_sample_rate", extraAudioInfo?.sampleRate ?: exportConfig?.sampleRate ?: 0)
                    audioMedia.addProperty("audio_bitrate", extraAudioInfo?.bitrate ?: exportConfig?.audioBitRate ?: 0)
                    audioMedia.addProperty("audio_channel", extraAudioInfo?.channels ?: exportConfig?.channelCnt ?: 0)
                    outputMediasArray.add(audioMedia)
                }

                // The general event repeats the video output statistics as flat top-level fields
                // instead of nesting them in an array.
                val dataJson = JsonObject()
                dataJson.addProperty("business_id", exportSessionId)
                dataJson.addProperty("job_id", jobId)
                dataJson.addProperty("sdk_version", "1.15.26")
                dataJson.addProperty("cpu_arch", getCpuAbi())
                dataJson.addProperty("source", sourcePage)
                dataJson.addProperty("start_time", exportTask.startTime)
                dataJson.addProperty("media_type", "video")
                dataJson.addProperty("result_code", exportTask.errorCode)
                dataJson.addProperty("result_sub_code", exportTask.errorCode)
                dataJson.addProperty("compress_duration", exportInfo?.costTime ?: 0)
                dataJson.addProperty("out_video_duration", (exportInfo?.duration?.toLong() ?: 0L) * 1000)
                dataJson.addProperty("out_video_w", exportInfo?.width ?: 0)
                dataJson.addProperty("out_video_h", exportInfo?.height ?: 0)
                dataJson.addProperty("out_video_fps", exportInfo?.fps?.toInt() ?: 0)
                dataJson.addProperty("out_video_bitrate", exportInfo?.videoBitrate ?: 0)
                dataJson.addProperty("video_encode_datatype", getEncodeDataType(exportInfo))
                dataJson.addProperty("video_decode_type", decoder_type)
                dataJson.addProperty("video_encode_type", getEncodeType(exportInfo))
                dataJson.addProperty("is_switch_encode", exportInfo?.switchEncodeType ?: false)
                dataJson.addProperty("audio_sample_rate", exportInfo?.sampleRate ?: 0)
                dataJson.addProperty("audio_bitrate", exportInfo?.audioBitrate ?: 0)
                dataJson.addProperty("audio_channel", exportInfo?.channels ?: 0)
                // input_type is 1 when the export has background music and 0 otherwise, the same
                // rule used in the detail event.
                dataJson.addProperty("input_type", if (hasBgm) 1 else 0)
                dataJson.addProperty("is_cross_platform", 1)
                MediaUtils.logInfo("SSZExportTracker", " SSZExportTracker 10050 dataJson=$dataJson")
                val videoReportMap = SSZMediaReportHelper.getInstance().videoReportMap
                // Both events are created with the helper's videoReportMap, which is read again
                // for the second event.
                val mediaTemplateSystemParamForReport = CompressGeneralEventCreator(dataJson, videoReportMap)
                SSZMediaReportHelper.getInstance().reportEvent(mediaTemplateSystemParamForReport)

                // The detail event shares the identity fields with the general event and nests the
                // arrays built above under the keys below.
                val jsonObject = JsonObject()
                jsonObject.addProperty("business_id", exportSessionId)
                jsonObject.addProperty("job_id", jobId)
                jsonObject.addProperty("sdk_version", "1.15.26")
                jsonObject.addProperty("cpu_arch", getCpuAbi())
                jsonObject.addProperty("source", sourcePage)
                jsonObject.addProperty("start_time", exportTask.startTime)
                jsonObject.addProperty("input_type", if (hasBgm) 1 else 0)
                jsonObject.addProperty("is_cross_platform", 1)
                jsonObject.add("magics", magics)
                jsonObject.add("stickers", stickers)
                jsonObject.add("musics", musicsArray)
                jsonObject.add("input_medias", inputMediasArray)
                jsonObject.add("outout_medias", outputMediasArray)
                MediaUtils.logInfo("SSZExportTracker", " SSZExportTracker dataJson10051 =$jsonObject")
                val uiReportMap = SSZMediaReportHelper.getInstance().videoReportMap
                val mediaTemplateUiParamForReport = CompressDetailEventCreator(jsonObject, uiReportMap)
                // The detail event is reported after the general event, in the same call.
                SSZMediaReportHelper.getInstance().reportEvent(mediaTemplateUiParamForReport)
            }
        }
    }
}
