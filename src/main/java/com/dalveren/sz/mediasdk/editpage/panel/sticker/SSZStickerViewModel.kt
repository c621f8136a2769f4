/*
 * Manages the sticker layer of one video edit page, turning each sticker view into a cover PNG, a
 * timed renderable for the player, and a StickerCompressEntity stored in the page's compose
 * entity, and it reports tracking events. The usual path is that createStickerCover renders or
 * reuses a cover file and stores its entity in compressEntityMap. With needRefresh, it then
 * reaches generatePathSuccess and addStickerForPlayer, which builds the renderable, hands it to
 * the callback, keeps it in renderableMap by objectId and copies the sticker state into the page's
 * media render entity. trimParamsMap holds per-sticker time ranges and is read by the duration,
 * visibility, range, trim and tracking methods. editPageId must be set before any method that
 * looks up the compose entity or the temp dir, and changeStickerVisibleState and
 * updateStickerRange only act on stickers that addStickerForPlayer has already registered.
 */
package com.dalveren.sz.mediasdk.editpage.panel.sticker

import android.graphics.Bitmap
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.annotation.WorkerThread
import bolts.Task
import com.ixtefen.android.appkit.thread.AppThreads
import com.ixtefen.android.appkit.tools.AppKitTools
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.dalveren.ar.R
import com.dalveren.sdk.moduleRegistry
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary
import com.dalveren.sz.mediasdk.editpage.EditPageDataHolder
import com.dalveren.sz.mediasdk.mediautils.utils.DeleteFilesTask
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import com.dalveren.sz.mediasdk.sticker.StickerType
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm
import com.dalveren.sz.mediasdk.sticker.framwork.plugin.imageplugin.ImageStickerVm
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams
import com.dalveren.sz.mediasdk.ui.activity.textsticker.TextEditInfo
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaRenderEntity
import com.dalveren.sz.mediasdk.ui.view.edit.gif.GifStickerPlugin
import com.dalveren.sz.mediasdk.ui.view.edit.gif.GifStickerVm
import com.dalveren.sz.mediasdk.ui.view.edit.sticker.StickerCompressEntity
import com.dalveren.sz.mediasdk.ui.view.edit.text.TextStickerPlugin
import com.dalveren.sz.mediasdk.ui.view.fontpicker.FontPickerHelper
import com.dalveren.sz.mediasdk.util.MediaDirs
import com.dalveren.sz.mediasdk.util.track.EventTracker
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter
import com.dalveren.sz.mediasdk.util.track.TrackHelper
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils
import com.dalveren.videorecorder.videoengine.renderable.SSZCoordinateRenderAbleInfo
import com.dalveren.videorecorder.videoengine.renderable.SSZCrossPlatformExtraInfo
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.max
import kotlin.math.min

/**
 * callback receives every renderable built or changed here, and applyTrimParams can pass it null;
 * stickerInstance is asked whether a sticker is still on the panel and is used to remove and
 * re-add text stickers.
 */
