/*
 * Backs a media trimming page. It keeps a cloned working copy of the page's media list and duet
 * entity so trims are edited apart from the held originals, and it maps timeline clip ids, file
 * paths and media indexes to one another. After setUpTimeLine, genMap and
 * setUpTimeLineTrimManager, genDefaultThumb makes one thumbnail per main clip, which builds the
 * trim assets and placeholder bitmaps; on completion it loads the project into the trim manager
 * once and starts genThumb for frames spaced ONE_THUMB_TIME seconds apart. handleOnTrim pushes
 * each trim to the player and records it in the working copy, and the report methods compare that
 * copy with the originals.
 */
package com.dalveren.sz.mediasdk.editpage.trim

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.fragment.app.FragmentActivity
import com.dalveren.ar.R
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig
import com.dalveren.sz.mediasdk.data.AdaptRegion
import com.dalveren.sz.mediasdk.editpage.BaseEditViewModel
import com.dalveren.sz.mediasdk.editpage.EditPageDataHolder
import com.dalveren.sz.mediasdk.editpage.dataadapter.EditPageDataSource
import com.dalveren.sz.mediasdk.editpage.entity.SSZEditPageMediaEntity
import com.dalveren.sz.mediasdk.editpage.entity.SSZSingleMediaTrimEntity
import com.dalveren.sz.mediasdk.editpage.stickerduration.TrackStateBean
import com.dalveren.sz.mediasdk.mediautils.cache.CacheIoUtils
import com.dalveren.sz.mediasdk.mediautils.utils.BitmapUtils
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import com.dalveren.sz.mediasdk.sticker.StickerUtils
import com.dalveren.sz.mediasdk.trim.timelinetrim.SSZTimelineTrimManager
import com.dalveren.sz.mediasdk.trim.timelinetrim.project.SSZAssetType
import com.dalveren.sz.mediasdk.trim.timelinetrim.project.asset.SSZAsset
import com.dalveren.sz.mediasdk.trim.timelinetrim.project.asset.SSZMainTrackAsset
import com.dalveren.sz.mediasdk.trim.view.SnapshotComponent
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils
import com.dalveren.sz.player.bean.MediaDuetEntity
import com.dalveren.sz.sspeditor.SSPEditorClip
import com.dalveren.sz.sspeditor.SSPEditorThumbnailGenerator
import com.dalveren.sz.sspeditor.SSPEditorTimeRange
import com.dalveren.sz.sspeditor.SSPEditorTimeline
import com.dalveren.sz.sszplayer.SSZBusinessVideoPlayer
import com.dalveren.sz.sspplayer.command.PositionCommand
import com.dalveren.sz.sspplayer.thumbnail.ThumbnailCallback
import com.dalveren.sz.sspplayer.thumbnail.ThumbnailStarter
import com.dalveren.sz.sspplayer.thumbnail.config.ThumbnailConfig2
import com.dalveren.sz.sspplayer.thumbnail.config.TimelineThumbnailConfig
import java.util.concurrent.Callable
import kotlin.math.ceil

class SSZTrimmerPageViewModel(subPageName: String, globalConfig: SSZMediaGlobalConfig) : BaseEditViewModel(subPageName, globalConfig) {

    /**
     * Used as the log tag and as the key handed to SnapshotComponent.
     */
    val TAG = "SSZTrimmerPageViewModel"
    /**
     * Handle direction codes, received as the index argument of handleOnTrim: left seeks to the
     * clip's displayed start, right to its displayed end, and snapShotCover only reacts to left.
     */
    private val TRIM_DIRECTION_LEFT = 0
    private val TRIM_DIRECTION_RIGHT = 1

    /**
     * Seconds covered by one strip thumbnail. genThumb uses it to space timestamps and
     * setDefaultThumb uses it to size placeholder slots, e.g. a 5 s media gives ceil(5 / 2) = 3.
     */
    val ONE_THUMB_TIME = 2.0

    // path到clipId映射
    var path2ClipIdMap = mutableMapOf<String, Long>()
    // clip到index映射
    var clip2MediaIndexMap = mutableMapOf<Long, Int>()
    // index到clip映射
    var mediaIndex2ClipMap = mutableMapOf<Int, Long>()

    // 缩略图使用，clip到index映射
    var thumbClip2MediaIndexMap = mutableMapOf<Long, Int>()

    /**
     * Set by init, whose filePaths build the snapshot key.
     */
    var modelAdapter: EditPageDataSource? = null

    // 时间线
    var timeLine: SSPEditorTimeline? = null
    /**
     * Receives position commands via executeCommand and seeks on trims; getClipByIndex also reads
     * its current timeline back from executeCommand(102).
     */
    var player: SSZBusinessVideoPlayer? = null

