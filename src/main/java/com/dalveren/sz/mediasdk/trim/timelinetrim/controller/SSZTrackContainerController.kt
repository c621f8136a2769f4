/*
 * Keeps the segment views inside the track container in step with the timeline view model and the
 * message channel. Timeline-changed messages are applied event by event as add, delete, modify or
 * edge clip. Segments outside the visible range are parked in pendingAction and replayed by
 * handlePendingActions once they overlap it. Each segment view is a horizontal LinearLayout of
 * thumbnail ImageViews, tracked by segment id in segmentViewMap and imageViewMap and placed by
 * translationX. Edge clips build up a width delta in dealt until a decor-view action-up runs
 * checkViewRange, which re-lays the views, seeks to the clipped edge and resets that state.
 */
package com.dalveren.sz.mediasdk.trim.timelinetrim.controller

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.dalveren.ar.R
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import com.dalveren.sz.mediasdk.trim.timelinetrim.SSZDeviceParams
import com.dalveren.sz.mediasdk.trim.timelinetrim.decorview.SSZDecorViewManager
import com.dalveren.sz.mediasdk.trim.timelinetrim.editor.SSZEditorGovernor
import com.dalveren.sz.mediasdk.trim.timelinetrim.layout.SSZTrimFrameLayout
import com.dalveren.sz.mediasdk.trim.timelinetrim.message.SSZMessage
import com.dalveren.sz.mediasdk.trim.timelinetrim.message.SSZMessageChannel
import com.dalveren.sz.mediasdk.trim.timelinetrim.message.SSZTimeLineMessageHelper
import com.dalveren.sz.mediasdk.trim.timelinetrim.project.ActionType
import com.dalveren.sz.mediasdk.trim.timelinetrim.reflection.SSZInject
import com.dalveren.sz.mediasdk.trim.timelinetrim.timeline.data.SSZSegment
import com.dalveren.sz.mediasdk.trim.timelinetrim.timeline.data.SSZTimelineViewModel
import com.dalveren.sz.mediasdk.trim.timelinetrim.timeline.utils.SSZTimelineUtils
import com.dalveren.sz.mediasdk.trim.timelinetrim.timeline.widget.SSZSegmentTouchListener
import com.dalveren.sz.mediasdk.trim.timelinetrim.utils.SSZKtUtils.ifNullAndElse
import java.util.HashMap
import java.util.LinkedHashMap
import kotlin.math.abs

class SSZTrackContainerController : SSZViewController() {



    /**
     * Id of the segment view painted white as selected; -1 means none, so the first selection
     * finds no old view to clear.
     */
    private var lastSelectViewId = -1L
    private var decorViewManager: SSZDecorViewManager? = null
    /**
     * Assigned in onBind; any method touching it earlier throws because it is lateinit.
     */
    private lateinit var trackContainer: SSZTrimFrameLayout
    private var segmentTouchListener: SSZSegmentTouchListener? = null
    /**
     * key: id value: segmentView
     */
    private var segmentViewMap = LinkedHashMap<Long, View>()

    /**
     * 需要延迟执行的action
     * @see addSegmentView
     * @see updateSegmentView
     * @see removeSegmentView
     * @see updateSegmentViewAfterClip
     */
    private var pendingAction = LinkedHashMap<Long, ActionType>()

    @SSZInject
    lateinit var editorGovernor: SSZEditorGovernor

    @SSZInject
    lateinit var timelineViewModel: SSZTimelineViewModel

    override fun onBind() {
        trackContainer = findViewById(R.id.track_container)
        segmentTouchListener = SSZSegmentTouchListener(activity)
        decorViewManager = SSZDecorViewManager(editorGovernor, timelineViewModel, trackContainer.context)
        initListeners()
    }
    /**
     * Thumbnail views per segment id, keyed by thumbnail index, so updateBitmap can reach the slot
     * for a bitmap that arrives after the view exists; filled in addSegmentView and dropped with
     * the segment view.
     */
    private val imageViewMap: MutableMap<Long, HashMap<Int, ImageView>> = mutableMapOf()