class SSZStickerViewModel(
    val callback: StickerPanelListener,
    val stickerInstance: StickerPanelView
) {

    /**
     * Volatile so the double-checked locking in ensureExecutor reads a fully published instance
     * without taking the lock.
     */
    @Volatile
    var executor: ExecutorService? = null
    var currentSticker: StickerVm? = null
    /**
     * While true, addStickerForPlayer marks new renderables hidden and does not post
     * StickerRefreshTask.
     */
    var isStickerTouchDown = false
    /**
     * Copied into every StickerCompressEntity built in addStickerForPlayer, together with the
     * sticker's measured size.
     */
    var videoParentWidth: Int = 0
    var videoParentHeight: Int = 0
    var isInitialized = false
    var editPageId = ""
    var pageName = ""
    var entrySource = ""
    /**
     * Passed as the business type to every tracking call; reportTimingEvent receives it in two
     * argument positions.
     */
    val bizType = 1
    val textEditorCache = TextStickerPlugin<Any>(true)
    val stickerCache = GifStickerPlugin<Any>()
    /**
     * Maps each sticker to the entity for its cover file, filled by createStickerCover and emptied
     * per sticker by handleTextEdit; the maps below it are plain HashMaps with no locking.
     */
    val compressEntityMap = ConcurrentHashMap<StickerVm, StickerCompressEntity>()
    /**
     * Trimmed time range per sticker in milliseconds (chooseLeftTime to chooseRightTime); a
     * sticker with no entry spans the whole video.
     */
    val trimParamsMap = HashMap<StickerVm, TrimVideoParams>()
    /**
     * Keyed by StickerVm.objectId; a second addStickerForPlayer for the same objectId replaces the
     * earlier renderable.
     */
    val renderableMap = HashMap<String, SSZCoordinateRenderAbleInfo>()
    val trackReporter: EventTracker = TrackHelper.tracker
    /**
     * Guards only the creation of executor.
     */
    val lock = Any()
    /**
     * Image URL to rendered cover path, so any later ImageStickerVm with the same URL reuses the
     * file instead of rendering its view again.
     */
    val localPathMap = HashMap<String, String>()

    /**
     * The outer check skips the lock once the executor exists, and the inner check keeps two
     * threads that both passed the outer check from creating two executors.
     */
    fun ensureExecutor() {
        if (executor == null) {
            synchronized(lock) {
                if (executor == null) {
                    executor = Executors.newSingleThreadExecutor()
                }
            }
        }
    }

    /**
     * Only GIF and image stickers go on to the player here; a TextEditInfo is ignored even though
     * addStickerForPlayer accepts it.
     */
    fun generatePathSuccess(stickerVm: StickerVm, filePath: String) {
        MediaUtils.logInfo(TAG, "generatePathSuccess : filePath = $filePath")
        if (stickerVm is GifStickerVm || stickerVm is ImageStickerVm) {
            addStickerForPlayer(stickerVm, filePath)
        }
    }

    /**
     * Returns -1 when no compose entity is registered for editPageId.
     */
    fun getVideoDuration(): Long {
        val entity = EditPageDataHolder.getInstance().getComposeEntity(editPageId)
        var videoDuration = -1L
        entity?.let {
            videoDuration = it.videoMillisecondDuration
        }
        return videoDuration
    }

    /**
     * Returns the length of the overlap between the sticker's range and 0..video duration, or 0
     * when there is no entity or no overlap. For example, with a 10000 ms video and a trim of
     * 2000..15000, start is 2000 and end is min(15000, 10000) = 10000, giving 8000. An untrimmed
     * sticker gives the full duration.
     */
    fun getStickerDuration(vm: StickerVm): Long {
        val entity = EditPageDataHolder.getInstance().getComposeEntity(editPageId)
        entity?.let {
            val duration = entity.videoMillisecondDuration
            var second = entity.videoMillisecondDuration
            var startClip: Long = 0
            var useClip = false
            var virtualClipTimeRange: TrimVideoParams? = null
            //优先使用虚拟裁切数据
            if (trimParamsMap.containsKey(vm)) {
                virtualClipTimeRange = trimParamsMap[vm]
                if (virtualClipTimeRange != null) {
                    useClip = true
                }
            }

            if (useClip && virtualClipTimeRange != null) {
                virtualClipTimeRange!!.let {
                    startClip = virtualClipTimeRange.chooseLeftTime
                    second = virtualClipTimeRange.chooseRightTime
                }
            }
            // Same overlap test as isStickerInVideo: the range must end after 0 and start before
            // the video ends.
            if (0 < second && duration > startClip) {
                val startTimeMillis = max(startClip, 0L)
                val endTimeMillis = min(second, duration)
                return endTimeMillis - startTimeMillis
            }
        }
        return 0L
    }

    /**
     * True when the sticker's range touches the video. With a 10000 ms video, a trim of
     * 9000..12000 gives true, while -3000..-500 fails because the right end is not above 0. It
     * returns false when no compose entity exists.
     */
    fun isStickerInVideo(vm: StickerVm): Boolean {
        var isInVideo = false
        val entity = EditPageDataHolder.getInstance().getComposeEntity(editPageId)
        entity?.let {
            val duration = entity.videoMillisecondDuration
            var second = entity.videoMillisecondDuration
            var startClip: Long = 0
            var useClip = false
            var virtualClipTimeRange: TrimVideoParams? = null
            //优先使用虚拟裁切数据
            if (trimParamsMap.containsKey(vm)) {
                virtualClipTimeRange = trimParamsMap[vm]
                if (virtualClipTimeRange != null) {
                    useClip = true
                }
            }

            if (useClip && virtualClipTimeRange != null) {
                virtualClipTimeRange.let {
                    startClip = virtualClipTimeRange.chooseLeftTime
                    second = virtualClipTimeRange.chooseRightTime
                }
            }
            isInVideo = 0 < second && duration > startClip
            MediaUtils.logInfo(TAG, "getStickerIsInVideo : sticker is isInVideo = $isInVideo")
        }
        return isInVideo
    }

    /**
     * Blocks the calling thread on a synchronous OkHttp call. Any Throwable, including a JSON
     * parse error from parseIconList or a missing moduleRegistry, is logged and becomes an empty
     * list, as does a null parse result, so callers never receive null.
     */
    @WorkerThread
    fun fetchIconList(url: String): ArrayList<Icon> {
        return try {
            val client = moduleRegistry!!.networkModule.okHttpClient
            val request: Request = Request.Builder().url(url).build()
            val response: Response = client.newCall(request).execute()
            parseIconList(response) ?: ArrayList()
        } catch (e: Throwable) {
            MediaUtils.logError(TAG, "getLocalData error ${Log.getStackTraceString(e)}", null)
            ArrayList()
        }
    }

    /**
     * Tries three sources in order: the URL cache for image stickers, an existing coverCachePath
     * file, and then a fresh PNG rendered from the sticker view's drawing cache into the page temp
     * dir. Each hit stores its entity in compressEntityMap. With needRefresh, cached hits post
     * generatePathSuccess to the main handler, while a fresh render calls it directly on the
     * current thread. The method returns null when the file cannot be opened or nothing is
     * written.
     */
    fun createStickerCover(stickerVm: StickerVm, needRefresh: Boolean): StickerCompressEntity? {
        ensureExecutor()
        if (stickerVm is ImageStickerVm) {
            if (!TextUtils.isEmpty(stickerVm.url) && localPathMap.containsKey(stickerVm.url)) {
                val entity: StickerCompressEntity =
                    findOrCreateCompressEntity(stickerVm, localPathMap[stickerVm.url])
                compressEntityMap[stickerVm] = entity
                if (needRefresh) {
                    AppThreads.getInstance().handler.post {
                        // The map is read again when the posted block runs, so the block uses
                        // whatever path is stored at that moment.
                        localPathMap[stickerVm.url]?.let {
                            generatePathSuccess(stickerVm, it)
                        }
                    }
                }
                return entity
            }
        }

        // The path must be non-empty and the file must still exist; a deleted cover falls through
        // to a new render.
        if (!TextUtils.isEmpty(stickerVm.coverCachePath) && File(stickerVm.coverCachePath).exists()) {
            val entity: StickerCompressEntity =
                findOrCreateCompressEntity(stickerVm, stickerVm.coverCachePath)
            compressEntityMap[stickerVm] = entity
            if (needRefresh) {
                AppThreads.getInstance().handler.post { generatePathSuccess(stickerVm, stickerVm.coverCachePath) }
            }
            return entity
        }

        var entity: StickerCompressEntity? = null
        val stickerView: View = stickerVm.stickerView
        // Clearing and destroying the cache first makes buildDrawingCache below capture the view
        // as it is now, not an older bitmap.
        stickerView.isDrawingCacheEnabled = false
        stickerView.destroyDrawingCache()
        // The name is built from the objectId with dashes stripped plus "_mask.png", or from a
        // random UUID when objectId is empty. For example, objectId "a-b-c" gives "abc_mask.png",
        // so renders for the same objectId overwrite one file.
        var stickerObjectId = UUID.randomUUID().toString()
        stickerObjectId = stickerObjectId.replace("-", "") + "_mask.png"
        if (!TextUtils.isEmpty(stickerVm.objectId)) {
            stickerObjectId = stickerVm.objectId.replace("-", "") + "_mask.png"
        }

        val filePath =
            File(MediaDirs.getTmpDir(editPageId), stickerObjectId).path
        val file = File(filePath)
        val os: OutputStream
        try {
            // If the stream cannot open, any file is removed and null is returned without touching
            // compressEntityMap.
            os = FileOutputStream(file, false)
        } catch (e: Exception) {
            e.printStackTrace()
            if (file.exists()) {
                file.delete()
            }
            return null
        }
        try {
            stickerView.isDrawingCacheEnabled = true
            stickerView.buildDrawingCache()
            // A null drawing cache writes nothing, so the length check below fails and entity
            // stays null.
            stickerView.drawingCache?.compress(Bitmap.CompressFormat.PNG, 100, os)
            os.flush()
            // Only a non-empty file counts as success. Its path is saved on the sticker and in
            // localPathMap so that later calls take one of the cached branches above.
            if (file.exists() && file.length() > 0) {
                entity = findOrCreateCompressEntity(stickerVm, filePath)
                compressEntityMap[stickerVm] = entity
                stickerVm.coverCachePath = filePath
                if (stickerVm is ImageStickerVm) {
                    if (!TextUtils.isEmpty(stickerVm.url)) {
                        localPathMap[stickerVm.url] = filePath
                    }
                }
            }
            if (needRefresh && entity != null) {
                generatePathSuccess(stickerVm, filePath)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            if (file.exists()) {
                file.delete()
            }
        } finally {
            // Closes the stream on every path, and a failure while closing is ignored.
            try {
                os.close()
            } catch (ignored: Exception) {
            }
        }
        return entity
    }

    /**
     * Scans the media render entity's list and returns the last item whose stickerVm equals this
     * sticker, unchanged, in which case filePath is not used. Otherwise it returns a new entity
     * for filePath, or for "" when filePath is null.
     */
    fun findOrCreateCompressEntity(stickerVm: StickerVm, filePath: String?): StickerCompressEntity {
        val entity = EditPageDataHolder.getInstance().getComposeEntity(editPageId)
        var stickerEntity: StickerCompressEntity? = null
        entity?.mediaRenderEntity?.stickerCompressEntityList?.let {
            for (item in it) {
                if (stickerVm == item.stickerVm) {
                    stickerEntity = item
                }
            }
        }
        return stickerEntity ?: StickerCompressEntity(filePath ?: "")
    }

    /**
     * Creates the extra info only when missing and returns the instance stored on the renderable,
     * so callers can set fields on it directly.
     */
    fun ensureExtraInfo(renderable: SSZCoordinateRenderAbleInfo): SSZCrossPlatformExtraInfo {
        if (renderable.extraInfo == null) {
            renderable.apply { renderable.extraInfo = com.dalveren.videorecorder.videoengine.renderable.SSZCrossPlatformExtraInfo() }
        }
        return renderable.extraInfo!!
    }

    /**
     * Does nothing until addStickerForPlayer has stored a renderable for this objectId. The stored
     * renderable is changed in place and then passed to the callback again.
     */
    fun changeStickerVisibleState(stickerVm: StickerVm, hidden: Boolean) {
        renderableMap[stickerVm.objectId]?.let { renderable ->
            ensureExtraInfo(renderable).apply {
                actionType = 1
                rectInfo = stickerVm.rectInfo
                this.hidden = hidden
                renderable.extraInfo.stickerIndex = stickerVm.tranZ.toInt()
            }

            MediaUtils.logInfo(
                TAG,
                "changeStickerVisibleState : stickerVm.objectId = ${stickerVm.objectId} hidden = $hidden"
            )
            callback.onRenderableChanged(renderable)
        }
    }

    /**
     * Builds a player renderable for a GIF, image or text sticker that is still on the panel,
     * using its trimmed range if one exists, and passes it to the callback. It then stores the
     * renderable and creates or updates the sticker's StickerCompressEntity inside the page's
     * media render entity. Stickers not on the panel or of other types return before any state
     * changes.
     */
    fun addStickerForPlayer(stickerVm: StickerVm, gifFilePath: String?) {
        if (!stickerInstance.allStickers.contains(stickerVm)) {
            MediaUtils.logInfo(
                TAG,
                "addStickerForPlayerWithTimeLine : stickerInstance.allStickers.contains  = false"
            )
            return
        }
        val stickerType: Int
        // The type code is chosen by the sticker's class and is stored in both the renderable and
        // its extra info.
        when (stickerVm) {
            is GifStickerVm -> {
                stickerType = 13
            }
            is ImageStickerVm -> {
                stickerType = 12
            }
            is TextEditInfo -> {
                stickerType = 15
            }
            else -> {
                return
            }
        }
        MediaUtils.logInfo(TAG, "addStickerForPlayerWithTimeLine : stickerType  = $stickerType")

        var virtualClipTimeRange: TrimVideoParams? = null

        //优先使用虚拟裁切数据
        if (trimParamsMap.containsKey(stickerVm)) {
            virtualClipTimeRange = trimParamsMap[stickerVm]
        }

        // With no trim entry the range is [0, -1]; a trim of 1000..4000 gives [1000, 4000].
        val range = getPlayRange(virtualClipTimeRange)
        val renderable = SSZCoordinateRenderAbleInfo(
            stickerType,
            range[0],
            range[1],
            gifFilePath,
            null,
            1
        )

        val extra = ensureExtraInfo(renderable)
        extra.id = stickerVm.objectId
        extra.stickerIndex = stickerVm.tranZ.toInt()
        // A renderable added while a sticker is being touched starts hidden.
        extra.hidden = isStickerTouchDown
        extra.actionType = 1
        extra.rectInfo = stickerVm.rectInfo
        extra.stickerType = stickerType

        if (stickerVm is TextEditInfo) {
            processTextEditInfo(stickerVm, extra)
        }

        callback.onRenderableChanged(renderable)

        MediaUtils.logInfo(
            TAG,
            "addStickerForPlayerWithTimeLine : isStickerTouchDown  = $isStickerTouchDown"
        )
        // Posted to the main handler, so the sticker's component is hidden after this method
        // returns; it is skipped while touched.
        if (!isStickerTouchDown) {
            AppThreads.getInstance().handler.post(StickerRefreshTask(stickerVm))
        }
        renderableMap.put(stickerVm.objectId, renderable)
        MediaUtils.logInfo(
            TAG,
            "addStickerForPlayerWithTimeLine : stickerVm.objectId = ${stickerVm.objectId} hidden = $isStickerTouchDown"
        )

        // The compose entity gets a new MediaRenderEntity if it has none, so the entity built
        // below always has a list to join.
        val entity = EditPageDataHolder.getInstance().getComposeEntity(editPageId)
        if (entity != null) {
            val compressEntity =
                EditPageDataHolder.getInstance().getComposeEntity(editPageId)
            var mediaRenderEntity: MediaRenderEntity? = null
            compressEntity?.mediaRenderEntity.also {
                mediaRenderEntity = it
            }
            if (mediaRenderEntity == null) {
                mediaRenderEntity = com.dalveren.sz.mediasdk.ui.view.bottombar.MediaRenderEntity()
                entity.mediaRenderEntity = mediaRenderEntity
            }

            // A GIF always gets a new entity built from gifFilePath. Other stickers reuse the
            // entity that createStickerCover stored, or get one with an empty path.
            val stickerCompressEntity: StickerCompressEntity? = if (stickerVm is GifStickerVm) {
                StickerCompressEntity(stickerVm.gifFilePath).apply {
                    isGif = true
                }
            } else {
                if (compressEntityMap.containsKey(stickerVm)) {
                    compressEntityMap[stickerVm]
                } else {
                    StickerCompressEntity("")
                }
            }

            stickerCompressEntity?.apply {
                pivotCenterXPos = stickerVm.pivotXPos
                pivotCenterYPos = stickerVm.pivotYPos
                scale = stickerVm.scale
                rotate = stickerVm.angle
                videoParentWidth = this@SSZStickerViewModel.videoParentWidth
                videoParentHeight = this@SSZStickerViewModel.videoParentHeight
                this.stickerVm = stickerVm
                stickerWidth = stickerVm.stickerView.measuredWidth
                stickerHeight = stickerVm.stickerView.measuredHeight
                // Called only after the position, scale, rotation, parent size and sticker size
                // fields above are filled.
                this.calculationPoints()
                stickerId = stickerVm.id
                // Reset before applyTrimParams, so a sticker with no trim entry keeps null.
                // Because both flags are false, an overlapping trimmed range is clamped to the
                // video.
                this.stickerTrimParams = null
                applyTrimParams(this, stickerVm, false, false)
            }
            if (stickerCompressEntity != null) {
                when (stickerVm) {
                    is TextEditInfo -> {
                        stickerCompressEntity.apply {
                            text = stickerVm.text
                            textFont = stickerVm.textSize
                            textColor = MediaUtils.toHexColor(stickerVm.fontColorId)
                            fontType = FontPickerHelper
                                .getFontName(stickerVm.fontId)
                        }
                        // A text sticker sets useTextState to 1 and any other kind sets
                        // useStickerState to 1 on the media render entity.
                        mediaRenderEntity?.useTextState = 1
                    }
                    else -> mediaRenderEntity?.useStickerState = 1
                }
            }
            stickerCompressEntity?.apply {
                val virtualClipTimeRange =
                    if (trimParamsMap.containsKey(stickerVm)) {
                        trimParamsMap[stickerVm]
                    } else {
                        null
                    }
                // Set to 1 only when the sticker has a trim range whose isMoveThumb is true.
                isUseEffectiveDuration = if (virtualClipTimeRange?.isMoveThumb == true) 1 else 0
                moveTime = stickerVm.moveTime
                rotateTime = stickerVm.rotateTime
                resizeTime = stickerVm.resizeTime
                accumulate = stickerVm.accumulate
                // Shares the same extra info object as the renderable stored in renderableMap, so
                // later changes made through either are seen by both.
                this.extraInfo = renderableMap[stickerVm.objectId]?.extraInfo
                mediaRenderEntity?.addStickerCompressEntity(this)
            }
        }
    }

    /**
     * Gives [0, -1] without a trim range and [left, right] with one; the values are not clamped to
     * the video.
     */
    private fun getPlayRange(virtualClipTimeRange: TrimVideoParams?): LongArray {
        var startTimeMillis = 0L
        var endTimeMillis = -1L
        if (virtualClipTimeRange != null) {
            startTimeMillis = virtualClipTimeRange.chooseLeftTime
            endTimeMillis = virtualClipTimeRange.chooseRightTime
        }
        MediaUtils.logInfo(TAG, "getPlayRange : startTimeMillis = $startTimeMillis ; endTimeMillis = $endTimeMillis")
        return longArrayOf(startTimeMillis, endTimeMillis)
    }

    /**
     * Changes the stored renderable in place and, unlike changeStickerVisibleState, does not
     * notify the callback. The parameter hides the field of the same name and defaults to false,
     * which unhides the sticker. Without a stored renderable it does nothing.
     */
    fun updateStickerRange(
        currentVm: StickerVm,
        startTimeMillis: Long,
        endTimeMillis: Long,
        isStickerTouchDown: Boolean = false
    ) {
        renderableMap[currentVm.objectId]?.let { renderable ->
            renderable.mStartMillSecond = startTimeMillis
            renderable.mEndTimeMillSecond = endTimeMillis
            ensureExtraInfo(renderable).apply {
                this.actionType = 1
                this.rectInfo = currentVm.rectInfo
                this.hidden = isStickerTouchDown
            }

            MediaUtils.logInfo(
                TAG,
                "updateStickerRange: stickerVm.objectId = ${currentVm.objectId};start = $startTimeMillis;end = $endTimeMillis;hidden =$isStickerTouchDown"
            )
        }
    }

    /**
     * When editing (isCreate false), the sticker's old cover entity is removed and its file is
     * deleted in a background task. The sticker is always taken off the panel and is put back only
     * if its text is non-empty, so clearing the text removes it. needAccumulate is set from
     * isCreate before it is re-added.
     */
    fun handleTextEdit(
        info: TextEditInfo,
        isCreate: Boolean
    ) {
        MediaUtils.logInfo(TAG, "handleTextEdit : isCreate = $isCreate; stickerCompressEntities size = ${compressEntityMap.size}")
        if (!isCreate && compressEntityMap.containsKey(info)) {
            val entity = compressEntityMap.remove(info)
            var filePath: String?
            entity?.let {
                filePath = it.path
                if (!TextUtils.isEmpty(filePath)) {
                    val deleteFiles = ArrayList<String>()
                    filePath?.let {
                        deleteFiles.add(it)
                    }
                    MediaUtils.logInfo(TAG, "handleTextEdit ：deleteFiles = ${deleteFiles.size}" )
                    if (deleteFiles.size > 0) {
                        Task.callInBackground(
                            DeleteFilesTask(
                                deleteFiles
                            )
                        )
                    }
                }
            }
        }
        stickerInstance.removeSticker(info)
        if (!TextUtils.isEmpty(info.text)) {
            MediaUtils.logInfo(TAG, "handleTextEdit : textEditInfo text = $info.text")
            info.needAccumulate = isCreate
            stickerInstance.addSticker(info)
        }
    }

    /**
     * Routes by the sticker's type code, so only stickers whose type is the Text code reach
     * trackTextEdit and its cast.
     */
    fun handleStickerResult(stickerVm: StickerVm, stickerPath: String?) {
        if (stickerVm.type == StickerType.Text.code) {
            trackTextEdit(stickerVm, stickerPath)
        } else {
            trackStickerEdit(stickerVm, stickerPath)
        }
    }

    /**
     * Reports a start of the trim left end or 0, and a duration field of the trim right end or the
     * video duration (-1 without a compose entity), each cut to Int. For example, a trim of
     * 2000..6000 reports 2000 and 6000, and isTrim is 1 only when a trim entry exists.
     */
    fun trackStickerEdit(stickerVm: StickerVm, stickerPath: String?) {
        val hasTrimmed = trimParamsMap.containsKey(stickerVm)
        val virtualClipTimeRange = if (hasTrimmed) trimParamsMap[stickerVm] else null
        val duration = if (virtualClipTimeRange == null) {
            getVideoDuration().toInt()
        } else {
            virtualClipTimeRange.chooseRightTime.toInt()
        }
        val startTime = virtualClipTimeRange?.chooseLeftTime?.toInt() ?: 0
        val isTrim = if (virtualClipTimeRange == null) 0 else 1
        MediaTrackReporter.SingletonHolder.INSTANCE.reportStickerInfo(
            pageName, "video_edit_page", TrackPageUtils.getPrePageTag(
                editPageId,
                entrySource
            ), editPageId, isTrim, stickerVm.id, startTime, duration, stickerPath,
        )
    }

    /**
     * The cast throws if the sticker is not a TextEditInfo. The reported range is the trim range,
     * or 0 to the video duration, or 0..0 when neither exists.
     */
    fun trackTextEdit(stickerVm: StickerVm, stickerPath: String?) {
        val sticker = stickerVm as TextEditInfo
        var startTimeMillis = 0L
        var endTimeMillis = 0L
        val virtualClipTimeRange = trimParamsMap[stickerVm]
        if (virtualClipTimeRange != null) {
            startTimeMillis = virtualClipTimeRange.chooseLeftTime
            endTimeMillis = virtualClipTimeRange.chooseRightTime
        } else {
            val entity = EditPageDataHolder.getInstance().getComposeEntity(editPageId)
            entity?.let {
                endTimeMillis = it.videoMillisecondDuration
            }
        }
        val fontColor: String = MediaUtils.toHexColor(sticker.fontColorId)
        MediaTrackReporter.SingletonHolder.INSTANCE.reportTextInfo(
            pageName,
            "video_edit_page",
            TrackPageUtils.getPrePageTag(
                editPageId,
                entrySource
            ),
            editPageId,
            stickerVm.accumulate,
            sticker.textSize,
            fontColor,
            sticker.text,
            if (trimParamsMap.containsKey(stickerVm)) 1 else 0,
            startTimeMillis,
            endTimeMillis,
            stickerPath,
            FontPickerHelper.getFontName(sticker.fontId),
        )
    }

    /**
     * Text stickers, chosen by type code, report their content and accumulate through
     * reportObjectFlag with isText. Other stickers report their id and accumulate through
     * reportTimingEvent, and isText is not sent on that path.
     */
    fun trackStickerAction(isText: Boolean, vm: StickerVm) {
        if (vm.type == StickerType.Text.code) {
            val textEdit = vm as TextEditInfo
            val payload = JsonObject().apply {
                addProperty("text_content", textEdit.text)
                addProperty("text_accumulate", vm.accumulate)
            }
            trackReporter.reportObjectFlag(
                editPageId,
                "video",
                bizType,
                payload,
                isText
            )
        } else {
            val payload = JsonObject().apply {
                addProperty("sticker_id", vm.id)
                addProperty("sticker_accumulate", vm.accumulate)
            }
            trackReporter.reportTimingEvent(
                editPageId,
                "video",
                bizType,
                bizType,
                payload,
                true
            )
        }
    }

    /**
     * Sends one report per sticker and nothing for a null or empty list. A sticker counts as moved
     * when either pivot differs from 0.5, resized when scale is not 1 and rotated when angle is
     * not 0. The "delete" action also sends an edit report with the path "cancel".
     */
    fun trackStickerActions(actionType: String, stickers: List<StickerVm>?) {
        if (!stickers.isNullOrEmpty()) {
            stickers.forEach { sticker ->
                val payload = JsonObject()
                payload.apply {
                    val isRotated: Boolean = sticker.angle != 0
                    val isScaled: Boolean = sticker.scale != 1f
                    val isMoved: Boolean = sticker.pivotXPos != 0.5f || sticker.pivotYPos != 0.5f
                    addProperty("is_rotated", isRotated)
                    addProperty("is_resized", isScaled)
                    addProperty("is_moved", isMoved)
                    addProperty("rotate_time", sticker.rotateTime)
                    addProperty("move_time", sticker.moveTime)
                    addProperty("resize_time", sticker.resizeTime)
                    addProperty("duration", getStickerDuration(sticker))
                    addProperty("in_video", isStickerInVideo(sticker))
                }
                if (sticker is TextEditInfo) {
                    payload.apply {
                        addProperty("text_accumulate", sticker.accumulate)
                        addProperty("text_content", sticker.text)
                    }
                    trackReporter.reportTextChanged(
                        editPageId,
                        payload,
                        "video",
                        actionType,
                        bizType
                    )
                    if (actionType == "delete") {
                        trackTextEdit(sticker, "cancel")
                    }
                } else {
                    payload.apply {
                        addProperty("sticker_accumulate", sticker.accumulate)
                        addProperty("sticker_id", sticker.id)
                    }
                    trackReporter.reportPayloadRaw(
                        editPageId,
                        payload,
                        "video",
                        actionType,
                        bizType
                    )
                    if (actionType == "delete") {
                        trackStickerEdit(sticker, "cancel")
                    }
                }
            }
        }
    }

    /**
     * Nothing happens without a compose entity, a sticker or the compose entity's
     * mediaRenderEntity, or when stickerCompressEntity is null. Times are written only when the
     * sticker has a trim entry; if that entry is null, the range becomes 0..duration. An
     * overlapping range is clamped unless isAutoChooseVideoStartTime: with a 10000 ms video,
     * -1000..12000 becomes 0..10000, while 11000..13000 is kept as it is. With
     * autoChooseVideoTrimTime, the callback is passed null even when there is no trim entry.
     */
    fun applyTrimParams(
        stickerCompressEntity: StickerCompressEntity?,
        stickerVm: StickerVm?,
        isAutoChooseVideoStartTime: Boolean,
        autoChooseVideoTrimTime: Boolean
    ) {
        val compressEntity =
            EditPageDataHolder.getInstance().getComposeEntity(editPageId)
        compressEntity?.apply {
            if (stickerVm == null) {
                return@apply
            }
            val duration = compressEntity.videoMillisecondDuration
            val stickerCompressEntityValue =
                if (mediaRenderEntity == null) null else stickerCompressEntity
            stickerCompressEntityValue?.let {
                if (trimParamsMap.containsKey(stickerVm)) {
                    val virtualClipTimeRange = trimParamsMap[stickerVm]
                    if (virtualClipTimeRange != null) {
                        stickerCompressEntityValue.stickerTrimParams = virtualClipTimeRange
                        // clamp the trimmed range to the video when it overlaps the video
                        if (virtualClipTimeRange.chooseLeftTime <= duration && virtualClipTimeRange.chooseRightTime >= 0 && !isAutoChooseVideoStartTime) {
                            stickerCompressEntityValue.startTime =
                                max(virtualClipTimeRange.chooseLeftTime, 0L)
                            stickerCompressEntityValue.endTime =
                                min(virtualClipTimeRange.chooseRightTime, duration)
                        } else {
                            stickerCompressEntityValue.startTime =
                                virtualClipTimeRange.chooseLeftTime
                            stickerCompressEntityValue.endTime =
                                virtualClipTimeRange.chooseRightTime
                        }
                    } else {
                        stickerCompressEntityValue.startTime = 0L
                        stickerCompressEntityValue.endTime = duration
                    }
                }
                if (autoChooseVideoTrimTime) {
                    callback.onRenderableChanged(null)
                }
            }
        }
    }

    /**
     * Returns null for an empty body, a missing or non-zero "code", or a missing or empty
     * data.list. Malformed JSON throws out of this method, and fetchIconList catches it.
     */
    @WorkerThread
    @Suppress("TooGenericExceptionCaught")
    fun parseIconList(response: Response): ArrayList<Icon>? {
        response.body()?.string()
            ?.takeIf { it.isNotEmpty() }
            ?.let { respStr ->
                JSONObject(respStr).let { json ->
                    if (!json.has("code") || json.getInt("code") != 0) return null
                    json.optJSONObject("data")?.let { data ->
                        data.optJSONArray("list")?.takeIf { it.length() > 0 }?.let {
                            return Gson().fromJson<ArrayList<Icon>>(
                                it.toString(),
                                IconListTypeToken().getType()
                            )
                        }
                    }
                }
            }
        return null
    }

    /**
     * Copies text, color and font settings into the extra info, converting sp and dp sizes to
     * pixels through the application context. limitWidth is the screen width minus twice the
     * horizontal padding. A shadow color is set only for white text on a transparent background,
     * the background color only for highlighted text, and the font path and fake bold only when a
     * custom font is found.
     */
    private fun processTextEditInfo(stickerVm: StickerVm, extra: SSZCrossPlatformExtraInfo) {
        if (stickerVm is TextEditInfo) {
            val context = MediaSDKSupportLibrary.get().applicationContext
            val textColor = stickerVm.fontColorId
            val textBgColor = stickerVm.backgroundColorId
            val customFontInfo = FontPickerHelper
                .getFont(stickerVm.fontId)

            extra.apply {
                text = stickerVm.text
                textFontSize = MediaUtils.spToPx(
                    context,
                    stickerVm.textSize.toFloat()
                ).toDouble()
                textColorString = MediaUtils.toHexColor(textColor)
                horizontalMargin = stickerVm.halfUiWidth.toDouble()
                horizontalPadding =
                    MediaUtils.dpToPxFloat(
                        context,
                        11.5f
                    ).toDouble()
                verticalPadding = MediaUtils.dpToPxFloat(
                    context,
                    7.5f
                ).toDouble()
                cornerRadius = MediaUtils.dpToPx(
                    context,
                    6
                ).toDouble()
                shadowRadius = 6.0
                limitWidth =
                    MediaUtils.getScreenWidth(context) - (horizontalPadding * 2).toDouble()
                highlightShadowWidth =
                    MediaUtils.dpToPx(context, 3).toDouble()
                shadowColorString = if (textColor == AppKitTools.getColor(R.color.white)
                    && textBgColor == AppKitTools.getColor(R.color.transparent)
                ) {
                    MediaUtils.toHexColor(0x40000000)
                } else {
                    "#00000000"
                }
                if (stickerVm.isHighLight) {
                    textBgColorString = MediaUtils.toHexColor(textBgColor)
                }
                customFontInfo?.let {
                    fontPath = customFontInfo.fontPath
                    fakeBold = customFontInfo.fakeBold
                }
            }
        }
    }

    /**
     * The anonymous subclass keeps the generic ArrayList<Icon> type so Gson can build Icon
     * elements instead of plain maps.
     */
    private class IconListTypeToken : TypeToken<ArrayList<Icon>>()

    /**
     * Gson fills these fields by matching the JSON keys of each list element, so renaming them
     * changes what is parsed.
     */
    @Suppress("UNUSED")
    class Icon {
        var id: String? = null
        var type: String? = null
        var url: String? = null
    }

    /**
     * Runs on the main handler and calls hide(true) on the sticker's component.
     */
    private class StickerRefreshTask(val vm: StickerVm) : Runnable {
        override fun run() {
            vm.component.hide(true)
        }
    }

    companion object {
        private const val TAG = "SSZStickerViewModel"
    }
}