    //  trim specify use
    var timeLineTrimManager: SSZTimelineTrimManager? = null
    /**
     * Kept here and also passed to the SSZTimelineTrimManager constructor.
     */
    var seekCallback: SSZMultipleTrimmerActivity.TrimSeekListener? = null
    var trimCallback: SSZMultipleTrimmerActivity.TrimAssetListener? = null
    var touchEventCallback: SSZMultipleTrimmerActivity.TrimFrameTouchListener? = null
    // 上一次滑动所在的frame
    var prevThumbMediaIndex = -1L
    /**
     * Media index to (slot index to bitmap). setDefaultThumb fills it with placeholders, and this
     * same map object is given to the trim manager's constructor and loadProject.
     */
    var bitmaps = mutableMapOf<Long, MutableMap<Int, Bitmap>>()
    /**
     * One SSZMainTrackAsset per main clip whose default thumbnail arrived. It is cleared at the
     * start of genDefaultThumb, and this same list object goes to the trim manager.
     */
    val assetList = mutableListOf<SSZAsset>()
    /**
     * 34 x 60 dp converted to pixels; both thumbnail requests use this size.
     */
    var thumbWidth = MediaUtils.dpToPx(MediaSDKSupportLibrary.get().mContext, 34)
    var thumbHeight = MediaUtils.dpToPx(MediaSDKSupportLibrary.get().mContext, 60)

    // fork出一个来操作
    val tmpMediaList: ArrayList<SSZEditPageMediaEntity> by lazy {
        // Built on first access from cloneMedias of the compose entity, or empty when there is
        // none. Every trim edit is written here, while composeEntity.medias stays the reference
        // for change checks.
        val composeEntity = EditPageDataHolder.getInstance().getComposeEntity(jobId)
        ArrayList(composeEntity?.cloneMedias() ?: listOf<SSZEditPageMediaEntity>())
    }

    // 双重拍摄trim使用
    val tmpDuetEntity: MediaDuetEntity? by lazy {
        // Clone of the held duet entity, or null when there is none; updateDuetInfo writes trim
        // bounds into it.
        EditPageDataHolder.getInstance().getDuetEntity(jobId)?.clone()
    }

    // 当前frameView的初始位置
    var curClipStartIndex = 0
    /**
     * Defaults until setUpRenderSize; passed as maxWidth/maxHeight of every thumbnail request.
     */
    var renderWidth = 720
    var renderHeight = 1280
    /**
     * Empty when no compose entity exists. Only the value "media_create" selects the camera
     * duration limits, and anything else selects the album limits.
     */
    val fromSource: String by lazy {
        EditPageDataHolder.getInstance().getComposeEntity(jobId)?.fromSource ?: ""
    }

    var backFromEditPage: Boolean = false

    var adaptRegion: AdaptRegion? = null

    /**
     * Sent as-is by trackTrimPageView.
     */
    var trackFromSource = 0

    /**
     * Reset to zero and re-summed, in seconds, by each genFullTimeLineForThumb call; genThumb
     * sizes its timestamp array from it.
     */
    var fullTimeLineDuration = 0.0

    /**
     * Makes loadProject run only on the first genDefaultThumb completion. It is set even when the
     * trim manager is null, so a manager created later never gets that load.
     */
    var bHasLoadProject = false

    /**
     * Set by handleOnTrim; checkHasTrimAction returns false until it is true.
     */
    var hasTrimAction = false

    // 滑动整个frameView使用的flag
    var isFrameScrolling = false
    // 截取封面图
    val snapshotComponent: SnapshotComponent by lazy { SnapshotComponent(TAG) }

    /**
     * Decoded from a drawable on first use and used wherever a default thumbnail arrives without a
     * bitmap; destroy recycles it.
     */
    val defaultBmp: Bitmap by lazy(DefaultBmpLoader)

    /**
     * Passed to lazy as its initializer function.
     */
    private object DefaultBmpLoader : ()-> Bitmap {
        override fun invoke(): Bitmap {
            return BitmapFactory.decodeResource(MediaSDKSupportLibrary.get().applicationContext.resources, R.drawable.media_trim_ic_default_gallery)
        }
    }

    /**
     * Reported in abandon events; reportVideoAbandon sends pageIndex - 1 when the discard method
     * is 2.
     */
    var pageIndex = 1

    var trimTrackActionInfoBean = TrackStateBean()
    /**
     * Computed once at construction from jobId and subPageName and reused by most reports.
     */
    val prePageTag = TrackPageUtils.getPrePageTag(jobId, subPageName)

    /**
     * Walks tmpMediaList in order and links each media whose path has a clip id in both
     * directions. The index advances for unmatched media too, so indexes always equal tmpMediaList
     * positions. Two media with the same path share one clip id, and the later index wins in
     * clip2MediaIndexMap. Neither map is cleared here, so older entries stay unless overwritten.
     * It needs path2ClipIdMap filled first.
     */
    private fun genClip2IndexMap() {
        var index: Int = 0

        tmpMediaList.forEach {
            if (path2ClipIdMap.containsKey(it.path) && path2ClipIdMap[it.path] != null) {
                val clipId = path2ClipIdMap[it.path]!!
                clip2MediaIndexMap[clipId] = index
                mediaIndex2ClipMap[index] = clipId
            }
            index++
        }
    }

