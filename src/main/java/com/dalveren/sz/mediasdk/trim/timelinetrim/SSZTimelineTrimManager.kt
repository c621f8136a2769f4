/*
 * Drives a horizontally scrolling trim timeline. It finds its views in the host activity, builds a
 * timeline view model over the editor governor, and turns scroll, touch-up and pinch-scale
 * gestures into seek callbacks. It also answers editor messages from the shared message channel:
 * timeline changed, seek and segment selected. loadProject must run before the views, play or
 * updateBitmap do anything. The first call also subscribes to the channel, while later calls drop
 * the old trim observer and controllers before rebuilding them. Scroll position in pixels is the
 * shared state, turned into time with the current scale, and everything is torn down on the
 * activity's ON_DESTROY.
 */
package com.dalveren.sz.mediasdk.trim.timelinetrim

import android.graphics.Bitmap
import android.view.MotionEvent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import com.dalveren.ar.R
import com.dalveren.sz.mediasdk.trim.listener.AssetChangeListener
import com.dalveren.sz.mediasdk.trim.listener.SeekListener
import com.dalveren.sz.mediasdk.trim.listener.TrimTouchListener
import com.dalveren.sz.mediasdk.trim.timelinetrim.const_.SSZTrimConstants
import com.dalveren.sz.mediasdk.trim.timelinetrim.controller.SSZController
import com.dalveren.sz.mediasdk.trim.timelinetrim.controller.SSZTimeShowController
import com.dalveren.sz.mediasdk.trim.timelinetrim.controller.SSZTrackContainerController
import com.dalveren.sz.mediasdk.trim.timelinetrim.editor.SSZEditorData
import com.dalveren.sz.mediasdk.trim.timelinetrim.editor.SSZEditorGovernor
import com.dalveren.sz.mediasdk.trim.timelinetrim.editor.SSZEditorState
import com.dalveren.sz.mediasdk.trim.timelinetrim.editor.SSZEditorUpdater
import com.dalveren.sz.mediasdk.trim.timelinetrim.layout.SSZTrimFrameLayout
import com.dalveren.sz.mediasdk.trim.timelinetrim.message.SSZMessage
import com.dalveren.sz.mediasdk.trim.timelinetrim.message.SSZMessageChannel
import com.dalveren.sz.mediasdk.trim.timelinetrim.message.SSZTimeLineMessageHelper
import com.dalveren.sz.mediasdk.trim.timelinetrim.project.asset.SSZAsset
import com.dalveren.sz.mediasdk.trim.timelinetrim.timeline.config.SSZConfig
import com.dalveren.sz.mediasdk.trim.timelinetrim.timeline.data.SSZTimelineViewModel
import com.dalveren.sz.mediasdk.trim.timelinetrim.timeline.utils.SSZOperateScaleHelper
import com.dalveren.sz.mediasdk.trim.timelinetrim.timeline.utils.SSZTimelineUtils
import com.dalveren.sz.mediasdk.trim.timelinetrim.timeline.widget.SSZHorizontalScrollView
import com.dalveren.sz.mediasdk.trim.timelinetrim.timeline.widget.SSZTimelineAxisView
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kotlin.math.abs

/**
 * Registers itself with the activity lifecycle in init so destroy runs automatically. The trim and
 * seek listeners are required, but the touch listener is optional and only receives raw
 * scroll-view events.
 */
