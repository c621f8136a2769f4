/*
 * Builds one dependency-injection component for the SDK layer, fills its injected fields and wires
 * the SDK's shared registries to app-side implementations. The companion's `getInstance` creates
 * the single instance lazily. The constructor builds the component from the application and the
 * current app session, then injects the fields. It then publishes the injected module registry to
 * the SDK-wide property and installs four contact modules into a fresh `ContactModuleRegistry`.
 * `init()` is a separate step for the caller to run after construction: it copies interceptors,
 * key managers, trust managers and routers from `FeatureProviderRegistry` into global registries,
 * then installs the chat listener, image resolver, callback and handler on `ChatModule`.
 * `reinitComponent` rebuilds and re-injects only the component.
 */
package com.dalveren.app.sdk

import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.alpha.alphastart.aspect.AlphaLaunchTracker
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.ChatP2PStore
import com.dalveren.app.data.store.RecContactStore
import com.dalveren.app.domain.interactor.ContactInteractor
import com.dalveren.app.domain.interactor.SendExtendedChatInteractor
import com.dalveren.app.domain.interactor.SyncInteractor
import com.dalveren.app.domain.interactor.chat.ChatbotMessageSender
import com.dalveren.app.network.keymanagers.KeyManagerRegistry
import com.dalveren.app.plugin.FeatureProviderRegistry
import com.dalveren.app.react.modules.app.appmanager.AppUtils
import com.dalveren.app.sdk.chat.ChatMessageHandler
import com.dalveren.app.sdk.dagger2.AppComponentImpl
import com.dalveren.app.sdk.dagger2.AppUserComponent
import com.dalveren.app.sdk.dagger2.ApplicationModule
import com.dalveren.app.sdk.modules.ChatImageUrlResolver
import com.dalveren.app.sdk.modules.contactModules.ContactBadgeImpl
import com.dalveren.app.sdk.modules.contactModules.ContactCryptoImpl
import com.dalveren.app.sdk.modules.contactModules.ContactModuleImpl
import com.dalveren.app.sdk.modules.contactModules.DatabaseHelperProvider
import com.dalveren.app.ui.chat.ChatActivity
import com.dalveren.app.ui.chat2.ChatTracker
import com.dalveren.app.ui.chat2.generic.MediaPreviewCallback
import com.dalveren.ar.R
import com.dalveren.friendcommon.external.module.ContactModuleRegistry
import com.dalveren.friendcommon.external.module.EncryptionProvider
import com.dalveren.arch.network.http.plugin.HostInterceptor
import com.dalveren.sdk.routes
import com.dalveren.sdk.modules.ModuleRegistry
import com.dalveren.sdk.modules.chat.ChatCallbackRegistry
import com.dalveren.sdk.modules.chat.ChatMessageListener
import com.dalveren.sdk.modules.chat.ChatModule
import com.dalveren.sdk.modules.chat.models.ChatbotUserMessage
import dagger.Lazy
import javax.inject.Inject
import okhttp3.Interceptor
import com.squareup.wire.Message
import okio.ByteString
import javax.net.ssl.X509KeyManager
import javax.net.ssl.X509TrustManager

class SDKManager {
    /**
     * Each `Lazy` wrapper defers creating its interactor until its `get()` is first called, so
     * constructing this class builds the graph without creating these objects.
     */
    @Inject
    lateinit var chatInteractorProvider: Lazy<ChatbotMessageSender>

    @Inject
    lateinit var syncInteractorProvider: Lazy<SyncInteractor>

    @Inject
    lateinit var sendExtendedChatInteractorProvider: Lazy<SendExtendedChatInteractor>

    @Inject
    lateinit var chatTrackerProvider: Lazy<ChatTracker>

    @JvmField
    @Inject
    var moduleRegistry: ModuleRegistry? = null
    /**
     * Assigned in the constructor and replaced by `reinitComponent`; callers holding the old value
     * keep the old graph.
     */
    var component: AppUserComponent

