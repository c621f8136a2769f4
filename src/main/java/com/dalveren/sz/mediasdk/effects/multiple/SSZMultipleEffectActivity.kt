/*
 * Lets the user stamp transition effects onto a trimmed video while it plays. Picking an effect
 * records an SSZTransitionEffectData that starts at the current player position, appends it to the
 * view model's selection list, and redraws both the timeline highlight masks and the player's
 * effect info. SSZEffectPageViewModel holds the shared state: selection list, start and end
 * positions, trim params and the stop-at-end flag. The player listeners, the undo button and the
 * frame view drag listener all read and write that state. Leaving goes through exitPage, which
 * either asks to discard or calls saveAndFinish; saveAndFinish writes the selection to
 * EditPageDataHolder and returns has_edit to the caller.
 */
package com.dalveren.sz.mediasdk.effects.multiple

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.ViewModelProvider
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.ar.R
import com.dalveren.sz.mediasdk.SSZMediaManager
import com.dalveren.sz.mediasdk.databinding.MediaSdkActivityEffectBinding
import com.dalveren.sz.mediasdk.editpage.EditPageDataHolder
import com.dalveren.sz.mediasdk.editpage.SubPageViewModelFactory
import com.dalveren.sz.mediasdk.editpage.base.SSZBasePlayerActivity
import com.dalveren.sz.mediasdk.editpage.entity.SSZBusinessPlayerConfig
import com.dalveren.sz.mediasdk.effects.SSZTransitionEffectData
import com.dalveren.sz.mediasdk.effects.SSZTransitionEffectEntity
import com.dalveren.sz.mediasdk.effects.SSZTransitionEffectsView
import com.dalveren.sz.mediasdk.effects.TransitionEffectUtils
import com.dalveren.sz.mediasdk.mediautils.cache.CacheIoUtils
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import com.dalveren.sz.mediasdk.mediautils.utils.notch.NotchManager
import com.dalveren.sz.mediasdk.mediautils.utils.notch.core.NotchInfo
import com.dalveren.sz.mediasdk.trim.MediaTrimHighlightView
import com.dalveren.sz.mediasdk.trim.MediaTrimTopView
import com.dalveren.sz.mediasdk.trim.view.SnapshotComponent
import com.dalveren.sz.mediasdk.ui.view.dialog.CommonDialog
import com.dalveren.sz.mediasdk.ui.view.dialog.DialogHelper
import com.dalveren.sz.mediasdk.util.BusinessFeaturesUtils
import com.dalveren.sz.mediasdk.util.PlayerUtils
import com.dalveren.sz.mediasdk.voiceover.SSZVoiceoverMediaFrameView
import com.dalveren.sz.mediasdk.voiceover.ThumbnailShootTask
import com.dalveren.sz.mediasdk.voiceover.bean.VoiceOverTrimOneVideoInfo
import com.dalveren.sz.player.business.listeners.PlayerListener
import com.dalveren.sz.player.component.CoverImageView
import com.dalveren.sz.player.component.PlayIconView
import com.dalveren.sz.sspeditor.SSPEditorThumbnailGenerator
import com.dalveren.sz.sspeditor.SSPEditorTimeline
import com.dalveren.sz.sszplayer.listeners.PlayerEventListener

class SSZMultipleEffectActivity : SSZBasePlayerActivity() {
    companion object {
        private const val TAG = "SSZMultipleEffectActivity"
    }

    /**
     * Inflated on first access; bindViews installs its root as the content view, so every later
     * binding reference shares this one instance.
     */
    val binding by lazy {
        MediaSdkActivityEffectBinding.inflate(layoutInflater)
    }
    /**
     * The factory dereferences globalConfig with !!, so the first access throws if globalConfig is
     * still null; the view model is keyed to this activity and built with the previous sub-page
     * name.
     */
    val viewModel by lazy {
        ViewModelProvider(
            this,
            SubPageViewModelFactory(getPreSubPageNameOrEmpty(), globalConfig!!)
        )[SSZEffectPageViewModel::class.java]
    }
    /**
     * Assigned from viewModel.track only after viewModel.init succeeds in setupViews; until then
     * it is null and every tracking call below is skipped by the safe call.
     */
    var effectTrack: EffectTrack? = null

