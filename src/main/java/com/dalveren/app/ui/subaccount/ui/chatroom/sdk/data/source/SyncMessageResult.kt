package com.dalveren.app.ui.subaccount.ui.chatroom.sdk.data.source

/**
 * The ids a server sync stored, oldest first. A null cursor lets the list work out the next
 * position from the ids and the sync limit.
 */
open class SyncMessageResult(
    val messageIds: List<Long>,
    val newerCursor: CursorState?,
    val olderCursor: CursorState?
)
