/*
 * Builds and positions the two drag handles and the duration label around the selected timeline
 * segment, and turns handle drags into changes of the asset's clip start and end. handleSelect is
 * the entry point: a newly selected id moves the three views into the given container, while a
 * repeated id only repositions them through updateDecor. A shared touch listener records the
 * asset's clip bounds on touch down and clamps each move against the editor's total and per-asset
 * limits. It then writes the result back to the asset. Scroll updates from the view model keep the
 * label at the current scroll position, and touch up broadcasts which handle was released.
 */
package com.dalveren.sz.mediasdk.trim.timelinetrim.decorview

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.ar.R
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils
import com.dalveren.sz.mediasdk.trim.timelinetrim.SSZDeviceParams
import com.dalveren.sz.mediasdk.trim.timelinetrim.const_.SSZTrimConstants
import com.dalveren.sz.mediasdk.trim.timelinetrim.editor.SSZEditorGovernor
import com.dalveren.sz.mediasdk.trim.timelinetrim.message.SSZMessageChannel
import com.dalveren.sz.mediasdk.trim.timelinetrim.message.SSZTimeLineMessageHelper
import com.dalveren.sz.mediasdk.trim.timelinetrim.project.ActionType
import com.dalveren.sz.mediasdk.trim.timelinetrim.timeline.data.SSZTimelineViewModel
import com.dalveren.sz.mediasdk.trim.timelinetrim.timeline.utils.SSZTimelineUtils
import com.dalveren.sz.mediasdk.trim.timelinetrim.timeline.widget.SSZAbsTouchListener
import com.dalveren.sz.mediasdk.trim.timelinetrim.utils.SSZKtUtils.ifNullAndElse

/**
 * 滑块view的生成和管理
 */
