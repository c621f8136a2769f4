/*
 * Holds session extras for the whole process and merges them into event parameters. UbtReporter's
 * SessionResetTask replaces sessionExtras. mergeExtras copies its non-null values and combines
 * them with whatever params holds under eventKey, returning a new map.
 */
package com.dalveren.ubt

import android.os.Bundle
import com.google.gson.JsonObject

object EventExtras {

    var sessionActive: Boolean = false
    var sessionExtras: Bundle = Bundle()

    /** Merges the session extras into the map stored under [eventKey]. */
    @JvmStatic
    fun mergeExtras(params: Map<String, Any>?, eventKey: String): Map<String, Any> {
        // Bundle entries with null values are skipped, because the map holds only non-null values.
        val sessionMap = mutableMapOf<String, Any>()
        for (key in sessionExtras.keySet()) {
            val option = sessionExtras[key]
            if (option != null) {
                sessionMap[key] = option
            }
        }

        // A null params yields a map that holds only the merged extras under eventKey.
        val finalMap = params?.toMutableMap() ?: mutableMapOf()

        val existingExtras = finalMap[eventKey]
        when (existingExtras) {
            is Map<*, *> -> {
                @Suppress("UNCHECKED_CAST")
                val extrasMap = (existingExtras as Map<String, Any>).toMutableMap()
                // For a Map, session values override existing keys. Example: session a=1 with
                // extras a=2 gives a=1.
                for (entry in sessionMap.entries) {
                    extrasMap[entry.key] = entry.value
                }
                finalMap[eventKey] = extrasMap
            }
            is JsonObject -> {
                val extrasMap = mutableMapOf<String, Any>()
                for (entry in sessionMap.entries) {
                    extrasMap[entry.key] = entry.value
                }
                // For a JsonObject, the existing keys are copied last, so they win over session
                // values and stay as JsonElement values.
                for (k in existingExtras.keySet()) {
                    extrasMap[k] = existingExtras.get(k)
                }
                finalMap[eventKey] = extrasMap
            }
            else -> {
                // A missing entry, a null entry or any other type is replaced by the session
                // values alone.
                finalMap[eventKey] = sessionMap
            }
        }

        return finalMap.toMap()
    }
}
