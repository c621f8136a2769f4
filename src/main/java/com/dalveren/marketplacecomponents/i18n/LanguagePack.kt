/*
 * Maps normalized language codes to lazily loaded key-to-text tables and resolves keys against
 * them.
 */
package com.dalveren.marketplacecomponents.i18n

import java.util.Locale

class LanguagePack(val translations: Map<String, Lazy<Map<String, String>>>) {
    companion object {
        @JvmField
        val EMPTY = LanguagePack(mapOf())
    }

    fun translate(languageCode: String, key: String, vararg formatArgs: Any): String? {
        // Lowercases and strips non-alphanumerics, e.g. "en-US" becomes "enus"; an unknown
        // language or key gives null.
        return languageCode.lowercase(Locale.US)
            .replace(Regex("[^a-zA-Z0-9]+"), "")
            .let { splitCode -> translations[splitCode] }
            ?.value
            ?.get(key)
            ?.format(*formatArgs)
    }
}
