/*
 * Shows a horizontal strip of video thumbnails in a RecyclerView, with a highlight overlay and a
 * draggable SeekBarView playhead on top, and maps between playhead position and a millisecond
 * range. setTrimParams sizes the strip from the laid-out width and fills every slot with one
 * placeholder frame. loadThumbnails then asks ThumbnailGenerator for real frames, which arrive
 * through TrimThumbCallback or PlayerThumbCallback and are posted to the main thread. setRangeTime
 * must set a valid range before setProgress can clamp a time and turn it into a 0..1 playhead
 * position. release cancels loading and clears the loading flag so a later load can start.
 */
package com.dalveren.sz.mediasdk.voiceover

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.ixtefen.android.appkit.thread.AppThreads
import com.dalveren.ar.R
import com.dalveren.sz.mediasdk.MediaStyleables
import com.dalveren.sz.mediasdk.mediautils.utils.BitmapUtils
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import com.dalveren.sz.mediasdk.trim.MediaTrimHighlightView
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams
import com.dalveren.sz.mediasdk.trim.utils.FrameCallback
import com.dalveren.sz.mediasdk.trim.utils.ThumbnailGenerator
import com.dalveren.sz.mediasdk.voiceover.bean.VoiceOverTrimOneVideoInfo
import com.dalveren.sz.sspeditor.SSPEditorClip
import com.dalveren.sz.sspplayer.thumbnail.ThumbnailCallback
import com.dalveren.sz.szthreadkit.MediaHelper
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

/**
 * 配音预览条
 */
class SSZVoiceoverMediaFrameView : FrameLayout {

    private val recyclerView: RecyclerView
    val frameAdapter: VoiceoverThumbAdapter
    val highlightView: MediaTrimHighlightView
    val seekBarView: SeekBarView

    /**
     * Shared by loadThumbnails, which starts extraction, and release, which reports stats and
     * cancels it.
     */
    private val thumbnailLoader: ThumbnailGenerator = ThumbnailGenerator()
    /**
     * Set by setTrimParams; release reads it only when it is non-null.
     */
    private var trimParams: VoiceOverTrimOneVideoInfo? = null
    /**
     * Starts at 9 and is replaced by setTrimParams from the width; loadThumbnails reads it inside
     * its posted block, so a setTrimParams posted earlier decides the count used.
     */
    var frameCount: Int = 9
    /**
     * Blocks a second extraction in loadThumbnails; only release sets it back to false.
     */
    var isThumbsLoading: Boolean = false

    @JvmField
    var leftTime: Long = 0
    /**
     * Starts at -1, below leftTime, so setProgress does nothing until setRangeTime stores a right
     * bound above the left one.
     */
    @JvmField
    var rightTime: Long = -1
    private var progressTime: Long = 0
    @JvmField
    var listener : VoiceoverFrameListener? = null
    /**
     * Decoded on first access; PlayerThumbCallback puts it in slots whose bitmap is null, and
     * release recycles it.
     */
    val defaultBmp: Bitmap by lazy {
        BitmapFactory.decodeResource(
            context.resources,
            R.drawable.media_trim_ic_default_gallery
        )
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        // Reads the first attribute of MediaStyleables.dividerAttrIds, defaulting to true, and
        // recycles the TypedArray right after; the value goes to the layout manager below.
        val typedArray: TypedArray
        val divider: Boolean
        typedArray =
            context.theme.obtainStyledAttributes(attrs, MediaStyleables.dividerAttrIds, 0, 0)
        divider = typedArray.getBoolean(0, true)
        typedArray.recycle()

        // Inflated with attachToRoot true, so the child views belong to this FrameLayout.
        val view = LayoutInflater
            .from(getContext())
            .inflate(R.layout.media_sdk_voiceover_media, this, true)
        recyclerView = view.findViewById(R.id.video_frames_recyclerView)
        recyclerView.layoutManager =
            VoiceoverLinearLayoutManager(this, divider, context, RecyclerView.HORIZONTAL, false)
        if (divider) {
            life.knowledge4.videotrimmer.b.e(recyclerView, 1)
        }
        frameAdapter = VoiceoverThumbAdapter(context)
        recyclerView.adapter = frameAdapter

        highlightView = view.findViewById<MediaTrimHighlightView>(R.id.voiceover_highlight_view)
        seekBarView = view.findViewById<SeekBarView>(R.id.seek_bar_view)
        seekBarView.setOnSeekBarChangeListener(FrameSeekListener(this))
    }

