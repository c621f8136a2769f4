/*
 * Stores the application and plugin context in ChatBotConfig at plugin start, then registers a
 * FaqBotChatPlugin with the chat module's registry so its message type gets handled.
 */
package com.dalveren.sz.chatbotbase.provider

import android.app.Application
import com.dalveren.base.BasePlugin
import com.dalveren.sdk.modules.chat.ChatModule
import com.dalveren.sz.chatbotbase.ChatBotConfig
import com.dalveren.sz.chatbotbase.sip.provider.FaqBotChatPlugin

class ChatBotBaseProvider : BasePlugin(){
    override fun init(app: Application) {
        super.init(app)
        val context = pluginContext
        ChatBotConfig.application = app
        ChatBotConfig.hostContext = context
        ChatModule.getInstance().chatRegister?.register(FaqBotChatPlugin())
    }
}
