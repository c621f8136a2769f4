/*
 * Hosts a screen where the user sets the time range in which each sticker is shown, over a looping
 * video preview with a trim bar below it. bindViews finds the top bar, the sticker duration view
 * and the trim frame view, and it must run before createPlayerConfig, whose `trimFrameView!!`
 * throws otherwise. setupViews loads the sticker list and the selected sticker from the intent
 * into the view model and the duration view. onAfterPlayerSetup wires player progress, trim bar
 * callbacks, the top bar buttons and the sticker callback, all of which route edits through the
 * shared viewModel. The player's onStop lays out the sticker container, adds the sticker views and
 * sets up the range bar, and the result goes back through setResult with a "has_edit" extra.
 */
package com.dalveren.sz.mediasdk.editpage.stickerduration

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.ar.R
import com.dalveren.sz.mediasdk.editpage.EditPageDataHolder
import com.dalveren.sz.mediasdk.editpage.SubPageViewModelFactory
import com.dalveren.sz.mediasdk.editpage.base.SSZBasePlayerActivity
import com.dalveren.sz.mediasdk.editpage.entity.SSZBusinessPlayerConfig
import com.dalveren.sz.mediasdk.editpage.utils.MultiDataConverter
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import com.dalveren.sz.mediasdk.mediautils.utils.notch.core.NotchInfo
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm
import com.dalveren.sz.mediasdk.trim.RangeSeekBarView.Thumb
import com.dalveren.sz.mediasdk.trim.trimframeview.MediaTrimFrameView
import com.dalveren.sz.mediasdk.trim.trimframeview.ThumbnailGenerateTask
import com.dalveren.sz.mediasdk.ui.view.dialog.DialogHelper
import com.dalveren.sz.mediasdk.ui.view.edit.duration.SSZMediaStickerTrimParam
import com.dalveren.sz.mediasdk.util.PlayerUtils
import com.dalveren.sz.player.business.listeners.PlayerListener
import com.dalveren.sz.player.component.CoverImageView
import com.dalveren.sz.player.component.ViewPlayerComponent
import com.dalveren.sz.player.controller.PlayerComponent
import com.dalveren.sz.sspeditor.SSPEditorThumbnailGenerator
import com.dalveren.sz.sspeditor.SSPEditorTimeline
import java.lang.ref.WeakReference

class SSZMultipleStickerDurationActivity : SSZBasePlayerActivity() {

    /**
     * Used for debug logs here and by the nested listener classes through `it.LOG_TAG`.
     */
    private val LOG_TAG = "SSZMultipleStickerDurationActivity"

    private var trimFrameView: MediaTrimFrameView? = null
    private var stickerDurationView: SSZStickerDurationView? = null
    private var stickerDurationTopView: SSZStickerDurationTopView? = null
    /**
     * Set when a scroll starts while the player is not playing. When the scroll goes idle it
     * causes a pause and a progress resume, then it is cleared. It starts as true, so the first
     * idle state after launch also pauses.
     */
    private var autoResumeVideoPlay = true

    override fun createPlayerConfig(): SSZBusinessPlayerConfig {
        val coverView = CoverImageView(this)
        // The tap control lives in the trim frame view's lytBrMenu, and its taps go to
        // TrackItemClickListener, which toggles play and pause.
        val playerComponent = ViewPlayerComponent(trimFrameView!!.lytBrMenu).apply {
            controlEventListener = TrackItemClickListener(this@SSZMultipleStickerDurationActivity)
        }
        val list: ArrayList<PlayerComponent> = arrayListOf(coverView, playerComponent)
        return SSZBusinessPlayerConfig.Builder().apply {
            this.setLifecycle(this@SSZMultipleStickerDurationActivity.lifecycle)
            this.canSeekToLimit = false
            this.loopMode = true
            this.setComponentList(list)
            this.stickerEnable = false
            // The player's sources come from the view model's data source, converted to media data
            // by MultiDataConverter.
            this.setDataSources(MultiDataConverter.buildMediaDataList(viewModel.getDataSource()))
            // Playback starts at the selected sticker's range start, or at 0 when no trim info is
            // selected yet. For example, chooseLeftTime = 1500 starts the preview at 1500.
            this.startPosition = stickerDurationView?.lastSelectStickerTrimInfo?.chooseLeftTime ?: 0L
            // The player only gets a container view when the duration view supplies one.
            stickerDurationView?.videoContainerView?.let { setContainerView(it) }
        }.build()

    }


