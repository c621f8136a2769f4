/*
 * Builds the SSPEditorExportConfig for one export job, or returns null when the source has no
 * media. The output path, frame rate and size are set first. The bitrate is derived from the
 * longer side of the size that ExportSizeHelper.getExportSize returns, so the size must be set
 * before the bitrate. When the job's music config allows split audio, extra .aac paths are added
 * to pathMap under fixed keys. A metadata string then records source and target figures along with
 * device details.
 */
package com.dalveren.sz.mediasdk.export.utils

import android.content.Context
import android.os.Build
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary
import com.dalveren.sz.mediasdk.export.bean.ExportTaskParams
import com.dalveren.sz.mediasdk.export.bean.ExportTimeline
import com.dalveren.sz.mediasdk.mediautils.utils.CpuUtils
import com.dalveren.sz.mediasdk.util.MediaDirs
import com.dalveren.sz.sspeditor.SSPEditorExportConfig
import com.dalveren.sz.mediasdk.sticker.StickerUtils
import com.dalveren.sz.mediasdk.MediaSdkConfig
import com.dalveren.sz.videoengine.consts.VideoConstants
import java.io.File
import java.util.UUID
import kotlin.math.roundToInt

object ExportConfigFactory {

    @JvmStatic
    fun buildExportConfig(context: Context, jobId: String, source: ExportTaskParams, timeline: ExportTimeline): SSPEditorExportConfig?  {
        if (source.mediaList.isEmpty()) return null

        val config = SSPEditorExportConfig()
        val parentPath = MediaDirs.getPrdDir(jobId)
        // A random UUID with its dashes removed names the .mp4 under the job's MediaDirs.getPrdDir
        // directory, so repeated exports of one job get distinct file names.
        val filename = UUID.randomUUID().toString().replace("-", "") + ".mp4"
        val exportPath = File(parentPath, filename).path  //拼接文件路径
        config.exportPath = exportPath
        // Takes the highest fps among clips whose resType is 1, starting from 0.0. For example,
        // clips at 23.976 and 60 give 60.
        val fps = timeline.mediaClipMap.values.filter { it.mediaStream.resType == 1 }.map { it.mediaStream.fps }.fold(0.0) { maxFps, clipFps -> maxFps.coerceAtLeast(clipFps) }
        // The value is rounded and then capped at 30. A result of 0, as when no clip matches,
        // falls back to 30. So 60 becomes 30 and 23.976 becomes 24.
        config.fps = fps.roundToInt().toDouble().takeIf { it > 0.0 }?.coerceAtMost(30.0) ?: 30.0
        val size = ExportSizeHelper.getExportSize(jobId, source, timeline.currentClip)
        config.width = size[0]
        config.height = size[1]

        // The value StickerUtils.getVideoBitrate gives for the longer side is multiplied by 1000,
        // and targetBitRateInKbs below divides it back.
        config.videoBitRate = StickerUtils.getVideoBitrate(jobId, config.width.coerceAtLeast(config.height)) * 1000
        config.audioBitRate = 131072
        config.channelCnt = 2
        config.sampleRate = 44100

        val pathMap =  config.pathMap
        val map = hashMapOf<Int, String>()
        val musicConfig = StickerUtils.getMusicConfig(jobId)
        // Each check below runs on its own, so voice-over, local music, the no-music case and the
        // non-muted original or overlay track can all set keys together.
        if (musicConfig.isSupportSpliteAudio == true) { // 支持分轨
            if (source.voiceoverList?.isNotEmpty() == true) { // 画外音
                map[3] = ExportSizeHelper.createAudioPath(context, jobId, "voice_ac")
            }

            if (source.musicInfo != null && source.musicInfo?.isLocalMusic == true) { // 本地音乐
                map[2] = ExportSizeHelper.createAudioPath(context, jobId, "music_ac")
            }

            if (source.musicInfo == null) { // 原音
                map[0] = ExportSizeHelper.createAudioPath(context, jobId, "mixAudio")
            }

            if (!MediaSdkConfig.isMuted(source.audioAttr)) { //不是静音
                if (source.duetInfo == null) { //非orv原音，分离
                    map[1] = ExportSizeHelper.createAudioPath(context, jobId, "original_ac")
                } else {
                    map[4] = ExportSizeHelper.createAudioPath(context, jobId, "overlay_ac")
                }
            }
        }
        pathMap.putAll(map)
        val fromSource: String = source.fromSource

        val mainClip = timeline.currentClip
        val isMutilVideo: Boolean = source.mediaList.size > 1
        val targetBitRateInKbs: Int = config.videoBitRate / 1000
        val sourceWidth: Int = mainClip?.mediaStream?.width ?: 0
        val sourceHeight: Int = mainClip?.mediaStream?.height ?: 0
        // source fps truncated to two decimals
        val sourceFps = ((mainClip?.mediaStream?.fps ?: 0.0) * 100).toLong() / 100.0
        val sourceBitRateInKbs: Int = (mainClip?.mediaStream?.videoBitRate ?: 0) / 1000
        // videoDuration is scaled by 1000 and truncated; a missing clip or stream gives 0.
        val sourceDurationInMs: Long = (mainClip?.mediaStream?.videoDuration?.let { it * 1000 } ?: 0.0).toLong()
        config.metaData = "All Rights Reserved, MediaSDK-Android-${fromSource}" +
                " s:${CpuUtils.getCpuInfo(MediaSDKSupportLibrary.get().applicationContext)}" + ",wh:${sourceWidth},${sourceHeight}" + ",sb:$sourceBitRateInKbs" + ",sf:${sourceFps}" + ",sd:${sourceDurationInMs}" + ",td:${targetBitRateInKbs}" + ",multi_video:${isMutilVideo}" +
                "\n${Build.MANUFACTURER}|${Build.MODEL}|${Build.HARDWARE}" + " ,Android:${Build.VERSION.SDK_INT},Version:${VideoConstants.sdkVersion}"
        config.bitrateTolerance = 2
        config.audioProfile = 0
        config.videoProfile = 2
        config.sampleFormat = 1
        return config
    }
}
