package com.dalveren.app.util

import android.content.Context
import android.content.res.Configuration
import com.dalveren.app.data.store.DeviceStore

/**
 * Gives contexts whose resources use the language the user picked in the app, whatever the
 * device's language.
 */
object LocaleHelper {

    /**
     * A context over base whose configuration carries the locale of language (a tag such as "en",
     * "zh-Hant" or "pt_BR"); an empty language keeps the device's default locale.
     */
    @JvmStatic
    fun wrap(base: Context, language: String?): Context {
        val config = Configuration(base.resources.configuration)
        config.setLocale(DeviceStore.toLocale(language))
        return base.createConfigurationContext(config)
    }
}