class SSZTimelineTrimManager(
        private val activity: FragmentActivity,
        private var assetList: List<SSZAsset>? = null,
        private var bitmapMap: Map<Long, Map<Int, Bitmap>>? = null,
        private val onSeekListener: SeekListener,
        private val onTrimListener: AssetChangeListener,
        private var onActionEventListener: TrimTouchListener? = null
) : LifecycleObserver {

    private var editorState = SSZEditorState()
    /**
     * The updater wraps this same editorState instance, so changes pushed through it by the
     * governor show up in editorState.selectedSegmentId, which the scroll handler reads.
     */
    private var editorUpdater = SSZEditorUpdater(editorState)
    private var editorGovernor = SSZEditorGovernor()

    private lateinit var timelineContainer: SSZTrimFrameLayout
    private lateinit var trackContainer: SSZTrimFrameLayout
    private lateinit var scrollView: SSZHorizontalScrollView

    private lateinit var timelineAxisView: SSZTimelineAxisView

    /**
     * Stays null until loadProject and is replaced on every load; every use goes through ?., so
     * calls made earlier do nothing.
     */
    private var timelineViewModel: SSZTimelineViewModel? = null
    /**
     * 时间轴容器的宽度
     */
    private var timelineWrapWidth: Int = SSZTimelineUtils.time2Width(300.0, 1.0)

    /**
     * Collects the editor-state disposable and the channel subscription so that destroy can
     * dispose them together.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * 收缩时的滚动位置
     */
    private var scalingStartScrollX = 0
    /**
     * Scale at pinch start; paired with scalingStartScrollX, it gives the base that onScaling
     * scales the scroll offset from.
     */
    private var scalingStartScale = 1.0

    /**
     * Filled by initControllers; emptied and each entry destroyed on reload and in destroy.
     */
    private val controllerList = ArrayList<SSZController>()

    init {
        activity.lifecycle.addObserver(this)

        // 初始化Utils
        SSZTimelineUtils.initThumbnailWidth(activity)
        SSZDeviceParams.init(activity.application)
    }

    private fun addToAutoDisposable(disposable: Disposable) {
        compositeDisposable.add(disposable)
    }

    private var isInit = false
    /**
     * Edge flags from the previous scroll event. While either is true, onSeek is not called, so
     * the scroll that reaches an edge seeks once and further scrolls there stay quiet. The first
     * scroll that leaves the edge is also skipped, because the flags are only reset after the
     * check.
     */
    private var hadMovedToEnd = false
    private var hadMovedToStart = false

    /**
     * Grows the container by doubling until the content fits. For example, a width of 1000 with
     * realTimeWidth 2500 goes to 2000, then 4000. It then pulls the scroll back to the content end
     * when it overshoots and no segment is selected (id -1).
     */
    internal fun handleTimelineChanged(data: SSZEditorData) {
        timelineViewModel?.run {
            if (realTimeWidth > timelineWrapWidth) {
                while (realTimeWidth > timelineWrapWidth) timelineWrapWidth *= 2

                timelineContainer.setSpecificDimen(timelineWrapWidth, SSZConfig.MAIN_TRACK_HEIGHT)
                trackContainer.setSpecificDimen(timelineWrapWidth, SSZConfig.MAIN_TRACK_HEIGHT)
            }
            if (scrollView.scrollX > realTimeWidth && data.currentSelectedId == -1L) {
                scrollView.scrollTo(realTimeWidth, 0)
            }
        }
    }

    /**
     * Both controllers share the axis view and the same pair of sources (view model, governor);
     * they are kept in controllerList so a reload or destroy can release them.
     */
    private fun initControllers() {
        timelineViewModel?.run {
            val viewModelList = listOf(this, editorGovernor)
            val trackContainerController = SSZTrackContainerController()
            trackContainerController.create(timelineAxisView)
            trackContainerController.bind(viewModelList)

            val timeShowController = SSZTimeShowController()
            timeShowController.create(timelineAxisView)
            timeShowController.bind(viewModelList)

            controllerList.add(trackContainerController)
            controllerList.add(timeShowController)
        }
    }


    private fun initListeners() {
        editorState.disposable?.let { addToAutoDisposable(it) }

        // Editor通信
        addToAutoDisposable(SSZMessageChannel.subscribe {
            // Codes other than 0, 3 and 4 are ignored; each handled code is unpacked by the helper
            // and passed to the matching handler.
            when(it.what) {
                0 -> SSZTimeLineMessageHelper.unpackTimelineChangedMessage(it, ::handleTimelineChanged)
                3 -> SSZTimeLineMessageHelper.unpackTimelineSeekToMsg(it, ::seekTo)
                4 -> segmentSelected(it)
            }
        })
        // Runs only on first load; later loads call initOnTrimListener themselves after removing
        // the old observer.
        initOnTrimListener()

        // 初始化时滚动到最前面
        scrollView.post(object : Runnable{
            override fun run() {
                // Posted so that it runs on a later main-thread pass, after the setup in progress
                // has finished.
                scrollView.scrollTo(1, 0)
            }
        })
    }

    private fun initOnTrimListener() {
        // SETTING 裁剪
        timelineViewModel?.clipAssetIdLiveData?.observe(activity, object : Observer<Triple<Long?, Int?, Boolean>> {
            override fun onChanged(m: Triple<Long?, Int?, Boolean>?) {
                // Forwards only when the governor resolves the asset id and the trim type is
                // non-null. The edge flags use the view model's stored scrollX, not the live
                // scroll view.
                editorGovernor.getAsset(m?.first ?: -1)?.let { asset ->
                    val type = m?.second
                    if (m != null && type != null)
                        timelineViewModel?.run {
                            val isOnTheTail = scrollX >= realTimeWidth
                            val isOnTheHead = scrollX <= 0
                            onTrimListener.onAssetChanged(asset, type, m.third, isOnTheTail, isOnTheHead)
                        }
                }
            }

        })
    }



    /**
     * Runs on every load, so the activity layout must already contain these four ids; the
     * container width set at the end is the current timelineWrapWidth.
     */
    private fun initViews() {
        timelineContainer = activity.findViewById(R.id.timeline_container)
        trackContainer = activity.findViewById(R.id.track_container)
        scrollView = activity.findViewById(R.id.timeline_scroll_view)
        timelineAxisView = activity.findViewById(R.id.timeline_axis)

        /** view events */
        scrollView.setDispatchTouchListener(object : SSZHorizontalScrollView.OnDispatchTouchListener {
            override fun onDispatchTouch(event: MotionEvent?) {
                event?.let {
                    // On finger up or cancel, a final seek goes out with isActionUp forced to
                    // true, taken from the last scrollX stored in the view model.
                    if ((event.action == MotionEvent.ACTION_CANCEL || event.action == MotionEvent.ACTION_UP)) {
                        val scrollX = timelineViewModel?.scrollX ?: 0
                        val scrollTime =
                                SSZTimelineUtils.width2time(scrollX, timelineViewModel?.scale ?: 1.0)
                        // 当且仅当正在由于点击屏幕而滑动，或正在滑到滑动，或正在自动车到
                        val isSeeking =
                                timelineAxisView.isTouch == true || scrollView.isFlingFinished.not()

                        val isOnTheTail = timelineViewModel?.let { model -> model.scrollX >= model.realTimeWidth } ?: false
                        val isOnTheHead = timelineViewModel?.let { model -> model.scrollX <= 0 } ?: false

                        if (!hadMovedToEnd && !hadMovedToStart) onSeekListener.onSeek(
                                scrollTime,
                                isSeeking,
                                true,
                                isOnTheTail,
                                isOnTheHead
                        )
                    }
                    // Every event, not only up and cancel, reaches the optional touch listener.
                    onActionEventListener?.onTouchEvent(it)
                }
            }
        })

        scrollView.setScrollListener(object : SSZHorizontalScrollView.OnScrollListener {
            override fun onScrollChange(scrollX: Int, scrollY: Int, oldl: Int, oldt: Int) {
                timelineViewModel?.run {
                    // Real width is refreshed before clamping. For example, with width 800 a
                    // scrollX of 850 snaps back to 800 and returns without storing it or seeking,
                    // leaving the corrected scroll to report itself.
                    updateTimelineRealWidth()
                    val timelineWidth = realTimeWidth
                    if (scrollX > timelineWidth) {
                        scrollView.scrollTo(timelineWidth, 0)
                        scrollView.smoothScrollTo(timelineWidth, 0)
                        return
                    }
                    // Stored for the touch-up handler, the trim observer and the view model's own
                    // segment lookup. When the segment under this position differs from
                    // editorState's selection, a segment-click message is sent before seeking.
                    this.scrollX = scrollX

                    // Segment change
                    currentSegment?.takeIf { it.id != editorState.selectedSegmentId }?.let { segment ->
                        SSZMessageChannel.sendMessage(
                                SSZTimeLineMessageHelper.packSegmentClickMsg(
                                        segment
                                )
                        )
                    }

                    // Seek
                    val scrollTime =
                            if (scrollX <= timelineWidth) SSZTimelineUtils.width2time(scrollX, scale)
                            else SSZTimelineUtils.width2time(timelineWidth, scale)
                    // Counts as seeking while the axis is touched or a fling is still running.
                    val isSeeking = timelineAxisView.isTouch == true || scrollView.isFlingFinished.not()
                    val isActionUp = timelineAxisView.isActionUp || scrollView.isFlingUp

                    val isOnTheTail = scrollX >= realTimeWidth
                    val isOnTheHead = scrollX <= 0


                    // Edge suppression, as described at hadMovedToEnd.
                    if (!hadMovedToEnd && !hadMovedToStart)
                        onSeekListener.onSeek(
                                scrollTime,
                                isSeeking,
                                isActionUp,
                                isOnTheTail,
                                isOnTheHead
                        )

                    // Updated only after the check, so the flags always describe the previous
                    // event.
                    hadMovedToEnd = isOnTheTail
                    hadMovedToStart = isOnTheHead
                }
            }
        })
        timelineAxisView.setOnScaleListener(object : SSZOperateScaleHelper.OnScaleListener {
            override fun onScaleStart(scale: Float) {
                // Captured once per pinch so that onScaling can work from fixed starting values.
                scalingStartScrollX = scrollView.scrollX
                scalingStartScale = timelineViewModel?.scale ?: 1.0
            }

            override fun onScaling(scale: Float) {
                // Scales the start offset by the scale ratio: starting at 400 with scale 1.0, a
                // scale of 2.0 gives 800. The scroll happens before the new scale is stored in the
                // view model.
                val targetScrollX =
                        (scale / scalingStartScale * scalingStartScrollX).toInt()
                scrollView.scrollTo(targetScrollX, 0)
                timelineViewModel?.scale = scale.toDouble()
            }

            override fun onScaleEnd(scale: Float) { }
        })

        timelineContainer.setSpecificDimen(timelineWrapWidth, SSZConfig.MAIN_TRACK_HEIGHT)
        trackContainer.setSpecificDimen(timelineWrapWidth, SSZConfig.MAIN_TRACK_HEIGHT)
    }

    /**
     * The position is in pixels. The scroll it triggers goes through onScrollChange, which clamps
     * it and reports the seek.
     */
    internal fun seekTo(position: Int) {
        scrollView.scrollTo(position, 0)
    }

    /**
     * Scrolls to the newly selected segment from the side the selection came from. If prev is
     * 0–200 (middle 100) and selected is 200–500 (middle 350), isLeft is true and the target is
     * 201. If the segment with id one lower ends at 210, the target moves by |210−200| to 211; the
     * mirror case pulls the target back from the next segment.
     */
    internal fun segmentSelected(message: SSZMessage) {
        SSZTimeLineMessageHelper.unpackSegmentSelectedMsg(message) { currentSelectedId, prevSelectedId ->
            timelineViewModel?.run {
                val selected = getSegment(currentSelectedId)
                selected?.let { selectedSegment ->
                    val prevSelected = getSegment(prevSelectedId)
                    // direction
                    val isLeft = prevSelected?.run {
                        val prevMiddleX = (left + right) / 2
                        val selectedMiddleX = (selectedSegment.left + selectedSegment.right) / 2
                        return@run prevMiddleX <= selectedMiddleX
                    } ?: true // 任意当做是左边

                    var targetScrollX = if (isLeft) selectedSegment.left + 1 // 避免position一致
                    else selectedSegment.right - 1 // 避免position一致

                    getSegment(selectedSegment.id - 1)?.run {
                        if (isLeft && targetScrollX <= right) {
                            targetScrollX += abs(right - selectedSegment.left)
                        }
                    }
                    getSegment(selectedSegment.id + 1)?.run {
                        if (isLeft.not() && targetScrollX >= left) {
                            targetScrollX -= abs(left - selectedSegment.right)
                        }
                    }
                    seekTo(targetScrollX)
                }
            }
        }

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        // Dispose first so that no channel message reaches the controllers while they are being
        // destroyed.
        compositeDisposable.dispose()

        controllerList.forEach {
            it.destroy()
        }
        controllerList.clear()
    }

    fun getImageViewSize(): Pair<Int, Int> {
        return Pair(34, 60)
    }

    /**
     * Reads the lateinit scrollView, so calling this before loadProject throws
     * UninitializedPropertyAccessException.
     */
    fun isFlingFinished(): Boolean = scrollView.isFlingFinished

    fun loadProject(assetList: List<SSZAsset>, bitmapMap: Map<Long, Map<Int, Bitmap>>) {
        this.assetList = assetList
        this.bitmapMap = bitmapMap

        // Reload path: removes the previous trim observer and controllers, which would otherwise
        // keep watching the old view model.
        val firstLoad = isInit.not()
        if (!firstLoad) {
            timelineViewModel?.clipAssetIdLiveData?.removeObservers(activity)
            controllerList.forEach { it.destroy() }
            controllerList.clear()
        }

        timelineViewModel = SSZTimelineViewModel(
            editorGovernor, bitmapMap
        )
        initViews()
        if (firstLoad) initListeners() else initOnTrimListener()
        initControllers()
        // Loading the project into the governor comes last, so the controllers and listeners are
        // in place when its first updates arrive.
        editorGovernor.loadProject(editorUpdater, assetList)

        isInit = true
    }

    fun play(time: Double) {
        if(isInit.not()) return
        // Time becomes pixels at the current scale, so playback moves the timeline and goes
        // through the normal scroll-to-seek path.
        seekTo(SSZTimelineUtils.time2Width(time, timelineViewModel?.scale ?: 1.0))
    }

    fun setTotalMaxDuration(atTimeMS: Double) {
        // Writes a global constant, so it affects every manager instance, not only this one.
        SSZTrimConstants.TOTAL_MAX_DURATION = atTimeMS
    }
    fun setTotalMinDuration(atTimeMS: Double) {
        SSZTrimConstants.TOTAL_MIN_DURATION = atTimeMS
    }
    fun setSingleMinDuration(atTimeMS: Double) {
        SSZTrimConstants.SINGLE_MIN_DURATION = atTimeMS
    }

    /**
     * 更新指定的bitmap
     */
    fun updateBitmap(assetId: Long, clipIndex: Int, bitmap: Bitmap) {
        if(isInit.not()) return
        // Skips ids the view model cannot resolve, and does nothing before loadProject.
        if(timelineViewModel?.getSegment(assetId) == null) return
        timelineViewModel?.updateBitmap(assetId, clipIndex, bitmap)
        // Updates the view model's copy first, then tells listeners on the channel which asset and
        // clip index changed.
        SSZMessageChannel.sendMessage(SSZTimeLineMessageHelper.packUpdateBitmapMsg(Pair(assetId, clipIndex)))
    }


}
