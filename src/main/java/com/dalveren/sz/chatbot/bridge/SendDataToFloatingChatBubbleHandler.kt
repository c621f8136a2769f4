package com.dalveren.sz.chatbot.bridge

import android.content.Context
import com.dalveren.sz.chatbot.ChatBot
import com.dalveren.sz.chatbot.entity.SendDataEntity
import com.dalveren.web.sdk.bridge.internal.BridgeModule

/**
 * The chatbot page's data for the floating bubble (the web bridge PluginProviders' "chatbot" names),
 * handed to the bubble's callback, ChatBot.
 */
class SendDataToFloatingChatBubbleHandler(context: Context?) :
    BridgeModule<SendDataEntity, Void>(context, SendDataEntity::class.java, Void::class.java) {

    override fun getModuleName(): String {
        return "sendDataToFloatingChatBubble"
    }

    override fun onBridgeCalled(request: SendDataEntity) {
        ChatBot.getInstance().onSendDataSent(request)
    }
}