class SSZDecorViewManager(private val editorGovernor: SSZEditorGovernor,
    private val timelineViewModel: SSZTimelineViewModel,
    private val context: Context) {

    /**
     * Sizes in dp, or sp for the text, converted to pixels where they are used.
     */
    companion object {
        private const val DECOR_WIDTH_DP = 14

        private const val TIME_TEXT_HEIGHT_DP = 16
        private const val TIME_TEXT_MARGIN_TOP_DP = 3
        private const val TIME_TEXT_PADDING_H_DP = 2
        private const val TIME_TEXT_SIZE_SP = 10f
    }

    /**
     * Shows the selected asset's duration; it shares the container with the handles and is placed
     * only through translationX.
     */
    internal val timeText = TextView(context)
    /**
     * Both handles come from the same layout, inflated without a parent so showDecor can attach
     * them to whichever container holds the segments.
     */
    internal val leftDecorView = LayoutInflater.from(context).inflate(R.layout.mediasdk_timeline_decor_view, null) as View
    internal val rightDecorView = LayoutInflater.from(context).inflate(R.layout.mediasdk_timeline_decor_view, null) as View
    /**
     * Handle width in pixels, for example 42 px at density 3; the left handle sits this far before
     * the segment start.
     */
    internal val decorViewWidth = MediaUtils.dpToPx(context, DECOR_WIDTH_DP)

    /**
     * Id of the segment the handles currently wrap; -1 means none, which is also the id
     * handleSelect ignores.
     */
    private var lastSelectedId = -1L

    /**
     * Each tip toasts at most once per gesture; onActionUp and onActionCancel clear these flags.
     */
    private var hadShowedSingleMinTips = false
    private var hadShowedTotalMaxTips = false
    private var hadShowedTotalMinTips = false

    /**
     * One listener serves both handles and tells them apart by comparing the touched view with
     * leftDecorView.
     */
    private fun initDecor() {
        leftDecorView.background = context.resources.getDrawable(R.drawable.media_sdk_bg_timeline_decor_left)
        rightDecorView.background = context.resources.getDrawable(R.drawable.media_sdk_bg_timeline_decor_right)

        val leftIconDrawable = context.resources.getDrawable(R.drawable.media_sdk_timeline_decor_left)
        val rightIconDrawable = context.resources.getDrawable(R.drawable.media_sdk_timeline_decor_right)
        leftDecorView.findViewById<ImageView>(R.id.decor_image_view).setImageDrawable(leftIconDrawable)
        rightDecorView.findViewById<ImageView>(R.id.decor_image_view).setImageDrawable(rightIconDrawable)

        leftDecorView.layoutParams = FrameLayout.LayoutParams(decorViewWidth, ViewGroup.LayoutParams.MATCH_PARENT)
        rightDecorView.layoutParams = FrameLayout.LayoutParams(decorViewWidth, ViewGroup.LayoutParams.MATCH_PARENT)

        leftDecorView.setOnTouchListener(decorTouchListener)
        rightDecorView.setOnTouchListener(decorTouchListener)
    }

    private fun initScrollXListener() {
        // The context is cast to FragmentActivity to act as the lifecycle owner, so any other
        // context type fails here.
        timelineViewModel.scrollXLiveData.observe(context as FragmentActivity, Observer {
            if (leftDecorView.parent != null) {
                val leftDecorOriginX = leftDecorView.translationX + decorViewWidth
                // The label's x becomes the larger of the segment start and the scroll value: with
                // the start at 300 and scrollX at 500, offset is -200 and the label moves to 500;
                // at scrollX 100 it stays at 300.
                val offset = leftDecorOriginX - it

                val translationX: Float = if (offset < 0) {
                    leftDecorView.translationX + decorViewWidth - offset

                } else {
                    leftDecorView.translationX + decorViewWidth
                }

                timeText.translationX = translationX
            }
        })
    }

    /**
     * Fixed height and top margin, width following the text.
     */
    private fun initTimeText() {
        timeText.background = context.resources.getDrawable(R.drawable.media_sdk_bg_timeline_selected_time)
        val height = MediaUtils.dpToPx(context, TIME_TEXT_HEIGHT_DP)
        val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, height)
        params.topMargin = MediaUtils.dpToPx(context, TIME_TEXT_MARGIN_TOP_DP)
        timeText.layoutParams = params
        val padding = MediaUtils.dpToPx(context, TIME_TEXT_PADDING_H_DP)
        timeText.setPadding(padding, 0, padding, 0)
        timeText.setTextColor(Color.WHITE)
        timeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, TIME_TEXT_SIZE_SP)
        initScrollXListener()
    }

    /**
     * Declared above the init block because Kotlin runs initialisers in source order, so it
     * already exists when initDecor attaches it.
     */
    private val decorTouchListener = object : SSZAbsTouchListener(context, false) {

        // Clip bounds at touch down; onMoving adds the converted drag distance to these, not to
        // the current bounds.
        private var originStart = 0.0
        private var originEnd = 0.0


        override fun onClick(v: View) {
        }

        override fun onLongPress(v: View) {

        }

        override fun onMoveStart(v: View, x: Int, y: Int) {

        }

        override fun onActionDown(v: View, x: Int, y: Int) {
            editorGovernor.getAsset(lastSelectedId)?.let { asset ->
                originStart = asset.clipStart
                originEnd = asset.clipEnd
            }
            // Keeps the parent from taking over the gesture while a handle is dragged.
            v.parent?.requestDisallowInterceptTouchEvent(true)
        }

        override fun onMoving(v: View, dx: Int, y: Int) {
            if (dx == 0) {
                return
            }
            val isLeft = v == leftDecorView

            editorGovernor.getAsset(lastSelectedId)?.let { asset ->
                timelineViewModel.isDecorViewMoved().value = true
                // These values cap how far the total may grow, how far the total may shrink and
                // how far this asset may shrink; a value at or below zero in the drag's direction
                // blocks the move and shows the matching tip.
                val availableDuration =  editorGovernor.getAvailableMaxDuration()
                val availableMinDuration = editorGovernor.getAvailableMinDuration()
                val availableDurationSingle = asset.getAvailableMinDuration()

                // For the left handle, dx < 0 moves the start earlier and lengthens the clip; dx >
                // 0 shortens it.
                if (isLeft) {
                    when {
                        dx < 0 && availableDuration <= 0 -> {
                            showTotalMaxTips()
                        }
                        dx > 0 && availableMinDuration <= 0 -> {
                            showTotalMinTips()
                        }
                        dx > 0 && availableDurationSingle <= 0 -> {
                            showSingleMinTips()
                        }
                        else -> {
                            // Each clamp measures from the asset's current clipStart: with
                            // clipStart 2.0, availableDuration 0.5 and newClipStart 1.0, the gap
                            // of 1.0 exceeds 0.5 so the start is held at 1.5.
                            var newClipStart = SSZTimelineUtils.width2time(dx, timelineViewModel.getScale()) + originStart
                            //可剪辑总时长不足
                            if (dx < 0 && asset.clipStart - newClipStart > availableDuration) {
                                newClipStart = asset.clipStart - availableDuration
                            }

                            //剪辑后总时长不能低于最短时长
                            if (dx > 0 && newClipStart - asset.clipStart > availableMinDuration) {
                                newClipStart = asset.clipStart + availableMinDuration
                                // The asset must still keep SINGLE_MIN_DURATION between start and
                                // end.
                                if (asset.clipEnd - newClipStart < SSZTrimConstants.SINGLE_MIN_DURATION) {
                                    newClipStart = asset.clipEnd - SSZTrimConstants.SINGLE_MIN_DURATION
                                }
                            }

                            //单段素材可剪辑时长不足
                            if (dx > 0 && newClipStart - asset.clipStart > availableDurationSingle) {
                                newClipStart = asset.clipStart + availableDurationSingle
                            }
                            asset.clipStart = newClipStart
                        }
                    }
                } else {
                    // Mirror of the left case: dx > 0 moves the end later and lengthens the clip.
                    when {
                        dx > 0 && availableDuration <= 0 -> {
                            showTotalMaxTips()
                        }
                        dx < 0 && availableMinDuration <= 0 -> {
                            showTotalMinTips()
                        }
                        dx < 0 && availableDurationSingle <= 0 -> {
                            showSingleMinTips()
                        }
                        else -> {
                            var newClipEnd = SSZTimelineUtils.width2time(dx, timelineViewModel.getScale()) + originEnd
                            //可剪辑总时长不足
                            if (dx > 0 && newClipEnd - asset.clipEnd > availableDuration) {
                                newClipEnd = asset.clipEnd + availableDuration
                            }

                            //剪辑后总时长不能低于最短时长
                            if (dx < 0 && asset.clipEnd - newClipEnd > availableMinDuration) {
                                newClipEnd = asset.clipEnd - availableMinDuration
                                // The shrink allowed by the total limit is further capped by this
                                // asset's own limit.
                                if (asset.clipEnd - newClipEnd > availableDurationSingle) {
                                    newClipEnd = asset.clipEnd - availableDurationSingle
                                }
                            }

                            //单段素材可剪辑时长不足
                            if (dx < 0 && asset.clipEnd - newClipEnd > availableDurationSingle) {
                                newClipEnd = asset.clipEnd - availableDurationSingle
                            }
                            asset.clipEnd = newClipEnd
                        }
                    }
                }
            }
        }

        override fun onMoveStop(v: View, x: Int, y: Int) {
        }

        // Reports the released handle, clears the moved flag and tip flags so the next gesture can
        // show tips again, and returns touch interception to the parent.
        override fun onActionUp(v: View, x: Int, y: Int) {
            sendActionUpMessage(v)
            timelineViewModel.isDecorViewMoved().value = false

            hadShowedSingleMinTips = false
            hadShowedTotalMaxTips = false
            hadShowedTotalMinTips = false
            v.parent?.requestDisallowInterceptTouchEvent(false)
        }

        override fun onActionCancel(v: View) {
            // Same reporting and reset as onActionUp when the gesture is cancelled.
            sendActionUpMessage(v)
            timelineViewModel.isDecorViewMoved().value = false

            hadShowedSingleMinTips = false
            hadShowedTotalMaxTips = false
            hadShowedTotalMinTips = false
        }
    }

    init {
        initDecor()
        initTimeText()
    }

    /**
     * Detaches each view from its current parent first, since addView throws IllegalStateException
     * for a child that already has one.
     */
    private fun removeDecor() {
        if (leftDecorView.parent != null) {
            (leftDecorView.parent as ViewGroup).removeView(leftDecorView)
        }

        if (rightDecorView.parent != null) {
            (rightDecorView.parent as ViewGroup).removeView(rightDecorView)
        }

        if (timeText.parent != null) {
            (timeText.parent as ViewGroup).removeView(timeText)
        }
    }

    private fun sendActionUpMessage(v: View) {
        val isLeft = v == leftDecorView
        // The message carries the selected id and whether the left handle was released.
        SSZMessageChannel.sendMessage(SSZTimeLineMessageHelper.packDecorViewActionUpMsg(lastSelectedId, isLeft))
    }

    private fun showDecor(id: Long, container: ViewGroup) {
        // Views added later draw on top, so the handles cover the label; positioning then uses no
        // drag offset and no action type.
        removeDecor()
        container.addView(timeText)
        container.addView(leftDecorView)
        container.addView(rightDecorView)
        updateDecor(id, 0, null)
    }

    private fun showSingleMinTips() {
        if (hadShowedSingleMinTips) {
            return
        }
        // The text is formatted with both minimum durations converted to Int.
        val useIntelligenceTips = AppKitTools.getFormattedString(R.string.media_sdk_trim_single_selected_min,
            SSZTrimConstants.SINGLE_MIN_DURATION.toInt(),
            SSZTrimConstants.TOTAL_MIN_DURATION.toInt())
        ToastUtils.showToast(context, useIntelligenceTips, Toast.LENGTH_SHORT, false)
        hadShowedSingleMinTips = true
    }

    private fun showTotalMaxTips() {
        if (hadShowedTotalMaxTips) {
            return
        }

        val useIntelligenceTips = AppKitTools.getFormattedString(R.string.media_sdk_trim_selected_max, SSZTrimConstants.TOTAL_MAX_DURATION.toInt())
        ToastUtils.showToast(context, useIntelligenceTips, Toast.LENGTH_SHORT, false)
        hadShowedTotalMaxTips = true

    }

    private fun showTotalMinTips() {
        if (hadShowedTotalMinTips) {
            return
        }

        val useIntelligenceTips = AppKitTools.getFormattedString(R.string.media_sdk_trim_total_selected_min,
            SSZTrimConstants.SINGLE_MIN_DURATION.toInt(),
            SSZTrimConstants.TOTAL_MIN_DURATION.toInt())
        ToastUtils.showToast(context, useIntelligenceTips, Toast.LENGTH_SHORT, false)
        hadShowedTotalMinTips = true
    }

    /**
     * Needs leftDecorView attached, because its parent is cast to ViewGroup and searched for the
     * segment view tagged with id; returns quietly when the view model has no segment for id.
     */
    private fun updateDecor(id: Long, dealt: Int, actionType: ActionType?) {
        val segment = timelineViewModel.getSegment(id) ?: return
        val parent = leftDecorView.parent as ViewGroup
        val segmentView = parent.findViewWithTag<View>(id)


        // One decimal place: a duration of 3.46 shows "3.5s", and a missing asset shows "0.0s".
        timeText.text = String.format("%.1f", editorGovernor.getAsset(segment.id)?.duration ?: 0.0) + "s"
        // The first block places the handles from the segment's model coordinates plus half the
        // screen width: screen 1080, left 100, handle 42, dealt 0 gives 598. For ModifyLeft it
        // also subtracts dealt and leaves the right handle where it is.
        segmentView.ifNullAndElse({
            if (actionType == ActionType.ModifyLeft) {
                leftDecorView.translationX = SSZDeviceParams.SCREEN_WIDTH  * 0.5f + segment.left - decorViewWidth - dealt
            } else {
                leftDecorView.translationX = SSZDeviceParams.SCREEN_WIDTH  * 0.5f + segment.left- decorViewWidth
                rightDecorView.translationX = SSZDeviceParams.SCREEN_WIDTH  * 0.5f + segment.right
            }
            timeText.translationX = leftDecorView.translationX + decorViewWidth

        }, { segmentView ->
            leftDecorView.translationX = segmentView.translationX - decorViewWidth


            //拖动时需要更新宽度
            if (actionType in listOf(ActionType.ModifyLeft, ActionType.ModifyRight)) {
                rightDecorView.translationX = segmentView.translationX + segment.width
            } else {
                //segmentView的宽度和segment的宽度可能不一致
                if (segmentView.width == 0) {
                    segmentView.post {
                        rightDecorView.translationX = segmentView.translationX + segmentView.width
                    }
                } else {
                    rightDecorView.translationX = segmentView.translationX + segmentView.width
                }
            }
            // The label follows the segment start, which a right-handle drag leaves unchanged.
            if (actionType != ActionType.ModifyRight) {
                timeText.translationX = segmentView.translationX
            }
        })
    }


    /**
     * A new id attaches the views to parent; a repeated id ignores parent and repositions using dx
     * as the drag offset for actionType.
     */
    fun handleSelect(id: Long, parent: ViewGroup,  dx: Int = 0, actionType: ActionType? = null) {
        if (id == -1L) return
        if (id != lastSelectedId) {
            showDecor(id, parent)
        } else {
            updateDecor(id, dx, actionType)
        }
        lastSelectedId = id
    }

    /**
     * Repositions the handles for the current selection with no offset; nothing happens when
     * container is null or nothing is selected.
     */
    fun handleSelectAfterCheckViewRange(container: ViewGroup?) {
        container?.let {
            handleSelect(lastSelectedId, it)
        }
    }
}