    /**
     * Rebuilds path to clip id from the timeline's type-0 clips. With no such clips it returns
     * before clearing, keeping the previous mapping. When two clips share a path, the later clip
     * id wins.
     */
    private fun genPath2ClipMap() {
        if (timeLine == null) return

        val clips = timeLine?.getClipsByType(0)
        if (clips.isNullOrEmpty()) {
            return
        }

        path2ClipIdMap.clear()
        clips?.forEach { clip ->
            MediaUtils.logInfo(TAG, " genPath2ClipMap clip id:${clip.clipId} clip path:${clip.path}")
            path2ClipIdMap[clip.path] = clip.clipId
        }
    }

    /**
     * Config values are milliseconds converted to seconds, e.g. 60000 gives 60.0; the camera
     * config applies only when fromSource is "media_create".
     */
    private fun getTrimMaxDuration(): Double {
        return if (fromSource == "media_create") {
            globalConfig.cameraConfig.maxDuration.toDouble() / 1000
        } else {
            globalConfig.albumConfig.maxDuration.toDouble() / 1000
        }
    }

    private fun getTrimMinDuration(): Double {
        return if (fromSource == "media_create") {
            globalConfig.cameraConfig.minDuration.toDouble() / 1000
        } else {
            globalConfig.albumConfig.minDuration.toDouble() / 1000
        }
    }

    /**
     * The duration sent is getTotalMediasDuration, so trimmed lengths count instead of full
     * lengths.
     */
    private fun reportSaveClickFromSourceAlbum() {
        MediaTrackReporter.SingletonHolder.INSTANCE.reportTrimmerNextClick(
            StickerUtils.parseBusinessIdInt(jobId),
            "trimmer_edit_page",
            TrackPageUtils.getPrePageTag(jobId, subPageName),
            jobId,
            getTotalMediasDuration().toInt(),
            -1
        )
    }

    /**
     * Display ranges are in seconds and the player seeks in milliseconds. With start 2.5 and
     * duration 4.0, a left trim seeks to 2500 and a right trim to 6500. A null clip does nothing.
     */
    private fun seekWhenTrim(clip: SSPEditorClip?, direction: Int, isUp: Boolean) {
        if (clip != null) {
            if (direction == TRIM_DIRECTION_LEFT) {
                val start = clip.displayRange.start * 1000
                val startLong = start.toLong()
                MediaUtils.logInfo(TAG, " handleOnTrim left:$startLong isUp:$isUp ")
                player?.let {
                    it.seekWithDelay(startLong, isUp)
                }
            } else if (direction == TRIM_DIRECTION_RIGHT) {
                val end = (clip.displayRange.start + clip.displayRange.duration) * 1000
                val endLong = end.toLong()
                MediaUtils.logInfo(TAG, " handleOnTrim right:$endLong isUp:$isUp ")
                player?.let {
                    it.seekWithDelay(endLong, isUp)
                }
            } else {
                MediaUtils.logError(TAG, " direction illegal", null)
            }
        }
    }

    /**
     * Resets the snapshot flag only when the asset with id 0, the first media, is dragged by its
     * left handle.
     */
    private fun snapShotCover(asset: SSZAsset, index: Int) {
        // 截取封面图(trim时截第一个asset的封面)
        if (asset.id == 0L && index == TRIM_DIRECTION_LEFT) {
            MediaUtils.logInfo(TAG, " snapShotCover trim 截取封面图")
            snapshotComponent.resetFlag()
        }
    }

    /**
     * Sends the same start and duration to every type-6 clip, so those clips follow the main
     * clip's trim window; endValue and scale both carry the duration.
     */
    private fun updateDuetClip(clipId: Int, startTime: Double, duration: Double) {
        timeLine ?: return

        val duetList = timeLine?.getClipsByType(6)
        if (duetList.isNullOrEmpty()) {
            return
        }
        duetList?.forEach {
            val command = PositionCommand(it.clipId)
            command.endValue = duration
            command.scale = duration
            command.startValue = startTime
            player?.executeCommand(103, command)
        }
    }

    /**
     * Stores the asset bounds as given, in seconds, whereas updateTrimInfo converts to
     * milliseconds.
     */
    private fun updateDuetInfo(clipStart: Double, clipEnd: Double) {
        if (tmpDuetEntity == null) {
            return
        }
        MediaUtils.logInfo(TAG, " update duet info duet clipStart = $clipStart clipEnd = $clipEnd")
        tmpDuetEntity!!.clipLeftTime = clipStart
        tmpDuetEntity!!.clipRightTime = clipEnd
    }

    /**
     * The index is turned into a clip id through mediaIndex2ClipMap. play is called even when no
     * clip is mapped, but the position command is only sent when one is.
     */
    private fun updateMainClip(index: Int, startTime: Double, duration: Double) {
        //更新trim片段
        val clipId = mediaIndex2ClipMap[index]
        val command = if (clipId != null) {
            PositionCommand(clipId)
        } else null
        player?.play()
        if (command != null) {
            command.endValue = duration
            command.scale = duration
            command.startValue = startTime
            player?.executeCommand(103, command)
            MediaUtils.logInfo(TAG, " updateMainClip duration:$duration startTime${startTime} endTime${startTime + duration}")
        }
    }

