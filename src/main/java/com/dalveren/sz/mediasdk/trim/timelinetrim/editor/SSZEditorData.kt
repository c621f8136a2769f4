package com.dalveren.sz.mediasdk.trim.timelinetrim.editor

import com.dalveren.sz.mediasdk.trim.timelinetrim.project.ActionType

/**
 * What one edit of the project changed, sent with the timeline-changed message: the segment
 * selected afterwards (-1 for none) and, per changed asset, the kind of change.
 */
class SSZEditorData(val currentSelectedId: Long, val events: List<Event>) {

    class Event(val id: Long, val actionType: ActionType)
}
