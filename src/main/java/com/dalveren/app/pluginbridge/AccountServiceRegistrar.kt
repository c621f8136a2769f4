/*
 * Binds account-related interfaces to host implementations in the global ServiceRouter so the
 * account plugin can resolve them by type. registerServices runs the host step first; it exposes
 * objects from the application component. The plugin step follows and also wires an event bus
 * listener and the language manager. Instances come only from forApplication. The component is
 * read inside the provider lambdas handed to the router, not while registering.
 */
package com.dalveren.app.pluginbridge

import com.ixtefen.android.appkit.eventbus.EventBusManager
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.application.lifecycle.AccountLifecycleListener
import com.dalveren.app.data.AccountNetworkRequests
import com.dalveren.app.manager.BBPathManager
import com.dalveren.app.tracking.ErrorTracker
import com.dalveren.app.ui.setting.language.LanguageManager
import com.dalveren.app.util.AppEventBusHelper
import com.dalveren.app.util.ImageLoaderFactory
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.core.servicerouter.data.CacheType
import com.dalveren.core.servicerouter.data.ServiceConfig
import com.dalveren.plugins.accountfacade.AccountFacadeHandler
import com.dalveren.plugins.accountfacade.core.imageloader.ImageLoaderProvider
import com.dalveren.plugins.accountfacade.core.path.PathProvider
import com.dalveren.plugins.accountfacade.errortracking.AccountErrorTrackingManager
import com.dalveren.plugins.accountfacade.lifecycle.AccountAppLifecycleManager
import com.dalveren.plugins.accountfacade.network.AccountNetworkApi
import com.dalveren.plugins.accountfacade.request.AccountRequests
import com.dalveren.plugins.accountfacade.store.AccountStore

class AccountServiceRegistrar private constructor(
    private val application: ShopeeApplication
) {

    fun registerServices() {
        registerHostServices()
        registerPluginServices()
    }

    private fun registerHostServices() {
        ServiceRouter.getInstance().apply {
            // Each of these three bindings uses CacheType.NO, and each lambda returns whatever the
            // component hands back on that invocation.
            registerService(ServiceConfig(AccountStore::class.java, CacheType.NO)) {
                application.component.accountStore()
            }
            registerService(ServiceConfig(AccountRequests::class.java, CacheType.NO)) {
                application.component.accountRequests()
            }
            registerService(ServiceConfig(AccountFacadeHandler::class.java, CacheType.NO)) {
                application.component.accountFacadeHandler
            }
        }
    }

    private fun registerPluginServices() {
        ServiceRouter.getInstance().apply {
            // makes sure the app event bus is created before the listener is registered
            AppEventBusHelper.eventStore
            // Subscribes the shared app listener to the nickname-change event on the network bus,
            // after the event store read above.
            EventBusManager.register(
                "ACCOUNT_EVENT_USER_CHANGE_NICKNAME_SUCCESS",
                AppEventBusHelper.eventListener,
                EventBusManager.BusType.NETWORK_BUS,
            )

            LanguageManager.register()

            // The provider returns the ImageLoaderFactory object itself.
            registerService(ServiceConfig(ImageLoaderProvider::class.java, CacheType.NO)) {
                ImageLoaderFactory
            }
            // Path, error tracking and lifecycle bindings use registerSingleton, and each returns
            // an existing shared instance.
            registerSingleton(PathProvider::class.java) {
                BBPathManager.getInstance()
            }
            LanguageManager.register()
            registerService(ServiceConfig(AccountNetworkApi::class.java, CacheType.NO)) {
                AccountNetworkRequests.getInstance()
            }
            registerSingleton(AccountErrorTrackingManager::class.java) {
                ErrorTracker
            }
            registerSingleton(AccountAppLifecycleManager::class.java) {
                AccountLifecycleListener.instance
            }
        }
    }

    /**
     * This is the only way to create a registrar, because the constructor is private.
     */
    companion object {
        @JvmStatic
        fun forApplication(
            application: ShopeeApplication
        ): AccountServiceRegistrar {
            return AccountServiceRegistrar(application)
        }
    }
}