    /**
     * Relays sticker trim events from the duration view to the view model, player and trim frame.
     * Each method reaches the activity through outer, and it does nothing or returns its default
     * (false or 0) once get() yields null.
     */
    private class StickerCallback(instance: SSZMultipleStickerDurationActivity) : StickerTrimListener{
        private val outer: WeakReference<SSZMultipleStickerDurationActivity> by lazy { WeakReference(instance) }

        /**
         * Only the start of trimming (true) is forwarded as a sticker touch; false is ignored.
         */
        override fun setTrimming(trimming: Boolean, stickerVm: StickerVm?) {
            outer.get()?.let {
                if(trimming) {
                    it.viewModel.handleStickerTouchEvent(true, stickerVm)
                }
            }
        }
        /**
         * Trimming is allowed only while the player is in its handled pause state.
         */
        override fun isTrimEnabled(): Boolean {
            return outer.get()?.player?.handlePauseState ?: false
        }

        /**
         * The max and min durations are the trim frame's chosen right and left times, so a
         * sticker's range is bounded by the current selection, or by 0 when the view is gone.
         */
        override fun getMaxDuration(): Long {
            return outer.get()?.trimFrameView?.chooseRightTime ?: 0L
        }

        override fun getMinDuration(): Long {
            return outer.get()?.trimFrameView?.chooseLeftTime ?: 0L
        }

        /**
         * Reports the player's playing state as dragging.
         */
        override fun isDragging(): Boolean {
            return outer.get()?.player?.isPlaying() ?: false
        }

        /**
         * Passes the generated GIF path for the sticker to the view model.
         */
        override fun setLabel(vm: StickerVm, gifFilePath: String) {
            outer.get()?.let {
                it.viewModel.onGeneratePathSuccess(vm, gifFilePath)
            }
        }

        /**
         * The start of a trim adds the sticker view, and the end of a trim (below) marks it as
         * loaded.
         */
        override fun onTrimStart(vm: StickerVm) {
            outer.get()?.let {
                it.viewModel.onAddStickerView(vm)
            }
        }

        override fun onTrimEnd(vm: StickerVm) {
            outer.get()?.let {
                it.viewModel.onStickerLoadSuccess(vm)
            }
        }

        /**
         * Reapplies the minimum shoot time and the range selection from the selected sticker's
         * trim info, falling back to the view model's temp params. It then seeks to the range
         * start, resumes if not paused and updates track info.
         */
        override fun onTrimConfirmed(vm: StickerVm?) { // 当前选中的贴纸
            outer.get()?.let {
                (it.stickerDurationView?.lastSelectStickerTrimInfo ?: it.viewModel.tempStickerTrimParams)?.let { params -> it.trimFrameView?.rangeSeekBarView?.setMinShootTime(params.trimMinTime) }
                (it.stickerDurationView?.lastSelectStickerTrimInfo ?: it.viewModel.tempStickerTrimParams)?.let { params -> it.trimFrameView?.restoreRangeSelection(params, false) }
                // The seek uses only lastSelectStickerTrimInfo, so with no selection it goes to 0
                // even when the temp params supplied the range.
                it.player?.seekWithDelay(it.stickerDurationView?.lastSelectStickerTrimInfo?.chooseLeftTime ?: 0L, true)
                // Resumes playback and thumb drawing only when the player is not in the handled
                // pause state.
                if (it.player?.handlePauseState != true) {
                    it.player?.play()
                    it.trimFrameView?.needDrawThumb = true
                    it.trimFrameView?.resumePlay()
                }
                it.viewModel.updateTrackInfoOnClickSticker(vm)
            }
        }

        override fun onStickerRemoved(vm: StickerVm?) {
            outer.get()?.let {
                // Saves the removed sticker's status against the current trim frame data and
                // applies the returned param back to the duration view.
                val param = it.viewModel.saveStickerStatus(vm, it.trimFrameView?.trimFrameViewData)
                it.stickerDurationView?.applyTrimParam(param)
            }
        }
    }

