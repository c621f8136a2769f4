/*
 * Manages the sticker-duration edit page for one job. Each sticker's time window lives in
 * stickerDataSource, is clamped to the video's own window in trimVideoParams, and is forwarded to
 * a CrossPlatformStickerHelper that drives sticker effects on the player. Stickers passed to
 * onStickerLoadSuccess are rendered to PNG masks on a background thread, and only GIF and image
 * ones are then registered on the main thread; text stickers are registered directly. UI callbacks
 * set flags in trackStateBean and init snapshots durations into prevStickerDurationInfoMap;
 * handleSave then stores a StickerTrimResult in EditPageDataHolder.durations under jobId and emits
 * reports that read both. stickerDataSource must be filled before init, and
 * setStickerDurationInstance should run before setUpPlayer.
 */
package com.dalveren.sz.mediasdk.editpage.stickerduration

import android.graphics.Bitmap
import com.ixtefen.android.appkit.thread.AppThreads
import com.ixtefen.android.appkit.tools.AppKitTools
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.dalveren.ar.R
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig
import com.dalveren.sz.mediasdk.editpage.BaseEditViewModel
import com.dalveren.sz.mediasdk.editpage.EditPageDataHolder
import com.dalveren.sz.mediasdk.editpage.dataadapter.EditPageDataSource
import com.dalveren.sz.mediasdk.editpage.entity.SSZEditPageComposeEntity
import com.dalveren.sz.mediasdk.editpage.entity.SSZEditPageMediaEntity
import com.dalveren.sz.mediasdk.mediautils.utils.BitmapUtils
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import com.dalveren.sz.mediasdk.sticker.StickerType
import com.dalveren.sz.mediasdk.sticker.StickerUtils
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm
import com.dalveren.sz.mediasdk.sticker.framwork.plugin.imageplugin.ImageStickerVm
import com.dalveren.sz.mediasdk.trim.RangeSeekBarView
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams
import com.dalveren.sz.mediasdk.trim.trimframeview.TrimFrameMetrics
import com.dalveren.sz.mediasdk.trim.utils.ThumbnailGenerator
import com.dalveren.sz.mediasdk.ui.activity.textsticker.TextEditInfo
import com.dalveren.sz.mediasdk.ui.view.CrossPlatformStickerHelper
import com.dalveren.sz.mediasdk.ui.view.edit.duration.DurationStickerManager
import com.dalveren.sz.mediasdk.ui.view.edit.duration.SSZMediaStickerTrimParam
import com.dalveren.sz.mediasdk.ui.view.edit.duration.StickerTrimResult
import com.dalveren.sz.mediasdk.ui.view.edit.gif.GifStickerVm
import com.dalveren.sz.mediasdk.ui.view.fontpicker.FontPickerHelper
import com.dalveren.sz.mediasdk.util.MediaDirs
import com.dalveren.sz.mediasdk.util.track.EventTracker
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter
import com.dalveren.sz.mediasdk.util.track.TrackHelper
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils
import com.dalveren.sz.sspeditor.SSPEditorTimeline
import com.dalveren.sz.sszplayer.SSZBusinessVideoPlayer
import java.io.File
import java.io.FileOutputStream
import java.text.DecimalFormat
import java.util.UUID
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

/**
 * jobId, taken from BaseEditViewModel, keys every EditPageDataHolder lookup, the tmp directory for
 * masks and every tracking report in this class.
 */