    /**
     * Seconds become milliseconds, e.g. 1.2 and 4.0 give 1200 and 4000. An existing trim entity is
     * reused, otherwise a new one is attached. The index must be a valid tmpMediaList position.
     */
    private fun updateTrimInfo(index: Int, startTime: Double, endTime: Double) {
        //更新媒体model
        if (tmpMediaList.isEmpty()) {
            return
        }
        val singleMediaTrimEntity = tmpMediaList[index].singleMediaTrimEntity ?: SSZSingleMediaTrimEntity()
        singleMediaTrimEntity.clipLeftTime = startTime * 1000
        singleMediaTrimEntity.clipRightTime = endTime * 1000
        MediaUtils.logInfo(TAG, " updateTrimInfo index:$index startTime${startTime * 1000} endTime${endTime * 1000}")
        tmpMediaList[index].singleMediaTrimEntity = singleMediaTrimEntity
    }

    /**
     * Returns true only when a trim happened, the working list is non-empty and has the same size
     * as the originals, and at some position the trim info appears on only one side or its
     * left/right times differ. return@run leaves forEachIndexed at the first difference found.
     */
    fun checkHasTrimAction(): Boolean {
        val composeEntity = EditPageDataHolder.getInstance().getComposeEntity(jobId)
        val originMediaList = composeEntity?.medias ?: listOf<SSZEditPageMediaEntity>()
        if (!hasTrimAction) {
            MediaUtils.logInfo(TAG, " checkHasTrimAction not has trim action return false")
            return false
        }
        if (tmpMediaList.isEmpty()) {
            MediaUtils.logInfo(TAG, " checkHasTrimAction not has data return false")
            return false
        }
        if (tmpMediaList.size != originMediaList.size) {
            MediaUtils.logInfo(TAG, " checkHasTrimAction size not same return false")
            return false
        }
        var hasChanged = false
        kotlin.run {
            tmpMediaList.forEachIndexed { index, item ->
                val originMedia = originMediaList[index]
                val originTrimInfo = originMedia.singleMediaTrimEntity
                val curTrimInfo = item.singleMediaTrimEntity
                // When neither side has trim info, the media counts as unchanged.
                if (originTrimInfo != null || curTrimInfo != null) {
                    if ((originTrimInfo == null && curTrimInfo != null) || (originTrimInfo != null && curTrimInfo == null)) {
                        MediaUtils.logInfo(TAG, " checkHasTrimAction trim info")
                        hasChanged = true
                        return@run
                    } else if ((originTrimInfo!!.clipLeftTime != curTrimInfo!!.clipLeftTime) || (originTrimInfo.clipRightTime != curTrimInfo.clipRightTime)) {
                        MediaUtils.logInfo(TAG, " checkHasTrimAction trim info not same")
                        hasChanged = true
                        return@run
                    }
                } else {
                    MediaUtils.logInfo(TAG, " checkHasTrimAction continue")
                }
            }
        }
        MediaUtils.logInfo(TAG, " checkHasTrimAction ret:$hasChanged")
        return hasChanged
    }

    /**
     * Same per-item rule as checkHasTrimAction: both null gives false, one side only gives true,
     * otherwise true exactly when left or right time differs. A null media gives false.
     */
    fun checkSingleHasTrimAction(originMedia: SSZEditPageMediaEntity?, curMedia: SSZEditPageMediaEntity?): Boolean {
        if (originMedia != null && curMedia != null) {
            val originTrimInfo = originMedia.singleMediaTrimEntity
            val curTrimInfo = curMedia.singleMediaTrimEntity
            if (originTrimInfo == null && curTrimInfo == null) {
                MediaUtils.logInfo(TAG, " checkSingleHasTrimAction not has trim info return false")
                return false
            } else {
                if ((originTrimInfo == null && curTrimInfo != null) || (originTrimInfo != null && curTrimInfo == null)) {
                    MediaUtils.logInfo(TAG, " checkSingleHasTrimAction trim info return true")
                    return true
                } else if ((originTrimInfo!!.clipLeftTime == curTrimInfo!!.clipLeftTime) && (originTrimInfo.clipRightTime == curTrimInfo.clipRightTime)) {
                    MediaUtils.logInfo(TAG, " checkSingleHasTrimAction return false")
                    return false
                } else {
                    MediaUtils.logInfo(TAG, " checkSingleHasTrimAction trim info not same return true")
                    return true
                }
            }
        } else {
            MediaUtils.logInfo(TAG, " checkSingleHasTrimAction media item null return false")
            return false
        }
    }

