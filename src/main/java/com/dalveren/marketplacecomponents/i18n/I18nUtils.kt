/*
 * Translates keys for one fixed language through a LanguagePack, returning the key itself when
 * nothing is found.
 */
package com.dalveren.marketplacecomponents.i18n

import com.dalveren.marketplacecomponents.logger.Logger2

class I18nUtils(
    private val languageCode: String,
    private val languagePack: LanguagePack
) {
    fun t(key: String): String {
        return languagePack.translate(languageCode, key) ?: run {
            Logger2.logWarning("FEATURE_COMPONENTS", "No translation found for key '$key'.")
            key
        }
    }

    fun t(key: String, vararg formatArgs: String): String {
        // Missing keys fall back silently here, with no warning logged.
        return languagePack.translate(languageCode, key, *formatArgs) ?: key
    }
}
