/*
 * Sets a to-buyer message's type to 8; SendEvaluationChatInteractor hands it to
 * createIntentionMessage as the message callback.
 */
package com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer

import com.dalveren.app.ui.subaccount.data.database.orm.bean.SAToBuyerChatMessage

object MarkMessageSendFailed : (SAToBuyerChatMessage) -> Unit {
    override fun invoke(msg: SAToBuyerChatMessage) {
        msg.type = 8
    }
}
