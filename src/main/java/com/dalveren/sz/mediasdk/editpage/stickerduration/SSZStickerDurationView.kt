/*
 * Sticker timeline editing surface that tracks the selected sticker and its trim window, and shows
 * or hides stickers for a given playback time. A DurationStickerManager, built around this view,
 * calls the StickerDurationListener overrides here. callback receives trim start, end, confirm and
 * removal events, and it supplies the drag state and the min and max duration. dataSource pairs
 * each StickerVm with its window. updateStickerVisibility applies those windows, keeps the
 * selection mask in step and seeks GIF stickers to the frame that matches the time.
 */
package com.dalveren.sz.mediasdk.editpage.stickerduration

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.dalveren.ar.R
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import com.dalveren.sz.mediasdk.sticker.StickerType
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams
import com.dalveren.sz.mediasdk.ui.view.edit.duration.DurationStickerManager
import com.dalveren.sz.mediasdk.ui.view.edit.duration.SSZMediaStickerTrimParam
import com.dalveren.sz.mediasdk.ui.view.edit.gif.GifStickerPlugin
import com.dalveren.sz.mediasdk.ui.view.edit.gif.SSZMediaGifImageView
import com.dalveren.sz.mediasdk.ui.view.edit.text.TextStickerPlugin
import com.dalveren.sz.mediasdk.ui.view.edit.tooltip.sticker.SelectionView2
import kotlin.math.abs