    private fun initListeners() {
        // The subscription goes to the auto-dispose list; only codes 0, 8, 4 and 6 are handled and
        // any other message is ignored.
        addToAutoDisposes(SSZMessageChannel.subscribe {
            when (it.what) {
                0 -> {
                    timelineChanged(it)
                }

                8 -> {
                    SSZTimeLineMessageHelper.unpackUpdateBitmapMsg(it) {
                        updateBitmap(it)
                    }
                }
                4 -> {
                    SSZTimeLineMessageHelper.unpackSegmentSelectedMsg(it) {
                        // Repaints only when the id changes; an id with no view is still
                        // remembered as selected.
                        if(lastSelectViewId != it) {
                            segmentViewMap[lastSelectViewId]?.setBackgroundColor(Color.TRANSPARENT)
                            segmentViewMap[it]?.setBackgroundColor(Color.WHITE)
                            lastSelectViewId = it
                        }
                    }
                }
                6 -> {
                    SSZTimeLineMessageHelper.unpackDecorViewActionUpMsg(it) { id, isLeft ->
                        trackContainer.postDelayed({
                            checkViewRange(id, isLeft)
                        },10)
                    }
                }
            }
        })
    }
    @Suppress("MoveVariableDeclarationIntoWhen", "LABEL_NAME_CLASH")
    fun timelineChanged(msg: SSZMessage) {
        SSZTimeLineMessageHelper.unpackTimelineChangedMessage(msg) { ret ->
            val visibleRange = timelineViewModel.visibleRange
            // Events whose segment the view model no longer returns are skipped by the continue
            // below.
            loop@ for (event in ret.events) {
                val segment = timelineViewModel.getSegment(event.id) ?: continue
                when (event.actionType) {
                    ActionType.Add -> {
                        // 如果在可见区域外, 先记录下来, 可见区域更改之后, 添加到View上面去.
                        if (!visibleRange.overlap(
                                segment.left,
                                segment.right
                            )
                        ) {
                            // An off-screen add drops any existing view and records the action by
                            // id; a later event for the same id overwrites it, so only the last
                            // pending action per segment is kept.
                            pendingAction[segment.id] = event.actionType
                            removeSegmentView(event.id)
                            continue@loop
                        }
                        pendingAction.remove(segment.id)
                        addSegmentView(segment)
                    }
                    ActionType.Delete -> {
                        removeSegmentView(event.id)
                        pendingAction.remove(event.id)
                    }
                    ActionType.Modify, ActionType.ModifyLeft, ActionType.ModifyRight -> {
                        // Remembers the last modify kind of this batch for handleSelect; it is
                        // cleared after the batch.
                        actionType = event.actionType
                        if (!visibleRange.overlap(segment.left, segment.right)) {
                            pendingAction[segment.id] = event.actionType
                            removeSegmentView(event.id)
                            continue@loop
                        }
                        pendingAction.remove(event.id)
                        if (event.actionType == ActionType.Modify) {
                            updateSegmentView(segment)
                        } else {
                            updateSegmentViewAfterClip(segment, event.actionType)
                        }
                    }
                }
            }
            // Deferred actions are checked after the events, so segments that came into view are
            // built before the decor view updates the selection.
            handlePendingActions()
            decorViewManager?.handleSelect(ret.currentSelectedId, trackContainer, dealt,actionType)
            actionType = null
        }
    }
    private var actionType: ActionType? = null
    private var currentClipLeft = -1
    private var dealt = 0
    /**
     * A segment without a view is built fresh with addSegmentView, which binds with
     * bindSegmentView and so skips the clip bookkeeping.
     */
    private fun updateSegmentViewAfterClip(segment: SSZSegment, actionType: ActionType) {
        segmentViewMap[segment.id].ifNullAndElse({
            addSegmentView(segment)
        }, { segmentView ->
            val layoutParams = segmentView.layoutParams
            if (layoutParams != null) {
                if (layoutParams.width != segment.width) {
                    layoutParams.width = segment.width
                    segmentView.layoutParams = layoutParams
                }
            }
            bindSegmentViewAfterClip(segmentView, segment, actionType)
        })
    }

