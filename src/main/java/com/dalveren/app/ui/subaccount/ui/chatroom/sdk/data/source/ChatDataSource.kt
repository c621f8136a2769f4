package com.dalveren.app.ui.subaccount.ui.chatroom.sdk.data.source

/**
 * The messages read from the local store for the current window, and whether the store holds
 * more beyond either end of it.
 */
open class ChatDataSource<T>(
    val messages: List<T>,
    val hasMoreOlder: Boolean,
    val hasMoreNewer: Boolean
)
