package com.dalveren.app.ui.subaccount.ui.chatroom.sdk.listener

/** Told when a server sync of the chat messages finished or failed. */
interface OnSyncMessageListener<T> {

    fun onSyncSuccess(result: T)

    fun onSyncError(error: Throwable)
}
