package com.dalveren.app.ui.subaccount.ui.chatroom.sdk.listener

/** Told when the message list was scrolled to its newest or oldest end. */
interface OnLoadMoreMessageListener {

    fun onBottomReached()

    fun onTopReached()
}
