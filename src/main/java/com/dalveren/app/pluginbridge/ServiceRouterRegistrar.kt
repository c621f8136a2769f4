/*
 * Registers app-wide implementations for common interfaces with the ServiceRouter singleton so
 * other modules can resolve them by interface type. Some bindings construct a new object inside
 * the provider lambda, while others return what the application component supplies. Get an
 * instance through forApplication, then call registerServices.
 */
package com.dalveren.app.pluginbridge

import com.dalveren.addon.application.ApplicationProvider
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.apprl.routes.base.DefaultIntentRoute
import com.dalveren.app.apprl.routes.base.LoginRedirectGuard
import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.intentlauncher.AppIntentLauncher
import com.dalveren.app.ui.base.legacydelegate.LegacyDialogHost
import com.dalveren.commonbase.AccountSettingsRoute
import com.dalveren.commonbase.apprl.routes.base.IntentRouteHandler
import com.dalveren.commonbase.apprl.routes.base.RouteHandler
import com.dalveren.commonbase.data.store.ConfigStore
import com.dalveren.commonbase.intentlauncher.IntentLauncher
import com.dalveren.commonbase.network.upload.UploadService
import com.dalveren.commonbase.react.data.ReactDataSource
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.core.servicerouter.data.CacheType
import com.dalveren.core.servicerouter.data.ServiceConfig
import com.dalveren.user.externalaccount.line.LineAuthService
import com.dalveren.user.externalaccount.line.LineAuthServiceImpl

/**
 * Holds the application only so the provider lambdas can reach its component.
 */
class ServiceRouterRegistrar private constructor(
    private val application: ShopeeApplication
) {

    /**
     * AccountSettingsRoute and UploadService are registered with CacheType.NO. The other bindings are
     * registered as singletons.
     */
    fun registerServices() {
        ServiceRouter.getInstance().apply {
            registerSingleton(ConfigStore::class.java) { SettingConfigStore.getInstance() }
            registerService(ServiceConfig(AccountSettingsRoute::class.java, CacheType.NO)) {
                // The lambda constructs a new LegacyDialogHost each time the router invokes it.
                LegacyDialogHost()
            }
            registerSingleton(IntentRouteHandler::class.java) {
                DefaultIntentRoute()
            }
            registerSingleton(RouteHandler::class.java) {
                LoginRedirectGuard()
            }
            registerSingleton(IntentLauncher::class.java) {
                AppIntentLauncher()
            }
            // ApplicationProvider and ReactDataSource both come from the component;
            // ReactDataSource comes through rnConfigProvider.
            registerSingleton(ApplicationProvider::class.java) {
                application.component.applicationProvider()
            }
            registerSingleton(ReactDataSource::class.java) {
                application.component.rnConfigProvider()
            }
            registerService(ServiceConfig(UploadService::class.java, CacheType.NO)) {
                // Reads the component's fileUploader property each time this lambda is invoked.
                application.component.fileUploader
            }
            // LineAuthService is bound directly to a new LineAuthServiceImpl, not through the
            // component.
            registerSingleton(LineAuthService::class.java) { LineAuthServiceImpl() }
        }
    }

    /**
     * Factory used in place of the private constructor.
     */
    companion object {
        @JvmStatic
        fun forApplication(
            application: ShopeeApplication
        ): ServiceRouterRegistrar {
            return ServiceRouterRegistrar(application)
        }
    }
}
