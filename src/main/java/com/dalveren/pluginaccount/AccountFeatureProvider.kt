/*
 * Plugin entry point for the account feature: it keeps itself in a static field so other code can
 * reach it through getInstance, builds the feature's dependency component when the host calls
 * init, and makes sure a LanguageConfiguration service exists in the ServiceRouter. getInstance
 * and mainComponent are lateinit, so reading them before construction or before init throws. The
 * plugin also supplies the activity routes it handles and gives access to private
 * SharedPreferences by name.
 */
package com.dalveren.pluginaccount

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.dalveren.base.BasePlugin
import com.dalveren.base.route.RoutePlugin
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.core.servicerouter.data.CacheType
import com.dalveren.core.servicerouter.data.ServiceConfig
import com.dalveren.navigator.routing.ActivityRoute
import com.dalveren.pluginaccount.apprl.routes.ChangePasswordRoute
import com.dalveren.pluginaccount.apprl.routes.CheckPasswordRoute
import com.dalveren.pluginaccount.apprl.routes.EditBioRoute
import com.dalveren.pluginaccount.apprl.routes.EditNicknameRoute
import com.dalveren.pluginaccount.apprl.routes.EditProfileRoute
import com.dalveren.pluginaccount.apprl.routes.EditUsernameProxyRoute
import com.dalveren.pluginaccount.apprl.routes.EditUsernameRoute
import com.dalveren.pluginaccount.apprl.routes.IsAuthProxyRoute
import com.dalveren.pluginaccount.apprl.routes.LanguageSettingRoute
import com.dalveren.pluginaccount.apprl.routes.MailSettingRoute
import com.dalveren.pluginaccount.apprl.routes.PhoneAskRoute
import com.dalveren.pluginaccount.apprl.routes.PhoneVerifyRoute
import com.dalveren.pluginaccount.apprl.routes.SetNewPasswordRoute
import com.dalveren.pluginaccount.apprl.routes.SocialAccountsRoute
import com.dalveren.pluginaccount.configuration.AccountConfigurationFactory
import com.dalveren.pluginaccount.configuration.LanguageConfigurationImpl
import com.dalveren.pluginaccount.di.AccountFacadeComponent
import com.dalveren.pluginaccount.di.AccountFacadeComponentImpl
import com.dalveren.pluginaccount.di.PluginDependencies
import com.dalveren.plugins.accountfacade.configuration.LanguageConfiguration
import com.dalveren.sz.szthreadkit.MediaHelper

class AccountFeatureProvider : BasePlugin(), RoutePlugin {
    /**
     * The instance is set when an object is constructed, so getInstance returns the most recently
     * created provider.
     */
    companion object {
        private lateinit var instance: AccountFeatureProvider

        fun getInstance(): AccountFeatureProvider = instance
    }

    init {
        instance = this
    }

    val application: Application get() = getApp()

    /**
     * Written only inside init(app); readers outside the class get the component but cannot
     * replace it.
     */
    lateinit var mainComponent: AccountFacadeComponent
        private set

    /**
     * Double-checked locking: the outer null check skips the lock once an instance exists, and the
     * inner checks under the lock stop two threads from both resolving or registering.
     */
    private fun registerServiceRouter() {
        val serviceRouter = ServiceRouter.instance
        if (LanguageConfigurationImpl.instance == null) {
            synchronized(LanguageConfigurationImpl::class.java) {
                if (LanguageConfigurationImpl.instance == null) {
                    // An implementation already in the router is reused first.
                    LanguageConfigurationImpl.instance =
                        serviceRouter.resolveService(LanguageConfiguration::class.java)
                }
                // Nothing resolved, so a new LanguageConfigurationImpl(null) is registered as a
                // SINGLETON through a factory wrapping that same object, and it is stored so later
                // calls take the fast path.
                if (LanguageConfigurationImpl.instance == null) {
                    val configuration = LanguageConfigurationImpl(null)
                    serviceRouter.registerService(
                        ServiceConfig(
                            LanguageConfiguration::class.java,
                            CacheType.SINGLETON
                        ),
                        AccountConfigurationFactory(configuration)
                    )
                    LanguageConfigurationImpl.instance = configuration
                }
            }
        }
    }

    /**
     * Each call asks the Application for the named preferences file in MODE_PRIVATE.
     */
    fun getSharePref(name: String): SharedPreferences = getApp().getSharedPreferences(name, Context.MODE_PRIVATE)

    /**
     * Order matters: the component is built from app and pluginContext before
     * registerServiceRouter, so mainComponent is set once the language service is in place.
     */
    override fun init(app: Application) {
        super.init(app)
        val pluginDependencies = PluginDependencies(app, pluginContext)
        MediaHelper.checkBuilderRequirement(pluginDependencies, PluginDependencies::class.java)
        mainComponent = AccountFacadeComponentImpl(pluginDependencies, null)
        registerServiceRouter()
    }

    /**
     * A new list of fourteen new route objects is built on every call.
     */
    override fun provideApprlRoutes(): List<ActivityRoute> {
        return listOf(
            EditProfileRoute(),
            EditBioRoute(),
            EditNicknameRoute(),
            EditUsernameRoute(),
            LanguageSettingRoute(),
            CheckPasswordRoute(),
            PhoneAskRoute(),
            PhoneVerifyRoute(),
            SetNewPasswordRoute(),
            MailSettingRoute(),
            IsAuthProxyRoute(),
            SocialAccountsRoute(),
            EditUsernameProxyRoute(),
            ChangePasswordRoute()
        )
    }
}
