package com.dalveren.app.ui.bizchat

import com.dalveren.app.domain.interactor.bizchat.ResendBizChatMessageInteractor
import com.dalveren.app.domain.interactor.bizchat.SendImageBizChatInteractor
import com.dalveren.app.domain.interactor.bizchat.SendTextBizChatInteractor

/**
 * Sends into one business chat: the chat's ids, set once the view knows them, and the
 * interactors that send text and images and resend a failed message.
 */
class BizChatIds(
    val sendTextInteractor: SendTextBizChatInteractor,
    val sendImagesInteractor: SendImageBizChatInteractor,
    val resendInteractor: ResendBizChatMessageInteractor
) {
    var bizId = -1
    var convId = -1L

    /** False until both ids are set; a send before that is dropped. */
    fun canSend(): Boolean {
        return bizId != -1 && convId != -1L
    }
}
