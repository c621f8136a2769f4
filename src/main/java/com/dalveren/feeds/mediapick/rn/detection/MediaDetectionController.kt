/*
 * Connects the media SDK's camera, edit and compression callbacks to a single pick job identified
 * by jobId, and resolves the promise registered for that job in MediaSelectCallbackRegistry. The
 * SDK events arrive in mediaCallBack. Compression results collect in compressedFiles until the
 * compress-completed event turns them into JSON and passes them to resolveResult. Frame-detection
 * events go through handleDetectUpdate, which reports outcomes to RatingTracker and keeps one
 * DetectRecord per source index, and through showDetectResult, which updates the hint text.
 * onCameraViewCreated builds the hint views, and waitDetectResult later reads detectRecords to
 * answer a caller either at once or after a timer. jobId must be set before events arrive, because
 * the registry lookup and the SDK view lookups all use it.
 */
package com.dalveren.feeds.mediapick.rn.detection

import android.app.Activity
import android.content.Context
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.ixtefen.android.appkit.tools.AppKitTools
import com.google.gson.Gson
import com.dalveren.ar.R
import com.dalveren.feeds.mediapick.MediaUtils
import com.dalveren.feeds.mediapick.RatingHolder
import com.dalveren.feeds.mediapick.data.DetectResult
import com.dalveren.feeds.mediapick.data.MediaPickResultData
import com.dalveren.feeds.mediapick.data.PickResultFile
import com.dalveren.feeds.mediapick.data.Rule
import com.dalveren.feeds.mediapick.external.RatingTracker
import com.dalveren.feeds.mediapick.humandetection.DetectionUseCases
import com.dalveren.feeds.mediapick.humandetection.FaceThresholdFilter
import com.dalveren.feeds.mediapick.humandetection.HandThresholdFilter
import com.dalveren.feeds.mediapick.humandetection.HumanDetectionHolder
import com.dalveren.feeds.mediapick.humandetection.LowerBodyThresholdFilter
import com.dalveren.feeds.mediapick.humandetection.UpperBodyThresholdFilter
import com.dalveren.feeds.mediapick.logger.MediaPickLogger
import com.dalveren.feeds.mediapick.promise.PromiseResolverWrapper
import com.dalveren.feeds.mediapick.rn.MediaSelectCallbackRegistry
import com.dalveren.feeds.mediapick.rn.data.MediaSelectRnResult
import com.dalveren.feeds.mediapick.rn.data.RnSelectParam
import com.dalveren.feeds.mediapick.ui.view.DetectHintView
import com.dalveren.feeds.mediapick.util.ImageLoaderHolder
import com.dalveren.feeds.mediapick.ui.view.HumanHintView
import com.dalveren.navigator.JsonConfig
import com.dalveren.sdk.util.GsonUtil
import com.dalveren.sz.mediasdk.SSZMediaCallBack
import com.dalveren.sz.mediasdk.SSZMediaComposeModel
import com.dalveren.sz.mediasdk.SSZMediaManager
import com.dalveren.sz.mediasdk.data.SSZMediaEditPageModel
import com.dalveren.sz.mediasdk.data.SSZMediaResult
import com.dalveren.sz.mediasdk.data.SSZMediaResultFile
import com.dalveren.sz.mediasdk.external.event.SSZMediaBaseTrackEvent
import com.dalveren.sz.mediasdk.function.base.SSZFunctionID
import com.dalveren.sz.mediasdk.function.detect.bean.DetectResult as DetectFrameResult
import com.dalveren.sz.mediasdk.function.detect.bean.HumanInfo
import com.dalveren.sz.mediasdk.function.detect.task.DetectTask
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaActivity
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

/**
 * Desc： report detection data depend on mediaSdk callback
 */
class MediaDetectionController(@JvmField var selectParam: RnSelectParam) {