    init {
        AlphaLaunchTracker.begin(
            "com/dalveren/app/sdk/SDKManager.initComponent", "com/dalveren/app/sdk/SDKManager#initComponent"
        )
        // The user component comes from the session that exists at construction time, so the graph
        // reflects that session until `reinitComponent` is called.
        val appUserComponent = ShopeeApplication.get().appSession
        val builder = AppComponentImpl.Builder()
        builder.applicationModule(ApplicationModule(ShopeeApplication.get()))
        builder.appUserModule(appUserComponent)
        val appComponentImpl = builder.build() as AppComponentImpl
        component = appComponentImpl
        appComponentImpl.injectApplication(this)
        AlphaLaunchTracker.end(
            "com/dalveren/app/sdk/SDKManager.initComponent", "com/dalveren/app/sdk/SDKManager#initComponent"
        )
        com.dalveren.sdk.moduleRegistry = moduleRegistry
        val appComponentImpl2 = component as AppComponentImpl
        // Each `!!` throws `NullPointerException` if the user component returns null, which makes
        // construction, and therefore `getInstance`, fail.
        val eventBus =
            appComponentImpl2.userComponent.eventBus()!!
        val deviceStore = appComponentImpl2.userComponent
            .deviceStore()!!
        val dataStore = appComponentImpl2.userComponent
            .dataStore()!!
        val contactDataStore = appComponentImpl2.userComponent
            .dataStoreComponent!!
        val userProfile = appComponentImpl2.userComponent.userInfo!!
        // `ChatP2PStore` and `RecContactStore` are new instances made here rather than taken from
        // the component, so the contact modules do not share them with other users of the graph.
        val chatP2PStore = ChatP2PStore()
        val chatBadgeStore = appComponentImpl2.userComponent
            .chatBadgeStore!!
        appComponentImpl2.userComponent.lifecycleDispatcher()!!
        appComponentImpl2.userComponent.eventBus()!!
        val eventBus2 =
            appComponentImpl2.userComponent.eventBus()!!
        val apiService = appComponentImpl2.userComponent.contactApi()!!
        val recContactStore = RecContactStore()
        val shopeeContactStore = appComponentImpl2.userComponent
            .shopeeContactStore!!
        val friendInfoInteractor = appComponentImpl2.userComponent
            .friendInfoInteractor!!
        val getContactInteractor =
            ContactInteractor(
                eventBus2,
                apiService,
                recContactStore,
                shopeeContactStore,
                friendInfoInteractor
            )
        // The registry is published to `EncryptionProvider` before any module is set, and
        // `refresh()` is called after each of the four assignments, in the order security,
        // database, friend status, contact.
        val instance = ContactModuleRegistry()
        EncryptionProvider.registry = instance
        val encryptionProvider = ContactCryptoImpl()
        instance.securityModule = encryptionProvider
        instance.refresh()
        val encryptionProvider2 = DatabaseHelperProvider()
        instance.contactDbModule = encryptionProvider2
        instance.refresh()

        val encryptionProvider3 = ContactBadgeImpl(chatBadgeStore, eventBus)
        instance.friendStatusModule = encryptionProvider3
        instance.refresh()

        // It receives the same `eventBus` as `ContactBadgeImpl`, while `ContactInteractor`
        // received `eventBus2` from a separate `eventBus()` call.
        val encryptionProvider4 = ContactModuleImpl(
            eventBus,
            deviceStore,
            dataStore,
            contactDataStore,
            userProfile,
            chatP2PStore,
            getContactInteractor
        )
        instance.contactModule = encryptionProvider4
        instance.refresh()
    }

    /**
     * Repeats the constructor's component build and injection without launch timing, and does not
     * rebuild the contact registry. The contact modules therefore keep the stores taken from the
     * first component.
     */
    fun reinitComponent() {
        val appUserComponent = ShopeeApplication.get().appSession
        val builder: AppComponentImpl.Builder =
            AppComponentImpl.Builder()
        builder.applicationModule(ApplicationModule(ShopeeApplication.get()))
        builder.appUserModule(appUserComponent)
        val appComponentImpl: AppComponentImpl =
            builder.build() as AppComponentImpl
        component = appComponentImpl
        appComponentImpl.injectApplication(this)
        com.dalveren.sdk.moduleRegistry = moduleRegistry
    }

