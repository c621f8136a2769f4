/*
 * Reacts to export engine events for one ExportTask and acts only while the task's state is 1. On
 * completion it checks that the cover and video files exist. It then copies duration, size,
 * bitrate, fps and timing into the task's result file and builds a named audio-track map. From
 * that map it picks one track for the result's audio fields, sets state 2 and releases the
 * exporter. Errors and missing outputs go through the task's abortExport, and progress is
 * forwarded as a whole percentage.
 */
package com.dalveren.sz.mediasdk.export.model

import com.dalveren.sz.mediasdk.data.SSZMediaAudioTrackModel
import com.dalveren.sz.mediasdk.mediautils.utils.JsonUtils
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import com.dalveren.sz.sspeditor.SSPEditorExportInfo
import com.dalveren.sz.sspeditor.SSPEditorExportListener
import com.dalveren.sz.sspeditor.SSPEditorThumbnailGenerator

class ExportEventListener(val exportTask: ExportTask) : SSPEditorExportListener {
    /**
     * Holds the last percentage seen so repeated values are dropped; it starts at 0, so a first
     * report of 0% is never forwarded.
     */
    var lastProgress = 0

    override fun onComplete(value: SSPEditorExportInfo?, extra: String?) {
        MediaUtils.logInfo(
            "SSPExportTask",
            "onComplete, curState:${exportTask.state}, param: null, info:${JsonUtils.toJson(value)}"
        )
        // Events that arrive after an abort (state 4) or before the export starts are ignored, so
        // a late completion cannot overwrite a failed result.
        if (exportTask.state != 1) {
            return
        }
        val exportConfig = exportTask.exportConfig ?: return
        // A missing info object counts as a failure: 2014 is kept on the task and -3 goes to the
        // callback.
        if (value == null) {
            exportTask.errorCode = 2014
            exportTask.abortExport(-3)
            return
        }
        var abort = false
        // The cover file is checked first, then the exported video; a missing file aborts with
        // -1003 or -1004 and skips all result filling below.
        exportTask.getResultFile()?.apply {
            if (!MediaUtils.isFileExists(
                    MediaUtils.stripFileScheme(compressedVideoCoverUri)
                )
            ) {
                MediaUtils.logInfo("SSPExportTask", "notifyResNotExist EVENT_EXPORT_COVER_NOT_EXIST")
                exportTask.abortExport(-1003)
                abort = true
            } else if (!MediaUtils.isFileExists(
                    MediaUtils.stripFileScheme(exportTask.exportConfig?.getExportPath())
                )
            ) {
                MediaUtils.logInfo("SSPExportTask", "notifyResNotExist EVENT_EXPORT_VIDEO_NOT_EXIST")
                exportTask.abortExport(-1004)
                abort = true
            }
        }
        if (abort) {
            return
        }
        exportTask.exportResultInfo = value
        exportTask.getResultFile().apply {
            videoDuration = value.duration.toLong()
            compressedUri = MediaUtils.toFileUri(exportConfig.getExportPath())
            exportVideoWidth = exportConfig.getWidth()
            exportVideoHeight = exportConfig.getHeight()
            // The engine's bitrate is divided by 1000, so for example 2500000 becomes 2500.
            videoBitrate = value.videoBitrate / 1000
            videoFps = value.fps.toInt()
            compressConsuming = value.costTime.toLong()
            outputVideoWidth = value.width
            outputVideoHeight = value.height
            val map = HashMap<String, SSZMediaAudioTrackModel>()
            // Keys 1 and 4 share one map name, so when both tracks exist the key 4 track replaces
            // the key 1 track.
            exportTask.buildAudioTrack(exportConfig, value.audioMap, 1)?.let {
                map.put("original_video_audio_track", it)
            }
            exportTask.buildAudioTrack(exportConfig, value.audioMap, 4)?.let {
                map.put("original_video_audio_track", it)
            }
            exportTask.buildAudioTrack(exportConfig, value.audioMap, 2)?.let {
                map.put("local_music_audio_track", it)
            }
            exportTask.buildAudioTrack(exportConfig, value.audioMap, 3)?.let {
                map.put("voice_over_audio_track", it)
            }
            exportTask.buildAudioTrack(exportConfig, value.audioMap, 0)?.let {
                map.put("compress_video_audio_track", it)
            }
            setAudioTrackMap(map)
            // The audio fields take the local music track first. Without it, and only when there
            // is no music info or the music is local, they use the compressed-video track, then
            // the original-video track.
            var audioModel = map.get("local_music_audio_track")
            if (audioModel != null) {
                originalVideoAudioDuration = audioModel.getAudioDuration()
                originalVideoAudioPath = audioModel.getAudioPath()
                originalVideoAudioBitRate = audioModel.getAudioBitRate().toInt()
            } else {
                if (exportTask.source.musicInfo == null || exportTask.source.musicInfo.isLocalMusic) {
                    audioModel = map.get("compress_video_audio_track")
                    if (audioModel != null) {
                        originalVideoAudioDuration = audioModel.getAudioDuration()
                        originalVideoAudioPath = audioModel.getAudioPath()
                        originalVideoAudioBitRate = audioModel.getAudioBitRate().toInt()
                    } else {
                        audioModel =
                            map.get("original_video_audio_track")
                        if (audioModel != null) {
                            originalVideoAudioDuration = audioModel.getAudioDuration()
                            originalVideoAudioPath = audioModel.getAudioPath()
                            originalVideoAudioBitRate = audioModel.getAudioBitRate().toInt()
                        }
                    }
                }
            }
        }
        // state 2: succeeded
        exportTask.state = 2
        // The callback runs before the exporter is released, and because the state is already 2,
        // any later engine event is ignored.
        exportTask.callback?.onFinished(0)
        exportTask.exporter?.release()
        SSPEditorThumbnailGenerator.cancelAllThumbnailGeneration()
        exportTask.exporter = null
    }

    override fun onError(what: Int, errorCode: Int, msg: String?) {
        MediaUtils.logInfo(
            "SSPExportTask",
            "onError:$what, $errorCode, $msg, curState:${exportTask.state}"
        )
        if (exportTask.state != 1) {
            return
        }
        // The engine's code is kept on the task, while the callback gets -1.
        exportTask.errorCode = errorCode
        exportTask.abortExport(-1)
    }

    override fun onProgress(p: Float) {
        // The fraction is scaled to a truncated percentage, so 0.456 gives 45. The duplicate check
        // runs before the state check, so lastProgress also advances when the task is not
        // exporting.
        val progress = (p * 100).toInt()
        if (lastProgress == progress) {
            return
        }
        lastProgress = progress
        MediaUtils.logInfo("SSPExportTask", "onProgress:$progress, curState:${exportTask.state}")
        if (exportTask.state != 1) {
            return
        }
        exportTask.callback?.onProgress(progress)
    }

    override fun onStart(extra: String?) {
        MediaUtils.logInfo(
            "SSPExportTask",
            "onStart, curState:${exportTask.state}, param:null"
        )
        if (exportTask.state != 1) {
            return
        }
        exportTask.callback?.onStart()
    }

    override fun onStop(extra: String?) {
        MediaUtils.logInfo("SSPExportTask", "onStop, param:null")
    }
}