class SSZStickerDurationView(context: Context, attr: AttributeSet) : LinearLayout(context, attr),
    StickerDurationListener {

    val TAG = "SSZStickerDurationView"
    private var itemContainer: RelativeLayout?
    private var sourceView: RelativeLayout?
    var selectMaskView: SelectionView2?
    val videoContainerView: FrameLayout?
    var videoTrimParams: TrimVideoParams? = null
    /**
     * Trim window of the selected sticker. A new selection reloads it from dataSource.
     */
    var lastSelectStickerTrimInfo: TrimVideoParams? = null
    /**
     * Compared by equality in onDurationChanged and by identity in updateStickerVisibility.
     */
    var lastSelectSticker: StickerVm? = null
    var dataSource: ArrayList<SSZMediaStickerTrimParam>? = null
    /**
     * Stickers changed in this session, ordered by their last change. Each sticker appears at most
     * once because it is removed before being added again.
     */
    val hasChangedStickers: MutableList<StickerVm> = ArrayList()
    var stickerDurationInstance: DurationStickerManager? = null
    var callback: StickerTrimListener? = null
    var stickerScale = 1.0f
    /**
     * Set when another sticker is selected or a duration is confirmed. Nothing in this view resets
     * it.
     */
    var needSaveChange = false


    init {
        val view: View? =
            LayoutInflater.from(getContext())
                .inflate(R.layout.media_sdk_view_multiple_sticker_duration, this, true)
        videoContainerView = view?.findViewById(R.id.video_container)
        itemContainer = view?.findViewById(R.id.photo_sticker_container)
        sourceView = view?.findViewById(R.id.lyt_video_root)
        selectMaskView = SelectionView2(getContext())
        val rll: RelativeLayout.LayoutParams =
            RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        selectMaskView!!.visibility = View.GONE
        // The non-null assertions make construction throw if the layout lacks
        // photo_sticker_container. The mask starts GONE inside the sticker container.
        itemContainer!!.addView(selectMaskView, rll)
        // The manager reports sticker events back to this view through the nested container
        // callback.
        stickerDurationInstance =
            DurationStickerManager(
                getContext(), DurationStickerManager.StickerActionHandler(
                    DurationStickerManager.StickerContainerCallback(
                        this
                    )
                )
            )
        val textStickerPlugin = TextStickerPlugin<Any>(true)
        stickerDurationInstance!!.registerPlugin(textStickerPlugin)

        stickerDurationInstance!!.registerPlugin(GifStickerPlugin<Any>())
    }

    /**
     * Sets the selection and its window directly, without touching the mask, needSaveChange or
     * hasChangedStickers. A null param clears both.
     */
    fun applyTrimParam(trimParam: SSZMediaStickerTrimParam?) {
        lastSelectStickerTrimInfo = trimParam?.trimVideoParams
        lastSelectSticker = trimParam?.stickerVm
    }

    /**
     * The mask is shown only for the already selected sticker whose view is selected. For a GIF,
     * stopGif is posted 20 ms later on the GIF view itself.
     */
    override fun showDurationHandle(vm: StickerVm) {
        MediaUtils.logInfo(TAG, "add Sticker")
        if (vm == lastSelectSticker && vm.stickerView != null && vm.stickerView?.isSelected!!) {
            selectMaskView!!.show(vm)
        }
        if (StickerType.Gif.code == vm.type) {
            vm.stickerView?.let {
                val view = vm.stickerView!!.findViewById<View>(R.id.gif_image) as SSZMediaGifImageView
                view.postDelayed(GifStartRunnable(view), 20)
            }
        }
        callback?.onTrimStart(vm)
    }

    override fun hideDurationHandle(vm: StickerVm) {
        callback?.onTrimEnd(vm)
    }

    /**
     * Turning editing on with a sticker first runs the full selection path; the trimming state is
     * forwarded either way.
     */
    override fun setDurationEditable(editable: Boolean, vm: StickerVm?) {
        if (editable && vm != null) {
            onDurationChanged(vm)
        }
        callback?.setTrimming(editable, vm)
    }

    /**
     * Calls stopGif on the held GIF view when run.
     */
    class GifStartRunnable(private val gifView: SSZMediaGifImageView) : Runnable {
        override fun run() {
            gifView.stopGif()
        }
    }

    /**
     * Returns early for a repeat tap, that is, when vm is already selected, its view is selected
     * and the mask is visible. Otherwise vm is recorded as changed. A different sticker replaces
     * the old selection, which is deselected and reported as removed when trimming is enabled.
     */
    override fun onDurationChanged(vm: StickerVm?) {
        vm ?: return
        MediaUtils.logInfo(TAG, " onClickSticker $vm")
        if (vm == lastSelectSticker &&
            lastSelectSticker?.stickerView?.isSelected == true &&
            selectMaskView!!.visibility == View.VISIBLE
        ) {
            return
        }
        if (hasChangedStickers.contains(vm)) {
            hasChangedStickers.remove(vm)
        }
        hasChangedStickers.add(vm)
        if (lastSelectSticker != vm) {
            needSaveChange = true
            // Deselect the previously selected sticker
            lastSelectSticker?.stickerView?.isSelected = false

            // The sticker passed on may be null on the first selection.
            if (callback?.isTrimEnabled() == true) {
                callback?.onStickerRemoved(lastSelectSticker)
            }
            this.lastSelectSticker = vm
            // If vm is missing from dataSource, the trim window of the previous sticker is kept.
            val firstOrNull = dataSource?.firstOrNull { vm == it.stickerVm }
            if (firstOrNull != null) {
                lastSelectStickerTrimInfo = firstOrNull.trimVideoParams
            }
        }
        vm.stickerView!!.isSelected = true
        selectMaskView!!.show(vm)
        MediaUtils.logInfo(
            "StickerDurationView",
            "onClickSticker mStickerTrimVideoParams$lastSelectStickerTrimInfo"
        )
        callback?.onTrimConfirmed(vm)

        // A selected multi-frame GIF is moved to frame 1 and then stopped, so it shows a still
        // image.
        if (StickerType.Gif.code == vm.type) {
            findGifView(vm).apply {
                (gifImageDrawable)?.let {
                    if (it.numberOfFrames > 1) {
                        it.seekToFrameAndGet(1)
                    }
                }
                stopGif()
            }
        }
        // Refreshes at the left trim edge. For example, with chooseLeftTime 1500 the time is 1500,
        // which falls inside the selected sticker's own window. Without a window, time 0 is used.
        val startPoint = lastSelectStickerTrimInfo?.chooseLeftTime?.toInt() ?: 0
        updateStickerVisibility(startPoint, true)
    }

    /**
     * Throws if the sticker has no view or if gif_image is not an SSZMediaGifImageView.
     */
    fun findGifView(vm: StickerVm): SSZMediaGifImageView {
        return vm.stickerView!!.findViewById<View>(R.id.gif_image) as SSZMediaGifImageView
    }

    /**
     * Records vm as changed and marks that saving is needed, without changing the selection or
     * notifying callback.
     */
    override fun onDurationConfirmed(vm: StickerVm) {
        if (hasChangedStickers.contains(vm)) {
            hasChangedStickers.remove(vm)
        }
        hasChangedStickers.add(vm)
        needSaveChange = true
        vm.stickerView?.let {
            if (it.isSelected) {
                selectMaskView!!.show(vm)
            }
            MediaUtils.logInfo(
                "StickerDurationView",
                " onStickerChanged view.isSelected():${it.isSelected} selectMaskView.getVisibility():${selectMaskView!!.visibility}"
            )
        }
    }

    /**
     * If the last selected sticker is visible, it is selected again and its mask is shown. Then
     * every GIF sticker in dataSource is stopped.
     */
    fun playGifs() {
        val lastSticker = lastSelectSticker
        if (lastSticker != null && lastSticker.stickerView.visibility == View.VISIBLE) {
            lastSticker.stickerView.isSelected = true
            selectMaskView!!.show(lastSticker)
        }

        dataSource?.let {
            for (trimVm in it) {
                val stickerVm = trimVm.stickerVm
                if (StickerType.Gif.code == stickerVm.type) {
                    findGifView(stickerVm).stopGif()
                }
            }
        }
    }

    override fun getItemContainer(): ViewGroup? {
        return itemContainer
    }

    override fun getSourceView(): RelativeLayout? {
        return sourceView
    }

    /**
     * Each initialised sticker with a view is shown when time lies in its window, with both ends
     * included. For a window of 1000..3000, the sticker shows at 1000 and at 3000 and hides at
     * 3001. A sticker without a window stays visible. When not dragging, the selected sticker uses
     * its own window if show is true, or else callback's min and max duration, and the mask
     * follows the result.
     */
    fun updateStickerVisibility(time: Int, show: Boolean) {
        val sourceDatas = dataSource ?: return

        val isDragging = callback?.isDragging() == true
        // While dragging, the mask is hidden and the branch for the selected sticker is skipped.
        if (isDragging) {
            if (selectMaskView!!.visibility == View.VISIBLE) {
                selectMaskView!!.visibility = View.GONE
            }
        }

        for (entry in sourceDatas) {
            val vm = entry.stickerVm
            val stickerView = vm.stickerView

            if (stickerView != null && vm.hasInit) {
                var visible = View.VISIBLE
                val trimParams = entry.trimVideoParams
                if (trimParams != null) {
                    visible = if (time >= trimParams.chooseLeftTime &&
                        time <= trimParams.chooseRightTime
                    ) {
                        View.VISIBLE
                    } else {
                        View.INVISIBLE
                    }
                }
                if (!isDragging && lastSelectSticker === vm) {
                    // Without callback, both bounds are 0, so only time 0 counts as inside.
                    var start = callback?.getMinDuration() ?: 0L
                    var end = callback?.getMaxDuration() ?: 0L

                    if (show && trimParams != null) {
                        start = trimParams.chooseLeftTime
                        end = trimParams.chooseRightTime
                    }
                    if (time >= start && time <= end) {
                        // show and isSelected run only while the mask is GONE. A visible mask is
                        // left as it is.
                        if (selectMaskView!!.visibility == View.GONE) {
                            selectMaskView!!.show(vm)
                            stickerView.isSelected = true
                        }
                        visible = View.VISIBLE
                    } else {
                        visible = View.INVISIBLE
                        selectMaskView!!.visibility = View.GONE
                        stickerView.isSelected = false
                    }
                }
                // While dragging, a GIF that becomes visible is reset if its view was hidden, or
                // started if it was shown but not running. This reads the view's old visibility,
                // because the new one is set only at the end of the loop.
                if (StickerType.Gif.code == vm.type) {
                    val gifImageView = findGifView(vm)
                    if (isDragging) {
                        if (visible == View.VISIBLE) {
                            if (stickerView.visibility == View.GONE || stickerView.visibility == View.INVISIBLE) {
                                gifImageView.resetGif()
                            } else if (!gifImageView.isGifRunning) {
                                gifImageView.startGif()
                            }
                        }
                    }
                    if (!isDragging) {
                        if (gifImageView.isGifRunning) {
                            gifImageView.stopGif()
                        }
                        // Frame time is counted from the video's left trim time, or from
                        // callback's min duration for the selected sticker.
                        var startPosition = videoTrimParams?.chooseLeftTime ?: 0L
                        if (vm == lastSelectSticker) {
                            startPosition = callback?.getMinDuration() ?: 0L
                        }
                        val duration = gifImageView.duration
                        val totalFrame = gifImageView.totalFrame
                        MediaUtils.logInfo(TAG, " upd sticker visible gifDuration $duration totalFrame $totalFrame")
                        if (totalFrame > 0 && duration > 0) {
                            val frameIndex = gifImageView.currentFrameIndex
                            MediaUtils.logInfo(TAG, " current frame $frameIndex -----")
                            // Example: startPosition 1000, time 3500, duration 1000 and totalFrame
                            // 20 give an offset of 2500, a progress of 0.5 and a target frame of
                            // 10. The seek is skipped when the current frame is within one of the
                            // target.
                            if (time > startPosition) {
                                // Map the time elapsed since the sticker start onto the GIF's frame loop
                                val offset = (time - startPosition).toInt()
                                val progress = (offset % duration) / duration.toFloat()

                                val targetFrame = (totalFrame * progress).toInt()

                                if (abs(frameIndex - targetFrame) > 1) {
                                    gifImageView.seekToFrame(targetFrame)
                                }
                            } else {
                                // At or before startPosition, the GIF returns to frame 0 unless it
                                // is already on frame 0 or 1.
                                if (frameIndex > 1) {
                                    gifImageView.seekToFrame(0)
                                }
                            }
                        }
                    }
                }
                MediaUtils.logInfo(TAG, "visibile = $visible sticker type = ${vm.type}")
                stickerView.visibility = visible
            }
        }
    }
}
