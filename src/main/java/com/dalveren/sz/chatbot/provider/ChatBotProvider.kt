package com.dalveren.sz.chatbot.provider

import android.app.Activity
import android.app.Application
import com.dalveren.base.BasePlugin
import com.dalveren.base.web.WebBridgePlugin
import com.dalveren.sz.chatbot.ChatBot
import com.dalveren.sz.chatbot.ChatWindow
import com.dalveren.sz.chatbot.ChatbotActivityListener
import com.dalveren.sz.chatbot.bridge.SendDataToFloatingChatBubbleHandler
import com.dalveren.sz.chatbot.presenter.ChatPresenter
import com.dalveren.sz.chatbot.util.ActivityLifecycleTracker
import com.dalveren.sz.chatbot.util.UserInfoUtil
import com.dalveren.sz.chatbot.view.ChatBotBubbleView
import com.dalveren.web.sdk.bridge.internal.BridgeModule
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider

/**
 * The chat-bot plug-in as the host loads it by name (PluginProviders' "chatbot"): keeps the
 * application and plug-in context that ChatBot reads, builds the bubble with its window and
 * presenter (which takes the signed-in user's stored session), has ChatbotActivityListener follow
 * the activities so the bubble goes with the resumed one, and gives web pages the bubble's bridge.
 */
class ChatBotProvider : BasePlugin(), WebBridgePlugin {
    override fun init(app: Application) {
        super.init(app)
        ChatBot.application = app
        ChatBot.coreContext = pluginContext
        val chatBot = ChatBot.getInstance()
        val window = ChatWindow()
        window.chatView = ChatBotBubbleView(app).apply {
            setChatBotCallback(chatBot)
            setFloatViewPostionChangeListener(chatBot)
            setUseStatusBarHeight(true)
        }
        chatBot.chatWindow = window
        chatBot.presenter = ChatPresenter().apply { host = window }
        chatBot.presenter.checkSession(chatBot.getStorage().getEntity(UserInfoUtil.getUserId()))
        ActivityLifecycleTracker(app).stateListener = ChatbotActivityListener(chatBot)
    }

    override fun provideWebBridgePackages(activity: Activity): List<BridgeModuleProvider?> {
        return listOf(WebModulePackage(activity))
    }

    class WebModulePackage(private val activity: Activity) : BridgeModuleProvider() {
        override fun getModules(): MutableList<BridgeModule<*, *>?> {
            return mutableListOf(SendDataToFloatingChatBubbleHandler(activity))
        }
    }
}
