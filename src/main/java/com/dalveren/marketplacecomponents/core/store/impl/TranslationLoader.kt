/*
 * Reads one translation JSON file through the store when its lazy is first evaluated, keeping only
 * the string-valued top-level keys. Any read or parse failure is logged and yields an empty map,
 * so one bad file does not break the language pack.
 */
package com.dalveren.marketplacecomponents.core.store.impl

import com.dalveren.marketplacecomponents.logger.Logger2
import org.json.JSONObject

/**
 * This class acts as a lazy loader for loading the translations localization file within a component.
 */
class TranslationLoader(val path: String, val store: FileComponentStore, i18nDir: String) :
    () -> Map<String, String> {
    override fun invoke(): Map<String, String> {
        return try {
            val content = store.readFileBytes(path)
            val json = JSONObject(String(content))

            // Other values are dropped, so {"a":"x","b":1} gives {a=x}.
            buildMap {
                json.keys().forEach { key ->
                    json.opt(key)
                        ?.takeIf { it is String }
                        ?.let { this[key] = it as String }
                }
            }
        } catch (t: Throwable) {
            Logger2.logWarningWithThrowable(
                "FEATURE_COMPONENTS",
                "Failed to load translation.\n\tfile=$path",
                t
            )
            emptyMap()
        }
    }
}
