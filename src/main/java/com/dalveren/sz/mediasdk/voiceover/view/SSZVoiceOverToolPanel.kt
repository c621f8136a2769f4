/*
 * Custom ConstraintLayout that shows the voiceover recording controls: a record button with a
 * guide text, a live wave view, an undo button, an original-sound checkbox and a media frame view
 * with highlighted ranges. Its children come from a lazily built binding that init forces. Init
 * also wires click and check listeners that forward events to eventListener and itemClickListener.
 * A VoiceOverStateProvider set through setDataFetcher supplies the recording flag and the start
 * and end positions. Those values turn playback progress into highlight fractions. showIdleState
 * and showRecordingState switch which controls are visible.
 */
package com.dalveren.sz.mediasdk.voiceover.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.ar.R
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import com.dalveren.sz.mediasdk.trim.MediaTrimHighlightView
import com.dalveren.sz.mediasdk.voiceover.SSZVoiceoverMediaFrameView
import com.dalveren.sz.mediasdk.voiceover.ThumbnailShootTask
import com.dalveren.sz.mediasdk.voiceover.VoiceOverViewModel
import unnamed.VoiceOverToolPanelClickListener

/**
 * description: Tool panel of VoiceOver.
 *
 * 1.显示音频波形
 * 2.录音状态/录音状态切换
 * 3.点击基础行为
 */
class SSZVoiceOverToolPanel(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0) {

    /**
     * View state for the record button and wave data
     */
    data class IdleState(
        val emptyList: Boolean = false,
        val isRecording: Boolean = false,
        val isEndOfVideo: Boolean = false
    )

    /**
     * View state for the record button and wave data
     */
    data class RecordingState(
        val progress: Long
    )

    /**
     * The layout is inflated on first access; init touches it, so inflation happens while the
     * panel is constructed.
     */
    private val mBinding by lazy { BindingInflater(this, context).invoke() }

    /**
     * Indexed by updateRecordButton: 0 while recording, 1 when the range is valid, 2 otherwise.
     */
    private val guideTexts = arrayOf(
        AppKitTools.getString(R.string.media_sdk_guide_voiceover_end),
        AppKitTools.getString(R.string.media_sdk_guide_voiceover_not_record),
        AppKitTools.getString(R.string.media_sdk_guide_voiceover_to_record)
    )

    /**
     * Receives record start and stop from RecordButtonClickListener; while null, those callbacks
     * are skipped.
     */
    @JvmField var eventListener: VoiceOverControlCallback? = null

    internal var itemClickListener: ToolPanelEventListener? = null

    /**
     * Source of the recording state and range bounds. While it is null, progress updates only
     * refresh the record button and showRecordingState returns early.
     */
    private var dataFetcher: VoiceOverStateProvider? = null

    init {
        with(mBinding) {
            keepVideoBtn.text = AppKitTools.getString(R.string.media_sdk_voiceover_original_sound)
            MediaUtils.setVisible(voiceoverFrameView, false)
            recordBtn.setOnClickListener(RecordButtonClickListener(this, this@SSZVoiceOverToolPanel))
            // Each shared click listener gets a distinct integer: 0 for the disabled record
            // button, 1 for undo, 2 for the keep-video box.
            recordBtn.setOnDisableClickListener(VoiceOverToolPanelClickListener(0, this@SSZVoiceOverToolPanel))
            undoIv.setOnClickListener(VoiceOverToolPanelClickListener(1, this@SSZVoiceOverToolPanel))
            keepVideoBtn.setOnCheckedChangeListener(ToolPanelCheckListener(this@SSZVoiceOverToolPanel))
            keepVideoBtn.setOnClickListener(VoiceOverToolPanelClickListener(2, this@SSZVoiceOverToolPanel))
        }
    }

    /**
     * Used when the view model reports trackReady. It applies the track's trim info and range but
     * loads no thumbnails; a missing track or info leaves the view untouched.
     */
    private fun setupForMultiVideo(viewModel: VoiceOverViewModel) {
        val mediaFrameView = mBinding.voiceoverFrameView
        val track = viewModel.compatTrack
        if (track != null) {
            val info = track.getTrackInfo()
            if (info != null) {
                mediaFrameView.setTrimParams(info)
                val startPosition = viewModel.startPosition
                val endPosition = viewModel.endPosition
                mediaFrameView.setRangeTime(startPosition, endPosition)
            }
        }
    }