class SSZStickerDurationViewModel(subPageName: String,
                                  globalConfig: SSZMediaGlobalConfig)
    : BaseEditViewModel(subPageName, globalConfig) {
    val TAG: String = "SSZStickerDurationViewModel"
    /**
     * Flags describing what the user did on the page. This class only ever sets them to true, and
     * reportStickerTrimAction reads them once when the page is saved.
     */
    val trackStateBean: TrackStateBean = TrackStateBean()
    /**
     * Resolved once on first read and then cached. It is an empty string when there is no compose
     * entity or its fromSource is null, and it stays empty even if an entity is added later.
     * getMediaDuration only reads it when no compose entity exists.
     */
    val fromSource: String by lazy {
        EditPageDataHolder.getInstance().getComposeEntity(jobId)?.let {
            return@lazy it.fromSource ?: ""
        } ?: ""
    }
    /**
     * Resolved on first use; every BI report in this class goes through this tracker.
     */
    val biTrack: EventTracker by lazy {
        TrackHelper.tracker
    }

    var hasShootThumb: Boolean = false
    /**
     * Passed as the page index to every biTrack report; it stays 1 unless a caller changes it.
     */
    var pageIndex = 1
    /**
     * The video's own window built by genTrimVideoParams. Its chooseLeftTime and chooseRightTime
     * are the bounds that resetStickerTrimParams clamps stickers to, the base of
     * computeNormalizedVal, and the source of defaults in saveAllStickerStatus.
     */
    var trimVideoParams: TrimVideoParams? = null
    /**
     * A default window from 0 to the adapter's getVideoDuration, built by genTempStickerTrimParams
     * during init.
     */
    var tempStickerTrimParams: TrimVideoParams? = null
    var modelAdapter: EditPageDataSource? = null
    /**
     * One entry per sticker, looked up by its StickerVm. getStickerPlayRange matches by identity
     * (===), while getStickerInfo and getStickerTrimInfo match with equals (==).
     */
    var stickerDataSource: ArrayList<SSZMediaStickerTrimParam>? = null
    /**
     * Bridge to the player-side sticker effects. It is null until setStickerDurationInstance runs,
     * and every call routed through it is skipped while it is null.
     */
    var crossPlatformPlayerStickerHelper: CrossPlatformStickerHelper? = null
    var stickerDurationAction: StickerDurationAction? = null
    /**
     * Set by setUpPlayer; its handlePauseState decides several trackStateBean flags and whether
     * touches disable auto play.
     */
    var player: SSZBusinessVideoPlayer? = null
    /**
     * Maps a sticker objectId to its duration string as it was during init.
     * checkDurationChangeStickerReport compares current durations against it as strings.
     */
    private val prevStickerDurationInfoMap: MutableMap<String, String> = mutableMapOf()

    /**
     * @return long[] [leftTime, rightTime]
     */
    fun getStickerPlayRange(stickerVm: StickerVm): LongArray {
        // Returns the first matching entry's chosen window, e.g. chooseLeftTime 2000 and
        // chooseRightTime 5000 give [2000, 5000]. A matching entry without trim params is skipped,
        // and the loop keeps searching.
        stickerDataSource?.let { list ->
            for (stickerTrimParams in list) {
                if (stickerTrimParams.stickerVm === stickerVm) {
                    stickerTrimParams.trimVideoParams?.also {
                        return longArrayOf(it.chooseLeftTime, stickerTrimParams.trimVideoParams!!.chooseRightTime)
                    }
                }
            }
        }
        // Returned when the list is null or nothing matches; callers pass the -1 right edge on to
        // the helper unchanged.
        return longArrayOf(0, -1)
    }

    /**
     * Returns the first entry whose stickerVm equals the argument. It returns null for a null vm,
     * a null or empty list, or no match.
     */
    fun getStickerInfo(stickerVm: StickerVm?): SSZMediaStickerTrimParam? {
        if (stickerVm == null) return null

        if (stickerDataSource.isNullOrEmpty()) return null
        for (param in stickerDataSource!!) {
            if (param.stickerVm == stickerVm) {
                return param
            }
        }

        return null
    }

    /**
     * Measures how long the sticker overlaps the video window, which runs from getRecordDuration
     * to getAudioDuration. Without trim params the sticker spans 0 to getVideoDuration. Example:
     * video 1000..9000 and sticker 500..3000 give max(500,1000)=1000 and min(3000,9000)=3000, so
     * the duration is 2000. With a null modelAdapter every bound is 0, so the result is 0.
     */
    private fun getStickerDuration(trimVideoParams: SSZMediaStickerTrimParam?) : Long {
        var stickerEndTime = modelAdapter?.getVideoDuration() ?: 0L
        val videoStartTime = modelAdapter?.getRecordDuration() ?: 0L
        val videoEndTime = modelAdapter?.getAudioDuration() ?: 0L
        val videoDuration = videoEndTime - videoStartTime
        var duration = 0L
        var stickerStartTime = 0L
        trimVideoParams?.trimVideoParams?.also {
            stickerStartTime = it.chooseLeftTime
            stickerEndTime = it.chooseRightTime
        }

        MediaUtils.logInfo(TAG, "getStickerIsInVideo: videoStartTime = $videoStartTime")
        MediaUtils.logInfo(TAG, "getStickerIsInVideo: videoEndTime = $videoEndTime")
        MediaUtils.logInfo(TAG, "getStickerIsInVideo: stickerStartTime = $stickerStartTime")
        MediaUtils.logInfo(TAG, "getStickerIsInVideo: stickerEndTime = $stickerEndTime")
        MediaUtils.logInfo(TAG, "getStickerIsInVideo: duration = $videoDuration")

        // Both comparisons are strict, so a sticker that ends exactly where the video starts, or
        // starts exactly where it ends, counts as outside and gets 0.
        if (videoStartTime < stickerEndTime && videoEndTime > stickerStartTime) {
            val start = max(stickerStartTime, videoStartTime)
            val end = min(stickerEndTime, videoEndTime)
            duration = end - start
        } else {
            MediaUtils.logInfo(TAG, "getStickerIsInVideo: sticker or text has abnormal time ")
        }

        MediaUtils.logInfo(TAG, "duration = $duration")
        return duration
    }

    /**
     * Uses the same strict overlap test as getStickerDuration and the same defaults when trim
     * params are missing. mediaEditDurationActionMediaDurationSave calls it first and only asks
     * for the duration when it returns true.
     */
    private fun checkStickerInVideo(trimVideoParams: SSZMediaStickerTrimParam?) : Boolean {
        var stickerEndTime = modelAdapter?.getVideoDuration() ?: 0L
        val videoStartTime = modelAdapter?.getRecordDuration() ?: 0L
        val videoEndTime = modelAdapter?.getAudioDuration() ?: 0L
        var stickerStartTime = 0L
        trimVideoParams?.trimVideoParams?.also {
            stickerStartTime = it.chooseLeftTime
            stickerEndTime = it.chooseRightTime
        }

        MediaUtils.logInfo(TAG, " checkStickerInVideo videoStartTime:${videoStartTime} videoEndTime:${videoEndTime} " +
                "stickerStartTime:${stickerStartTime} stickerEndTime:${stickerEndTime}")
        val isInVideo = (videoStartTime < stickerEndTime && videoEndTime > stickerStartTime)
        MediaUtils.logInfo(TAG, " checkStickerInVideo sticker in video = $isInVideo")
        return isInVideo
    }

    /**
     * The first entry equal to stickerVm decides the result, even when its trimVideoParams is
     * null.
     */
    fun getStickerTrimInfo(stickerVm: StickerVm?): TrimVideoParams? {
        if (stickerVm == null) return null

        stickerDataSource?.also {
            for (stickerTrimParam in it) {
                if (stickerTrimParam.stickerVm == stickerVm) {
                    return stickerTrimParam.trimVideoParams
                }
            }
        }
        return null
    }

    /**
     * generatePath runs on a bolts background thread and catches its own exceptions; its result
     * comes back through onGeneratePathSuccess on the main handler.
     */
    fun onStickerLoadSuccess(stickerVm: StickerVm) {
        bolts.Task.callInBackground<Unit> {
            generatePath(stickerVm)
        }
    }

    /**
     * Only GIF and image stickers are registered here; other types are ignored. When the player is
     * not ready the effect is skipped, and nothing in this class retries it. The range comes from
     * getStickerPlayRange, so a sticker missing from stickerDataSource is registered with 0..-1.
     */
    fun onGeneratePathSuccess(stickerVm: StickerVm?, path: String?) {
        if (stickerVm == null) return
        val timeArray = getStickerPlayRange(stickerVm)

        when (stickerVm) {
            is GifStickerVm -> {
                crossPlatformPlayerStickerHelper?.also {
                    val leftTime = timeArray[0]
                    val rightTime = timeArray[1]
                    if (it.isPlayerReady()) {
                        it.createStickerEffect(stickerVm, path, leftTime, rightTime)
                    }
                }
            }
            is ImageStickerVm -> {
                crossPlatformPlayerStickerHelper?.also {
                    val leftTime = timeArray[0]
                    val rightTime = timeArray[1]
                    if (it.isPlayerReady()) {
                        it.createStickerEffect(stickerVm, path, leftTime, rightTime)
                    }
                }
            }
        }
    }

    /**
     * Renders the sticker's view into a PNG in the job's tmp directory. If creating the path or
     * opening the stream throws, the outer catch logs it and no callback is posted.
     */
    fun generatePath(stickerVm: StickerVm) {
        try {
            // A random UUID with the dashes removed names each mask, so repeated loads of the same
            // sticker write separate files.
            val maskPath: String = File(MediaDirs.getTmpDir(jobId), "${UUID.randomUUID().toString().replace("-", "")}_mask.png").path
            val file: File = File(maskPath)
            // append is false, so the file is truncated before the bitmap is written.
            val fileOutputStream = FileOutputStream(file, false)
            val view = stickerVm.stickerView
            try {
                val bitmap = BitmapUtils.generateBitmapFromView(view)
                bitmap?.also {
                    MediaUtils.logInfo(TAG, " generatePath build drawing cache success save to file")
                    // For PNG, Android's Bitmap.compress ignores the quality value of 100.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)
                    fileOutputStream.flush()
                    // The bitmap is recycled right after it is written because only the file path
                    // is used afterwards.
                    BitmapUtils.recycleBitmap(bitmap)
                }
                // The callback is posted even when generateBitmapFromView returned null, so the path
                // may name an empty file. If compress or flush throws, nothing is posted.
                AppThreads.getInstance().handler.post {
                    onGeneratePathSuccess(stickerVm, maskPath)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                try {
                    // Closing in finally releases the stream whether compress and flush succeed or
                    // throw.
                    fileOutputStream.close()
                } catch (e: Exception) {
                    // failures on close are ignored
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Forwards the range to the helper; this is a no-op until setStickerDurationInstance has
     * created one.
     */
    fun updateStickerRange(stickerVm: StickerVm?, leftTime: Long, rightTime: Long, isHiddenSticker: Boolean) {
        MediaUtils.logInfo(TAG, " updateStickerRange leftTime= $leftTime rightTime= $rightTime hidden= $isHiddenSticker")
        crossPlatformPlayerStickerHelper?.also {
            it.updateStickerRange(stickerVm, leftTime, rightTime, isHiddenSticker)
        }
    }

    /**
     * Copies the frame view's metrics into the sticker's TrimVideoParams, creating one if it is
     * missing. It returns null when the vm is null or not in stickerDataSource, and returns the
     * entry unchanged when the metrics are null. Metric fields are stored under other names:
     * density goes to scrollX as an Int, width to scrollPosition, and height to offset;
     * needScrollTrimFrame later reads the last two.
     */
    fun saveStickerStatus(stickerVm: StickerVm?, trimFrameMetrics: TrimFrameMetrics?): SSZMediaStickerTrimParam? {
        if (stickerVm == null) return null
        val sticker = getStickerInfo(stickerVm) ?: return null
        if (trimFrameMetrics == null) {
            return sticker
        }

        var stickerTrimParams = sticker.trimVideoParams
        if (stickerTrimParams == null) {
            stickerTrimParams = TrimVideoParams()
        }
        stickerTrimParams.apply {
            this.normalizedMinValue = trimFrameMetrics.startSeconds
            this.normalizedMaxValue = trimFrameMetrics.endSeconds
            this.chooseLeftTime = trimFrameMetrics.startMillis
            this.chooseRightTime = trimFrameMetrics.endMillis

            this.leftRange = trimFrameMetrics.startMillis
            this.rightRange = trimFrameMetrics.endMillis
            this.setScrollX(trimFrameMetrics.density.toInt())
            this.scrollPosition = trimFrameMetrics.width
            this.offset = trimFrameMetrics.height
            // Uses the same minimum and maximum as genTrimVideoParams and
            // genTempStickerTrimParams: 1000 and the media duration.
            this.trimMinTime = 1000
            this.trimMaxTime = getMediaDuration()
        }
        sticker.trimVideoParams = stickerTrimParams
        return sticker
    }

    /**
     * Gives every sticker that has no trim params a window measured from 0 and ranges taken from
     * the video window. Example: a video window of 2000..8000 gives chooseLeftTime 0,
     * chooseRightTime 6000, leftRange 2000 and rightRange 8000. Stickers that already have params
     * are untouched, and nothing happens before init has built trimVideoParams.
     */
    fun saveAllStickerStatus(stickerList: ArrayList<SSZMediaStickerTrimParam>) {
        if (!stickerList.isNullOrEmpty() && this.trimVideoParams != null) {
            for (sticker in stickerList) {
                if (sticker.trimVideoParams == null) {
                    sticker.trimVideoParams = TrimVideoParams().apply {
                        chooseLeftTime = 0L
                        chooseRightTime = this@SSZStickerDurationViewModel.trimVideoParams!!.chooseRightTime - this@SSZStickerDurationViewModel.trimVideoParams!!.chooseLeftTime
                        leftRange = this@SSZStickerDurationViewModel.trimVideoParams!!.chooseLeftTime
                        rightRange = this@SSZStickerDurationViewModel.trimVideoParams!!.chooseRightTime
                    }
                }
            }
        }
    }

    /**
     * Once a drag ends, the helper receives the new range with the hidden flag set, and the player
     * seeks to the pressed thumb's position. With null metrics the range becomes 0..0 and the seek
     * goes to 0.
     */
    fun handleFrameStopTrackingTouch(stickerVm: StickerVm?, thumb: RangeSeekBarView.Thumb?, frameMetrics: TrimFrameMetrics?) {

        val nextFrameViewPos = getFrameViewPosByPressThumb(thumb, frameMetrics)
        updateStickerRange(stickerVm, frameMetrics?.startMillis ?: 0L, frameMetrics?.endMillis ?: 0L, true)
        player?.seekWithDelay(nextFrameViewPos, true)
    }

    /**
     * Auto play is disabled only when the player reports handlePauseState; the touch is forwarded
     * to the helper in every case.
     */
    fun handleStickerTouchEvent(hidding: Boolean, stickerVm: StickerVm?) {
        player?.also {
            if (it.handlePauseState) {
                it.disableAutoPlay()
            }
        }
        crossPlatformPlayerStickerHelper?.onStickerTouch(hidding, stickerVm)
    }

    /**
     * Only TextEditInfo stickers are registered here. GIF and image stickers are registered
     * through generatePath and onGeneratePathSuccess instead.
     */
    fun onAddStickerView(stickerVm: StickerVm) {
        when (stickerVm) {
            is TextEditInfo -> {
                val timeArray = getStickerPlayRange(stickerVm)
                crossPlatformPlayerStickerHelper?.also {
                    it.addTextSticker(stickerVm, timeArray[0], timeArray[1])
                }
            }
        }
    }

    fun handleOnClickSticker(stickerVm: StickerVm) {

    }

    /**
     * Chooses the format resource: text stickers get the text variants, and other stickers get the
     * sticker variants, in second or minute form. A null vm falls back to the sticker-seconds
     * string.
     */
    private fun getFrameViewTimeTvFmtStr(isSecond: Boolean, vm: StickerVm?): Int {
        if (vm != null) {
            if (StickerType.Text.code == vm.type) {
                return if (isSecond) {
                    R.string.media_sdk_duration_text_selected_second
                } else {
                    R.string.media_sdk_duration_text_selected_minute
                }
            }
            return if (isSecond) {
                R.string.media_sdk_duration_sticker_selected_second
            } else {
                R.string.media_sdk_duration_sticker_selected_minute
            }
        }
        return R.string.media_sdk_duration_sticker_selected_second
    }

    /**
     * The MIN and MAX thumbs mark adjustedTrimmer and set isMoveThumb on the current sticker's
     * params. LINE marks movedSlider.
     */
    fun changeReportStatusOnRangeSeekBarValueChange(curStickerVm: StickerVm?, skipThumbType: RangeSeekBarView.Thumb?, isPlayerPlay: Boolean) {
        when (skipThumbType) {
            RangeSeekBarView.Thumb.MIN, RangeSeekBarView.Thumb.MAX -> {
                trackStateBean.adjustedTrimmer = true
                stickerDataSource?.also {
                    for (trimParam in it) {
                        if (trimParam.stickerVm != null && trimParam.stickerVm == curStickerVm) {
                            trimParam.trimVideoParams?.also { sticker ->
                                sticker.isMoveThumb = true
                            }
                        }
                    }
                }
            }
            RangeSeekBarView.Thumb.LINE -> {
                trackStateBean.movedSlider = true
            }
            else -> {
            }
        }
        // On a LINE move, stoppedVideo is set only when the player is not in its pause state; a
        // null player counts as not paused.
        if (skipThumbType != null && skipThumbType == RangeSeekBarView.Thumb.LINE) {
            if (player?.handlePauseState == true) {

            } else {
                trackStateBean.stoppedVideo = true
            }
        }
    }

    /**
     * The order matters. The current sticker's metrics and the default windows are saved first.
     * checkStickerHasChange then reads the previous result for jobId and clears the whole
     * durations map. Only after that is the new result written, so the comparison never sees the
     * result being saved. A null hasStickerListChanged is treated as false.
     */
    fun handleSave(curStickerVm: StickerVm?, trimFrameMetrics: TrimFrameMetrics?, stickerList: ArrayList<SSZMediaStickerTrimParam>, hasStickerListChanged: Boolean?, stickerVmList: MutableList<StickerVm>?, maxScale: Float?): Boolean {
        saveStickerStatus(curStickerVm, trimFrameMetrics)
        saveAllStickerStatus(stickerList)
        val hasStickerStatusChanged = checkStickerHasChange(hasStickerListChanged == true)
        reductionStickerScale(stickerVmList, maxScale)
        val changeResult = StickerTrimResult("", stickerList, stickerVmList)
        val durations = EditPageDataHolder.getInstance().durations
        durations[jobId] = changeResult
        reportStickerDurationSave()
        return hasStickerStatusChanged

    }

    /**
     * checkDurationChangeStickerReport sends its reports from a background task, so they can
     * arrive after the reports sent after it here.
     */
    fun reportStickerDurationSave() {
        mediaEditDurationActionMediaDurationSave()
        checkDurationChangeStickerReport()
        reportStickerTrimAction()
        reportStickerDurationClickSave()
    }

    /**
     * Packs the five trackStateBean flags into one JSON object for a single indexed report.
     */
    fun reportStickerTrimAction() {
        val behFrom = JsonObject().apply {
            addProperty("stopped_video", trackStateBean.stoppedVideo)
            addProperty("played_video", trackStateBean.playedVideo)
            addProperty("adjusted_trimmer", trackStateBean.adjustedTrimmer)
            addProperty("moved_focus_frame", trackStateBean.movedFocusFrame)
            addProperty("moved_slider", trackStateBean.movedSlider)
        }
        biTrack.reportJsonIndex(jobId, behFrom, pageIndex)
    }

    /**
     * Divides each sticker's scale by the largest scale; for example, 2.0 with a maximum of 4.0
     * becomes 0.5. A null, zero or negative maximum returns early, so the loop never divides by
     * zero.
     */
    fun reductionStickerScale(stickerList: MutableList<StickerVm>?, maxStickerScale: Float?) {
        if (stickerList.isNullOrEmpty()) return
        if (maxStickerScale == null || maxStickerScale <= 0) return
        for (stickerItemView in stickerList) {
            stickerItemView.scale /= maxStickerScale
        }
    }

    /**
     * Sends one report per sticker. Text stickers fill params and leave createSticker empty, and
     * other stickers do the opposite; both objects are passed every time. A sticker outside the
     * video reports duration 0 and in_video false. Nothing is sent when modelAdapter is null or
     * the list is empty.
     */
    fun mediaEditDurationActionMediaDurationSave() {
        if (modelAdapter != null) {
            if (stickerDataSource.isNullOrEmpty()) return

            for (stickerTrimParam in stickerDataSource!!) {
                val curStickerVm = stickerTrimParam.stickerVm
                val params = JsonObject()
                val createSticker = JsonObject()
                val hasInVideo = checkStickerInVideo(stickerTrimParam)
                var stickerVideoTime: Long = 0
                if (hasInVideo) {
                    stickerVideoTime = getStickerDuration(stickerTrimParam)
                }
                if (curStickerVm.type == StickerType.Text.code && curStickerVm is TextEditInfo) {
                    params.addProperty("text_content", curStickerVm.text)
                    params.addProperty("move_time", curStickerVm.moveTime)
                    params.addProperty("rotate_time", curStickerVm.rotateTime)
                    params.addProperty("resize_time", curStickerVm.resizeTime)
                    params.addProperty("duration", stickerVideoTime)
                    params.addProperty("text_accumulate", curStickerVm.accumulate)
                    params.addProperty("in_video", hasInVideo)
                } else {
                    val stickerId = curStickerVm.id
                    createSticker.addProperty("sticker_id", stickerId)
                    createSticker.addProperty("move_time", curStickerVm.moveTime)
                    createSticker.addProperty("rotate_time", curStickerVm.rotateTime)
                    createSticker.addProperty("resize_time", curStickerVm.resizeTime)
                    createSticker.addProperty("duration", stickerVideoTime)
                    createSticker.addProperty("sticker_accumulate", curStickerVm.accumulate)
                    createSticker.addProperty("in_video", hasInVideo)
                }
                biTrack.reportObjectPair(jobId, params, "video", pageIndex, createSticker)
            }
        }
    }

    /**
     * With forceUpdate set, it returns true without touching the holder. Otherwise it reads the
     * previous result for jobId and clears durations for every job. It returns false when there is
     * no previous result or its list is null or empty, and false when the current list is empty.
     * It returns true when the sizes differ. Otherwise pairs are compared by index: for example, a
     * previous (0,3000),(1000,4000) against a current (0,3000),(1000,4500) returns true on the
     * second right time. A pair where both params are null counts as unchanged.
     */
    fun checkStickerHasChange(forceUpdate: Boolean): Boolean {
        if (forceUpdate) {
            MediaUtils.logInfo(TAG, " checkStickerHasChange sticker view has change return true")
            return true
        }

        var ret = true
        val editPageDataHolder = EditPageDataHolder.getInstance()
        val prevDurationResult = editPageDataHolder.durations[jobId]
        editPageDataHolder.durations.clear()
        prevDurationResult?.trimParams?.also { originStickList ->
            if (!originStickList.isNullOrEmpty()) {
                if (stickerDataSource.isNullOrEmpty()) {
                    MediaUtils.logInfo(TAG, " cur sticker data list empty return false")
                    return false
                }
                if (originStickList.size != stickerDataSource?.size) {
                    return ret
                }
                var index = 0
                ret = false
                val iterator = originStickList.iterator()
                while (iterator.hasNext()) {
                    val tmpOriginStickerTrim = iterator.next()
                    val curStickerTrim = stickerDataSource!![index]
                    val tmpOriginStickerTrimItem = tmpOriginStickerTrim.trimVideoParams
                    val tmpCurStickerTrimItem: TrimVideoParams? = curStickerTrim.trimVideoParams
                    if (tmpOriginStickerTrimItem != null || tmpCurStickerTrimItem != null) {
                        if (tmpOriginStickerTrimItem == null || tmpCurStickerTrimItem == null) {
                            MediaUtils.logInfo(TAG, " origin trim null and cur trim !null ||---")
                            ret = true
                            break
                        }
                        if (tmpOriginStickerTrimItem.chooseLeftTime != tmpCurStickerTrimItem.chooseLeftTime) {
                            MediaUtils.logInfo(TAG, " trim info time not same return true")
                            ret = true
                            break
                        }
                        if (tmpOriginStickerTrimItem.chooseRightTime != tmpCurStickerTrimItem.chooseRightTime) {
                            MediaUtils.logInfo(TAG, " trim info time not same return true")
                            ret = true
                            break
                        }
                    }
                    index++
                }
                MediaUtils.logInfo(TAG, " checkStickerHasChange ret = $ret")
                return ret
            }
        }
        MediaUtils.logInfo(TAG, " origin duration data empty return false")
        return false
    }

    /**
     * Runs only when init took a snapshot and stickers exist. It reports a sticker whose duration
     * string differs from the snapshot or whose objectId was not in the snapshot. The !! requires
     * every entry to have trim params, which saveAllStickerStatus supplies earlier in handleSave.
     */
    fun checkDurationChangeStickerReport() {
        if (prevStickerDurationInfoMap.isNotEmpty() && !stickerDataSource.isNullOrEmpty()) {
            bolts.Task.callInBackground<Unit> {
                stickerDataSource!!.forEach {
                    val stickerObjectId = it.stickerVm.objectId
                    val trimInfo = it.trimVideoParams!!
                    val duration = trimInfo.duration.toString()
                    if (prevStickerDurationInfoMap.containsKey(stickerObjectId)) {
                        if (prevStickerDurationInfoMap[stickerObjectId] != duration) {
                            reportDurationChange(it.stickerVm, trimInfo)
                        }
                    } else {
                        reportDurationChange(it.stickerVm, trimInfo)
                    }
                }
            }
        }
    }

    /**
     * Any sticker with the text type code must be a TextEditInfo, because the text path casts to
     * it.
     */
    private fun reportDurationChange(stickerVm: StickerVm, trimInfo: TrimVideoParams) {
        if (stickerVm.type == StickerType.Text.code) {
            reportTextStickerDurationChange(stickerVm, trimInfo)
        } else {
            reportStickerDurationChange(stickerVm, trimInfo)
        }
    }

    /**
     * The chosen start and end times are passed as Int values.
     */
    private fun reportStickerDurationChange(trackStickerVm: StickerVm, trimInfo: TrimVideoParams) {
        MediaTrackReporter.SingletonHolder.INSTANCE
                .reportStickerInfo(StickerUtils.getBusinessId(jobId),
                        "duration_edit_page",
                        TrackPageUtils.getPrePageTag(jobId, subPageName),
                        jobId, 1, trackStickerVm.id,
                        trimInfo.chooseLeftTime.toInt(),
                        trimInfo.chooseRightTime.toInt(),
                        "edit")
    }

    /**
     * The font color id is converted to a hex string and the font id to a font name before
     * reporting.
     */
    private fun reportTextStickerDurationChange(trackStickerVm: StickerVm, trimInfo: TrimVideoParams) {
        val curTextVm = trackStickerVm as TextEditInfo
        val fontColor = MediaUtils.toHexColor(curTextVm.fontColorId)
        MediaTrackReporter.SingletonHolder.INSTANCE
                .reportTextInfo(StickerUtils.getBusinessId(jobId),
                        "duration_edit_page",
                        TrackPageUtils.getPrePageTag(jobId, subPageName),
                        jobId,
                        curTextVm.accumulate, curTextVm.textSize, fontColor, curTextVm.text, 1,
                        trimInfo.chooseLeftTime,
                        trimInfo.chooseRightTime,
                        "edit",
                        FontPickerHelper.getFontName(curTextVm.fontId))
    }

    /**
     * Builds a window from 0 to the adapter's getVideoDuration. When modelAdapter is null, the
     * field is left as a bare TrimVideoParams with its defaults.
     */
    private fun genTempStickerTrimParams() {
        tempStickerTrimParams = TrimVideoParams()
        modelAdapter?.also {
            tempStickerTrimParams?.apply {
                this.width = it.getEffectIndex(globalConfig.jobId)
                this.height = it.indexOfPath(globalConfig.jobId)
                this.trimMinTime = 1000
                this.trimMaxTime = getMediaDuration()
                this.chooseLeftTime = 0
                this.chooseRightTime = it.getVideoDuration()
                this.rightRange = it.getVideoDuration()
                this.leftRange = 0
                this.jobId = this@SSZStickerDurationViewModel.jobId
            }
        }
        MediaUtils.logInfo(TAG, " genTempStickerTrimParams params ${tempStickerTrimParams}")
    }

    /**
     * The window runs from getRecordDuration to getAudioDuration, the same bounds
     * getStickerDuration uses for the video. For example, 2000 and 8000 give chooseLeftTime 2000,
     * chooseRightTime 8000, leftRange 0 and rightRange 8000.
     */
    private fun genTrimVideoParams() {
        trimVideoParams = TrimVideoParams()
        modelAdapter?.also {
            val realStartTime = it.getRecordDuration()
            val realEndTime = it.getAudioDuration()
            trimVideoParams?.apply {
                this.width = it.getEffectIndex(globalConfig.jobId)
                this.height = it.indexOfPath(globalConfig.jobId)
                this.trimMinTime = 1000
                this.trimMaxTime = getMediaDuration()
                this.chooseLeftTime = realStartTime
                this.chooseRightTime = realEndTime
                this.rightRange = realEndTime
                this.leftRange = 0
                this.jobId = this@SSZStickerDurationViewModel.jobId
            }
        }
        MediaUtils.logInfo(TAG, " trimVideoParams ${trimVideoParams}")
    }

    /**
     * Any scroll state change, whatever its arguments, marks movedFocusFrame.
     */
    fun updateTrackInfoOnScrollStateChange(scrollState: Int, scrolledByScrollOrScrollChange: Boolean) {
        if (!trackStateBean.movedFocusFrame) {
            trackStateBean.movedFocusFrame = true
        }
    }

    /**
     * A click while the player is in its pause state records stoppedVideo; otherwise, including
     * when the player is null, it records playedVideo.
     */
    fun updateTrackInfoOnPostItemClick() {
        if (player?.handlePauseState == true) {
            trackStateBean.stoppedVideo = true
        } else {
            trackStateBean.playedVideo = true
        }
    }

    /**
     * stoppedVideo is recorded only when the player is not in its pause state; the vm does not
     * affect the result.
     */
    fun updateTrackInfoOnClickSticker(stickerVm: StickerVm?) {
        if (player?.handlePauseState == true) {

        } else {
            trackStateBean.stoppedVideo = true
        }
    }

    /**
     * Text stickers contribute their text to stickerList, and all other stickers contribute their
     * id to emojiList.
     */
    fun reportStickerDurationView() {
        MediaUtils.logInfo(TAG, " reportStickerDurationView mediaType = video")
        val emojiList = JsonArray()
        val stickerList = JsonArray()
        val stickerListChange: MutableList<StickerVm> = mutableListOf()
        stickerDataSource?.also {
            if (it.isNotEmpty()) {
                for (sticker in it) {
                    stickerListChange.add(sticker.stickerVm)
                }
            }
        }
        if (stickerListChange.isNotEmpty()) {
            for (stickerVm in stickerListChange) {
                if (stickerVm.type == StickerType.Text.code && stickerVm is TextEditInfo) {
                    stickerList.add(stickerVm.text)
                } else {
                    emojiList.add(stickerVm.id)
                }
            }
        }

        biTrack.reportDurationEditView(jobId, "video", pageIndex, emojiList, stickerList, true)
    }

    /**
     * Like the three popup reports below, this is sent only once modelAdapter has been set by
     * init.
     */
    fun reportStickerDurationClickSave() {
        modelAdapter?.also {
            biTrack.reportNamedIntI(jobId, "video", pageIndex)
        }
    }

    fun reportStickerDurationDiscardChangesPopupClickConfirm() {
        modelAdapter?.also {
            biTrack.reportStatusCode(jobId, "video", pageIndex)
        }
    }

    fun reportStickerDurationDiscardChangesPopupClickCancel() {
        modelAdapter?.also {
            biTrack.reportNamedCount(jobId, "video", pageIndex)
        }
    }

    fun reportStickerDurationDiscardChangesPopupImpression() {
        modelAdapter?.also {
            biTrack.reportNamedIntF(jobId, "video", pageIndex)
        }
    }

    /**
     * value is in milliseconds. From 61000 upward, the minute format is used with the caller's
     * sTime. Below that, the seconds text is built by integer-dividing by 10, dividing by 100 and
     * formatting with one decimal: 5789 gives 578, then 5.78, then "5.8".
     */
    fun getFrameViewTimeTvStr(
        sTime: String?,
        value: Long,
        isSlide: Boolean,
        vm: StickerVm?,
    ): String {
        if (value >= 61 * 1000) {
            return AppKitTools.string(
                getFrameViewTimeTvFmtStr(
                    isSecond = false,
                    vm = vm,
                ),
                sTime,
            )
        }
        val df = DecimalFormat("#0.0")
        var value2 = ceil((value / 10).toDouble())
        value2 = value2 / 100
        val secStr = df.format(value2)
        MediaUtils.logInfo(TAG, "updateTimeText time=$sTime ,value=$value")
        // While sliding below one second, the text uses formatDuration with the fixed arguments 0
        // and 1000 instead of the real value.
        return if (value < 1000 && isSlide) {
            AppKitTools.string(
                getFrameViewTimeTvFmtStr(
                    isSecond = true,
                    vm = vm,
                ),
                ThumbnailGenerator.formatDuration(0L, 1000L),
            )
        } else {
            AppKitTools.string(
                getFrameViewTimeTvFmtStr(
                    isSecond = true,
                    vm = vm,
                ),
                secStr,
            )
        }
    }

    /**
     * Gives the seek target for handleFrameStopTrackingTouch: MIN returns startMillis, MAX returns
     * endMillis, and LINE returns durationMillis. A null thumb or null metrics give 0.
     */
    private fun getFrameViewPosByPressThumb(pressThumbIndex: RangeSeekBarView.Thumb?, trimFrameMetrics: TrimFrameMetrics?): Long {
        var pos = 0L
        if (trimFrameMetrics == null || pressThumbIndex == null) {
            return pos
        }
        when (pressThumbIndex) {
            RangeSeekBarView.Thumb.MIN -> {
                pos = trimFrameMetrics.startMillis
            }
            RangeSeekBarView.Thumb.MAX -> {
                pos = trimFrameMetrics.endMillis
            }
            RangeSeekBarView.Thumb.LINE -> {
                pos = trimFrameMetrics.durationMillis
            }
            else -> {
            }
        }
        return pos
    }

    /**
     * True when either scrollPosition or offset is nonzero, the two fields that saveStickerStatus
     * fills from the frame metrics' width and height.
     */
    fun needScrollTrimFrame(trimFrameMetrics: TrimVideoParams?): Boolean {
        if (trimFrameMetrics == null) {
            return false
        }
        return trimFrameMetrics.scrollPosition != 0 || trimFrameMetrics.offset != 0
    }

    /**
     * Converts the sticker's window, clamped to the video window, into fractions of the track
     * width. Example: with listWidth 1000 px, radio 30 px and 4 dp as 12 px, realListWidth is 940.
     * For a video of 0..10000 ms, unitW is 0.094 px per ms. A sticker at 2000..10000 gives left
     * 188, center 752 and rightSpace 72, so maxVal is 1.012. minVal then shifts from 0.188 to
     * 0.176 and maxVal is capped at 1.0. Null inputs give [0, 1].
     */
    private fun computeNormalizedVal(sticker: TrimVideoParams?): DoubleArray {
        if (trimVideoParams == null || sticker == null) {
            return doubleArrayOf(0.0, 1.0)
        }

        val recordEndTime = trimVideoParams?.chooseRightTime ?: 0L
        val recordStartTime = trimVideoParams?.chooseLeftTime ?: 0L
        val duration: Long = recordEndTime - recordStartTime

        val radio = MediaUtils.dpToPx(MediaSDKSupportLibrary.get().mContext, 11)
        val trackViewPadding = MediaUtils.dpToPxFloat(MediaSDKSupportLibrary.get().mContext, 20.5f)
        val listWidth = (MediaUtils.getScreenWidth(MediaSDKSupportLibrary.get().mContext) - trackViewPadding * 2).toInt()
        val realListWidth = listWidth - 2 * radio
        val unitW = realListWidth.toDouble() / duration.toDouble()
        val realChooseLeftTime = trimVideoParams?.chooseLeftTime ?: 0L
        val realChooseRightTime = trimVideoParams?.chooseRightTime ?: 0L

        val stickerChooseLeftTime = max(realChooseLeftTime, sticker.chooseLeftTime)
        val stickerChooseRightTime = min(realChooseRightTime, sticker.chooseRightTime)

        val left = unitW * (stickerChooseLeftTime - realChooseLeftTime)
        val center = unitW * (stickerChooseRightTime - stickerChooseLeftTime)
        val rightSpace = radio * 2 + MediaUtils.dpToPx(MediaSDKSupportLibrary.get().mContext, 4)
        var minVal = left / listWidth
        var maxVal = (left + center + rightSpace) / listWidth
        // When the end overshoots the track, the start moves left by the same overshoot, but never
        // below 0, and the end is capped at 1. A start already at 0 is not moved.
        if (maxVal > 1) {
            if (minVal > 0) {
                minVal =
                        max(0.0, minVal - (maxVal - 1))
            }
            maxVal = 1.0
        }
        return doubleArrayOf(minVal, maxVal)
    }

    /**
     * Returns 0 when the player is null or the command result is not an SSPEditorTimeline.
     * Otherwise duration() is multiplied by 1000, so 12.5 becomes 12500.
     */
    fun getVideoDuration() : Long {
        val timeline = player?.executeCommand(102) as? SSPEditorTimeline?
        return if (timeline == null) {
            0
        } else timeline.duration().times(1000).toLong()
    }

    /**
     * Prefers the compose entity's videoMillisecondDuration. Without an entity, it uses the camera
     * config's maxDuration when fromSource is "media_create" and the album config's maxDuration
     * otherwise, times 1000: 60 gives 60000. A missing config gives 0.
     */
    fun getMediaDuration(): Long {
        val editPageDataHolder = EditPageDataHolder.getInstance()
        val composeEntity: SSZEditPageComposeEntity? = editPageDataHolder.getComposeEntity(jobId)
        return if (composeEntity != null) {
            composeEntity.videoMillisecondDuration.toLong()
        } else {
            var totalTime = 0.0
            if (fromSource ==  "media_create") {
                StickerUtils.getCameraConfig(jobId)?.also {
                    totalTime = it.maxDuration.toDouble()
                }
            } else {
                StickerUtils.getAlbumConfig(jobId)?.also {
                    totalTime = it.maxDuration.toDouble()
                }
            }
            (totalTime * 1000).toLong()
        }
    }

    /**
     * Returns an empty list when the job has no compose entity.
     */
    fun getDataSource(): List<SSZEditPageMediaEntity> {
        return EditPageDataHolder.getInstance().getComposeEntity(jobId)?.medias ?: emptyList()
    }

    /**
     * The helper receives the player only if it already exists. A helper created later by
     * setStickerDurationInstance starts without one.
     */
    fun setUpPlayer(player: SSZBusinessVideoPlayer?) {
        this.player = player
        crossPlatformPlayerStickerHelper?.player = player
    }

    /**
     * Each call replaces the previous helper with a new one built around the given manager.
     */
    fun setStickerDurationInstance(stickerManager: DurationStickerManager?) {
        crossPlatformPlayerStickerHelper = CrossPlatformStickerHelper(stickerManager)
    }

    /**
     * Order matters. initTrack snapshots durations after genTrimVideoParams runs. A sticker with
     * no params is recorded with the video trim params just generated, and the snapshot is taken
     * before resetStickerTrimParams clamps. modelAdapter must be set before the two gen calls, and
     * resetStickerTrimParams needs trimVideoParams for its clamps. stickerDataSource must be
     * assigned before init.
     */
    fun init(adapter: EditPageDataSource) {
        modelAdapter = adapter
        genTrimVideoParams()
        initTrack()
        genTempStickerTrimParams()
        resetStickerTrimParams()
    }

    /**
     * Records each sticker's duration string by objectId. A sticker without params uses the video
     * window's params instead, and if both are null the stored string is "null".
     */
    private fun initTrack() {
        if (!stickerDataSource.isNullOrEmpty()) {
            for (sticker in stickerDataSource!!) {
                val stickerTrimParams = sticker.trimVideoParams ?: trimVideoParams
                val stickerObjectId = sticker.stickerVm.objectId
                prevStickerDurationInfoMap[stickerObjectId] = stickerTrimParams?.duration.toString()
            }
        }
    }

    /**
     * Stickers without params, and stickers that start after the video's right bound, are left
     * untouched. The others are clamped into the video window, renormalized, and given the video
     * window as their ranges. Example: with a video of 2000..8000, a sticker at 1000..9000 becomes
     * 2000..8000, while one at 8500..9500 is skipped. If trimVideoParams is null, the right bound
     * is 0, so only stickers starting at 0 or earlier are clamped.
     */
    private fun resetStickerTrimParams() {
        if (stickerDataSource.isNullOrEmpty()) {
            MediaUtils.logInfo(TAG, " resetStickerTrimParamsPlayRange data source list empty return")
            return
        }

        for (sticker in stickerDataSource!!) {
            val stickerTrimParams = sticker.trimVideoParams
            if (stickerTrimParams == null) {
                continue

            }
            if (stickerTrimParams.chooseLeftTime > (this.trimVideoParams?.chooseRightTime ?: 0L)) {
                MediaUtils.logInfo(TAG, " sticker left: ${stickerTrimParams.chooseLeftTime} right: ${stickerTrimParams.chooseRightTime}")
                continue
            }
            stickerTrimParams.chooseLeftTime = max(this.trimVideoParams?.chooseLeftTime ?: 0L, stickerTrimParams.chooseLeftTime)
            stickerTrimParams.chooseRightTime = min(this.trimVideoParams?.chooseRightTime ?: 0L, stickerTrimParams.chooseRightTime)

            val normalizedVal = computeNormalizedVal(stickerTrimParams)
            stickerTrimParams.normalizedMinValue = normalizedVal[0]
            stickerTrimParams.normalizedMaxValue = normalizedVal[1]
            MediaUtils.logInfo(TAG, " reset sticker trim info $stickerTrimParams")
            stickerTrimParams.leftRange = this.trimVideoParams?.chooseLeftTime ?: 0L
            stickerTrimParams.rightRange = this.trimVideoParams?.chooseRightTime ?: 0L
            stickerTrimParams.trimMaxTime = getMediaDuration()
        }
    }

}
