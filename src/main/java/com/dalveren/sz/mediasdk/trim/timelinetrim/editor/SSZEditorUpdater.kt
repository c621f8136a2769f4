package com.dalveren.sz.mediasdk.trim.timelinetrim.editor

import com.dalveren.sz.mediasdk.trim.timelinetrim.message.SSZMessageChannel
import com.dalveren.sz.mediasdk.trim.timelinetrim.message.SSZTimeLineMessageHelper

/**
 * Tells the timeline what an edit changed: a timeline-changed message with the current selection.
 */
class SSZEditorUpdater(private val editorState: SSZEditorState) {

    fun notifyChanged(events: List<SSZEditorData.Event>) {
        if (events.isEmpty()) {
            return
        }
        SSZMessageChannel.sendMessage(
            SSZTimeLineMessageHelper.packTimelineChangedMessage(SSZEditorData(editorState.selectedSegmentId, events))
        )
    }
}