    /**
     * Key used for the registry lookup in resolveResult, for the camera and edit view lookups, and
     * for closing the page. While it is still the empty default, those lookups run with an empty
     * key.
     */
    @JvmField var jobId: String = ""
    /**
     * Set true on the record-start event and false on the edit-start-detect event. While it is
     * false, handleDetectUpdate skips frames with detect state 2.
     */
    var recording = false
    /**
     * The hint views are held weakly, so get() can return null after collection. Every use goes
     * through a safe call, so a collected view is simply skipped.
     */
    var humanHintView: WeakReference<HumanHintView>? = null
    var detectHintView: WeakReference<DetectHintView>? = null
    /**
     * Receives every reportDetect call from handleDetectUpdate. It is built once, from the
     * selectParam the controller was constructed with.
     */
    var detectionHelper: RatingTracker =
        RatingTracker(selectParam, RatingHolder.initializer.appContext)
    /**
     * Latest detect state seen by handleDetectUpdate. It is overwritten on every frame event,
     * including frames that are not stored.
     */
    var detectStatus: Int = 0
    /**
     * Read once, when the controller is constructed. If the SDK finishes preparing human detection
     * after that point, this stays false and onCameraViewCreated never creates the DetectHintView.
     */
    var humanDetectReady =
        SSZMediaManager.getInstance().isPrepared(SSZFunctionID.HUMAN_DETECT)


    /**
     * Maps a source index to its detection record. It is written from the SDK event callback and
     * read by waitDetectResult, hence the concurrent map. It is emptied on both the record-start
     * and edit-start-detect events.
     */
    @JvmField var detectRecords: MutableMap<Int, DetectRecord> = ConcurrentHashMap()
    /**
     * Maps a source index to its successful compression result. A repeated index replaces the
     * earlier entry, so the map size counts distinct indexes.
     */
    @JvmField var compressedFiles: MutableMap<Int, PickResultFile> = ConcurrentHashMap()
    /**
     * Report slots already sent for a hit (hitIndexes) or a miss (missIndexes). Slot 0 is the
     * state-1 detect report, slot 2 the state-1 sample report, slot 1 the state-2 detect report
     * and slot 3 the state-2 sample report. Neither set is cleared in this class, so each slot
     * reports at most once per outcome for the controller's lifetime.
     */
    val hitIndexes: MutableSet<Int> = HashSet(8)
    val missIndexes: MutableSet<Int> = HashSet(8)

    /**
     * Drops the record's reference to its DetectTask. waitDetectResult calls this once it has
     * resolved, and it pairs each call with task.cancel().
     */
    fun detachTask(record: DetectRecord?) {
        record?.task = null
    }

