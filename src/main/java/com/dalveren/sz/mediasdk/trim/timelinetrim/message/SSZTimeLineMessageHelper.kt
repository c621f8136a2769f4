package com.dalveren.sz.mediasdk.trim.timelinetrim.message

import com.dalveren.sz.mediasdk.trim.timelinetrim.editor.SSZEditorData
import com.dalveren.sz.mediasdk.trim.timelinetrim.timeline.data.SSZSegment

/**
 * Packs and unpacks the timeline's messages. Codes: 0 the timeline changed, 2 a segment was
 * clicked, 3 seek the timeline to a position, 4 the selected segment changed, 6 a trim handle was
 * released, 8 a thumbnail bitmap was updated. An unpack runs its block only for a message of its
 * code.
 */
object SSZTimeLineMessageHelper {

    const val MSG_TIMELINE_CHANGED = 0
    const val MSG_SEGMENT_CLICK = 2
    const val MSG_TIMELINE_SEEK_TO = 3
    const val MSG_SEGMENT_SELECTED = 4
    const val MSG_DECOR_VIEW_ACTION_UP = 6
    const val MSG_UPDATE_BITMAP = 8

    fun packTimelineChangedMessage(data: SSZEditorData) = SSZMessage(MSG_TIMELINE_CHANGED, data)

    fun unpackTimelineChangedMessage(message: SSZMessage, block: (SSZEditorData) -> Unit) {
        if (message.what == MSG_TIMELINE_CHANGED) {
            (message.obj as? SSZEditorData)?.let(block)
        }
    }

    fun packSegmentClickMsg(segment: SSZSegment) = SSZMessage(MSG_SEGMENT_CLICK, segment)

    fun packTimelineSeekToMsg(position: Int) = SSZMessage(MSG_TIMELINE_SEEK_TO, position)

    fun unpackTimelineSeekToMsg(message: SSZMessage, block: (Int) -> Unit) {
        if (message.what == MSG_TIMELINE_SEEK_TO) {
            (message.obj as? Int)?.let(block)
        }
    }

    /** The payload is the newly selected id and the previously selected one (-1 for none). */
    fun packSegmentSelectedMsg(currentSelectedId: Long, prevSelectedId: Long) =
        SSZMessage(MSG_SEGMENT_SELECTED, Pair(currentSelectedId, prevSelectedId))

    fun unpackSegmentSelectedMsg(message: SSZMessage, block: (Long) -> Unit) {
        unpackSegmentSelectedMsg(message) { current: Long, _: Long -> block(current) }
    }

    fun unpackSegmentSelectedMsg(message: SSZMessage, block: (Long, Long) -> Unit) {
        if (message.what == MSG_SEGMENT_SELECTED) {
            val ids = message.obj as? Pair<*, *> ?: return
            block(ids.first as Long, ids.second as Long)
        }
    }

    fun packDecorViewActionUpMsg(id: Long, isLeft: Boolean) = SSZMessage(MSG_DECOR_VIEW_ACTION_UP, Pair(id, isLeft))

    fun unpackDecorViewActionUpMsg(message: SSZMessage, block: (Long, Boolean) -> Unit) {
        if (message.what == MSG_DECOR_VIEW_ACTION_UP) {
            val payload = message.obj as? Pair<*, *> ?: return
            block(payload.first as Long, payload.second as Boolean)
        }
    }

    /** The payload is the asset id and the index of its clip thumbnail. */
    fun packUpdateBitmapMsg(assetAndClip: Pair<Long, Int>) = SSZMessage(MSG_UPDATE_BITMAP, assetAndClip)

    fun unpackUpdateBitmapMsg(message: SSZMessage, block: (Pair<Long, Int>) -> Unit) {
        if (message.what == MSG_UPDATE_BITMAP) {
            val payload = message.obj as? Pair<*, *> ?: return
            block(Pair(payload.first as Long, payload.second as Int))
        }
    }
}