    /**
     * The extra "selecet_sticker_vm" must be present, because the non-null cast throws otherwise.
     * An equal entry from the sticker list is preferred, so later code works on the list's own
     * instance.
     */
    private val initStickerVm: StickerVm by lazy {
        val currentSticker = intent.extras?.getSerializable("selecet_sticker_vm") as StickerVm
        stickerDataSourceList.find {
            it.stickerVm.equals(currentSticker)
        }?.stickerVm ?: currentSticker
    }
    /**
     * Read once from "all_sticker_list". The same list feeds initStickerVm, setupViews and
     * handleSave, and the cast throws if the extra is missing.
     */
    private val stickerDataSourceList: ArrayList<SSZMediaStickerTrimParam> by lazy {
        intent.extras?.getSerializable("all_sticker_list") as ArrayList<SSZMediaStickerTrimParam>
    }

    /**
     * Toggles preview playback when the player's tap control is tapped; each tap also updates
     * track info.
     */
    private class TrackItemClickListener(instance: SSZMultipleStickerDurationActivity) : ViewPlayerComponent.ViewControlListener {
        private val outer: WeakReference<SSZMultipleStickerDurationActivity> by lazy { WeakReference(instance) }
        override fun onControlTap(viewComponent: ViewPlayerComponent?) {
            outer.get()?.let {
                it.viewModel.updateTrackInfoOnPostItemClick()
                // From pause: resumes playback and thumb drawing, restores the selected range on
                // the trim bar and restarts the GIF stickers.
                if (it.player?.handlePauseState == true) { // pause
                    MediaUtils.logDebug("StickerDurationView", "item click, player state : pause")
                    it.player?.play()
                    it.trimFrameView?.needDrawThumb = true
                    it.trimFrameView?.resumePlay()
                    it.stickerDurationView?.lastSelectStickerTrimInfo?.let { trimInfo ->
                        it.trimFrameView?.restoreRangeSelection(trimInfo, false)
                    }
                    it.stickerDurationView?.playGifs()
                } else {
                    // While playing: stops thumb drawing, saves the selected sticker's trim state,
                    // shows the duration guide text, deselects the sticker, hides the mask and
                    // reports the touch end.
                    MediaUtils.logDebug(it.LOG_TAG, "item click, player state : play")
                    it.trimFrameView?.needDrawThumb = false
                    // The saved param is applied back so the duration view holds the same range
                    // the view model stored.
                    val param = it.viewModel.saveStickerStatus(it.stickerDurationView?.lastSelectSticker, it.trimFrameView?.trimFrameViewData)
                    it.stickerDurationView?.applyTrimParam(param)
                    it.trimFrameView?.tvTime?.text = AppKitTools.getString(R.string.media_sdk_guide_duration)
                    // deselect the initial sticker and hide the overlay while playing
                    it.stickerDurationView?.let { durationView ->
                        if (durationView.lastSelectSticker?.stickerView != null) {
                            durationView.lastSelectSticker!!.stickerView.isSelected = false
                        }
                        // Throws if selectMaskView is null.
                        durationView.selectMaskView!!.visibility = View.GONE
                    }
                    it.viewModel.handleStickerTouchEvent(false, it.stickerDurationView?.lastSelectSticker)
                }
            }
        }

        /**
         * Taps are never intercepted.
         */
        override fun onInterceptTap(): Boolean {
            return false
        }
    }

    override fun onPreparePlayer() {
        // The view model gets the player before playback starts.
        viewModel.setUpPlayer(player)
        player?.play()
    }
    val viewModel: SSZStickerDurationViewModel by lazy {
        val jobId = getPreSubPageNameOrEmpty()
        // Keyed by the previous sub page name (or empty) as job id. globalConfig must be non-null
        // here.
        ViewModelProvider(this@SSZMultipleStickerDurationActivity, SubPageViewModelFactory(jobId, globalConfig!!)).get(SSZStickerDurationViewModel::class.java)
    }

