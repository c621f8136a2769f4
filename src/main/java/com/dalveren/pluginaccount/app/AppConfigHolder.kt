package com.dalveren.pluginaccount.app

import com.dalveren.pluginaccount.AccountFeatureProvider
import com.dalveren.pluginaccount.configuration.LanguageConfigurationImpl

object AppConfigHolder {
    /**
     * Read once on first access, which needs mainComponent set; the cast throws for any other
     * configuration type.
     */
    val languages: Lazy<List<String>> = lazy {
        (AccountFeatureProvider.getInstance().mainComponent.configurationManager as LanguageConfigurationImpl).entry?.getSupportedLanguages()
            ?: emptyList()
    }

    val regionCode: Lazy<String> = lazy {
        val regionCode =
            AccountFeatureProvider.getInstance().mainComponent.applicationProvider.getData().appCountry
        // A missing region code becomes an empty string.
        regionCode ?: ""
    }

    /**
     * The image server's base url from the app info (ends with "/file/"); image ids are appended
     * to it. Read on each access; a missing value becomes an empty string.
     */
    val imageBaseUrl: String
        get() = AccountFeatureProvider.getInstance().mainComponent.applicationProvider.getData().imageServer ?: ""
}
