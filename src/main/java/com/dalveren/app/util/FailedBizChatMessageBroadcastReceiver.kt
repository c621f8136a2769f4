/*
 * Handles a broadcast reporting that a biz chat message failed to send. It looks up the stored
 * message by biz id (default 1) and request id (default empty), marks it failed, saves it and
 * posts it on the network event bus.
 */
package com.dalveren.app.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.domain.data.bizchat.BizChatMessageConverter

class FailedBizChatMessageBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val app = ShopeeApplication.get()
        val store = app.appSession.bizChatMessageStore
        val reqId = intent.getStringExtra("reqID") ?: ""
        Logger2.log("Failed to send msg: $reqId")
        val chatMsg = store.getMessageByRequestId(
            intent.getIntExtra("bizID", 1),
            reqId
        )
        // Only a message still in status 1 moves to 2; a missing message or any other status is
        // left alone, so a repeated broadcast posts nothing.
        if (chatMsg == null || chatMsg.status != 1) {
            return
        }
        chatMsg.status = 2 // failed to send
        store.saveMessage(chatMsg)
        val msg = BizChatMessageConverter.toChatMessage(chatMsg)
        EventBus.post(
            "BIZ_CHAT_SEND_SUCCESS", BusEvent(msg),
            EventBus.BusType.NETWORK_BUS
        )
    }
}
