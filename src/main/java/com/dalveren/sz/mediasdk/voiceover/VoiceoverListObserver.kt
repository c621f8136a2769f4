/*
 * Redraws the tool panel when the voiceover list changes. Undo is shown only for a non-empty list
 * while nothing is recording, and each voiceover becomes a highlight segment given as a fraction
 * of the span from startPosition to endPosition.
 */
package com.dalveren.sz.mediasdk.voiceover

import androidx.lifecycle.Observer
import com.dalveren.sz.mediasdk.data.SSZMediaVoiceoverData
import com.dalveren.sz.mediasdk.trim.MediaTrimHighlightView

class VoiceoverListObserver<T>(private val activity: SSZMediaVoiceOverActivity) : Observer<T> {

    override fun onChanged(t: T) {
        val list = t as List<SSZMediaVoiceoverData>
        activity.toolPanel.setUndoVisible(list.isNotEmpty() && !activity.mRecorder.isRecording)
        activity.toolPanel.setVoiceOverList(
            list.map {
                val startPosition = activity.mViewModel.startPosition
                val endPosition = activity.mViewModel.endPosition
                // Both ends are clamped to the span first: with a span of 1000 to 5000, a
                // voiceover from 2000 to 6000 maps to 0.25 to 1.0.
                val start =
                    (it.startMillTime.coerceAtLeast(startPosition) - startPosition) / (endPosition - startPosition).toFloat()
                val end =
                    (it.endMillTime.coerceAtMost(endPosition) - startPosition) / (endPosition - startPosition).toFloat()
                MediaTrimHighlightView.Segment(start, end)
            }
        )
    }
}