    /**
     * Of these callbacks, only compression, interception of one page and the named events do any
     * work. The rest are empty or defer to the interface defaults.
     */
    @JvmField var mediaCallBack: SSZMediaCallBack = object : SSZMediaCallBack {
        override fun mediaDidCompleteCompress(
            jobId: String?,
            file: SSZMediaResultFile,
            errCode: Int
        ) {
            MediaUtils.logDebug("MediaPickSdkCompress", "mediaDidCompleteCompress ${file.sourceIndex}")
            // An error code of 0 is treated as success. A failed file is only logged and never
            // enters compressedFiles, which later makes the count check on the completion event
            // fail.
            if (errCode == 0) {
                val pickResultFile = PickResultFile()
                pickResultFile.duration = file.videoDuration
                pickResultFile.uri = file.compressedUri
                // Cover priority is the compressed cover, then the original cover, then an empty
                // string. For example, if the compressed cover is empty and the original cover is
                // set, the original cover is used.
                when {
                    !TextUtils.isEmpty(file.compressedVideoCoverUri) -> {
                        pickResultFile.cover = file.compressedVideoCoverUri
                    }
                    !TextUtils.isEmpty(file.videoCoverOriginalUri) -> {
                        pickResultFile.cover = file.videoCoverOriginalUri
                    }
                    else -> {
                        pickResultFile.cover = ""
                    }
                }
                compressedFiles[file.sourceIndex] = pickResultFile
            } else {
                MediaUtils.logInfo(
                    "MediaPickSdkCompress",
                    "第${file.sourceIndex}个文件压缩失败 路径 ${file.originalUri}"
                )
            }
        }

        // In this class, resolveResult is only called from the compress-completed event. Upload
        // progress, page completion and upload completion do nothing here.
        override fun mediaDidReceiveUploadProcess(
            jobId: String?,
            eventName: String?,
            percent: Float
        ) {
        }

        override fun mediaDidCompressFirstFrame(
            jobId: String?,
            errCode: Int,
            fromCache: Boolean,
            errMsg: String?,
            beginTs: Long
        ) {
            super.mediaDidCompressFirstFrame(jobId, errCode, fromCache, errMsg, beginTs)
        }

        override fun mediaDidReceivePageTrackEvent(
            eventId: Int,
            tStamp: String?,
            extraInfo: SSZMediaBaseTrackEvent?
        ) {
            super.mediaDidReceivePageTrackEvent(eventId, tStamp, extraInfo)
        }

        override fun mediaDidCompleteFromPage(jobId: String?, results: SSZMediaResult?) {

        }

        override fun mediaDidCompleteUpload(
            jobId: String?,
            composeModel: SSZMediaComposeModel?
        ) {

        }

        override fun mediaOpenStitchFail(
            activity: Context?,
            mediaSessionId: String?,
            errCode: Int
        ) {
            super.mediaOpenStitchFail(activity, mediaSessionId, errCode)
        }

        override fun mediaOpenDuetFail(activity: Context?, mediaSessionId: String?, errCode: Int) {
            super.mediaOpenDuetFail(activity, mediaSessionId, errCode)
        }

        override fun shouldInterceptMediaOperation(
            context: Context?,
            pageCode: Int,
            mediaSessionId: String?,
            pageModel: Any?
        ): Boolean {
            // Only page code 2001 carrying an SSZMediaEditPageModel is intercepted. For that page,
            // the code starts compression of the page's bottom-bar entities for the session, shows
            // the edit view's loading state, and returns true. Every other page returns false.
            if (pageCode == 2001 && pageModel is SSZMediaEditPageModel) {
                SSZMediaManager.getInstance()
                    .startCompressTask(
                        mediaSessionId,
                        pageModel.mediaEditBottomBarEntities
                    )
                setEditViewVisible(true)
                return true
            }

            return false
        }


        override fun mediaDidReceiveEvent(jobId: String?, eventName: String?, param: Any?) {
            MediaUtils.logDebug("MediaPickSdkEvent", "mediaDidReceiveEvent jobId $jobId eventName $eventName")
            try {
                // Any exception thrown while handling an event, such as a failed cast of param, is
                // caught and logged. Only that one event is dropped.
                when (eventName) {
                    "event_compress_completed" -> {
                        MediaUtils.logDebug("MediaPickSdkEvent", "compress complete")
                        setEditViewVisible(false)
                        // Resolves with RESULT_OK only when the number of selected items equals
                        // the number of successful compressions. For example, 3 selected with 1
                        // failure gives 3 vs 2, so the job resolves through code 1 instead. If
                        // param is not a SparseArray, nothing is resolved, but the page is still
                        // closed.
                        if (param is SparseArray<*>) {
                            if (param.size() == compressedFiles.size) {
                                val itemList = ArrayList<PickResultFile>()
                                // ConcurrentHashMap gives no iteration-order guarantee, so the
                                // item list is not necessarily ordered by source index.
                                for ((_, value) in compressedFiles) {
                                    itemList.add(value)
                                }
                                val resultData = MediaPickResultData(itemList)
                                // The result data is serialized here, and resolveResult parses it
                                // back before wrapping it.
                                resolveResult(Activity.RESULT_OK, Gson().toJson(resultData))
                            } else {
                                resolveResult(1, "")
                                MediaUtils.logInfo(
                                    "MediaPickSdkCompress",
                                    "mediaDidReceiveEvent compress failed \n user choose ${param.size()} success ${compressedFiles.size}"
                                )
                            }
                        }
                        // 关闭单独压缩页面
                        SSZMediaManager.getInstance().closePageAfterJobFinished(this@MediaDetectionController.jobId)

                    }
                    "event_camera_view_created" -> {
                        MediaUtils.logDebug("MediaPickSdkEvent", "create view")
                        // For this event, param is expected to be the SSZMediaActivity that hosts
                        // the camera.
                        onCameraViewCreated(jobId, param, selectParam.useDetect, selectParam.useSample)
                    }
                    "event_frame_detected" -> {
                        MediaUtils.logDebug("MediaPickSdkEvent", "detect result")
                        // Both handlers receive the same [state, frame, task] array. Records and
                        // reports are updated before the hint text changes.
                        handleDetectUpdate(param)
                        showDetectResult(param)
                    }
                    "event_camera_capture_start" -> {
                        MediaUtils.logDebug("MediaPickSdkEvent", "capture start")
                    }
                    "event_camera_record_start" -> {
                        MediaUtils.logDebug("MediaPickSdkEvent", "record start")
                        // Recording starts: the hints are hidden, and records from earlier frames
                        // are discarded so only frames from this recording are kept.
                        recording = true
                        setHintVisible(false)
                        detectRecords.clear()
                    }
                    "event_edit_start_detect" -> {
                        MediaUtils.logDebug("MediaPickSdkEvent", "edit start detect")
                        // Leaving recording mode means state-2 frames are no longer stored.
                        // Records are cleared so the edit-page detection starts empty.
                        recording = false
                        detectRecords.clear()
                    }
                    "event_camera_data_empty" -> {
                        MediaUtils.logDebug("MediaPickSdkEvent", "edit back page")
                        // Both this event and the back-to-edit event make the hint views visible
                        // again.
                        setHintVisible(true)
                    }
                    "event_back_edit_page" -> {
                        MediaUtils.logDebug("MediaPickSdkEvent", "edit back page")
                        setHintVisible(true)
                    }
                }
            } catch (e: Exception) {
                MediaPickLogger.INSTANCE.error(e, "Internal error")
            }

        }
    }