    /**
     * Cancels every thumbnail generation through the static generator call, not only this page's
     * requests, and then recycles defaultBmp.
     */
    fun destroy() {
        timeLineTrimManager?.let {
            MediaUtils.logInfo(TAG, " TrimmerPageViewModel onCleared destroy timeLineTrimManager ")
            it.destroy()
        }
        MediaUtils.logInfo(TAG, " TrimmerPageViewModel onCleared cancel all thumbnail task")
        SSPEditorThumbnailGenerator.cancelAllThumbnailGeneration()
        BitmapUtils.recycleBitmap(defaultBmp)
    }

    /**
     *  First generate timeline thumb in asset
     */
    fun genDefaultThumb() {
        // genMap must already have run so setDefaultThumb can find media indexes. The timestamps
        // are each type-0 clip's display start, which gives one thumbnail per main clip. Each
        // result goes to setDefaultThumb through updateFrameThumbData; completion loads the
        // project once and then starts genThumb.
        if (timeLine == null) {
            MediaUtils.logInfo(TAG, " genDefaultThumb return timeLine = null")
            return
        }
        assetList.clear()
        val config = ThumbnailConfig2().apply {
            timeline = timeLine
            count = 0
            timestamps = timeLine?.getClipsByType(0)?.map { it.displayRange.start }?.toDoubleArray() ?: DoubleArray(0)
            startTime = timeLine!!.duration()
            thumbWidth = this@SSZTrimmerPageViewModel.thumbWidth
            thumbHeight = this@SSZTrimmerPageViewModel.thumbHeight
            maxWidth = this@SSZTrimmerPageViewModel.renderWidth
            maxHeight = this@SSZTrimmerPageViewModel.renderHeight
            enabled = true
        }

        val timelineConfig = TimelineThumbnailConfig(config)
        ThumbnailStarter.startThumbnail(timelineConfig, object : ThumbnailCallback {
            override fun onStart() {}

            override fun onThumbnailReady(pts: Long, index: Int, clip: SSPEditorClip?, bitmap: Bitmap?) {
                MediaUtils.logInfo(TAG, " genDefaultThumb onThumbSuccess pts:$pts index:$index")
                // update default bmp to frameBitmaps
                updateFrameThumbData(pts, index, clip, bitmap, true)
            }

            override fun onThumbnailError(pts: Long, index: Int, errorCode: Int, errorMsg: String) {
                MediaUtils.logInfo(TAG, " genDefaultThumb onThumbFailed pts:$pts index:$index errorMsg:$errorMsg")
            }

            override fun onComplete() {
                MediaUtils.logInfo(TAG, " genDefaultThumb onThumbFinish")
                if (!bHasLoadProject) {
                    timeLineTrimManager?.loadProject(assetList, bitmaps)
                    bHasLoadProject = true
                }
                genThumb()
            }

            override fun onCancel() {
                MediaUtils.logInfo(TAG, " genDefaultThumb onThumbCancel")
            }
        })
    }

    /**
     * Returns null when there is no timeline or it has no clips; the return inside apply leaves
     * the whole function. It lays the type-0 clips of the clone back to back at their untrimmed
     * lengths. A video uses its stream's video duration, and other media use duration / 1000. For
     * example, 3.0 and 5.0 give ranges starting at 0 and 3, and fullTimeLineDuration 8.0. A
     * skipped clip still advances clipIndex.
     */
    fun genFullTimeLineForThumb(): SSPEditorTimeline? {
        val cloneTimeLine = timeLine?.apply {
            if (allClips.isNullOrEmpty()) {
                return null
            }
        }?.clone()
        val clips = cloneTimeLine?.getClipsByType(0)

        var start = 0.0
        var clipIndex = 0
        fullTimeLineDuration = 0.0

        clips?.forEach { clip ->
            if (clip == null || clipIndex >= tmpMediaList.size) {
                MediaUtils.logInfo(TAG, " genFullTimeLineForThumb error")
            } else {
                val timeDuration = if (tmpMediaList[clipIndex].isVideo) {
                    clip.mediaStream.videoDuration
                } else {
                    tmpMediaList[clipIndex].duration.toDouble() / 1000
                }
                MediaUtils.logInfo(TAG, " genFullTimeLineForThumb duration = $timeDuration")

                // clipRange spans the whole stream, so no trim applies on this timeline.
                clip.displayRange = SSPEditorTimeRange(start, timeDuration)
                clip.clipRange = SSPEditorTimeRange(0.0, clip.mediaStream.videoDuration)

                start = clip.displayRange.start + clip.displayRange.duration
                // Keyed by the clone's clip ids; updateFrameThumbData reads it for strip
                // thumbnails.
                thumbClip2MediaIndexMap[clip.clipId] = clipIndex
                fullTimeLineDuration += timeDuration
            }
            clipIndex++
        }
        return cloneTimeLine
    }

    /**
     * The path map must be built first because the index maps read it.
     */
    fun genMap() {
        genPath2ClipMap()
        genClip2IndexMap()
    }