    /**
     * Single-video path: applies trim info and range, then loads thumbnails from the track's file
     * path. Nothing happens if the track or its info is null.
     */
    private fun setupForOneVideo(viewModel: VoiceOverViewModel) {

        val mediaFrameView = mBinding.voiceoverFrameView
        val track = viewModel.compatTrack
        if (track != null) {
            val info = track.getTrackInfo()
            if (info != null) {
                val videoPath = info.filePath
                mediaFrameView.setTrimParams(info)
                val startPosition = viewModel.startPosition
                val endPosition = viewModel.endPosition
                // A margin of 500 is cut from the thumbnail end only when a ninth of the range
                // exceeds 500. For example, 0 to 9000 gives 1000, so thumbnails stop at 8500; 0 to
                // 3000 gives 333, so they run to 3000.
                val threshold = if (((endPosition - startPosition) / 9) > 500) 500L else 0L
                val offsetTime = endPosition - threshold

                mediaFrameView.setRangeTime(startPosition, endPosition)

                mediaFrameView.loadThumbnails(
                    Uri.parse(videoPath),
                    info.width,
                    info.height,
                    startPosition,
                    offsetTime
                )
            }
        }
    }

    /**
     * Replaces the last highlighted segment and redraws; with no segments it does nothing.
     */
    fun updateLastRange(data: MediaTrimHighlightView.Segment<Float, Float>) {
        val frameView = mBinding.voiceoverFrameView
        val rangeData = frameView.highlightView
        if (rangeData.segments.size > 0) {
            rangeData.segments[rangeData.segments.size - 1] = data
            rangeData.postInvalidate()
        }
    }

    fun getPlayStateWhenDrag(): Boolean {
        return mBinding.voiceoverFrameView.seekBarView.playStateWhenDrag
    }

    fun isPlaying(): Boolean {
        return mBinding.voiceoverFrameView.seekBarView.isDragSeeking
    }

    /**
     * Always moves the frame view's progress. While the provider reports recording, progress
     * becomes a fraction of the start-to-end range and extends the last highlight segment.
     * Otherwise the passed flags only refresh the record button.
     */
    fun onProgressUpdate(progress: Long, rangeValid: Boolean, isRecording: Boolean) {
        val mediaFrameView = mBinding.voiceoverFrameView
        dataFetcher?.isRecording()
        mediaFrameView.setProgress(progress)
        if (dataFetcher?.isRecording() == true) {
            val startTime = dataFetcher?.getStartPosition() ?: 0L
            val endTime = dataFetcher?.getEndPosition() ?: 0L
            // Guards the division below against a zero or negative range.
            if (startTime >= endTime) {
                MediaUtils.logWarning("SSZVoiceOverToolPanel", "onProgressUpdate  startPos >= endPos, return!")
                return
            }
            // For example, start 1000, end 5000 and progress 3000 give 0.5.
            val current = ((progress - startTime).toFloat()) / ((endTime - startTime).toFloat())
            val rangeData = mediaFrameView.highlightView
            if (rangeData.segments.size > 0) {
                val rangePos = rangeData.segments[rangeData.segments.size - 1]
                // The end may not move before the segment start. Such a value is logged and the
                // segment keeps its old end, though it is still redrawn.
                if (current >= rangePos.start) {
                    rangePos.end = current
                } else {
                    MediaUtils.logError(
                        MediaTrimHighlightView.TAG,
                        String.format("updateRangeEnd, illegal end = %f, first = %f", current, rangePos.start), null
                    )
                }
                rangeData.postInvalidate()
            }
        } else {
            updateRecordButton(rangeValid, isRecording)
        }
    }

    fun updateRecordButton(rangeValid: Boolean, isRecording: Boolean) {
        val recordBtn = mBinding.recordBtn
        // The button is enabled only when the range is not valid and nothing is recording.
        recordBtn.isEnabled = rangeValid.not() && isRecording.not()
        mBinding.recordTipTv.text =
            if (isRecording) guideTexts[0] else if (rangeValid) guideTexts[1] else guideTexts[2]
    }

    /**
     * Adds one wave sample, truncating the amplitude to Int; the view's maxLevel is only ever
     * raised, never lowered.
     */
    fun addWavePoint(amplitude: Float) {
        val waveView = mBinding.recordWaveView
        val maxLevel = amplitude.toInt()
        if (maxLevel > waveView.maxLevel) {
            waveView.maxLevel = maxLevel
        }
        // the queue drops its oldest point once full
        waveView.pointHistory.add(maxLevel)
        waveView.invalidate()
    }

    fun resetFrameView() {
        mBinding.voiceoverFrameView.release()
    }

    fun setDataFetcher(fetcher: VoiceOverStateProvider) {
        dataFetcher = fetcher
    }

    fun setEventListener(listener: VoiceOverControlCallback) {
        eventListener = listener
    }

