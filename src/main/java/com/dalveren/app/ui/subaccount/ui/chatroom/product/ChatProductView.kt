package com.dalveren.app.ui.subaccount.ui.chatroom.product

/**
 * A product row that ChatProductPresenter refreshes when a sibling row changes the shared
 * selection (NOTIFY_SIBLINGS).
 */
interface ChatProductView {
    fun refresh()
}
