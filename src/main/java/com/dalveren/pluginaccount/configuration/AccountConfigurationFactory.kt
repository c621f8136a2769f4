package com.dalveren.pluginaccount.configuration

import com.dalveren.plugins.accountfacade.configuration.LanguageConfiguration

/**
 * The ServiceRouter factory for LanguageConfiguration: hands out the one configuration it was
 * built with.
 */
class AccountConfigurationFactory(val configuration: LanguageConfiguration) : () -> LanguageConfiguration {
    override fun invoke(): LanguageConfiguration = configuration
}