    override fun isActivityReady(): Boolean {
        return false
    }

    override fun getTrackingId(): String {
        return "media_effect_page"
    }

    override fun bindViews() {
        MediaUtils.logInfo(TAG, "setupContentView")
        setContentView(binding.root)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.navigationBarColor = resources.getColor(R.color.media_sdk_black)
        }
        // With no media job there is nothing to edit, so the page closes; finish() only schedules
        // teardown and does not stop the lifecycle callbacks that follow.
        if (SSZMediaManager.getInstance().getMediaJobCount() <= 0) {
            MediaUtils.logInfo(TAG, "finish : mediaJobCount <= 0")
            finish()
        }
    }

    /**
     * Builds a player with a cover image, a play icon that intercepts taps, and a snapshot
     * component; returns null when the view model cannot build a media source from the adapter.
     */
    override fun createPlayerConfig(): SSZBusinessPlayerConfig? {
        val coverImageView = CoverImageView(this)
        coverImageView.loadCoverFile(dataAdapter?.getFilePath())
        val playIconView = PlayIconView(this)
        playIconView.mControlEventListener = object : PlayIconView.ControlEventListener {

            // Keeps the frame view cursor on the player position after a seek; when the player is
            // not in its handled pause state, clearing mNeedStopAtEnd makes reaching the range end
            // loop back to the start instead of stopping.
            override fun onSeek(view: PlayIconView, segmentProgress: Long) {
                MediaUtils.logInfo(TAG, "on Post Item Click")
                binding.effectFrameView.setProgress(player!!.currentPosition)
                if (!player!!.handlePauseState) {
                    viewModel.mNeedStopAtEnd = false
                }
            }

            // A tap while paused within 30 ms of the end rewinds to startPosition and stays
            // paused, consuming the tap. For example, with endPosition 10000 and the position at
            // 9975, 10005 counts as finished and the player rewinds. Otherwise it returns false so
            // the icon handles the tap itself.
            override fun onInterceptTap(): Boolean {
                MediaUtils.logInfo(TAG, "do click by self")
                player?.apply {
                    if (handlePauseState) {
                        val currentProgress = currentPosition
                        if (isPlaybackFinished(currentProgress + 30)) {
                            this@SSZMultipleEffectActivity.player?.seekWithDelay(viewModel.startPosition, true)
                            this@SSZMultipleEffectActivity.player?.pause()
                            return true
                        }
                    }
                }
                return false
            }
        }

        // The snapshot key is the MD5 of all file paths joined with "-", so the same clips in the
        // same order map to the same key; the snapshot targets the range start.
        viewModel.mSnapshotComponent = SnapshotComponent(TAG)
        if (dataAdapter != null) {
            viewModel.mSnapshotComponent!!.setSnapshotKey(
                dataAdapter?.let { CacheIoUtils.toMd5Key(it.getFilePaths().joinToString("-")) }
            )
            viewModel.mSnapshotComponent!!.setTargetPosition(viewModel.startPosition)
        }
        viewModel.buildMediaSource(dataAdapter!!)?.let {
            return SSZBusinessPlayerConfig.Builder().apply {
                lifecycle = getLifecycle()
                tag = PlayerUtils.getPlayerTagFromIntent(intent)
                containerView = binding.videoContainer
                loopMode = false
                canSeekToLimit = false
                hiddenCrossPlatformSticker = false
                // Null entries from buildMediaSource are dropped, so the player only gets real
                // sources.
                dataSources = it.filterNotNull()
                componentList = listOf(
                    coverImageView,
                    playIconView,
                    viewModel.mSnapshotComponent!!
                )
            }.build()
        }
        return null
    }

    override fun setupViews() {
        // Each valid selection becomes a new effect starting at the current position. The
        // selection is stored, the masks and player effects are redrawn, and tracking events are
        // sent with the effect clamped to the trim range.
        binding.viewEffectsList.setTransitionEffectsListener(object : SSZTransitionEffectsView.EffectSelectListener {
            override fun onEffectSelected(entity: SSZTransitionEffectEntity?, position: Int) {
                if (entity != null && entity.transitionEffectModel != null) {
                    MediaUtils.logInfo(TAG, "select effect")
                    viewModel.lastSelectEffectPos = position
                    val nowTime = (player?.currentPosition) ?: 0L
                    // Effects cannot start within 10 ms of the end. With endPosition 8000 and the
                    // position at 7995, the selection is ignored, although lastSelectEffectPos has
                    // already been updated.
                    if (isPlaybackFinished(nowTime + 10)) {
                        return
                    }

                    val startTime = nowTime
                    // endTime may run past the range end; the stored data keeps the unclamped
                    // times, and only the tracking values below are clamped.
                    val endTime = startTime + entity.transitionEffectModel!!.effectTime

                    val effectData = SSZTransitionEffectData(
                        entity,
                        startTime,
                        endTime
                    )
                    MediaUtils.logInfo(TAG, "SSZTransitionEffectData : $effectData")
                    // The list must be updated before updateMask, which recomputes masks from it
                    // and also sets mNeedStopAtEnd so the next playback stops at the range end.
                    viewModel.mSelectEffectsList.add(effectData)
                    updateUndoVisibility()
                    updateMask()

                    player?.apply {
                        if (handlePauseState) {
                            pause()
                        }
                    }

                    // realStartTime, realEndTIme and duration feed only the tracking calls. A
                    // duration of -1 marks that no valid trim range applied; in that case the full
                    // effect length is used.
                    var realStartTime = startTime
                    var realEndTIme = endTime
                    var duration = -1L
                    if (viewModel.mTrimVideoParams != null) {
                        val videoSelectStartTime = viewModel.mTrimVideoParams!!.chooseLeftTime
                        val videoSelectEndTime = viewModel.mTrimVideoParams!!.chooseRightTime

                        // Clamp the effect to the selected trim range
                        if (videoSelectStartTime < videoSelectEndTime) {
                            // With a trim of 2000..6000, an effect at 5000..7000 overlaps and
                            // becomes 5000..6000 with duration 1000. An effect at 6000..8000 does
                            // not overlap; because it starts exactly at the trim end, realEndTIme
                            // becomes 6000 and duration is 0.
                            if (endTime > videoSelectStartTime && startTime < videoSelectEndTime) {
                                realStartTime = startTime.coerceAtLeast(videoSelectStartTime)
                                realEndTIme = endTime.coerceAtMost(videoSelectEndTime)

                                duration = realEndTIme - realStartTime
                            } else {
                                if (startTime == videoSelectEndTime) {
                                    realEndTIme = videoSelectEndTime
                                }
                                duration = 0L
                            }
                        }
                    }
                    MediaUtils.logInfo(TAG, "effect startTime = $startTime & endTime$endTime")
                    MediaUtils.logInfo(TAG, "effect realStartTime = $realStartTime & realEndTIme$realEndTIme")
                    if (duration == -1L) duration = endTime - startTime

                    // addEffect gets the unclamped start time and effect length but the clamped
                    // duration.
                    effectTrack?.addEffect(entity.transitionEffectModel!!.effectId, startTime, entity.transitionEffectModel!!.effectTime, duration)

                    // infoEvent
                    var isSameEffect = false
                    // The new item is compared with the entry-time effect at the same index. For
                    // example, the page opens with two saved effects, the user undoes both, then
                    // re-adds the first at the same start time and id. That counts as the same
                    // effect, so no "add" info event is sent.
                    val listPosition = viewModel.mSelectEffectsList.size - 1
                    if (listPosition in 0 until viewModel.mLastSelectEffectList.size) {
                        val lastSelectItem = viewModel.mLastSelectEffectList.get(listPosition)
                        if (lastSelectItem.startMillTime == startTime && lastSelectItem.effectEntity?.let { lastEntity ->
                                lastEntity.transitionEffectModel != null && lastEntity.effectId != null && lastEntity.effectId == entity.effectId
                            } == true
                        ) {
                            isSameEffect = true
                        }
                    }
                    if (!isSameEffect) {
                        effectTrack?.effectInfo(entity.transitionEffectModel!!.effectId, realStartTime, realEndTIme, "add", viewModel.lastSelectEffectPos)
                    }
                } else {
                    MediaUtils.logInfo(TAG, "select effect fail!   entity = null or TransitionEffectModel = null")
                }
            }
        })
        // The extras, the adapter and viewModel.init are each required; if any fails, the page
        // finishes before effectTrack is assigned, so no enter event is sent.
        binding.tvRemindTip.text = AppKitTools.getString(R.string.media_sdk_tip_effects)
        val bundle = intent.extras
        if (bundle == null) {
            MediaUtils.logInfo(TAG, "bundle is null return!!")
            finish()
            return
        }

        if (dataAdapter == null) {
            MediaUtils.logInfo(TAG, "modelAdapter is null return!!")
            finish()
            return
        }

        if (!viewModel.init(bundle, dataAdapter!!)) {
            MediaUtils.logInfo(TAG, "viewModel init fail return!!")
            finish()
            return
        }
        effectTrack = viewModel.track

        binding.viewEffectsList.loadEffects(getPageName(), getPreSubPageNameOrEmpty(), viewModel.effectType, viewModel.mTrimVideoParams!!.width, viewModel.mTrimVideoParams!!.height)

        // The enter event reports the effects that were already on the adapter when the page
        // opened.
        val effectsStr = TransitionEffectUtils.buildEffectIdString(dataAdapter!!.getTransitionEffects(), viewModel.mTrimVideoParams)
        effectTrack?.doEnter(effectsStr)

        // mLastSelectEffectList keeps the entry-time effects for the same-effect check.
        // mSelectEffectsList starts with a fresh SSZTransitionEffectData for each of them, so the
        // page opens in the saved state and undo can also remove saved effects.
        viewModel.mLastSelectEffectList = dataAdapter!!.getTransitionEffects()
        val size = dataAdapter!!.getTransitionEffects().size
        for (i in 0 until size) {
            viewModel.mSelectEffectsList.add(SSZTransitionEffectData(dataAdapter!!.getTransitionEffects()[i]))
        }
        viewModel.calculateLastSavedEffectList()
    }

    /**
     * Playback starts first; the start position is then written into the player config, and the
     * listeners are installed after that.
     */
    override fun onPreparePlayer() {
        player?.play()
        player?.config?.startPosition = viewModel.startPosition
        player?.businessListener = object : PlayerListener {
            // Outside the handled pause state, reaching the end either stops at endPosition, when
            // an add or undo has set mNeedStopAtEnd, or seeks back to startPosition and keeps
            // playing, so the range loops.
            override fun onProgress(playedTime: Long, duration: Long) {
                binding.effectFrameView.setProgress(playedTime)
                if (!player!!.handlePauseState) {
                    if (isPlaybackFinished(playedTime)) {
                        if (viewModel.mNeedStopAtEnd) {
                            binding.effectFrameView.setProgress(viewModel.endPosition)
                            player?.pause()
                        } else {
                            player?.seekWithDelay(viewModel.startPosition, true)
                            binding.effectFrameView.setProgress(viewModel.startPosition)
                        }
                    }
                }
            }

            // Thumbnails from the editor timeline are only used when multiple-video mode is on;
            // the command result is used only when it is an SSPEditorTimeline.
            override fun onPositionChanged(width: Int, height: Int, mode: Int) {
                if (BusinessFeaturesUtils.isMultipleVideoEnabled(getPageName())) {
                    val editorTimeline = player?.executeCommand(102)?.let {
                        if (it is SSPEditorTimeline) {
                            it
                        } else {
                            null
                        }
                    }

                    MediaUtils.logInfo(TAG, "startShootThumbnailForMultiVideo, timeline: $editorTimeline")
                    val effectFrameView = binding.effectFrameView
                    if (editorTimeline == null || effectFrameView.isThumbsLoading) {
                        return
                    }
                    // Set before posting so later position changes see loading in progress and do
                    // not queue a second shoot task.
                    effectFrameView.isThumbsLoading = true
                    effectFrameView.post(ThumbnailShootTask(effectFrameView, editorTimeline, width, height))
                }
            }
        }
        player?.eventListener = object : PlayerEventListener {
            // States 4 and 3 are reported as pause_video and play_video; state 5 is handled like
            // reaching the range end in onProgress, but always pauses, even on the loop path.
            override fun onPlayStateChanged(state: Int) {
                if (state == 4) {
                    effectTrack?.videoClick("pause_video")
                } else if (state == 3) {
                    effectTrack?.videoClick("play_video")
                }
                if (state == 5) {
                    MediaUtils.logInfo(TAG, "player need stop in the end" + viewModel.mNeedStopAtEnd)
                    if (viewModel.mNeedStopAtEnd) {
                        player?.pause()
                        binding.effectFrameView.setProgress(viewModel.endPosition)
                    } else {
                        val startTime = viewModel.startPosition
                        player?.seekWithDelay(startTime, true)
                        player?.pause()
                        binding.effectFrameView.setProgress(startTime)
                    }
                }
            }
        }
    }

    /**
     * Closing goes through exitPage, the same path as the back button. Confirming reports the
     * final effect list and saves with hasEdit true, whether or not anything changed.
     */
    inner class TrimSaveListener : MediaTrimTopView.Callback2 {

        override fun close() {
            MediaUtils.logInfo(TAG, "onClickCancel")
            exitPage()
        }

        override fun onConfirm() {
            MediaUtils.logInfo(TAG, "onClickSave")
            effectTrack?.saveEffect(TransitionEffectUtils.buildEffectIdString(viewModel.mSelectEffectsList, viewModel.mTrimVideoParams))
            saveAndFinish(true)
        }

        fun onClickRotate() {
        }
    }

    /**
     * Drag start pauses playback and pins the cursor to no later than endPosition. Every progress
     * change seeks the player. Drag end plays if the player is in its handled pause state and
     * pauses otherwise.
     */
    private inner class VoiceoverSeekListener : SSZVoiceoverMediaFrameView.VoiceoverFrameListener {

        override fun onDragStart() {
            player?.apply {
                if (handlePauseState) {
                    binding.effectFrameView.setProgress(
                        currentPosition.coerceAtMost(viewModel.endPosition)
                    )
                } else {
                    pause()
                    binding.effectFrameView.setProgress(
                        currentPosition.coerceAtMost(viewModel.endPosition)
                    )
                }
            }
        }

        override fun onProgressChanged(seekProgress: Long, fromUser: Boolean, isScrolling: Boolean) {
            player?.seekWithDelay(seekProgress, true)
            binding.effectFrameView.setProgress(seekProgress)
        }

        override fun onDragEnd() {
            player?.apply {
                if (handlePauseState) {
                    play()
                } else {
                    pause()
                }
            }
        }
    }

    /**
     * Undo removes the most recently added effect, which can include effects loaded from the saved
     * state. If that returns the page to its initial state, a clean event is also sent.
     */
    inner class UndoEffectClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            if (viewModel.mSelectEffectsList.isEmpty()) {
                return
            }
            viewModel.mSelectEffectsList.removeAt(viewModel.mSelectEffectsList.size - 1)
            updateUndoVisibility()

            updateMask()

            effectTrack?.clickUndo()

            // 如果当前已经撤销至初始状态，算作“清空操作”
            if (!viewModel.hasOperated()) {
                effectTrack?.clickClean()
            }
        }
    }

    /**
     * The back tap is always tracked. Any change since entry brings up the discard dialog;
     * otherwise the page finishes without writing the effects.
     */
    fun exitPage() {
        effectTrack?.clickBack()

        val hasOperated = viewModel.hasOperated()
        MediaUtils.logInfo(TAG, "exit : hasOperated = $hasOperated")
        if (hasOperated) {
            DialogHelper().showBackConfirm(this, com.dalveren.sz.mediasdk.effects.multiple.DiscardDialogListener(this))
        } else {
            saveAndFinish(false)
        }
    }

    /**
     * Whether the given position is near the player's end or at or past the end of the selected range.
     */
    private fun isPlaybackFinished(nowTime: Long): Boolean {
        return PlayerUtils.isPlayerNearEnd(nowTime, player) ||
            nowTime >= viewModel.endPosition
    }

    override fun onBackPressed() {
        exitPage()
    }

    private inner class DiscardDialogListener : CommonDialog.CommonDialogCallback {
        override fun onDiscard(dialog: Dialog) {
            saveAndFinish(false)
        }

        override fun onCancel(dialog: Dialog) {
            // Discard Cancel, do nothing
        }
    }

    /**
     * Only a confirmed save writes the selection to the compose entity for this page name; if no
     * entity exists under that name, nothing is stored. RESULT_OK is still returned, with has_edit
     * telling the caller whether effects were saved.
     */
    fun saveAndFinish(hasEdit: Boolean) {
        MediaUtils.logInfo(TAG, "saveAndFinish")
        if (hasEdit) {
            // Store the selected effects on this job's compose entity
            val dataList = viewModel.mSelectEffectsList
            EditPageDataHolder.getInstance().composeEntities[getPageName()]?.transitionEffectList = dataList
        }
        val data = Intent().apply {
            putExtra("has_edit", hasEdit)
        }
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    /**
     * Registers for notch updates on each focus gain; results arrive in onNotchRegionChanged.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        MediaUtils.logInfo(TAG, "has Focus = $hasFocus")
        if (hasFocus) {
            NotchManager.getInstance().register(this, this@SSZMultipleEffectActivity)
        }
        super.onWindowFocusChanged(hasFocus)
    }

    /**
     * INVISIBLE rather than GONE keeps the undo button's layout space when the list is empty.
     */
    fun updateUndoVisibility() {
        if (viewModel.mSelectEffectsList.size > 0) {
            binding.ivUndo.visibility = View.VISIBLE
        } else {
            binding.ivUndo.visibility = View.INVISIBLE
        }

        MediaUtils.logInfo(TAG, "undo btn visibility = ${binding.ivUndo.visibility}")
    }

    /**
     * Used after every add and undo. It arms stop-at-end so the preview halts at the range end,
     * then passes the non-overlapping mask list to the player as effect info.
     */
    fun updateMask() {
        MediaUtils.logInfo(TAG, "updateMask")
        viewModel.mNeedStopAtEnd = true
        val maskList = setupMasks()

        player?.setEffectInfo(
            viewModel.generateTransitionEffectListAbleInfo(maskList, dataAdapter!!))
    }

    /**
     * Overlapping effects are first split so each time span is drawn once. Each segment is then
     * normalised to the start..end range: with start 2000 and end 6000, an effect at 3000..4000
     * becomes 0.25..0.5. Each segment is preceded by its effect's mask colour.
     */
    private fun setupMasks(): ArrayList<SSZTransitionEffectData> {
        val realMaskList = TransitionEffectUtils.splitOverlappingEffects(viewModel.mSelectEffectsList)
        binding.effectFrameView.clearHighlight()
        val start = viewModel.startPosition
        val end = viewModel.endPosition
        for (i in realMaskList.indices) {
            binding.effectFrameView.setHighlightColor(realMaskList[i].effectEntity!!.transitionEffectModel!!.maskColor)
            val startProgress = (realMaskList[i].videoStartMillTime - start).toFloat() / (end - start).toFloat()
            val endProgress = (realMaskList[i].videoEndMillTime - start).toFloat() / (end - start).toFloat()
            binding.effectFrameView.setHighlightRange(
                MediaTrimHighlightView.Segment(startProgress, endProgress)
            )
            MediaUtils.logInfo(TAG, "setup Mask($i) maskColor = ${realMaskList[i].effectEntity!!.transitionEffectModel!!.maskColor}")
            MediaUtils.logInfo(TAG, "setup Mask($i) startProgress = $startProgress & endProgress = $endProgress")
        }
        return realMaskList
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without trim params the frame view, top bar and listeners are never set up.
        val trimVideoParams = viewModel.mTrimVideoParams ?: return
        // The first media's path replaces the trim params' video path before it is handed to the
        // frame view and thumbnail loader.
        trimVideoParams.videoPath = viewModel.firstMediaPath
        val topData = VoiceOverTrimOneVideoInfo(trimVideoParams.videoPath, viewModel.firstMediaPictureType, viewModel.firstMediaStartTime, trimVideoParams.width, trimVideoParams.height, true)
        binding.effectFrameView.setTrimParams(topData)
        binding.effectFrameView.setRangeTime(trimVideoParams.chooseLeftTime, trimVideoParams.chooseRightTime)

        // 如果是单个区间，需要展示图片
        if (!BusinessFeaturesUtils.isMultipleVideoEnabled(getPageName())) {
            binding.effectFrameView.loadThumbnails(
                Uri.parse(viewModel.mTrimVideoParams!!.videoPath),
                viewModel.mTrimVideoParams!!.width,
                viewModel.mTrimVideoParams!!.height,
                viewModel.mTrimVideoParams!!.chooseLeftTime,
                viewModel.mTrimVideoParams!!.chooseRightTime
            )
        }
        binding.effectTopView.getTvTitle()!!.text = AppKitTools.getString(R.string.media_sdk_btn_name_effects)
        binding.effectTopView.getTvTitle()!!.visibility = View.VISIBLE
        binding.effectTopView.setTxtVisible(false)
        // Listeners are wired here, after the frame view has its range and masks.
        binding.effectTopView.setMediaTopViewCallback(com.dalveren.sz.mediasdk.effects.multiple.TrimSaveListener(this))

        // 撤销按钮状态
        updateUndoVisibility()
        // 遮罩
        setupMasks()
        // 定位到左边节点
        binding.effectFrameView.setProgress(viewModel.startPosition)
        // The gesture overlay and the effects list start hidden.
        MediaUtils.setVisible(binding.effectFrameGesture, false)
        MediaUtils.setVisible(binding.viewEffectsList, false)
        binding.effectFrameView.setVoiceoverMediaFrameViewListener(com.dalveren.sz.mediasdk.effects.multiple.VoiceoverSeekListener(this))
        binding.ivUndo.setOnClickListener(com.dalveren.sz.mediasdk.effects.multiple.UndoEffectClickListener(this))
        // Load completion is reported only if setupViews already assigned effectTrack.
        effectTrack?.loadComplete()
    }

    /**
     * Releases the frame view and effects list and cancels pending thumbnail generation; it always
     * reports success.
     */
    override fun tryRelease(force: Boolean): Boolean {
        MediaUtils.logInfo(TAG, "release Resource")
        binding.effectFrameView.release()
        binding.viewEffectsList.release()
        SSPEditorThumbnailGenerator.cancelAllThumbnailGeneration()
        return true
    }

    /**
     * The top bar's top margin is set from the region computed for the notch, with a 78 dp value
     * passed to the computation.
     */
    override fun onNotchRegionChanged(notchInfo: NotchInfo) {
        val region = PlayerUtils.computeAdaptRegion(
            this,
            MediaUtils.dpToPx(
                this,
                78
            ),
            notchInfo,
            true
        )

        binding.effectTopView.updateLayoutParams<LinearLayout.LayoutParams> {
            topMargin = region.marginTop
        }
    }
}
