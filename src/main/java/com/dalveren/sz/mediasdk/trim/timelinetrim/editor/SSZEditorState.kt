package com.dalveren.sz.mediasdk.trim.timelinetrim.editor

import com.dalveren.sz.mediasdk.trim.timelinetrim.message.SSZMessageChannel
import com.dalveren.sz.mediasdk.trim.timelinetrim.message.SSZTimeLineMessageHelper
import com.dalveren.sz.mediasdk.trim.timelinetrim.timeline.data.SSZSegment
import io.reactivex.disposables.Disposable

/**
 * The editor's selection. A clicked segment becomes the selected one, and the change goes out as
 * a segment-selected message with the previous selection (-1 for none). disposable ends that
 * subscription.
 */
class SSZEditorState {

    var selectedSegmentId: Long = -1L
        private set

    var disposable: Disposable? = SSZMessageChannel.subscribe(SSZTimeLineMessageHelper.MSG_SEGMENT_CLICK) { message ->
        (message.obj as? SSZSegment)?.let { select(it.id) }
    }

    fun select(id: Long) {
        val prevSelectedId = selectedSegmentId
        if (prevSelectedId == id) {
            return
        }
        selectedSegmentId = id
        SSZMessageChannel.sendMessage(SSZTimeLineMessageHelper.packSegmentSelectedMsg(id, prevSelectedId))
    }
}