    /**
     * Returns the y of the camera view's rect for argument 1, which is used as the vertical
     * position for hint messages. It returns 0 when there is no camera view or no rect.
     */
    fun getCameraViewTop(jobId: String?): Int {
        val cameraView = SSZMediaManager.getInstance().getCameraView(jobId)
        val rect = cameraView?.getViewRect(1)
        return rect?.y ?: 0
    }

    fun getDetectHintView(): DetectHintView? {
        return detectHintView?.get()
    }

    /**
     * param must be an array of state, DetectFrameResult and DetectTask in that order. The casts
     * and the humanInfo and mediaResource non-null assertions throw on any other shape, and the
     * caller's catch logs it.
     */
    fun handleDetectUpdate(param: Any?) {
        val args = param as Array<*>
        // 0是检测状态, 1是预览检测结果, 2是当前检测的任务
        val detectState = args[0] as Int
        detectStatus = detectState
        val detectFrame = args[1] as DetectFrameResult
        val detectTask = args[2] as DetectTask

        val detectResult = evaluateDetectResult(detectFrame.humanInfo!!)
        // A Pending result is what this class counts as success. The same Pending case shows the
        // nice-shot hint in showDetectResult.
        val isSuccess = detectResult is DetectResult.Pending
        // Only states 1 and 2 are reported. Each state sends one report with useDetect and one
        // with useSample, and the second argument is true only for state 2. For example, a first
        // hit in state 1 adds slots 0 and 2 to hitIndexes and sends two reports. A later miss in
        // state 1 adds them to missIndexes and sends two more. After that, state 1 sends nothing
        // further.
        if (detectState == 1 || detectState == 2) {
            // 计算里面状态是好状态
            val selectParam = selectParam
            val indexes: MutableSet<Int> = if (isSuccess) hitIndexes else missIndexes
            detectionHelper.let { dh ->
                if (detectState == 1) {
                    if (!indexes.contains(0)) {
                        indexes.add(0)
                        dh.reportDetect(isSuccess, false, selectParam.useDetect, false)
                    }
                    if (!indexes.contains(2)) {
                        indexes.add(2)
                        dh.reportDetect(
                            isSuccess,
                            false,
                            false,
                            selectParam.useSample
                        )
                    }
                } else {
                    if (!indexes.contains(1)) {
                        indexes.add(1)
                        dh.reportDetect(isSuccess, true, selectParam.useDetect, false)
                    }
                    if (!indexes.contains(3)) {
                        indexes.add(3)
                        dh.reportDetect(
                            isSuccess,
                            true,
                            false,
                            selectParam.useSample
                        )
                    }
                }
            }
        }

        // state 2 is only recorded while recording
        if (detectState != 2 || recording) {
            // This block runs for every state except 2, and runs for state 2 only while recording
            // is true.
            MediaUtils.logDebug(
                "MediaPickSdkDetect",
                "doDetectUpdate ${detectFrame.mediaResource?.mediaType} ${detectFrame.humanInfo}"
            )
            MediaUtils.logDebug(
                "MediaPickSdkDetect",
                "doDetectUpdate $isSuccess"
            )
            // For states 2 and 8, an existing record only takes frames that evaluate to Pending.
            // For any other state, each new frame overwrites detectInfo.
            val isPreview =
                detectState == 2 || detectState == 8
            val isSuccessfulFrame = detectState == 8
            // The key is the frame's media resource index. A null mediaResource throws here.
            val stampVideo = detectFrame.mediaResource!!.index
            // Records are keyed by the frame's media resource index (its source index), the same
            // key waitDetectResult looks up.
            var record = detectRecords[stampVideo]
            // Only the first frame for an index sets the record's state and task, and later frames
            // never change them. So a record created in state 4 stays state 4 even if state-8
            // frames follow.
            if (record != null) {
                if (isPreview) {
                    val frameDetectResult = evaluateDetectResult(detectFrame.humanInfo!!)
                    val isPreviewSuccess = frameDetectResult is DetectResult.Pending
                    if (isPreviewSuccess) {
                        record.detectInfo = detectFrame
                    }
                    MediaUtils.logDebug("MediaPickSdkDetect", "stamp: ${detectFrame.mediaResource!!.stamp}")
                    // state 8: stop the task once enough frames passed or the frame matched
                    if (isSuccessfulFrame) {
                        // In state 8, the task is cancelled and the record marked finished once
                        // the frame stamp reaches 15 or the current frame matches.
                        // waitDetectResult then treats the record as complete.
                        if ((detectFrame.mediaResource!!.stamp >= 15 || isPreviewSuccess)) {
                            detectTask.cancel()
                            record.finished = true
                        }
                    }
                } else {
                    record.detectInfo = detectFrame
                }
            } else {
                record = DetectRecord()
                record.state = detectState
                record.detectInfo = detectFrame
                record.task = detectTask
                detectRecords[stampVideo] = record
            }
        }
    }

