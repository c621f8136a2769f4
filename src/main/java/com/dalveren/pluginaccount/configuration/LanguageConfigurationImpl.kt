package com.dalveren.pluginaccount.configuration

import com.dalveren.plugins.accountfacade.configuration.LanguageConfiguration
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The account plug-in's language configuration, shared through the ServiceRouter. The host app
 * adds the entry that reads and stores the locale tag and lists the supported languages, and the
 * listeners that apply a new locale.
 */
class LanguageConfigurationImpl(var entry: LanguageConfigEntry?) : LanguageConfiguration {

    /** Reads and stores the app's locale tag. */
    interface LanguageConfigEntry {
        fun getSupportedLanguages(): List<String>
        fun getLocaleTag(): String
        fun saveLocaleTag(localeTag: String)
    }

    /** Told of a language change: applies the new locale and drops content cached in the old one. */
    interface ConfigListener {
        fun applyLocale(newLocaleTag: String)
        fun clearActionContent()

        fun onConfigChanged(newLocaleTag: String) {
            applyLocale(newLocaleTag)
            clearActionContent()
        }
    }

    /** The listeners told of a language change. */
    class Observable {
        val listeners = CopyOnWriteArrayList<ConfigListener>()

        fun addListener(listener: ConfigListener) {
            listeners.addIfAbsent(listener)
        }

        fun removeListener(listener: ConfigListener) {
            listeners.remove(listener)
        }
    }

    val configListener = Observable()

    fun addConfigEntry(entry: LanguageConfigEntry) {
        this.entry = entry
    }

    override fun observable(): Any = configListener

    companion object {
        /** The configuration resolved from, or registered with, the ServiceRouter. */
        @Volatile
        @JvmStatic
        var instance: LanguageConfiguration? = null
    }
}
