package com.dalveren.app.ui.chat2

import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.ui.dialog.DialogCallback

open class CancelOrderDialogCallback(
    val chatPresenter: ChatPageView,
    val message: ChatMessage
) : DialogCallback {
    /**
     * Confirming sends isAccepted = false and is tracked, while onAction sends true with no
     * tracking.
     */
    override fun onConfirm() {
        val presenter = chatPresenter.listener
        val requestId = message.requestId
        val interactor = presenter.respondCancelOrderInteractor
        val initialIndex = presenter.initialIndex
        // The interactor is shared through the presenter, so every field must be set again before
        // each execute().
        interactor.requestId = requestId
        interactor.isAccepted = false
        interactor.initialIndex = initialIndex
        interactor.execute()
        ChatTracker.trackClick("click", "cancel_order_popup", "send_button")
    }

    override fun onAction() {
        val presenter = chatPresenter.listener
        val requestId = message.requestId
        val interactor = presenter.respondCancelOrderInteractor
        val initialIndex = presenter.initialIndex
        interactor.requestId = requestId
        interactor.isAccepted = true
        interactor.initialIndex = initialIndex
        interactor.execute()
    }
}
