/*
 * Keeps two labels up to date: the duration of the selected timeline segment and the duration of
 * the whole project, both shown to one decimal place. onBind finds both views and then subscribes
 * to message channels 0, 4 and 6. Each subscription is handed to addToAutoDisposes. Channel 4
 * records which segment is selected, and channels 0 and 6 redraw the total. Every duration is read
 * from editorGovernor.
 */
package com.dalveren.sz.mediasdk.trim.timelinetrim.controller

import android.widget.TextView
import com.ixtefen.android.appkit.tools.BBAppResource
import com.dalveren.ar.R
import com.dalveren.sz.mediasdk.trim.timelinetrim.editor.SSZEditorGovernor
import com.dalveren.sz.mediasdk.trim.timelinetrim.message.SSZMessageChannel
import com.dalveren.sz.mediasdk.trim.timelinetrim.message.SSZTimeLineMessageHelper
import com.dalveren.sz.mediasdk.trim.timelinetrim.reflection.SSZInject
import com.dalveren.sz.mediasdk.trim.timelinetrim.timeline.data.SSZTimelineViewModel

class SSZTimeShowController: SSZViewController() {
    @SSZInject
    lateinit var timelineViewModel: SSZTimelineViewModel

    @SSZInject
    lateinit var editorGovernor: SSZEditorGovernor

    lateinit var selectedTimeTextView: TextView
    lateinit var totalTimeTextView: TextView

    /**
     * -1 means no segment has been selected yet. The channel 0 handler leaves the selected label
     * untouched until a channel 4 message stores a real id.
     */
    private var lastSelectedId = -1L

    override fun onBind() {
        super.onBind()
        // The handlers below write to these lateinit fields, so the fields are assigned before any
        // subscription is made.
        selectedTimeTextView = findViewById(R.id.text_selected_time)
        totalTimeTextView = findViewById(R.id.text_total_time)
        // Channel 0 redraws the total and, once a segment has been chosen, also re-reads that
        // segment's duration.
        addToAutoDisposes(
            SSZMessageChannel.subscribe(0) {
                totalTimeTextView.text = totalTime()
                if (lastSelectedId != -1L) {
                    selectedTimeTextView.text = selectedTime(lastSelectedId)
                }
            }
        )
        addToAutoDisposes(
            SSZMessageChannel.subscribe(4) {
                SSZTimeLineMessageHelper.unpackSegmentSelectedMsg(it) { id ->
                    lastSelectedId = id
                    selectedTimeTextView.text = selectedTime(id)
                }
            }
        )

        addToAutoDisposes(
            SSZMessageChannel.subscribe(6) {
                // Both unpacked values are ignored here; only the total is recomputed.
                SSZTimeLineMessageHelper.unpackDecorViewActionUpMsg(it) { _, _ ->
                    totalTimeTextView.text = totalTime()
                }
            }
        )
    }

    private fun selectedTime(id: Long): String {
        val asset = editorGovernor.getAsset(id)
        // An unknown id yields 0.0 and shows "0.0". The format uses the default locale and rounds,
        // so 2.36 becomes "2.4".
        val time = String.format("%.1f", asset?.duration ?: 0.0)
        return BBAppResource.string(R.string.media_sdk_trim_selected_second, time)
    }

    private fun totalTime(): String {
        val time = String.format("%.1f", editorGovernor.getProjectDuration())
        return BBAppResource.string(R.string.media_sdk_trim_total_selected_second, time)
    }
}
