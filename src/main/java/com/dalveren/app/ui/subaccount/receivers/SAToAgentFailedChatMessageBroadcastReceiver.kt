package com.dalveren.app.ui.subaccount.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.subaccount.domain.data.ChatMessageConverter

/**
 * The one-hour backstop alarm of SAToAgentSendChatJob: a message to an agent that is still
 * sending (status 1) when it fires is marked failed (status 2) and the chat room is told.
 */
class SAToAgentFailedChatMessageBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val app = ShopeeApplication.get()
        val store = app.appSession.subAccountMessageStore
        val reqId = intent.getStringExtra("reqID") ?: return
        Logger2.log("Failed to send msg: $reqId")
        val message = store.findByRequestId(reqId)
        if (message == null || message.status != 1) {
            return
        }
        message.status = 2
        store.save(message)
        app.component.eventBus().events().subAccountMessageUpdated.apply {
            data = ChatMessageConverter.toChatMessage(message)
        }.post()
    }
}