    /**
     * Only states 1 and 2 change the hint. Pending shows the nice-shot text, Failure shows
     * detectMsgIncorrectBodyPart, and Success shows detectMsg, the same text the hint starts with.
     * The same message calls are skipped when the hint view is absent.
     */
    fun showDetectResult(param: Any?) {
        val args = param as Array<*>
        MediaUtils.logInfo("MediaPickSdkDetect", "Param $param")
        // 0是检测状态, 1是预览检测结果, 2是当前检测的任务
        val detectState = args[0] as Int
        val detectFrame = args[1] as DetectFrameResult
        val hintView = getDetectHintView()
        if (detectState == 1 || detectState == 2) {
            // 计算里面状态是好状态
            val result = evaluateDetectResult(detectFrame.humanInfo!!)
            MediaUtils.logInfo("MediaPickSdkDetect", "Detect Result $result")
            when (result) {
                DetectResult.Pending -> {
                    hintView?.showSuccess(
                        AppKitTools.getString(R.string.rating_toast_nice_shot),
                        getCameraViewTop(jobId)
                    )
                }

                DetectResult.Failure -> {
                    hintView?.showMessage(
                        selectParam.detectMsgIncorrectBodyPart,
                        getCameraViewTop(jobId)
                    )
                }

                DetectResult.Success -> {
                    hintView?.showMessage(selectParam.detectMsg, getCameraViewTop(jobId))
                }
            }
        }
    }