    /**
     * total thumb
     */
    fun genThumb() {
        // Needs a laid-out full timeline and a trim manager, otherwise nothing is requested.
        val fullTimeLine = genFullTimeLineForThumb()
        fullTimeLine ?: return

        if (timeLineTrimManager == null) {
            return
        }

        val config = ThumbnailConfig2().apply {
            intervalSeconds = 0.0
            val totalDuration = fullTimeLineDuration
            val timePointsInterval = ONE_THUMB_TIME
            // For a total of 8.0 s this gives ceil(4.0) = 4 timestamps at 0, 2, 4 and 6; 7.0 s
            // also gives 4. A total of 0 gives an empty array.
            val thumbCount = ceil(1.0 * totalDuration / timePointsInterval).toInt()
            val timePointsInterval2 = DoubleArray(thumbCount)
            MediaUtils.logInfo("SSPThumbnailUtil", " genTimePointArr duration = $totalDuration interval = $timePointsInterval thumbCount = $thumbCount")
            for (i in 0..(thumbCount - 1)) {
                timePointsInterval2[i] = i * timePointsInterval
                MediaUtils.logInfo("SSPThumbnailUtil", " genTimePointArr timePoint = ${timePointsInterval2[i]}")
            }
            timestamps = timePointsInterval2
            timeline = fullTimeLine
            startTime = fullTimeLineDuration
            count = 0
            thumbWidth = this@SSZTrimmerPageViewModel.thumbWidth
            thumbHeight = this@SSZTrimmerPageViewModel.thumbHeight
            maxWidth = this@SSZTrimmerPageViewModel.renderWidth
            maxHeight = this@SSZTrimmerPageViewModel.renderHeight
            enabled = true
        }

        val timelineConfig = TimelineThumbnailConfig(config)
        MediaUtils.logInfo(TAG, " getThumb start getThumb")
        ThumbnailStarter.startThumbnail(timelineConfig, object : ThumbnailCallback {
            override fun onStart() {}

            // These results are strip frames, so isDefault is false and they reach updateBitmap
            // instead of setDefaultThumb.
            override fun onThumbnailReady(pts: Long, index: Int, clip: SSPEditorClip?, bitmap: Bitmap?) {
                updateFrameThumbData(pts, index, clip, bitmap, false)
            }

            override fun onThumbnailError(pts: Long, index: Int, errorCode: Int, errorMsg: String) {
                MediaUtils.logInfo(TAG, "getThumb onThumbFailed pts:$pts index:$index errorMsg:$errorMsg")
            }

            override fun onComplete() {
                MediaUtils.logInfo(TAG, "getThumb onThumbFinish ----")
            }

            override fun onCancel() {
                MediaUtils.logInfo(TAG, "getThumb onThumbCancel ----")
            }
        })
    }

    /**
     * Reads the player's current timeline on every call. It returns null when the index has no
     * clip id or the command result is not a timeline.
     */
    fun getClipByIndex(index: Int): SSPEditorClip? {
        val clipId = mediaIndex2ClipMap[index]
        val tempTimeline = (player?.executeCommand(102) as? SSPEditorTimeline)
        val clip = if (clipId != null && tempTimeline != null) {
            tempTimeline.findClipById(clipId)
        } else null
        return clip
    }

    /**
     * Sums milliseconds: trimmed media add clipRightTime - clipLeftTime truncated to Long, e.g.
     * 1200..4000 adds 2800, and untrimmed media add their full duration.
     */
    fun getTotalMediasDuration(): Long {
        var totalDuration = 0L
        tmpMediaList.forEach {
            val singleMediaTrimEntity = it.singleMediaTrimEntity
            if (singleMediaTrimEntity != null) {
                val realDuration = singleMediaTrimEntity.clipRightTime - singleMediaTrimEntity.clipLeftTime
                totalDuration += realDuration.toLong()
            } else {
                totalDuration += it.duration.toLong()
            }
        }
        return totalDuration
    }

    /**
     * The asset id is the media index, as setDefaultThumb creates it, and index is the handle
     * direction. The order matters: the new window is sent to the player first, then the clip is
     * read back to seek, then the bounds go into the working copies. getClipByIndex must find the
     * clip, because the !! throws otherwise.
     */
    fun handleOnTrim(asset: SSZAsset, index: Int, isUp: Boolean) {
        hasTrimAction = true

        updateMainClip(asset.id.toInt(), asset.clipStart, asset.duration)
        updateDuetClip(asset.id.toInt(), asset.clipStart, asset.duration)

        val clipIndex = asset.id.toInt()
        val clip = getClipByIndex(clipIndex)
        MediaUtils.logInfo(TAG, " cur clip displayRange start" + clip!!.displayRange.start + " duration" + clip.displayRange.duration)
        seekWhenTrim(clip, index, isUp)
        updateTrimInfo(asset.id.toInt(), asset.clipStart, asset.clipEnd)
        updateDuetInfo(asset.clipStart, asset.clipEnd)
        MediaUtils.logInfo(TAG, " handleOnTrim cur index:${asset.id.toInt()}")
        snapShotCover(asset, index)
    }

