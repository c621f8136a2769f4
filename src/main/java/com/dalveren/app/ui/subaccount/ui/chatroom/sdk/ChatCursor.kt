package com.dalveren.app.ui.subaccount.ui.chatroom.sdk

import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.data.source.ChatFetchType
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.data.source.CursorState

/**
 * Paging state of the message list around one anchor message id (0: the latest messages,
 * -1: nothing set yet). The server cursors tell where the next sync starts; the local flags tell
 * whether the cache holds more beyond the shown window.
 */
class ChatCursor(val conversationId: Long) {

    var newerCursor: CursorState = CursorState.HasMoreMessage(conversationId)
    var olderCursor: CursorState = CursorState.HasMoreMessage(conversationId)
    var newerOffset: Int = 0
    var olderOffset: Int = 0
    var hasMoreNewerLocal: Boolean = true
    var hasMoreOlderLocal: Boolean = true

    fun isNewerEnd(): Boolean = newerCursor is CursorState.EndOfMessages && !hasMoreNewerLocal

    fun isOlderEnd(): Boolean = olderCursor is CursorState.EndOfMessages && !hasMoreOlderLocal

    /** [count] messages were put at the newest end of the list (sent or arrived): the window grows by them. */
    fun prepend(count: Int) {
        newerOffset += count
    }

    /**
     * Whether the list already reaches the newest message, so a jump to the latest is a plain
     * scroll to position 0; otherwise the latest messages must be fetched first.
     */
    fun hasMore(): Boolean = isNewerEnd()

    /** Whether a sync sent from [syncId] still matches this cursor's position for [type]. */
    fun canSync(syncId: Long, type: ChatFetchType): Boolean = when (type) {
        ChatFetchType.NEWER_ONLY ->
            ((newerCursor as? CursorState.HasMoreMessage)?.cursorMessageId ?: 0L) == syncId
        ChatFetchType.OLDER_ONLY ->
            ((olderCursor as? CursorState.HasMoreMessage)?.cursorMessageId ?: 0L) == syncId
        ChatFetchType.NEWER_AND_OLDER -> conversationId == syncId
    }
}