    /**
     * The use cases are taken from HumanDetectionHolder when already cached there. Otherwise they
     * are built from this selectParam and stored, so later controllers reuse whatever thresholds
     * were cached first.
     */
    fun evaluateDetectResult(detectValue: HumanInfo): DetectResult {
        val selectParam: RnSelectParam = this.selectParam
        val detectionUseCases = HumanDetectionHolder.detectionUseCases ?: createDetectUseCases(selectParam)
        val handDetectionUseCase = detectionUseCases.humanHandDetectionUseCase
        val faceDetectionUseCase = detectionUseCases.humanFaceDetectionUseCase
        val upperBodyDetectionUseCase = detectionUseCases.upperBodyPartDetectionUseCase
        val lowerBodyDetectionUseCase = detectionUseCases.lowerBodyPartDetectionUseCase
        // A rule of 1 maps to NoneRule and 2 to AllRule. Any other value, including 0, maps to
        // AnyRule.
        val rule = when (selectParam.rule) {
            1 -> Rule.NoneRule
            2 -> Rule.AllRule
            else -> Rule.AnyRule
        }

        // All four matchers run on every call, whichever rule is in force.
        val isHandMatched = handDetectionUseCase.matches(detectValue)
        val isFaceMatched = faceDetectionUseCase.matches(detectValue)
        val isUpperMatched = upperBodyDetectionUseCase.matches(detectValue)
        val isLowerMatched = lowerBodyDetectionUseCase.matches(detectValue)

        // AllRule and AnyRule take the same path. A hand match gives Pending. With no hand match,
        // no face, upper-body or lower-body match gives Success, and any one of them gives
        // Failure. For example, no hand match with a face match gives Failure.
        val result = when (rule) {
            Rule.AllRule, Rule.AnyRule -> {
                if (isHandMatched) {
                    DetectResult.Pending
                } else {
                    if (!isFaceMatched && !isUpperMatched && !isLowerMatched) {
                        DetectResult.Success
                    } else {
                        DetectResult.Failure
                    }
                }
            }
            // Under NoneRule, a match on the upper body, lower body or face gives Pending, and
            // otherwise the result is Success. The hand match plays no part here.
            Rule.NoneRule -> {
                if (isUpperMatched || isLowerMatched || isFaceMatched) {
                    DetectResult.Pending
                } else {
                    if (isFaceMatched) {
                        DetectResult.Failure
                    } else {
                        DetectResult.Success
                    }
                }
            }
        }

        MediaUtils.logDebug("DetectResult", "Rule: $rule, Result: $result")

        return result
    }

    /**
     * Each filter receives its threshold from confidenceThreshold, which is passed as null when
     * that object is absent. The constructor order is face, upper body, lower body, hand.
     */
    fun createDetectUseCases(selectParam: RnSelectParam): DetectionUseCases {
        val faceDetectFilter = FaceThresholdFilter(selectParam.confidenceThreshold?.face)
        val handDetectionFilter =
            HandThresholdFilter(selectParam.confidenceThreshold?.hand)
        val upperBodyDetectionFilter =
            UpperBodyThresholdFilter(selectParam.confidenceThreshold?.upperBody)
        val lowerBodyDetectionFilter =
            LowerBodyThresholdFilter(selectParam.confidenceThreshold?.lowerBody)

        return DetectionUseCases(
            faceDetectFilter,
            upperBodyDetectionFilter,
            lowerBodyDetectionFilter,
            handDetectionFilter
        ).also { HumanDetectionHolder.detectionUseCases = it }
    }