    fun setFrameViewListener(listener: SSZVoiceoverMediaFrameView.VoiceoverFrameListener) {
        mBinding.voiceoverFrameView.setVoiceoverMediaFrameViewListener(listener)
    }

    fun setItemClickListener(listener: ToolPanelEventListener) {
        itemClickListener = listener
    }

    fun setPlayStateWhenDrag(playStateWhenDrag: Boolean) {
        mBinding.voiceoverFrameView.setPlayStateWhenDrag(playStateWhenDrag)
    }

    /**
     * Clears existing highlights before adding the given segments in order, so the view matches
     * the list.
     */
    fun setVoiceOverList(
        dataList:
        List<MediaTrimHighlightView.Segment<Float, Float>>
    ) {
        val frameView = mBinding.voiceoverFrameView
        frameView.clearHighlight()
        val rangeData = frameView.highlightView
        dataList.forEach {
            rangeData.addSegment(it)
        }
    }

    /**
     * trackReady selects the multi-video path, which sets only the range; otherwise the
     * single-video path also loads thumbnails.
     */
    fun setup(viewModel: VoiceOverViewModel) {
        MediaUtils.logDebug("SSZVoiceOverToolPanel", "setup, isMultipleVideoFeatures: ${viewModel.trackReady}")
        if (viewModel.trackReady) {
            setupForMultiVideo(viewModel)
        } else {
            setupForOneVideo(viewModel)
        }
    }

    /**
     * Restores the non-recording layout: button unselected, seek bar enabled, tip shown in place
     * of the wave. Undo is hidden when emptyList is true.
     */
    fun showIdleState(state: IdleState) {
        with(mBinding) {
            recordBtn.isSelected = false
            voiceoverFrameView.setSeekBarEnabled(true)
            recordWaveView.visibility = View.GONE
            recordTipTv.visibility = View.VISIBLE
            undoIv.visibility =
                if (state.emptyList) View.GONE else View.VISIBLE
        }
    }

    /**
     * Hides undo before the range check, so it stays hidden even if the method returns early.
     * Otherwise it starts a zero-width highlight at the current progress fraction and disables the
     * seek bar.
     */
    fun showRecordingState(state: RecordingState) {
        setUndoVisible(false)
        with(mBinding) {
            val startTime = dataFetcher?.getStartPosition() ?: 0L
            val endTime = dataFetcher?.getEndPosition() ?: 0L
            if (startTime >= endTime) {
                MediaUtils.logWarning("SSZVoiceOverToolPanel", "showRecordingState  start >= end, return!")
                return
            }
            val start = ((state.progress - startTime).toFloat()) / ((endTime - startTime).toFloat())
            voiceoverFrameView.setHighlightRange(MediaTrimHighlightView.Segment(start, start))
            voiceoverFrameView.setSeekBarEnabled(false)
            // Selected marks recording for RecordButtonClickListener, so the next click reports a
            // stop.
            recordBtn.isSelected = true
            recordWaveView.visibility = View.VISIBLE
            recordTipTv.visibility = View.INVISIBLE
            undoIv.visibility = View.GONE
        }
    }

    fun setUndoVisible(visible: Boolean) {
        mBinding.undoIv.visibility =
            if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Builds thumbnails from the compat timeline by posting a task to the frame view. It returns
     * without posting if there is no timeline or a load is already flagged. The flag is set before
     * posting, so a repeated call cannot queue a second task.
     */
    fun startThumbnailShoot(viewModel: VoiceOverViewModel, renderWidth: Int, renderHeight: Int) {
        val timelineEditor = viewModel.voiceOverCompat?.getTimeline()
        MediaUtils.logDebug("SSZVoiceOverToolPanel", "startShootThumbnailForMultiVideo, timeline: $timelineEditor, renderWidth: $renderWidth, renderHeight: $renderHeight")
        val frameView = mBinding.voiceoverFrameView
        if (timelineEditor == null || frameView.isThumbsLoading) {
            return
        }
        frameView.isThumbsLoading = true
        frameView.post(
            ThumbnailShootTask(
                frameView,
                timelineEditor,
                renderWidth,
                renderHeight
            )
        )
    }

    /**
     * The defaults read the current visibility and check state, so passing one argument leaves the
     * other unchanged.
     */
    fun setKeepVideoChecked(
        visible: Boolean = mBinding.keepVideoBtn.visibility == View.VISIBLE,
        checked: Boolean = mBinding.keepVideoBtn.isChecked
    ) {
        with(mBinding.keepVideoBtn) {
            this.visibility = if (visible) View.VISIBLE else View.GONE
            isChecked = checked
        }
    }
}
