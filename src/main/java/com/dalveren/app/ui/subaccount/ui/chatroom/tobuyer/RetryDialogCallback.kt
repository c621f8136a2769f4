/*
 * Turns a retry dialog's two buttons into a cancel-order resolution for one chat message's
 * request.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer

import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.ui.dialog.DialogCallback

class RetryDialogCallback(private val owner: ToBuyerChatView,
                          private val chatMessage: ChatMessage) : DialogCallback {
    override fun onConfirm() {
        // Confirm passes false and the action button passes true, both with the same request id.
        owner.mPresenter.resolveCancelOrder(chatMessage.requestId, false)
    }

    override fun onAction() {
        owner.mPresenter.resolveCancelOrder(chatMessage.requestId, true)
    }
}