    /**
     * RESULT_OK (-1) parses the JSON and resolves the job's promise with the wrapped data. Every
     * other code resolves it with code 1 and "user canceled". The promise is resolved in both
     * cases rather than rejected. The entry is removed afterwards, so a second call for the same
     * jobId finds no callback, and the non-null assertion throws into the catch. A parse failure
     * skips both the resolve and the removal.
     */
    fun resolveResult(statusCode: Int, notifyCallBackInfo: String) {
        try {
            MediaUtils.logInfo("MediaSelectResultCode", statusCode.toString())

            when (statusCode) {
                Activity.RESULT_OK -> {
                    val data = GsonUtil.gson.fromJson(
                        notifyCallBackInfo,
                        MediaPickResultData::class.java
                    )
                    MediaUtils.logInfo("MediaSelectResultData", notifyCallBackInfo)
                    MediaSelectCallbackRegistry
                        .getInstance()
                        .callbacks?.get(jobId)!!.let {
                            val result = MediaSelectRnResult(data)
                            it.promise.resolve(JsonConfig.gson.toJson(result))
                        }
                }
                else -> {
                    MediaSelectCallbackRegistry
                        .getInstance()
                        .callbacks?.get(jobId)!!.let {
                            val error = MediaSelectRnResult(1, "user canceled")
                            it.promise.resolve(JsonConfig.gson.toJson(error))
                        }
                }
            }
            MediaSelectCallbackRegistry.getInstance().callbacks?.remove(jobId)
        } catch (e: Exception) {
            MediaPickLogger.INSTANCE.error(e, "Internal error")
        }
    }

    /**
     * The loading state is shown when compression is intercepted and hidden on compress
     * completion. Nothing happens when the job has no edit view.
     */
    fun setEditViewVisible(isVisible: Boolean) {
        if (null != SSZMediaManager.getInstance().getEditView(jobId)) {
            SSZMediaManager.getInstance().getEditView(jobId)?.setLoadingVisible(isVisible)
        }
    }

    /**
     * Shows or hides both hint views together. A view that was never created or has been collected
     * is skipped.
     */
    fun setHintVisible(isVisible: Boolean) {
        val humanHint = humanHintView?.get()
        val detectHint = getDetectHintView()
        if (isVisible) {
            humanHint?.visibility = View.VISIBLE
            detectHint?.visibility = View.VISIBLE
        } else {
            humanHint?.visibility = View.GONE
            detectHint?.visibility = View.GONE
        }
    }