    /**
     * Adds a segment, so ranges accumulate until clearHighlight.
     */
    fun setHighlightRange(range: MediaTrimHighlightView.Segment<Float, Float>) {
        highlightView.addSegment(range)
    }

    fun clearHighlight() {
        // Segments and paints are cleared together, and postInvalidate lets this run from any
        // thread.
        highlightView.segments.clear()
        highlightView.paints.clear()
        highlightView.postInvalidate()
    }

    /**
     * 释放资源
     */
    fun release() {
        trimParams?.run {
            thumbnailLoader.reportStats(filePath, width, height)
        }
        BitmapUtils.recycleBitmap(defaultBmp)
        thumbnailLoader.cancel()
        isThumbsLoading = false
    }

    /**
     * 设置进度点
     */
    fun setProgress(time: Long) {
        // An empty or inverted range, including the initial right bound of -1, would give a zero
        // or negative divisor below, so the call is dropped.
        if (leftTime >= rightTime) {
            MediaUtils.logWarning(
                TAG,
                "params illegal, left = $leftTime, right = $rightTime"
            )
            return
        }
        // Clamped before scaling; with left 1000 and right 5000, time 6000 becomes 5000 and gives
        // 1.0, and time 3000 gives (3000-1000)/4000 = 0.5.
        var pos = time
        if (pos >= rightTime) {
            pos = rightTime
        }
        if (pos <= leftTime) {
            pos = leftTime
        }
        progressTime = pos
        seekBarView.setProgress((pos - leftTime).toFloat() / (rightTime - leftTime).toFloat())
    }

    /**
     * 设置时间段
     */
    fun setRangeTime(left: Long, right: Long) {
        // Invalid values are still stored; only the warning marks them, and setProgress rejects
        // them later.
        leftTime = left
        rightTime = right
        if (leftTime >= rightTime) {
            MediaUtils.logWarning(
                TAG,
                "params illegal, left = $leftTime, right = $rightTime"
            )
        }
        MediaUtils.logDebug(TAG, "setRangeTime, left = $leftTime, right = $rightTime")
    }

    fun loadThumbnails(videoUri: Uri, videoWidth: Int, videoHeight: Int, startMs: Long, endMs: Long) {
        // Returns before setting isThumbsLoading, so a later call with real dimensions can still
        // start a load.
        if (videoWidth <= 0 || videoHeight <= 0) {
            return
        }
        // A load already running wins; further calls return until release clears the flag.
        if (isThumbsLoading) {
            return
        }
        isThumbsLoading = true
        // Thumbnails are 34 dp tall and keep the video's aspect ratio in integer math; if 34 dp is
        // 102 px, a 1080x1920 video gives 1080*102/1920 = 57 px wide.
        val height = MediaUtils.dpToPxFloat(context.applicationContext, 34f)
        val width = videoWidth * height / videoHeight
        val callback = TrimThumbCallback(this)
        val thumbHashMap: LinkedHashMap<Int, Long> =
            LinkedHashMap()
        // Work is queued on the view's message queue, so frameCount is read when this block runs
        // rather than at call time.
        post {
            // Source type 1 uses the FFmpeg extractor; every other type uses extractFramesRx with
            // the same arguments.
            if (MediaHelper.getVideoSourceType(videoUri.path) == 1) {
                MediaUtils.logInfo(TAG, "softDecode shootVideoThumbInBackgroundFFmpeg")
                thumbnailLoader.extractFramesFfmpeg(
                    context.applicationContext,
                    width,
                    height,
                    videoUri,
                    frameCount,
                    startMs,
                    endMs,
                    thumbHashMap,
                    callback
                )
            } else {
                MediaUtils.logInfo(TAG, "softDecode shootVideoThumbInBackground")
                thumbnailLoader.extractFramesRx(
                    context.applicationContext,
                    width,
                    height,
                    videoUri,
                    frameCount,
                    startMs,
                    endMs,
                    thumbHashMap,
                    callback
                )
            }
        }
    }

