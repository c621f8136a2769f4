package com.dalveren.plugins.accountfacade.configuration

/**
 * The app language setting shared through the ServiceRouter. observable() hands out the holder of
 * the listeners told of a language change.
 */
interface LanguageConfiguration {
    fun observable(): Any
}