    /**
     * None of this runs in the constructor. If `init` is called a second time, every router is
     * appended to `routes` again, because the list is never cleared.
     */
    fun init() {
        AlphaLaunchTracker.begin("com/dalveren/app/sdk/SDKManager.init", "com/dalveren/app/sdk/SDKManager#init")
        val instance = FeatureProviderRegistry
        instance.onShopeeSdkInit()
        AlphaLaunchTracker.begin(
            "com/dalveren/app/sdk/SDKManager.addProviderInterceptors", "com/dalveren/app/sdk/SDKManager#addProviderInterceptors"
        )
        // Pairs with a null key or value are skipped; the others are cast to a host string and an
        // `Interceptor`.
        for (pair in instance.getInterceptors()) {
            if (pair.second != null && pair.first != null) {
                HostInterceptor.instance.registry[pair.first as String] = pair.second as Interceptor
            }
        }
        AlphaLaunchTracker.end(
            "com/dalveren/app/sdk/SDKManager.addProviderInterceptors", "com/dalveren/app/sdk/SDKManager#addProviderInterceptors"
        )
        AlphaLaunchTracker.begin(
            "com/dalveren/app/sdk/SDKManager.addProvideX509KeyManager", "com/dalveren/app/sdk/SDKManager#addProvideX509KeyManager"
        )
        // Key managers are set whatever the value of `registry.enabled`, which only gates trust
        // managers below.
        for (pair2 in instance.getX509KeyManagers()) {
            if (pair2.second != null && pair2.first != null) {
                KeyManagerRegistry.Holder.instance.setKeyManager(pair2.first as String, pair2.second as X509KeyManager)
            }
        }
        AlphaLaunchTracker.end(
            "com/dalveren/app/sdk/SDKManager.addProvideX509KeyManager", "com/dalveren/app/sdk/SDKManager#addProvideX509KeyManager"
        )
        AlphaLaunchTracker.begin(
            "com/dalveren/app/sdk/SDKManager.addProvideX509TrustManager", "com/dalveren/app/sdk/SDKManager#addProvideX509TrustManager"
        )
        for (pair6 in instance.getX509TrustManagers()) {
            if (pair6.second != null && pair6.first != null) {
                val registry = KeyManagerRegistry.Holder.instance
                // When the registry is disabled or has no `trustManager`, the provided trust
                // managers are dropped without any error.
                if (registry.enabled) {
                    registry.trustManager?.addTrustManager(pair6.first as String?, pair6.second as X509TrustManager?)
                }
            }
        }
        AlphaLaunchTracker.end(
            "com/dalveren/app/sdk/SDKManager.addProvideX509TrustManager", "com/dalveren/app/sdk/SDKManager#addProvideX509TrustManager"
        )
        AlphaLaunchTracker.begin(
            "com/dalveren/app/sdk/SDKManager.addRouters", "com/dalveren/app/sdk/SDKManager#addRouters"
        )
        // The routers are fetched with the localized `sp_function_not_available` string as
        // argument.
        val routers = instance.getRouters(AppKitTools.getString(R.string.sp_function_not_available))
        if (!AppUtils.isListEmpty(routers)) {
            for (filter in routers) {
                // The list is created lazily on the first router, so `routes` stays null when the
                // provider returns none.
                if (routes == null) {
                    routes = ArrayList()
                }
                routes!!.add(filter)
            }
        }
        AlphaLaunchTracker.end(
            "com/dalveren/app/sdk/SDKManager.addRouters", "com/dalveren/app/sdk/SDKManager#addRouters"
        )
        ChatModule.getInstance().messageListener = object :
            ChatMessageListener {
            // `ChatActivity.orderDetail` is read at the moment each message arrives, not when the
            // listener is installed.
            override fun onMessage(
                message: ChatbotUserMessage,
                params: ByteString
            ) {
                (this@SDKManager.chatInteractorProvider.get()).post2(
                    ChatbotMessageSender.ChatbotMessageParams(
                        message,
                        params, ChatActivity.orderDetail
                    )
                )
            }

            // An SDK view's message of a registered type goes into the conversation as a typed
            // message does. Guess: the conversation id is taken as the partner's user id (the
            // person-to-person chat is keyed by it), with no intention and source 0.
            override fun onMessage(conversationId: Long, type: Int, content: Message) {
                this@SDKManager.sendExtendedChatInteractorProvider.get()
                    .send(0, conversationId, null, type, content, 0)
            }
        }
        // Each assignment replaces whatever resolver, key-1061 callback or handler was set before.
        ChatModule.getInstance().imageUrlResolver = ChatImageUrlResolver()
        ChatCallbackRegistry.callbacks[1061] = MediaPreviewCallback
        ChatModule.getInstance().messageHandler = ChatMessageHandler.instance
        AlphaLaunchTracker.end("com/dalveren/app/sdk/SDKManager.init", "com/dalveren/app/sdk/SDKManager#init")
    }

    companion object {
        @JvmStatic
        @Synchronized
        fun getInstance(): SDKManager? {
            if (instance == null) {
                instance =
                    SDKManager()
            }
            return instance
        }

        private var instance: SDKManager? =
            null
    }
}