    /**
     * Player positions arrive in milliseconds and the trim manager plays in seconds, e.g. 1500
     * becomes 1.5.
     */
    fun handleProgressUpdate(position: Long, totalDuration: Long) {
        val positionD = position.toDouble()
        timeLineTrimManager?.apply {
            play(positionD / 1000)
        }
    }

    /**
     * The snapshot key comes from CacheIoUtils.toMd5Key over the adapter's file paths joined with
     * "-". It is null when the adapter is null.
     */
    fun init(modelAdapter: EditPageDataSource?) {
        this.modelAdapter = modelAdapter

        snapshotComponent.setSnapshotKey(modelAdapter?.let {
            val filePaths = modelAdapter.filePaths.joinToString(separator = "-", prefix = "", postfix = "")
            CacheIoUtils.toMd5Key(filePaths)
        })
    }

    /**
     * With no trim manager, a fling counts as finished.
     */
    fun isFrameViewFlingFinished(): Boolean {
        return timeLineTrimManager?.isFlingFinished() ?: true
    }

    fun reportBackButtonClick() {
        MediaTrackReporter.SingletonHolder.INSTANCE.reportBackButtonClick(
            TrackPageUtils.parseIntSafe(StickerUtils.getBusinessId(jobId)),
            "trimmer_edit_page",
            prePageTag,
            jobId
        )
    }

    /**
     * Nothing is reported for a null discard method or for discard methods 0, 2 and 4.
     */
    fun reportDiscard(discardMethodInt: Int?, reportMulti: Boolean) {
        if (discardMethodInt != null && discardMethodInt != 0 && discardMethodInt != 2 &&
            discardMethodInt != 4
        ) {
            // The duration sent is the summed trimmed length from getTotalMediasDuration.
            MediaTrackReporter.SingletonHolder.INSTANCE.trackVideoTrimAbandon(
                StickerUtils.getBusinessId(jobId),
                "trimmer_edit_page",
                TrackPageUtils.getPrePageTag(jobId, subPageName),
                jobId,
                getTotalMediasDuration().toInt(),
                if (discardMethodInt != null && discardMethodInt == 2) pageIndex - 1 else pageIndex,
                discardMethodInt!!
            )
        }
    }

    /**
     * An entrance of 1 sends the save-click event right away. The rest runs in a bolts background
     * task: every working media gets a success event, and a trim-info event follows only when an
     * original exists at that position and checkSingleHasTrimAction finds a difference. Either
     * list being empty skips all per-item events.
     */
    fun reportOnSave(entrance: Int?) {
        if (entrance != null && entrance == 1) {
            reportSaveClickFromSourceAlbum()
        }

        bolts.Task.callInBackground(Callable {
            val composeEntity = EditPageDataHolder.getInstance().getComposeEntity(jobId)
            val originMediaList = composeEntity?.medias ?: ArrayList<SSZEditPageMediaEntity>()

            if (originMediaList.isEmpty()) return@Callable
            if (tmpMediaList.isEmpty()) return@Callable

            tmpMediaList.forEachIndexed { index, item ->
                MediaTrackReporter.SingletonHolder.INSTANCE.reportVideoTrimSuccess(
                    StickerUtils.getBusinessId(jobId),
                    "trimmer_edit_page",
                    prePageTag,
                    jobId,
                    item.videoStartTime.toString(),
                    item.videoEndTime.toString(),
                    index
                )

                if (index < originMediaList.size && checkSingleHasTrimAction(originMediaList[index], item)) {
                    MediaTrackReporter.SingletonHolder.INSTANCE.reportTrimmerInfo(
                        TrackPageUtils.parseIntSafe(StickerUtils.getBusinessId(jobId)),
                        "trimmer_edit_page",
                        prePageTag,
                        jobId,
                        item.videoStartTime.toInt(),
                        item.videoEndTime.toInt(),
                        "edit",
                        index
                    )
                } else {
                    MediaUtils.logInfo(TAG, " report save check trim failed")
                }
            }
        })
    }

    /**
     * discardMethod must not be null; the !! throws otherwise. Unlike reportDiscard, every method
     * value is reported here.
     */
    fun reportVideoAbandon(discardMethod: Int?) {
        MediaTrackReporter.SingletonHolder.INSTANCE.trackVideoTrimAbandon(
            StickerUtils.getBusinessId(jobId),
            "trimmer_edit_page",
            prePageTag,
            jobId,
            getTotalMediasDuration().toInt(),
            if (discardMethod != null && discardMethod == 2) pageIndex - 1 else pageIndex,
            discardMethod!!
        )
    }

