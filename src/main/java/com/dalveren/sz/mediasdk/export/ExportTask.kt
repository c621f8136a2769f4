/*
 * Runs a media job's export as a sequence of per-item export models and reports the outcome once
 * they are all done. execute switches the task to running, turns the beans from getExportBeans
 * into compress or export models, stores each in a shared list and a pending stack, and starts the
 * first one. Each later call to notifyExportFinish starts one more pending model. Only when the
 * stack is empty and every model is in a finished state does it mark the task finished, build
 * tracking payloads, send the compress-completed event with the result files and possibly remove
 * the job. The state field, written through setState, gates every step.
 */
package com.dalveren.sz.mediasdk.export

import android.os.Looper
import android.util.SparseArray
import bolts.Task
import com.ixtefen.android.appkit.thread.AppThreads
import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.dalveren.sz.mediasdk.SSZMediaJobManager
import com.dalveren.sz.mediasdk.SSZMediaManager
import com.dalveren.sz.mediasdk.export.bean.CompressedExportParams
import com.dalveren.sz.mediasdk.export.bean.DetectTaskBean
import com.dalveren.sz.mediasdk.export.bean.ExportTaskParams
import com.dalveren.sz.mediasdk.export.model.CompressExportTask
import com.dalveren.sz.mediasdk.export.model.ExportTaskBase
import com.dalveren.sz.mediasdk.export.track.ExportTracker
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import com.dalveren.sz.mediasdk.sticker.StickerUtils
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils
import com.dalveren.sz.mediasdk.util.track.trackv2.TrackInfo
import java.util.Stack
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Subclasses supply only getExportBeans. jobId keys the media job, the tracker, the job manager
 * calls and the sticker config, while reportEnabled and sourcePage are passed only to
 * tracker.reportExport.
 */
