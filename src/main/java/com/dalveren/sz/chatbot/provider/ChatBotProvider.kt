package com.dalveren.sz.chatbot.provider

import android.app.Application
import com.dalveren.base.BasePlugin
import com.dalveren.sz.chatbot.ChatBot
import com.dalveren.sz.chatbot.ChatbotActivityListener
import com.dalveren.sz.chatbot.util.ActivityLifecycleTracker

/**
 * The chat-bot plug-in as the host loads it by name (PluginProviders' "chatbot"): keeps the
 * application and plug-in context that ChatBot reads, and has ChatbotActivityListener follow the
 * activities so the bubble goes with the resumed one.
 */
class ChatBotProvider : BasePlugin() {
    override fun init(app: Application) {
        super.init(app)
        ChatBot.application = app
        ChatBot.coreContext = pluginContext
        ActivityLifecycleTracker(app).stateListener = ChatbotActivityListener(ChatBot.getInstance())
    }
}