    /**
     * 生成默认图
     */
    fun setDefaultThumb(pts: Long, clipIndex: Int, clip: SSPEditorClip?, bitmap: Bitmap?) {
        // The clip must already be mapped by genMap, otherwise it is ignored.
        clip ?: return

        if (!clip2MediaIndexMap.containsKey(clip.clipId) || clip2MediaIndexMap[clip.clipId] == null) {
            return
        }
        val index = clip2MediaIndexMap[clip.clipId]!!
        val entity = tmpMediaList[index]
        val duration = entity.duration.toDouble()
        // 计算缩略图的个数
        val count = ceil(1.0 * (duration / 1000) / ONE_THUMB_TIME).toInt()
        // 获取一个个缩略图集合
        val indexToBmpMap = if (bitmaps.containsKey(index.toLong()) && bitmaps[index.toLong()] != null)
            bitmaps[index.toLong()]!!
        else
            LinkedHashMap<Int, Bitmap>().also { bitmaps[index.toLong()] = it }

        var index2 = 0
        // Fills slots 0 through count inclusive, so 3 gives four entries, all with the same bitmap
        // or defaultBmp. A media's existing slot map is reused, so repeated calls overwrite the
        // slots.
        if (count >= 0) {
            do {
                indexToBmpMap[index2] = bitmap ?: defaultBmp
                if (index2 == count) {
                    break
                }
                ++index2
            } while (true)
        }
        // The asset id is the media index and the times are converted from milliseconds to
        // seconds. Each call appends, and assetList is only cleared when genDefaultThumb starts.
        val asset = SSZMainTrackAsset(index.toLong(), entity.path, SSZAssetType.Video, entity.duration.toDouble() / 1000)
        asset.clipStart = entity.videoStartTime.toDouble() / 1000
        asset.clipEnd = entity.videoEndTime.toDouble() / 1000
        assetList.add(asset)
    }

    fun setUpRenderSize(renderWidth: Int, renderHeight: Int) {
        this.renderWidth = renderWidth
        this.renderHeight = renderHeight
    }

    /**
     * Must be set before genMap and both thumbnail passes, which all read it.
     */
    fun setUpTimeLine(timeLine: SSPEditorTimeline?) {
        this.timeLine = timeLine
    }

    /**
     * The trim manager receives this model's assetList and bitmaps objects, and its total duration
     * limits come in seconds from the camera or album config, chosen by fromSource.
     */
    fun setUpTimeLineTrimManager(context: FragmentActivity, seekCallback: SSZMultipleTrimmerActivity.TrimSeekListener, trimCallback: SSZMultipleTrimmerActivity.TrimAssetListener, touchEventCallback: SSZMultipleTrimmerActivity.TrimFrameTouchListener) {
        this.seekCallback = seekCallback
        this.trimCallback = trimCallback
        this.touchEventCallback = touchEventCallback

        timeLineTrimManager = SSZTimelineTrimManager(context, assetList, bitmaps, seekCallback, trimCallback, touchEventCallback)
        MediaUtils.logInfo(TAG, " setUpTimeLineTrimManager fromSource $fromSource")

        timeLineTrimManager?.apply {
            setTotalMinDuration(getTrimMinDuration())
            setTotalMaxDuration(getTrimMaxDuration())
        }
    }

    fun trackTrimPageView() {
        MediaTrackReporter.SingletonHolder.INSTANCE.reportTrimmerPageView(
            StickerUtils.parseBusinessIdInt(globalConfig.jobId),
            "trimmer_edit_page",
            TrackPageUtils.getPrePageTag(globalConfig.jobId, subPageName),
            globalConfig.jobId,
            trackFromSource,
            globalConfig.stitchConfig.stitchId
        )
    }

    /**
     * Strip thumbnails carry an index that runs across the whole request. When the media index
     * differs from the previous callback's, this clipStartIndex becomes the base, and the slot
     * becomes the offset from it. For example, indexes 0 to 3 for media 0 give slots 0 to 3, then
     * index 4 for media 1 gives slot 0 and index 5 gives slot 1. This relies on each media's
     * thumbnails arriving together, with its first one first.
     */
    fun updateFrameThumbData(pts: Long, clipStartIndex: Int, clip: SSPEditorClip?, bitmap: Bitmap?, isDefault: Boolean) {
        if (clip == null) {
            MediaUtils.logInfo(TAG, " updateFrameThumbData wrong")
            return
        }
        if (isDefault) {
            // 默认图生成
            setDefaultThumb(pts, clipStartIndex, clip, bitmap)
        } else {
            // 背景图的生成
            if (!thumbClip2MediaIndexMap.containsKey(clip.clipId) || thumbClip2MediaIndexMap[clip.clipId] == null) {
                return
            }
            var index = thumbClip2MediaIndexMap[clip.clipId]?.toLong()
            // 初始化，prevIndex赋初始值
            if (index == null || prevThumbMediaIndex != index) {
                prevThumbMediaIndex = index ?: 0
                curClipStartIndex = clipStartIndex
            }
            val newClipIndex = clipStartIndex - curClipStartIndex
            // 更新对应的frameIndex和当前这一个clip的点的index
            if (timeLineTrimManager != null && bitmap != null && index != null) {
                timeLineTrimManager?.updateBitmap(index!!, newClipIndex, bitmap)
            }
        }
    }
}
