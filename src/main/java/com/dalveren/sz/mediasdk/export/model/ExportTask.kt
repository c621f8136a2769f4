/*
 * Runs one editor-based video export job as a state machine: 0 idle, 1 exporting, 2 succeeded, 4
 * failed. startExport moves to state 1 on a background thread, builds the timeline and export
 * config, and starts a one-frame thumbnail with ExportThumbnailListener. ExportEventListener fills
 * the result file on completion and sets state 2, and every failure goes through abortExport. Both
 * the success path and abortExport release the exporter, null it and cancel thumbnail generation.
 */
package com.dalveren.sz.mediasdk.export.model

import android.os.Looper
import bolts.Task
import com.ixtefen.android.appkit.thread.AppThreads
import com.dalveren.sz.mediasdk.data.SSZMediaAudioTrackModel
import com.dalveren.sz.mediasdk.data.SSZMediaResultFile
import com.dalveren.sz.mediasdk.export.bean.DetectTaskBean
import com.dalveren.sz.mediasdk.export.bean.ExportTaskParams
import com.dalveren.sz.mediasdk.export.bean.ExportTimeline
import com.dalveren.sz.mediasdk.export.utils.ExportConfigFactory
import com.dalveren.sz.mediasdk.export.utils.ExportTimelineBuilder
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2
import com.dalveren.sz.mediasdk.mediautils.utils.JsonUtils
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import com.dalveren.sz.sspeditor.SSPEditorConfig
import com.dalveren.sz.sspeditor.SSPEditorExportConfig
import com.dalveren.sz.sspeditor.SSPEditorExportInfo
import com.dalveren.sz.sspeditor.SSPEditorExporter
import com.dalveren.sz.sspeditor.SSPEditorExtractAudioInfo
import com.dalveren.sz.sspeditor.SSPEditorThumbnailGenerator
import com.dalveren.sz.sspplayer.thumbnail.ThumbnailStarter
import com.dalveren.sz.sspplayer.thumbnail.config.ThumbnailConfig
import com.dalveren.sz.sspplayer.thumbnail.config.ThumbnailConfig2
import com.dalveren.sz.sspplayer.thumbnail.config.TimelineThumbnailConfig
import com.dalveren.sz.videoengine.blacklist.SamsungA135Blacklist

class ExportTask(jobId: String, val source: ExportTaskParams) : ExportTaskBase(jobId) {

    companion object {
        /**
         * Runs once when the class is first loaded. Decoder type 2 is chosen when the switch
         * toggle is on or the device is blacklisted, otherwise type 1; the other two toggles are
         * copied into the engine config.
         */
        init {
            SSPEditorConfig.setVideoPreferredDecoderType(
                if(FeatureToggle2.isDecoderTypeSwitchEnabled() || SamsungA135Blacklist.isBlacklisted()) 2 else 1
            )
            SSPEditorConfig.setEnableDecoderOptimStrategy(FeatureToggle2.isDecoderOptimStrategyEnabled())
            SSPEditorConfig.setEnableMmcAfx(FeatureToggle2.isMmcAfxEnabled())
            MediaUtils.logInfo(
                "SSPExportTask",
                "setupConfig mmc:${SSPEditorConfig.getEnableMmcAfx()}, decoderType:${SSPEditorConfig.getVideoPreferredDecoderType()}"
            )

        }
    }

    /**
     * Set in startExport; it stays null before then and also when building the config fails.
     */
    var exportConfig: SSPEditorExportConfig? = null
    var exportSpec: ExportTimeline? = null
    /**
     * Nulled after release on both success and abort, so a later completion or abort finds no
     * exporter to release.
     */
    var exporter: SSPEditorExporter? = null
    var callback: ExportCallback? = null
    var exportResultInfo: SSPEditorExportInfo? = null
    /**
     * Holds the detail failure code, such as 2014 or the engine's own code; the callback receives
     * a separate negative code.
     */
    var errorCode = 0

    interface ExportCallback {
        fun onStart()
        fun onProgress(progress: Int)
        fun onFinished(ret: Int)
        fun onError(errorCode: Int)
    }