    private fun bindSegmentViewAfterClip(
        segmentView: View,
        segment: SSZSegment,
        actionType: ActionType,
    ) {
        // The tag holds the clone stored at the last bind, so the width comparison is against the
        // state the view was last drawn with.
        val oldSegment = segmentView.getTag(R.id.view_tag_segment) as SSZSegment

        segmentView.setTag(R.id.view_tag_segment, segment.clone())
        segmentView.setOnTouchListener(segmentTouchListener)

        // Width changes from edge clips add up in dealt, e.g. old width 200 and new 150 give dealt
        // -50; currentClipLeft keeps the clipped segment's left.
        if(segment.width != oldSegment.width) {
            if(actionType==ActionType.ModifyLeft||actionType==ActionType.ModifyRight) {
                dealt += (segment.width - oldSegment.width)
                currentClipLeft = segment.left
            }
        }
        // A right clip places the view from its left only. A left clip moves views at or left of
        // currentClipLeft back by dealt: half screen 540, left 300, dealt -50 gives translationX
        // 890.
        if (actionType == ActionType.ModifyRight) {
            segmentView.translationX = SSZDeviceParams.SCREEN_WIDTH * 0.5f + segment.left
        } else if (actionType ==ActionType.ModifyLeft&&segment.left <= currentClipLeft) {
            segmentView.translationX = SSZDeviceParams.SCREEN_WIDTH * 0.5f + segment.left - dealt
        }
        updatePaddingLeft(segmentView, segment)

        // Publishes (id, edge, selected) only when the width changed; edge is 0 for a left clip
        // and 1 otherwise, and selected is false once the decor view is marked moved.
        if (oldSegment.width != segment.width) {
            val edge = if(actionType == ActionType.ModifyLeft) 0 else 1
            val isSelected = !(timelineViewModel.isDecorViewMoved().value?:false)
            timelineViewModel.clipAssetIdLiveData.setValue(Triple(segment.id,edge,isSelected))
        }
    }

    /**
     * 检查View是否需要更新位置啊
     */
    fun checkViewRange(segmentId:Long, isLeft: Boolean) {
        // Segments are walked in order of left. For a left-edge release the view at left 0 gets
        // its base position and each later view starts where the previous one ended, e.g. 540 plus
        // width 200 gives 740; right-edge releases only refresh padding.
        var dealtX = 0f
        timelineViewModel.segments.sortedBy { it.left }.forEach { segment ->
            segmentViewMap[segment.id]?.apply {
                if(isLeft) {
                    if(segment.left==0) {
                        translationX = SSZDeviceParams.SCREEN_WIDTH * 0.5f + segment.left
                    }else if(translationX!=dealtX) {
                        translationX = dealtX
                    }
                    dealtX = translationX + width
                }
                updatePaddingLeft(this, segment)
            }
        }
        decorViewManager?.handleSelectAfterCheckViewRange(trackContainer)
        val edge = if(isLeft) 0 else 1
        // Unlike bindSegmentViewAfterClip, selected is always true here.
        timelineViewModel.clipAssetIdLiveData.setValue(Triple(segmentId,edge,true))
        seekToSegmentEdge(segmentId, isLeft)
        // Resetting dealt and currentClipLeft makes the next clip gesture start from zero.
        dealt = 0
        currentClipLeft = -1
    }

