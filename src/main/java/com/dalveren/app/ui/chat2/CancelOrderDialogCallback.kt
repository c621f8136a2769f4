/*
 * Dialog callback for the cancel-order warning: both buttons run the chat presenter's cancel-order
 * interactor for this message's request id and the presenter's current source, and differ only in
 * the warning flag and in tracking.
 */
package com.dalveren.app.ui.chat2

import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.ui.dialog.DialogCallback

open class CancelOrderDialogCallback(
    val chatPresenter: ChatPageView,
    val message: ChatMessage
) : DialogCallback {
    /**
     * Confirming sends shouldComplyCancelWarning = false and is tracked, while onAction sends true with no
     * tracking.
     */
    override fun onConfirm() {
        val presenter = chatPresenter.listener
        val requestId = message.requestId
        val interactor = presenter.resolveCancelOrderInteractor
        val initialIndex = presenter.source
        // execute takes no arguments, so every field is assigned on the shared interactor before
        // it runs.
        interactor.chatMessageText = requestId
        interactor.shouldComplyCancelWarning = false
        interactor.sendSource = initialIndex
        interactor.execute()
        ChatTracker.sendChatWindowClick("click", "cancel_order_popup", "send_button")
    }

    override fun onAction() {
        val presenter = chatPresenter.listener
        val requestId = message.requestId
        val interactor = presenter.resolveCancelOrderInteractor
        val initialIndex = presenter.source
        interactor.chatMessageText = requestId
        interactor.shouldComplyCancelWarning = true
        interactor.sendSource = initialIndex
        interactor.execute()
    }
}
