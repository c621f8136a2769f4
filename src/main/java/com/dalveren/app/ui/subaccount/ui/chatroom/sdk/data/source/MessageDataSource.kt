package com.dalveren.app.ui.subaccount.ui.chatroom.sdk.data.source

/**
 * Where the chat message list reads its messages and syncs them from the server. Both calls run
 * off the main thread.
 */
interface MessageDataSource<T> {

    /** Reads the messages to show from the local store. */
    fun getMessages(forceRefresh: Boolean): ChatDataSource<T>

    /** Syncs up to [limit] messages in [type]'s direction from [messageId] into the local store. */
    fun onSync(messageId: Long, type: ChatFetchType, limit: Int): SyncMessageResult
}