    fun setHighlightColor(color: String) {
        highlightView.setColor(color)
    }

    fun setPlayStateWhenDrag(playWhenDrag: Boolean) {
        seekBarView.setPlayStateWhenDrag(playWhenDrag)
    }

    fun setSeekBarEnabled(enabled: Boolean) {
        seekBarView.isEnabled = enabled
    }

    /**
     * The weak reference lets the view be collected while extraction is still running; after that,
     * frames are dropped.
     */
    class TrimThumbCallback(frameView: SSZVoiceoverMediaFrameView) : FrameCallback<Bitmap, Int> {

        private val viewRef: WeakReference<SSZVoiceoverMediaFrameView> = WeakReference(frameView)

        override fun onFrame(thumbBitmap: Bitmap?, frameIndex: Int?) {
            val bitmap = thumbBitmap
            // The index must be non-null, because the cast throws before the bitmap is checked.
            val index = (frameIndex as Number).toInt()

            // A null bitmap leaves that slot's placeholder in place; other frames go to
            // FrameThumbnailTask on the main handler.
            if (bitmap != null) {
                viewRef.get()?.run {
                    AppThreads.instance().mainHandler.post(
                        FrameThumbnailTask(
                            this,
                            index,
                            bitmap
                        )
                    )
                }
            }
        }
    }

    /**
     * 提取帧图的回调
     */
    class PlayerThumbCallback(frameView: SSZVoiceoverMediaFrameView) : ThumbnailCallback {

        private val viewRef: WeakReference<SSZVoiceoverMediaFrameView> = WeakReference(frameView)

        /**
         * Slot counter advanced in arrival order, not taken from the index argument. A failed frame
         * advances it too, so later frames keep their slots.
         */
        private var frameIndex: Int = 0

        override fun onStart() {
            MediaUtils.logDebug(TAG, "onThumbFinish")
        }

        override fun onThumbnailReady(pts: Long, index: Int, clip: SSPEditorClip?, bitmap: Bitmap?) {
            MediaUtils.logDebug(TAG, "onThumbSuccess, index: $index, unifyIndex: $frameIndex, pts: $pts, path: ${clip?.path}")
            // frameIndex is read and advanced inside the posted block, so slots are assigned on
            // the main thread in post order.
            viewRef.get()?.run {
                AppThreads.instance().mainHandler.post {
                    frameAdapter.setBitmap(frameIndex++, bitmap ?: defaultBmp)
                }
            }
        }

        override fun onThumbnailError(pts: Long, index: Int, extra: Int, errorMsg: String) {
            MediaUtils.logDebug(
                TAG,
                "onThumbFailed, pts: $pts, index: $index, errorMsg: $errorMsg"
            )
            // Also advanced on the main thread, so a failure keeps its place among the posted
            // successes.
            AppThreads.instance().mainHandler.post { frameIndex++ }
        }

        override fun onComplete() {
            MediaUtils.logDebug(TAG, "onThumbCancel")
        }
    }

    interface VoiceoverFrameListener {
        /**
         * 拖动到开始点
         */
        fun onDragStart()

        /**
         * 进度变化
         * @param fromUser 是否来自触屏事件
         * @param isScrolling 是否正在拖拽
         */
        fun onProgressChanged(progressTime: Long, fromUser: Boolean, isScrolling : Boolean)