    override fun startExport() {
        MediaUtils.logInfo("SSPExportTask", "doExport, state:$state")
        // only an idle task (state 0) may start exporting
        if (state != 0) {
            return
        }
        Task.callInBackground {
            MediaUtils.logInfo("SSPExportTask", "doExport async, state:$state")
            // The state is checked again here because it may have changed between scheduling and
            // running.
            if (state != 0) {
                return@callInBackground
            }
            // state 1: exporting
            state = 1
            startTime = System.currentTimeMillis()
            val exportSpec = ExportTimelineBuilder.buildTimeline(jobId, source)
            val exportConfig = ExportConfigFactory.buildExportConfig(context, jobId, source, exportSpec);
            this.exportSpec = exportSpec
            this.exportConfig = exportConfig
            MediaUtils.logInfo("SSPExportTask", "doExport exportConfig:${JsonUtils.toJson(exportConfig)}")
            // A null config aborts with 2014 and callback code -3, the same codes onComplete uses
            // when the engine returns no info.
            if (exportConfig == null) {
                errorCode = 2014
                abortExport(-3)
            } else {
                // The thumbnail is skipped if the state has left 1 in the meantime.
                if (state == 1) {
                    MediaUtils.logInfo("SSPExportTask", "startThumbnail")
                    // Requests one thumbnail at time 0.0 from the export timeline, sized to the
                    // export width and height.
                    val config = ThumbnailConfig2()
                    config.timestamps = doubleArrayOf(0.0)
                    config.thumbWidth = exportConfig.getWidth()
                    config.thumbHeight = exportConfig.getHeight()
                    config.maxWidth = exportConfig.getWidth()
                    config.maxHeight = exportConfig.getHeight()
                    config.timeline = exportSpec.timeline
                    config.count = 1
                    val thumbnailConfig: ThumbnailConfig =
                        TimelineThumbnailConfig(config)
                    MediaUtils.logInfo(
                        "SSPExportTask",
                        "startThumbnail, generator renderSize:${thumbnailConfig.renderWidth}, ${thumbnailConfig.renderHeight}"
                    )
                    val listener = ExportThumbnailListener(this);
                    ThumbnailStarter.startThumbnail(thumbnailConfig, listener)
                    MediaUtils.logInfo("SSPExportTask", "startThumbnail done")
                }
            }
        }
    }

    override fun getExportSource(): DetectTaskBean {
        return source
    }

    override fun createResultFile(): SSZMediaResultFile {
        val result = SSZMediaResultFile()
        result.sourceIndex = source.type
        result.isVideo = true
        result.hasEdit = source.hasEdit
        // Only the first media path becomes the original URI; a null path is passed as an empty
        // string, and an empty list gives an empty URI.
        result.originalUri = if (source.mediaList.isNotEmpty()) MediaUtils.toFileUri(source.mediaList.get(0).path ?: "") else ""
        return result
    }

    /**
     * Returns null when the config has no output path for the key, so that track is left out of
     * the map. If a path exists but the key is missing from the extract map, the model gets
     * duration 0, bitrate 0 and ret -1; otherwise ret is 0.
     */
    fun buildAudioTrack(config: SSPEditorExportConfig, map: Map<Int, SSPEditorExtractAudioInfo>, key: Int): SSZMediaAudioTrackModel? {
        var model: SSZMediaAudioTrackModel? = null
        val path = config.getPathMap().get(key)
        if (path != null) {
            val item = map.get(key)
            model = SSZMediaAudioTrackModel(path, (item?.duration ?: 0).toLong())
            model.setAudioBitRate((item?.bitrate ?: 0).toLong())
            model.setRet(if (item == null) -1 else 0)
        }
        return model
    }

    fun abortExport(errorCode: Int) {
        // state 4: failed
        state = 4
        // Clears every output field, so a failed result keeps no partial values from an earlier
        // completion.
        getResultFile().apply {
            videoDuration = 0
            compressedUri = ""
            compressedVideoCoverUri = ""
            compressedVideoCoverTimestampMillis = 0
            exportVideoWidth = 0
            exportVideoHeight = 0
            videoBitrate = 0
            videoFps = 0
            compressConsuming = 0
            outputVideoWidth = 0
            outputVideoHeight = 0
            audioTrackMap?.clear()
        }
        val runnable = Runnable {
            callback?.onFinished(errorCode)
        }
        // The callback always runs on the main thread. It runs inline when already on the main
        // thread; otherwise it is posted and may run after the cleanup below.
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            runnable.run()
        } else {
            AppThreads.getInstance().mainHandler.post(runnable)
        }
        // The exporter is null when aborting before one was assigned, and the ?. calls then do
        // nothing.
        exporter?.stop()
        exporter?.release()
        SSPEditorThumbnailGenerator.cancelAllThumbnailGeneration()
        exporter = null
    }
}
