/*
 * Sets up the chat plugin when the host calls init. It stores the plugin context and the
 * application in companion fields, registers message handlers and option adapters with the chat
 * module's register, publishes ChatModuleProvider through ServiceRouter and subscribes a
 * login-status observer on the event bus. It also lists the activity routes the plugin
 * contributes. ChatModuleManager reads chatContext and application when it is first touched, so
 * init must store both before anything reaches that object.
 */
package com.dalveren.android.pluginchat

import android.app.Application
import com.dalveren.android.pluginchat.route.ChatSettingRoute
import com.dalveren.android.pluginchat.route.MessageShortcutsEditRoute
import com.dalveren.android.pluginchat.route.MessageShortcutsRoute
import com.dalveren.android.pluginchat.route.OfferSelectionRoute
import com.dalveren.android.pluginchat.route.ProductSelectionRoute
import com.dalveren.android.pluginchat.route.SAOfferSelectionRoute
import com.dalveren.base.BasePlugin
import com.dalveren.base.route.RoutePlugin
import com.dalveren.core.context.ComponentContext
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.navigator.routing.ActivityRoute
import com.dalveren.plugins.chat.angbao.ui.AngbaoChatHandler
import com.dalveren.plugins.chat.cointransfer.ui.CoinTransferMessageHandler
import com.dalveren.plugins.chat.imagetext.ChatImageWithTextHandler
import com.dalveren.plugins.chat.moneytransfer.ui.MoneyTransferMessageHandler
import com.dalveren.plugins.chat.ponds.ui.bot.BotOptionPackAdapter
import com.dalveren.plugins.chat.ponds.ui.reply.ReplyOptionAdapter
import com.dalveren.plugins.chatinterface.ChatModuleProvider
import com.dalveren.sdk.getEventBus
import com.dalveren.sdk.modules.chat.ChatModule

class ChatFeatureProvider : BasePlugin(), RoutePlugin {
    companion object {
        /**
         * Written only in init; reading it earlier throws UninitializedPropertyAccessException, as
         * does reading application.
         */
        @JvmStatic
        lateinit var chatContext: ComponentContext
            private set
        lateinit var application: Application
    }

    /**
     * One instance, created with the plugin, is the object handed to the event bus.
     */
    private val notifyLoginStatus = NotifyLoginStatusObserver()

    override fun init(app: Application) {
        super.init(app)
        // Must come before the handler registrations, because ChatImageWithTextHandler is
        // constructed with chatContext.
        chatContext = pluginContext
        application = app
        ChatModule.getInstance().chatRegister.register(MoneyTransferMessageHandler())
        ChatModule.getInstance().chatRegister.register(AngbaoChatHandler())
        ChatModule.getInstance().chatRegister.register(CoinTransferMessageHandler())
        ChatModule.getInstance().chatRegister.register(ReplyOptionAdapter())
        ChatModule.getInstance().chatRegister.register(BotOptionPackAdapter())
        ChatModule.getInstance().chatRegister.register(ChatImageWithTextHandler(chatContext))

        exportComponents()
        registerObservers()
    }

    override fun provideApprlRoutes(): List<ActivityRoute> {
        return listOf(
            MessageShortcutsRoute(),
            MessageShortcutsEditRoute(),
            ChatSettingRoute(),
            ProductSelectionRoute(),
            OfferSelectionRoute(),
            SAOfferSelectionRoute(),
        )
    }

    private fun exportComponents() {
        // A lambda is passed rather than an instance, which leaves the construction of
        // ChatComponentAccessor to ServiceRouter.
        ServiceRouter
            .registerSingleton(
                ChatModuleProvider::class.java,
                { ChatComponentAccessor() }
            )
    }

    private fun registerObservers() {
        // Events under the key notifyLoginStatus are delivered to the single observer held in the
        // field.
        getEventBus().register("notifyLoginStatus", notifyLoginStatus)
    }
}