        /**
         * 拖动到结束点
         */
        fun onDragEnd()
    }

    companion object {
        val TAG: String = SSZVoiceoverMediaFrameView::class.java.simpleName
    }

    fun setVoiceoverMediaFrameViewListener(listener: VoiceoverFrameListener) {
        this.listener = listener
    }

    /**
     * Wraps TrimVideoParams in a VoiceOverTrimOneVideoInfo and hands it to the overload below.
     */
    fun setTrimParams(params: TrimVideoParams) {
        val trimParams = VoiceOverTrimOneVideoInfo(
            params.videoPath,
            null,
            params.chooseLeftTime ,
            params.width,
            params.height
        )
        setTrimParams(trimParams)
    }

    fun setTrimParams(params: VoiceOverTrimOneVideoInfo) {
        trimParams = params
        // Posted so that width and padding come from a finished layout.
        post {
            val frameWidth = width
            val itemWidth =
                MediaUtils.dpToPxFloat(context, 34f)
            // Counts slots between the paddings; width 1000 with paddings of 50 and itemWidth 102
            // gives 900/102 = 8.82, rounded up to 9.
            val originCount =
                (frameWidth - paddingLeft.toDouble() - paddingRight.toDouble()) / itemWidth.toDouble()
            val ceilCount = Math.ceil(originCount)

            MediaUtils.logDebug(
                TAG, "setTrimParams, width: $frameWidth, itemWidth: $itemWidth, " +
                    "originCount: $originCount, ceilCount: $ceilCount, showCompleteThumb: ${params.showCompleteThumb}"
            )
            // With showCompleteThumb and a fractional count, the rounded-up strip is centred when
            // it fits: 9*102 = 918 ≤ 1000, so the padding becomes 41 on each side.
            if (params.showCompleteThumb && originCount.toInt() != ceilCount.toInt()) {
                val imageCount = ceilCount.toInt()
                val contentWidth = imageCount * itemWidth
                if (contentWidth <= frameWidth) {
                    val margin = (frameWidth - contentWidth) / 2
                    setPadding(margin, paddingTop, margin, paddingBottom)
                }
                frameCount = imageCount
            } else {
                frameCount = ceilCount.toInt()
            }

            // A zero width gives zero slots, so the default of 9 is used instead.
            if (frameCount <= 0) {
                frameCount = 9
            }

            // 一次性填充
            if (frameCount > 0) {
                val thumbSize = MediaUtils.dpToPx(context, 34)
                val filePath = params.filePath
                val mimeType = params.pictureType
                val startTime = params.clipLeftTime
                val frameAtTime: Bitmap?
                if (mimeType == null || !mimeType.startsWith("image")) {
                    var retriever: MediaMetadataRetriever? = null
                    frameAtTime = try {
                        retriever = MediaMetadataRetriever()
                        retriever.setDataSource(filePath)
                        retriever.getFrameAtTime(TimeUnit.MILLISECONDS.toMicros(startTime))
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    } finally {
                        retriever?.release()
                    }
                } else {
                    // Pictures are decoded with sampling to a 34 dp square.
                    frameAtTime = BitmapUtils.decodeSampledBitmap(filePath, thumbSize.toFloat(), thumbSize.toFloat(), Bitmap.Config.ARGB_8888)
                }
                val thumb = (frameAtTime ?: BitmapFactory.decodeResource(
                    frameAdapter.context.resources,
                    R.drawable.media_trim_ic_default_gallery
                ))!!
                // The list is replaced, not extended, and holds the same Bitmap instance
                // frameCount times.
                frameAdapter.itemBitmaps.clear()
                for (i in 0 until frameCount) {
                    frameAdapter.itemBitmaps.add(thumb)
                }
                frameAdapter.notifyDataSetChanged()
            }
        }
    }

}
