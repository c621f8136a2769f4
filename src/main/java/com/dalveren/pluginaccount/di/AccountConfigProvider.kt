/*
 * Supplies one shared LanguageConfiguration, set up on first use. A service already registered
 * with the ServiceRouter is reused. Otherwise a new LanguageConfigurationImpl is registered there
 * as a singleton and cached in its static instance field.
 */
package com.dalveren.pluginaccount.di

import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.core.servicerouter.data.CacheType
import com.dalveren.core.servicerouter.data.ServiceConfig
import com.dalveren.pluginaccount.configuration.AccountConfigurationFactory
import com.dalveren.pluginaccount.configuration.LanguageConfigurationImpl
import com.dalveren.plugins.accountfacade.configuration.LanguageConfiguration
import javax.inject.Provider

class AccountConfigProvider(val module: PluginDependencies) : Provider<Any> {
    override fun get(): LanguageConfiguration {
        val serviceRouter = ServiceRouter.instance

        val service = LanguageConfigurationImpl.instance

        // The unlocked read skips locking once setup is done; rechecking under the class lock
        // keeps two threads from resolving or registering twice.
        if (service == null) {
            synchronized(LanguageConfigurationImpl::class.java) {
                if (LanguageConfigurationImpl.instance == null) {
                    LanguageConfigurationImpl.instance =
                            serviceRouter.resolveService(LanguageConfiguration::class.java)
                }

                if (LanguageConfigurationImpl.instance == null) {
                    val config = LanguageConfigurationImpl(null)
                    serviceRouter.registerService(
                            ServiceConfig(LanguageConfiguration::class.java, CacheType.SINGLETON),
                            AccountConfigurationFactory(config)
                    )
                    LanguageConfigurationImpl.instance = config
                }
            }
        }
        // Non-null here, since both branches inside the lock set it.
        return LanguageConfigurationImpl.instance!!
    }
}
