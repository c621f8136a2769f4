package com.dalveren.pluginaccount.di

import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.core.servicerouter.data.CacheType
import com.dalveren.core.servicerouter.data.ServiceConfig
import com.dalveren.pluginaccount.configuration.AccountConfiguration
import com.dalveren.pluginaccount.configuration.AccountConfigurationFactory
import com.dalveren.plugins.accountfacade.configuration.LanguageConfiguration
import javax.inject.Provider

class AccountConfigProvider(val module: PluginDependencies) : Provider<Any> {
    override fun get(): LanguageConfiguration {
        val serviceRouter = ServiceRouter.INSTANCE

        val service = AccountConfiguration.languageConfiguration

        // Once the field is set, the lock is skipped; inside it the field is checked again so only
        // one thread resolves or registers.
        if (service == null) {
            synchronized(AccountConfiguration::class.java) {
                // A LanguageConfiguration already registered with the router takes priority.
                if (AccountConfiguration.languageConfiguration == null) {
                    AccountConfiguration.languageConfiguration =
                            serviceRouter.resolveService(LanguageConfiguration::class.java)
                }

                // With none registered, a new config is registered as a singleton factory, so
                // router lookups and this field share one instance.
                if (AccountConfiguration.languageConfiguration == null) {
                    val config = AccountConfiguration()
                    serviceRouter.registerService(
                            ServiceConfig(LanguageConfiguration::class.java, CacheType.SINGLETON),
                            AccountConfigurationFactory(config)
                    )
                    AccountConfiguration.languageConfiguration = config
                }
            }
        }
        // Every path above leaves the field set.
        return AccountConfiguration.languageConfiguration!!
    }
}