    private fun seekToSegmentEdge(id:Long, isLeft:Boolean) {
        timelineViewModel.apply {
            getSegment(id)?.also {
                // Seeks one unit inside the edge. Neighbours are found by id minus and plus one.
                // With left 1000 and previous right 1020, 1001 moves to 1021; with right 3000 and
                // next left 2990, 2999 moves to 2989.
                val seekTime  = if(isLeft) it.left + 1 else it.right.dec()
                val preSegment = getSegment(it.id-1)
                val seekTo =if(preSegment != null&&isLeft&&seekTime<=preSegment.right) {
                    seekTime + abs(preSegment.right - it.left)
                } else {
                    seekTime
                }
                val nextSegment = getSegment(it.id+1)
                val  targetSeekTo = if(nextSegment != null&&!isLeft&&seekTo>=nextSegment.left) {
                    seekTo - abs(nextSegment.left- it.right)
                } else {
                    seekTo
                }
                SSZMessageChannel.sendMessage(SSZTimeLineMessageHelper.packTimelineSeekToMsg(targetSeekTo))
            }
        }
    }
    /**
     * 处理缓存起来的延迟动作
     */
    private fun handlePendingActions() {
        // The iterator lets entries be dropped during the walk: entries whose segment is gone are
        // discarded, and entries still off-screen stay for a later pass.
        val iterator = pendingAction.iterator()
        val visibleRange = timelineViewModel.visibleRange
        while (iterator.hasNext()) {
            val (id, actionType) = iterator.next()

            val segment = timelineViewModel.getSegment(id)

            if (segment == null) {
                iterator.remove()
                continue
            }

            if (visibleRange.overlap(segment.left, segment.right)) {
                when (actionType) {
                    ActionType.Delete -> {
                        // 如果是在可见区域外移除的, 可见区域内发生了改变, 则不需要再次处理.
                    }
                    ActionType.Add -> {
                        addSegmentView(segment)
                    }
                    ActionType.Modify -> {
                        updateSegmentView(segment)
                    }
                    ActionType.ModifyLeft, ActionType.ModifyRight -> {
                        updateSegmentViewAfterClip(segment, actionType)
                    }
                }
                iterator.remove()
            }


        }
    }
    /**
     * The pair is (segment id, thumbnail index). If the bitmap or the view is missing nothing
     * happens and the bitmap stays in the view model.
     */
    fun updateBitmap(pair: Pair<Long, Int>) {
        // After the bitmap is handed over to an ImageView it is removed from the view model.
        val bitmap = timelineViewModel.getBitmap(pair.first, pair.second)
        val imageView = imageViewMap[pair.first]?.get(pair.second)
        if (bitmap != null && imageView != null) {
            imageView.setImageBitmap(bitmap)
            timelineViewModel.removeBitmap(pair.first, pair.second)
        }

    }
    /**
     * 添加SegmentView
     */
    private fun addSegmentView(segment: SSZSegment) {
        // Builds the strip at segment.width by full container height, one ImageView per bitmap the
        // view model holds for the id, then positions it through bindSegmentView.
        val parent = LinearLayout(activity)
        parent.tag = segment.id
        parent.orientation = LinearLayout.HORIZONTAL
        val padding = MediaUtils.dpToPx(activity, SEGMENT_VIEW_PADDING_DP)
        // Negative left padding pushes the thumbnails left so the trimmed head falls outside the
        // view; updatePaddingLeft later recomputes it from the asset.
        parent.setPadding(-segment.clipStart, padding, 0, padding)
        segmentViewMap[segment.id] = parent
        trackContainer.addView(parent, segment.width, ViewGroup.LayoutParams.MATCH_PARENT)

        val imageViewList = HashMap<Int, ImageView>()
        for (i in 0 until (timelineViewModel.getBitmaps(segment.id)?.size ?: 0)) {
            val imageView = ImageView(activity)
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            parent.addView(imageView)
            imageView.setBackgroundColor(Color.BLACK)
            // The params exist because addView gave the child default LinearLayout params; each
            // thumbnail is 34 by 60 dp on black until a bitmap is set.
            imageView.layoutParams?.also {
                it.width = MediaUtils.dpToPx(activity, 34)
                it.height = MediaUtils.dpToPx(activity, 60)

            }
            imageView.setImageBitmap(timelineViewModel.getBitmap(segment.id, i))
            imageViewList[i] = imageView

        }
        imageViewMap[segment.id] = imageViewList

        bindSegmentView(parent, segment)
    }


    /**
     * 更新SegmentView
     */
    private fun updateSegmentView(segment: SSZSegment) {
        segmentViewMap[segment.id].ifNullAndElse({
            addSegmentView(segment)
        }, { segmentView ->
            val layoutParams = segmentView.layoutParams
            if (layoutParams != null) {
                // Params are reassigned only when the width differs, since setting them requests a
                // new layout.
                if (layoutParams.width != segment.width) {
                    layoutParams.width = segment.width
                    segmentView.layoutParams = layoutParams
                }
            }
            bindSegmentView(segmentView, segment)
        })
    }

    /**
     * 移除SegmentView
     */
    private fun removeSegmentView(id: Long, ) {
        // Both maps drop the id even when no view was attached.
        val removeView = segmentViewMap.remove(id)
        imageViewMap.remove(id)
        if (removeView != null) {
            trackContainer.removeView(removeView)
        }
    }

    /**
     * 设置SegmentView的PaddingStart
     */
    private fun updatePaddingLeft(segmentView: View, segment: SSZSegment) {
        // Without an asset the padding is left as is. clipStart is turned into pixels at the
        // current scale and negated.
        val asset = editorGovernor.getAsset(segment.id) ?: return
        val paddingStart = -SSZTimelineUtils.time2Width(asset.clipStart, timelineViewModel.scale)
        if (segmentView.paddingLeft != paddingStart) {
            segmentView.setPadding(
                paddingStart,
                segmentView.paddingTop,
                segmentView.paddingRight,
                segmentView.paddingBottom
            )
        }
    }

    /**
     * 数据绑定
     */
    private fun bindSegmentView(segmentView: View, segment: SSZSegment) {

        // Every view in segmentViewMap is the LinearLayout built by addSegmentView; any other view
        // would throw here.
        segmentView as LinearLayout
        segmentView.setTag(R.id.view_tag_segment, segment.clone())
        segmentView.setOnTouchListener(segmentTouchListener)

        // Time 0 sits at the screen centre, e.g. 540 on a 1080-pixel-wide screen.
        segmentView.translationX = SSZDeviceParams.SCREEN_WIDTH * 0.5f + segment.left

    }

    companion object {

        /**
         * 缩略图padding
         */
        private val SEGMENT_VIEW_PADDING_DP = 3
    }




}
