/*
 * The paging position: either no more messages remain, or loading continues from cursorMessageId.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.sdk.data.source

sealed class CursorState {
    object EndOfMessages: CursorState()
    data class HasMoreMessage(val cursorMessageId: Long): CursorState()
}
