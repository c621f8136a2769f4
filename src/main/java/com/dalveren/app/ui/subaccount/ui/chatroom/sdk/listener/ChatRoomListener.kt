package com.dalveren.app.ui.subaccount.ui.chatroom.sdk.listener

/** Told when a local read of the chat messages finished or failed. */
interface ChatRoomListener<T> {

    fun onMessageDataLoaded(data: T)

    fun onError(error: Throwable)
}