    /**
     * The view model gets the intent's sticker list before init, and the duration view instance
     * after it, then the duration view is seeded with the initial sticker and its trim info.
     */
    override fun setupViews() {
        viewModel.stickerDataSource = stickerDataSourceList
        viewModel.init(dataAdapter!!)

        viewModel.setStickerDurationInstance(stickerDurationView?.stickerDurationInstance)

        stickerDurationView?.let { durationView ->
            val stickerVm = initStickerVm
            // The trim info comes from the view model for the resolved initial sticker, not from
            // the raw intent entry.
            val stickerTrimInfo = viewModel.getStickerTrimInfo(initStickerVm)
            val dataSource = stickerDataSourceList
            val trimVideoParams = viewModel.trimVideoParams
            MediaUtils.logDebug(durationView.TAG, " initData-----")
            durationView.lastSelectSticker = stickerVm
            durationView.lastSelectStickerTrimInfo = stickerTrimInfo
            durationView.videoTrimParams = trimVideoParams
            durationView.dataSource = dataSource
        }
        // The trim frame only gets video params when the view model has them.
        viewModel.trimVideoParams?.let { trimFrameView?.setVideoParams(it) }
        viewModel.reportStickerDurationView()
    }

    override fun onNotchRegionChanged(notchInfo: NotchInfo) {
        //适配异形
        val adaptResult = PlayerUtils.computeAdaptRegion(this@SSZMultipleStickerDurationActivity, MediaUtils.dpToPx(this@SSZMultipleStickerDurationActivity, 78), notchInfo, true)
        // The top bar must sit in a LinearLayout, because this cast throws on null or other
        // params.
        val topViewParams = stickerDurationTopView?.layoutParams as LinearLayout.LayoutParams
        topViewParams.topMargin = adaptResult.marginTop
        this.stickerDurationTopView?.layoutParams = topViewParams
    }
    /**
     * Always consumes the back press. With unsaved changes it asks for confirmation; otherwise it
     * cancels the result, finishes and sends the save and duration reports.
     */
    override fun onBackPressedHandled(): Boolean {
        MediaUtils.logDebug(LOG_TAG, " sticker duration back key pressed ")
        // A missing duration view gives null here, which is treated as having no changes.
        val confirmDisCard = stickerDurationView?.let { it.needSaveChange == true }
        if (confirmDisCard == true) {
            DialogHelper().showBackConfirm(context, DiscardDialogListener(this))
            viewModel.reportStickerDurationDiscardChangesPopupImpression()
        } else {
            setResult(RESULT_CANCELED, null)
            finish()
            viewModel.reportStickerTrimAction()
            viewModel.mediaEditDurationActionMediaDurationSave()
            viewModel.checkDurationChangeStickerReport()
        }
        return true
    }
    override fun onAfterPlayerSetup() {
        // Player progress drives the trim bar's progress line and which stickers are visible at
        // that time.
        player?.businessListener = object : PlayerListener {
            override fun onProgress(currentPosition: Long, duration: Long) {
                // Progress updates are skipped while the user drags the trim bar, so playback does
                // not fight the drag. `!!` throws if trimFrameView is null.
                if (trimFrameView?.isDragging()!!) {
                    return
                }
                trimFrameView?.updateProgress(currentPosition, false)
                stickerDurationView?.updateStickerVisibility(currentPosition.toInt(), false)
            }

            override fun onPositionChanged(intervalFactor: Int, currentPosition: Int, duration: Int) {
                // Thumbnails are requested once per view model: hasShootThumb is set even when no
                // timeline or trim frame view exists, so there is no retry.
                if (!viewModel.hasShootThumb) {
                    trimFrameView?.let { trimFrameView ->
                        val timeline = player?.executeCommand(102) as? SSPEditorTimeline
                        // When no trim video params exist, the thumbnails default to 720×1280.
                        val outputWidth = viewModel.trimVideoParams?.width ?: 720
                        val outputHeight = viewModel.trimVideoParams?.height ?: 1280
                        timeline?.let {
                            val thumbnailGenerateTask = ThumbnailGenerateTask(trimFrameView, outputWidth, outputHeight, it, intervalFactor, currentPosition)
                            // Posted to the trim frame view so the task runs on its UI thread
                            // after the current frame.
                            trimFrameView.post(thumbnailGenerateTask)
                        }
                    }
                    viewModel.hasShootThumb = true
                }
            }

            override fun onEnd() {}

            override fun onStop() {
                // Taken before layout, with a fallback to the temp params, and used below to set
                // up and restore the range bar.
                val trimInfo = stickerDurationView?.lastSelectStickerTrimInfo ?: viewModel.tempStickerTrimParams
                // fit the sticker container to the aspect ratio of the picked layer
                stickerDurationView?.let { durationView ->
                    val pickLayerMsg = EditPageDataHolder.getInstance().pickLayerMsgs[viewModel.jobId]
                    // Runs only for a picked layer with a positive container size, which keeps the
                    // ratio division from dividing by zero.
                    if (pickLayerMsg != null && pickLayerMsg.containerHeight > 0 && pickLayerMsg.containerWidth > 0) {
                        val height = durationView.getSourceView()?.height ?: 0
                        val width = durationView.getSourceView()?.width ?: 0
                        // The item container must use RelativeLayout params, because this cast
                        // throws otherwise.
                        val layoutParams = durationView.getItemContainer()?.layoutParams as RelativeLayout.LayoutParams
                        val containerRatio = pickLayerMsg.containerHeight.toFloat() / pickLayerMsg.containerWidth
                        // Fits the container inside the source view at its aspect ratio. With a
                        // 1080×1920 container (ratio 1.778) and a 720×1600 source (1.6/0.72 ≈ 2.22
                        // > 1.778), the width is 720, the height is 1280 and the top margin is
                        // 160. A 720×1280 source takes the else branch: width 720, height 1280,
                        // left margin 0.
                        if (pickLayerMsg.containerLeftMargin == 0 && height.toFloat() / width.toFloat() > containerRatio) {
                            layoutParams.width = width
                            layoutParams.height = (width.toFloat() * containerRatio).toInt()
                            layoutParams.leftMargin = 0
                            layoutParams.topMargin = (height - layoutParams.height) / 2
                        } else {
                            layoutParams.width = (height.toFloat() / containerRatio).toInt()
                            layoutParams.height = height
                            layoutParams.leftMargin = (width - layoutParams.width) / 2
                            layoutParams.topMargin = 0
                        }
                        durationView.getItemContainer()?.layoutParams = layoutParams
                        durationView.getSourceView()?.requestLayout()
                        // The scale maps container coordinates to the view. For example, 720 /
                        // 1080 ≈ 0.667, and it multiplies each sticker's scale below.
                        durationView.stickerScale = layoutParams.width.toFloat() / pickLayerMsg.containerWidth
                        MediaUtils.logDebug("StickerDurationView", "initStickerVms mRlStickerContainer.getMeasuredWidth(): ${durationView.getItemContainer()?.measuredWidth} ,layoutParams.width:${layoutParams.width}")
                        MediaUtils.logDebug("StickerDurationView", "initStickerContainer mStickerScale=${durationView.stickerScale}")
                    }
                }
                // update view state
                stickerDurationView?.let { stickerDurationView ->
                    MediaUtils.logDebug(stickerDurationView.TAG, " init stickerVms")
                    val currentPos = stickerDurationView.lastSelectStickerTrimInfo?.chooseLeftTime ?: 0L
                    stickerDurationView.dataSource?.forEach { data ->
                        data.stickerVm?.let { info ->
                            MediaUtils.logDebug("StickerDurationView", "initStickerVms stickerVm: $info")
                            info.scale = (info.scale * stickerDurationView.stickerScale)
                            info.fix_scale = info.fix_scale * stickerDurationView.stickerScale
                            info.controlVisibile = true
                            // A sticker with no trim params is always visible. Otherwise it is
                            // hidden when the start position lies outside its [chooseLeftTime,
                            // chooseRightTime]. For example, position 0 with range 2000–5000 gives
                            // INVISIBLE.
                            info.defaultVisibile = if (data.trimVideoParams == null) View.VISIBLE else if (currentPos < data.trimVideoParams.chooseLeftTime || currentPos > data.trimVideoParams.chooseRightTime) View.INVISIBLE else View.VISIBLE
                            // hasInit is reset before addSticker so each sticker view is
                            // initialised again.
                            info.hasInit = false
                            //添加sticker view
                            stickerDurationView.stickerDurationInstance?.addSticker(info)
                        }
                    }
                    // Marks the initially selected sticker's view as selected once all stickers
                    // are added.
                    stickerDurationView.lastSelectSticker?.stickerView?.isSelected = true
                }
                // The trim bar's progress range is the video params' left and right range, or 0
                // for either when missing.
                trimFrameView?.setProgressRange(viewModel.trimVideoParams?.leftRange ?: 0L, viewModel.trimVideoParams?.rightRange ?: 0L)
                // set trim range
                trimInfo?.let { trimFrameView?.initRangeSeekBar(it) }
                trimFrameView?.rangeSeekBarView?.setNeedForegroundColor(true)
                trimFrameView?.setNeedBackgroundColor(false)
                trimFrameView?.setAllowLineOutSide(true)
                // The seek bar is initialised from trimInfo, styled, and then restored to the same
                // selection.
                trimInfo?.let { trimFrameView?.restoreRangeSelection(it, false) }
                trimFrameView?.refreshPlayState()
                // Puts the progress line at the selected sticker's range start, matching the
                // player's start position.
                trimFrameView?.updateProgress(stickerDurationView?.lastSelectStickerTrimInfo?.chooseLeftTime ?: 0L, true)
            }

        }
        trimFrameView?.setMediaFrameViewListener(object : MediaTrimFrameView.TrimFrameCallback2 {

            override fun onPlayPositionChanged(position: Long, pausePlaying: Boolean, fromDrop: Boolean) {
                // Scrubbing on the trim bar seeks the player and updates sticker visibility at the
                // new position.
                if (player != null) {
                    player!!.seekWithDelay(position, false)
                    stickerDurationView?.updateStickerVisibility(position.toInt(), false)
                }
            }

            override fun onScrollStateChanged(state: Int, playStateWhenDrag: Boolean) {
                MediaUtils.logDebug(LOG_TAG, "new State = $state  playStateWhenDrag = $playStateWhenDrag")
                // A state other than 0 is treated as scrolling: the top buttons are disabled and
                // playback is forced on. autoResumeVideoPlay records whether the player was
                // stopped before.
                if (state != 0) {
                    stickerDurationTopView?.let { topView ->
                        MediaUtils.logDebug(topView.TAG, "change ButtonClickEnabled = false")
                        topView.clickEnabled = false
                    }
                    if (player?.isPlaying() != true) {
                        autoResumeVideoPlay = true
                    }
                    player?.play()
                    viewModel.updateTrackInfoOnScrollStateChange(state, playStateWhenDrag)
                } else {
                    // On idle, the player pauses only if it was stopped before the scroll and the
                    // bar has really stopped scrolling. `!!` throws if trimFrameView is null.
                    if (autoResumeVideoPlay) {
                        if (!(trimFrameView?.isScrolling()!!)) {
                            player?.pause()
                            trimFrameView?.resumeProgress()
                        }
                        autoResumeVideoPlay = false
                    }
                }
                // The top bar buttons are enabled again only in the idle state, so Next and Close
                // can't fire mid-scroll.
                if (state == 0) {
                    stickerDurationTopView?.let { topView ->
                        MediaUtils.logDebug(topView.TAG, "change ButtonClickEnabled = true")
                        topView.clickEnabled = true
                    }
                }
                MediaUtils.logDebug(LOG_TAG, "autoResumeVideoPlay = $autoResumeVideoPlay")

            }

            override fun onScrollPosition(progress: Int) {}

            override fun onThumbRangeUpdate(thumb: Thumb, playWhenDragging: Boolean) {
                viewModel.changeReportStatusOnRangeSeekBarValueChange(stickerDurationView?.lastSelectSticker, thumb, playWhenDragging)
                // Moving the MIN or MAX thumb marks unsaved changes, which makes back show the
                // discard dialog.
                if (thumb === Thumb.MIN || thumb === Thumb.MAX) {
                    stickerDurationView?.needSaveChange = true
                }
                // Moving the line thumb resumes playback, thumb drawing, the saved range and the
                // GIFs, unless the player is in its handled pause state.
                if (thumb === Thumb.LINE) {
                    if (player?.handlePauseState != true) {
                        player?.play()
                        if (trimFrameView != null) {
                            val trimParams = stickerDurationView?.lastSelectStickerTrimInfo ?: viewModel.tempStickerTrimParams
                            trimFrameView?.needDrawThumb = true
                            trimFrameView?.resumePlay()
                            trimParams?.let { trimFrameView?.restoreRangeSelection(it, false) }
                        }
                        stickerDurationView?.playGifs()
                    }
                }
            }

            override fun onThumbTouchStart(thumb: Thumb) {
                trimFrameView?.needDrawThumb = true
                // A thumb touch starts thumb drawing and reports a sticker touch for the selected
                // sticker.
                viewModel.handleStickerTouchEvent(true, stickerDurationView?.lastSelectSticker)
            }

            override fun onThumbTouchStop(thumb: Thumb) {
                // On release, the view model records the final thumb position with the current
                // trim frame data.
                viewModel.handleFrameStopTrackingTouch(stickerDurationView?.lastSelectSticker, thumb, trimFrameView?.trimFrameViewData)
            }

            override fun onThumbDrag(startTime: Long, endTime: Long, validate: Boolean, shouldThumbMove: Boolean, which: Thumb): Boolean {
                // When validate is true for a range thumb, a toast shows the minimum duration text
                // formatted with 1. The drag is accepted either way.
                if (validate && which !== Thumb.LINE) {
                    Toast.makeText(this@SSZMultipleStickerDurationActivity, AppKitTools.getFormattedString(R.string.media_sdk_duration_selected_min, 1), Toast.LENGTH_SHORT).show()
                }
                return true
            }

            override fun onActionAccepted(currentTime: String?, duration: Long, visibility: Boolean): Boolean {
                MediaUtils.logDebug(LOG_TAG, "updateTimeText time=$currentTime ,value=$duration")
                // The time label text is built by the view model from the current time, duration,
                // visibility flag and selected sticker.
                trimFrameView?.tvTime?.text = viewModel.getFrameViewTimeTvStr(currentTime, duration, visibility, stickerDurationView?.lastSelectSticker)
                return true
            }

            override fun shouldIntercept(): Boolean {
                return false
            }
        })
        // Next saves through handleSave and returns RESULT_OK with "has_edit". Close runs the same
        // path as back, then reports the save click.
        stickerDurationTopView?.listener = object : TopViewListener {
            override fun onNext() {
                val hasEdit = viewModel.handleSave(stickerDurationView?.lastSelectSticker, trimFrameView?.trimFrameViewData, stickerDataSourceList, stickerDurationView?.needSaveChange, stickerDurationView?.hasChangedStickers, stickerDurationView?.stickerScale)
                val intent = Intent()
                intent.putExtra("has_edit", hasEdit)
                setResult(RESULT_OK, intent)
                finish()
            }

            override fun onClose() {
                onBackPressedHandled()
                viewModel.reportStickerDurationClickSave()
            }
        }
        // Installed last, after the player and trim bar listeners are wired.
        stickerDurationView?.callback = StickerCallback(this)
    }