abstract class ExportTask constructor(
    val jobId: String,
    val reportEnabled: Boolean,
    val sourcePage: String,
) : com.dalveren.sz.mediasdk.ui.uti.compress.CompressStep {

    /**
     * Within this class the state only moves forward: from none to running in execute, and from
     * running to finish in notifyExportFinish. A second execute call on the same instance
     * therefore returns at once.
     */
    companion object {
        private const val TAG = "SSPExportTask"
        private const val STATE_NONE = 0
        private const val STATE_RUNNING = 1
        private const val STATE_FINISH = 2
    }

    /**
     * Looked up on first access and then cached. It may be null, and notifyExportFinish checks for
     * that before sending any event.
     */
    val mediaJob by lazy { SSZMediaManager.getInstance().getJob(jobId) }

    val tracker by lazy { ExportTracker(jobId) }

    /**
     * Volatile so that checks made on the background thread and on callback threads see the latest
     * value. Writes go only through setState.
     */
    @Volatile
    var state = STATE_NONE
        private set

    /**
     * Holds every model for the whole run, in bean order. notifyExportFinish reads it both to
     * judge completion and to build the results, and nothing is ever removed from it.
     */
    val exportModels = CopyOnWriteArrayList<ExportTaskBase>()
    /**
     * Models that have not started yet. As a stack, pop returns the last model pushed, so with
     * beans A, B, C the model for C starts first and the one for A starts last.
     */
    private val pendingModels = Stack<ExportTaskBase>()
    private val stateLock = Any()
    private val listLock = Any()

    /**
     * Runs the runnable inline when already on the main thread. Otherwise it posts to the main
     * handler and returns at once, so the runnable runs later and the caller does not wait for it.
     */
    fun runOnMainThread(runnable: Runnable) {
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            runnable.run()
        } else {
            AppThreads.getInstance().mainHandler.post(runnable)
        }
    }

    override fun attachTracker(trackInfo: TrackInfo) {
        tracker.trackInfo = trackInfo
    }

    abstract fun getExportBeans(): List<DetectTaskBean>

    /**
     * The state check and the switch to running happen on the caller's thread; the rest of the
     * work runs in a background task.
     */
    override fun execute() {
        MediaUtils.logInfo(TAG, "execute task, currentState:$state")
        if (state != STATE_NONE) {
            return
        }
        setState(STATE_RUNNING)
        Task.callInBackground {
            // Rechecked on the background thread, since setState is public and the state may have
            // changed after the task was queued.
            if (state == STATE_RUNNING) {
                runOnMainThread(PlayerLogTagRunnable.INSTANCE)
                SSZMediaJobManager.getSharedInstance().finishAndLockJob(jobId)
                val beans = getExportBeans()
                // With no beans there is nothing to run, so notifyExportFinish reports the job
                // as completed right away and the state ends at finish.
                if (beans.isEmpty()) {
                    notifyExportFinish()
                } else {
                    beans.forEach {
                        // A bean that is neither compressed params nor export params yields no
                        // model and is skipped, so it neither runs nor counts toward completion.
                        var model: ExportTaskBase? = null
                        if (it is CompressedExportParams) {
                            // Each model gets a callback that holds both this task and the model
                            // itself.
                            model = CompressExportTask(jobId, it).also { task ->
                                task.callback = CompressCompleteListener(this, task)
                            }
                        } else if (it is ExportTaskParams) {
                            model = com.dalveren.sz.mediasdk.export.model.ExportTask(
                                jobId,
                                it
                            ).also { task ->
                                task.callback = ExportTaskCallback(this, task)
                            }
                        }
                        if (model != null) {
                            exportModels.add(model)
                            pendingModels.add(model)
                        }
                    }

                    // Only one model is started here. The remaining ones are started one at a time
                    // by notifyExportFinish.
                    notifyExecutingNext()
                }
            }
        }
    }

    /**
     * Pops and starts at most one pending model under listLock and returns true if it started one.
     * It returns false when the task is not running or the stack is empty, and notifyExportFinish
     * reads false as "nothing left to start".
     */
    fun notifyExecutingNext(): Boolean {
        if (state != STATE_RUNNING) {
            return false
        }
        synchronized(listLock) {
            return if (pendingModels.isNotEmpty()) {
                val model = pendingModels.pop()
                MediaUtils.logInfo(
                    TAG,
                    "notifyExecutingList next:${model.getExportSource().type}"
                )
                model.startExport()
                true
            } else {
                false
            }
        }
    }

    /**
     * While models remain pending, this starts the next one and returns, so completion is judged
     * only after the last model has started. If any started model is not yet in a finished state,
     * it logs and does nothing, leaving the work to a later call.
     */
    fun notifyExportFinish() {
        MediaUtils.logInfo(TAG, "start notifyExportFinish")
        if (state != STATE_RUNNING) {
            MediaUtils.logInfo(TAG, "notifyExportFinish mState != RUNNING")
            return
        }
        if (notifyExecutingNext()) {
            MediaUtils.logInfo(TAG, "notifyExportFinish rest task executing")
            return
        }
        // A model is done once it reached state 2, 4 or 3
        val modelFinished = exportModels.all {
            it.state == 2 || it.state == 4 || it.state == 3
        }
        if (modelFinished) {
            // The state is set to finish before any reporting, so a repeated call stops at the
            // running check and the completion work happens only once, even when mediaJob turns
            // out to be null.
            setState(STATE_FINISH)
            MediaUtils.logInfo(TAG, "notifyExportFinish all task finished")
            val mediaJob = mediaJob
            if (mediaJob ==null) {
                MediaUtils.logInfo(TAG, "notifyExportFinish mediaJob is null")
                return
            }
            // Keyed by export source type. If two models share a type, the later one in
            // exportModels replaces the earlier entry.
            val resultFileMap = SparseArray<com.dalveren.sz.mediasdk.data.SSZMediaResultFile>()
            exportModels.forEach {
                resultFileMap.put(it.getExportSource().type, it.getResultFile())
            }
            val tracker = this.tracker
            val list = exportModels

            if (list.isNotEmpty()) {
                val resultsArray = JsonArray()
                list.forEach {
                    // Only state 2 counts as success. The other finished states, 3 and 4, are
                    // reported as compress_fail.
                    val isSuccess = it.state == 2
                    val compressStatus = if (isSuccess) {
                        "compress_success"
                    } else {
                        "compress_fail"
                    }
                    val params = it.getExportSource()
                    // Compressed params are labelled photo, and all other params are labelled
                    // video.
                    val mediaType = if (params is CompressedExportParams) {
                        "photo"
                    } else {
                        "video"
                    }
                    val duration = it.getResultFile().videoDuration

                    // One result object is built per model; together they form the array sent with
                    // reportProcessSuccess after the loop.
                    val resultItem = JsonObject().apply {
                        addProperty("media_type", mediaType)
                        addProperty("video_duration", it.getResultFile().videoDuration)
                        add(
                            "tools_used",
                            if (params.extra != null) params.extra else JsonNull.INSTANCE
                        )
                        addProperty("process_success", isSuccess)
                    }
                    resultsArray.add(resultItem)

                    if (params is ExportTaskParams) {
                        params.magicEffect?.let {
                            // resultItem is already in resultsArray, but the array holds this same
                            // object, so the magic id still appears in the final payload.
                            resultItem.addProperty("magic_id", it.uuid)
                        }
                        val magicId = params.magicEffect?.uuid
                        // The magic report is sent only when the effect's uuid is present and
                        // non-empty.
                        if (!magicId.isNullOrEmpty()) {
                            tracker.mBITrack.reportQuadTextC(tracker.jobId, mediaType, magicId, compressStatus, params.type + 1)
                        }
                        params.renderEntity?.stickerCompressEntityList?.let { list ->
                            for (entity in list) {
                                val stickerDetail = JsonObject().also { detail ->
                                    detail.addProperty("is_rotated", entity.rotate != 0)
                                    detail.addProperty("is_resized", entity.scale != 1f)
                                    detail.addProperty(
                                        "is_moved",
                                        entity.pivotCenterXPos != 0.5f || entity.pivotCenterYPos != 0.5f
                                    )
                                    detail.addProperty("rotate_time", entity.rotateTime)
                                    detail.addProperty("move_time", entity.moveTime)
                                    detail.addProperty("resize_time", entity.resizeTime)

                                    val startTime = entity.startTime
                                    val endTime = entity.endTime
                                    val videoRange = params.videoRange
                                    // The overlap is clipped to videoRange. For example, with
                                    // range [1000, 5000] and a sticker spanning 0 to 3000, inVideo
                                    // is true and the length is min(3000, 5000) - max(0, 1000) =
                                    // 2000. A sticker spanning 6000 to 7000 gives false and 0.
                                    val inVideo = startTime < videoRange[1] && endTime > videoRange[0]
                                    val length = if (inVideo) {
                                        endTime.coerceAtMost(videoRange[1]) - startTime.coerceAtLeast(videoRange[0])
                                    } else {
                                        0L
                                    }

                                    detail.addProperty("duration", length)
                                    detail.addProperty("in_video", inVideo)

                                    // A non-empty text marks a text entity and selects the text
                                    // fields; otherwise the sticker fields are used. The same test
                                    // below chooses which report is sent.
                                    if (!entity.text.isNullOrEmpty()) {
                                        detail.addProperty("text_accumulate", entity.accumulate)
                                        detail.addProperty("text_content", entity.text)
                                    } else {
                                        detail.addProperty("sticker_accumulate", entity.accumulate)
                                        detail.addProperty("sticker_id", entity.stickerId)
                                    }
                                }

                                if (!entity.text.isNullOrEmpty()) {
                                    tracker.mBITrack.reportTextChanged(tracker.jobId, stickerDetail, mediaType, compressStatus, params.type + 1)
                                } else {
                                    tracker.mBITrack.reportPayloadRaw(tracker.jobId, stickerDetail, mediaType, compressStatus, params.type + 1)
                                }
                            }
                        }
                        params.secondVoiceovers?.let {
                            val second = JsonArray()
                            val videoRange = params.videoRange
                            for (item in it) {
                                val segment = JsonObject().also { voice ->
                                    voice.addProperty("start_time", item.startMillTime - params.timestamp)
                                    voice.addProperty("end_time", item.endMillTime - params.timestamp)
                                    voice.addProperty("in_video", item.startMillTime < videoRange[1] && item.endMillTime > videoRange[0])
                                }
                                second.add(segment)
                            }
                            tracker.mBITrack.reportRangeEntity(tracker.jobId, compressStatus, duration.toInt(), params.type + 1, second, params.audioAttr.isKeepVideoSound)
                        }

                        val musicInfo = params.musicInfo
                        val videoRange = params.videoRange
                        val musicId = musicInfo?.musicId ?: ""
                        val musicName = musicInfo?.title ?: ""
                        var musicDuration = 0
                        val musicPlayTime = IntArray(2)
                        var isBgmChanged = params.audioAttr.isBgmVolumeChanged
                        var isVideoVolumeChanged = params.audioAttr.isOriginalVolumeChanged
                        // The original volume is scaled to a percentage and truncated, so 0.8
                        // becomes 80. It is 0 whenever the video sound is not kept.
                        var videoVolume =
                            if (!params.audioAttr.isKeepVideoSound) 0 else (params.audioAttr.originalVolume * 100).toInt()
                        var musicPlayTimeHash = ""
                        var musicTrimmerTime: JsonObject? = null
                        var volume = 0
                        // Without musicInfo the defaults stay in place: empty id, name and hash,
                        // duration 0, no trimmer object, play time [0, 0] and volume 0. The music
                        // report is still sent with these values.
                        musicInfo?.let { item ->
                            musicPlayTimeHash = if (item.musicPath.isNullOrEmpty()) {
                                ""
                            } else {
                                MediaUtils.getFileMd5(item.musicPath)
                            }
                            val musicLength = item.durationMs
                            val trimTime = item.trimStartTime
                            val musicStartMillsInVideo =
                                item.trimAudioParams?.musicPlayTimeOffsetVideo ?: videoRange[0]
                            // The music covers the rest of the video, capped by the untrimmed
                            // music length. For example, with range [0, 10000], a start of 0,
                            // durationMs 30000 and trimStartTime 5000, this gives min(10000,
                            // 25000) = 10000, and the trim values become 5000/1000 = 5 and
                            // 15000/1000 = 15.
                            musicDuration =
                                if (musicStartMillsInVideo < videoRange[1]) (videoRange[1] - musicStartMillsInVideo).coerceAtMost(
                                    musicLength - trimTime
                                ).toInt() else 0
                            val musicEndTime = musicDuration + trimTime
                            musicTrimmerTime = JsonObject().also { json ->
                                json.addProperty("trim_start", trimTime / 1000)
                                json.addProperty("trim_end", musicEndTime / 1000)
                            }
                            volume = (params.audioAttr.bgmVolume * 100).toInt()

                            // The play window is filled in only when the music starts before the
                            // video range ends; otherwise it stays [0, 0].
                            if (musicStartMillsInVideo < videoRange[1]) {
                                musicPlayTime[0] = (musicStartMillsInVideo / 1000).toInt()
                                musicPlayTime[1] = (videoRange[1] / 1000).toInt()
                            }
                        }

                        tracker.mBITrack.reportMusicChanged(tracker.jobId, mediaType, musicId, musicName, musicDuration, compressStatus, musicTrimmerTime, musicPlayTimeHash, params.type + 1, isVideoVolumeChanged, videoVolume, isBgmChanged, volume, musicPlayTime[0], musicPlayTime[1])

                        tracker.mBITrack.reportTripleInts(tracker.jobId, compressStatus, list.size, duration.toInt(), params.type)
                    }

                    val type = params.type
                    val detectTask = params.task
                    // Algorithm results are reported for any model type whose detect task has a
                    // result. The page name and session id are set only when a trackInfo has been
                    // attached.
                    if (detectTask != null && detectTask.hasResult()) {
                        val reporter = MediaTrackReporter.SingletonHolder.INSTANCE
                        val businessId = TrackPageUtils.getBusinessId(tracker.jobId)
                        val pageName = if (tracker.trackInfo != null) "video_edit_page" else ""
                        val sessionId = tracker.trackInfo?.value ?: ""
                        reporter.reportMediaItemAlgo(businessId, pageName, sessionId, mediaType, compressStatus, tracker.jobId, type + 1, detectTask.formatResults(), true)
                    }
                }
                tracker.mBITrack.reportProcessSuccess(tracker.jobId, "save_local", resultsArray)
            }

            // Sent even when no models exist; in that case the result map is empty.
            mediaJob.mediaDidReceiveEvent(
                "event_compress_completed",
                resultFileMap
            )
            
            // A tracking failure is caught and logged, so the sticker check and the job removal
            // below still run.
            try {
                tracker.reportExport(
                    list,
                    reportEnabled,
                    mediaJob.globalConfig?.generalConfig?.businessId ?: "0",
                    sourcePage
                )
            } catch (e: Throwable) {
                MediaUtils.logError("SSZExportTracker", "fail to track compress result", e)
            }
            
            val stickerModal = StickerUtils.getExportConfig(jobId)
            if (stickerModal != null && stickerModal.processType == 3) {
                // Process type 3 keeps the job
                return
            }
            // In every other case, including when there is no sticker config, the job is released
            // through tryRemoveJob.
            SSZMediaJobManager.getSharedInstance().tryRemoveJob(jobId)
            return
        } else {
            MediaUtils.logInfo(TAG, "notifyExportFinish model haven't finished")
        }
    }

    /**
     * Skips the lock when the value is unchanged. No order of transitions is enforced here, so
     * callers rely on their own state checks, as execute does.
     */
    fun setState(newState: Int) {
        if (state == newState) return
        synchronized(stateLock) {
            state = newState
        }
    }

}