    /**
     * The sample hint is built only when imgUrl is non-empty and useSample is set. Its video icon
     * is shown for "video", hidden for "image", and left unchanged for any other type. The
     * detection hint needs both useDetect and humanDetectReady, and it starts with detectMsg. Both
     * hints are created GONE, and only the final setHintVisible(true) shows them.
     */
    fun onCameraViewCreated(jobId: String?, param: Any?, useDetect: Boolean, useSample: Boolean) {
        val activity = param as SSZMediaActivity
        val cameraView = SSZMediaManager.getInstance().getCameraView(jobId)
        if (!TextUtils.isEmpty(selectParam.imgUrl) && useSample) {
            val humanHint = HumanHintView(activity)
            humanHintView = WeakReference(humanHint)
            val imgUrl = selectParam.imgUrl
            val type = selectParam.type
            val requestBuilder = ImageLoaderHolder.getImageLoader().with(humanHint.context).newRequest()
            requestBuilder.url = imgUrl
            requestBuilder.placeholder(R.drawable.feed_media_pick_human_load)
            requestBuilder.into(humanHint.imageView)
            if ("image" == type) {
                humanHint.videoIcon.visibility = View.GONE
            } else if ("video" == type) {
                humanHint.videoIcon.visibility = View.VISIBLE
            }
            humanHint.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                // The margins are converted from 16dp and 76dp with the application context, so
                // they follow that context's display density.
                leftMargin =
                    MediaUtils.dpToPx(RatingHolder.initializer.appContext, 16F)
                topMargin =
                    MediaUtils.dpToPx(RatingHolder.initializer.appContext, 76F)
            }
            humanHint.setOnClick(DetectionViewCallbacks(this, cameraView, humanHint, activity))
            humanHint.visibility = View.GONE
            // The hint is handed to the camera view through onViewDetached. With no camera view,
            // the weak reference still points to a hint that was never handed over.
            cameraView?.onViewDetached(humanHint)
        }
        if (useDetect && humanDetectReady) {
            val hint = DetectHintView(activity)
            detectHintView = WeakReference(hint)
            hint.visibility = View.GONE
            hint.showMessage(selectParam.detectMsg, getCameraViewTop(jobId))
            cameraView?.onViewDetached(hint)
        }
        setHintVisible(true)
    }

    /**
     * Resolves with block(jobId, -1) when no record exists for sourceIndex, and otherwise with
     * block(jobId, sourceIndex). A record counts as complete if its task has a result, its state
     * is 1 or 2, it is state 4 with a stored frame, or it is state 8 marked finished. A complete
     * record resolves at once. Otherwise a 15000 ms timer ticks every 1000 ms and resolves on the
     * first tick where the task is running and the stored frame evaluates to Pending or Failure,
     * or else when the timer finishes. For example, a frame that only ever evaluates to Success
     * resolves after 15 s.
     */
    fun <T> waitDetectResult(
        jobId: String,
        sourceIndex: Int,
        resolver: PromiseResolverWrapper<T>,
        block: (String?, Int) -> T
    ) {
        if (detectRecords.isEmpty() || detectRecords[sourceIndex] == null) {
            resolver.resolve(block.invoke(jobId, -1))
            return
        }

        detectRecords[sourceIndex]?.let { record ->
            record.task?.let { task ->
                val isDetecting =
                    task.hasResult() || record.state == 1 || record.state == 2 ||
                        (record.state == 4 && record.detectInfo != null) ||
                        (record.state == 8 && record.finished)
                if (isDetecting) {
                    resolver.resolve(block.invoke(jobId, sourceIndex))
                    MediaUtils.logInfo("FeedMediaSelectModule", "MediaDetection complete...")
                    detachTask(record)
                    task.cancel()
                } else {
                    // CountDownTimer delivers its callbacks through a Handler on the calling
                    // thread, so this call needs a thread with a Looper. The resolved flag keeps
                    // the tick and finish paths from resolving twice.
                    object : CountDownTimer(15000, 1000) {
                        private var resolved = false

                        override fun onFinish() {
                            if (!resolved) {
                                resolved = true
                                resolver.resolve(block(jobId, sourceIndex))
                                detachTask(record)
                                MediaUtils.logInfo("FeedMediaSelectModule", "MediaDetection timeout...")
                                task.cancel()
                            }
                        }

                        override fun onTick(p0: Long) {
                            if (task.isRunning() && !resolved) {
                                record.detectInfo?.humanInfo?.let {
                                    val evaluateDetectResult = evaluateDetectResult(it)
                                    if (evaluateDetectResult is DetectResult.Pending || evaluateDetectResult is DetectResult.Failure) {
                                        task.cancel()
                                        if (!resolved) {
                                            resolved = true
                                            detachTask(record)
                                            MediaUtils.logInfo("FeedMediaSelectModule", "MediaDetection wait...")
                                            resolver.resolve(block(jobId, sourceIndex))
                                        }
                                    }
                                }
                            }
                        }
                    }.start()
                }
            }
        }

    }

    /**
     * Per-source detection state. state and task come from the first frame stored for the index.
     * detectInfo holds the latest stored frame. finished is set only by the state-8 stop in
     * handleDetectUpdate, and task is nulled by detachTask.
     */
    class DetectRecord {
        var state = 0
        @JvmField var detectInfo: DetectFrameResult? = null
        var task: DetectTask? = null
        var finished = false
    }
}