    /**
     * Must run before createPlayerConfig, which dereferences trimFrameView with `!!`.
     */
    override fun bindViews() {
        setContentView(R.layout.media_sdk_activity_multiple_sticker_duration)
        stickerDurationTopView = findViewById(R.id.sticker_duration_top_view)
        stickerDurationView = findViewById(R.id.sticker_duration_view)
        trimFrameView = findViewById(R.id.sticker_duration_trim_frame_view)
        // update view state
        stickerDurationTopView?.let { topView ->
            MediaUtils.logDebug(topView.TAG, "enableTxt = false")
            // This screen shows the Done button and hides Save.
            topView.doneButton?.visibility = View.VISIBLE
            topView.saveButton?.visibility = View.GONE
        }
        MediaUtils.postViewState(trimFrameView?.thumbView, false)
        trimFrameView?.ivBrBtn?.visibility = View.VISIBLE
        // Shows the play toggle button on the trim frame with the play button selector as its
        // background.
        trimFrameView?.ivBrBtn?.setBackgroundResource(R.drawable.mediasdk_ic_play_btn_selector)
    }

    /**
     * Releases the trim frame view and cancels thumbnail generation, then returns true whatever
     * force is.
     */
    override fun tryRelease(force: Boolean): Boolean {
        MediaUtils.logDebug(LOG_TAG, " release resource")
        trimFrameView?.release()
        SSPEditorThumbnailGenerator.cancelAllThumbnailGeneration()
        return true
    }

    companion object
}
