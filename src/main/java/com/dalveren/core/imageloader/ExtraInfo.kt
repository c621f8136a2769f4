/*
 * Holds extra request values keyed by ExtraKey. Keys match by name alone, so a lookup with any key
 * of that name finds the value.
 */
package com.dalveren.core.imageloader

import androidx.collection.ArrayMap

class ExtraInfo {
    val values = ArrayMap<ExtraKey<*>, Any>()

    operator fun <T> get(key: ExtraKey<T>): T {
        // A missing key yields its defaultValue; a present value is cast unchecked to T.
        return if (values.indexOfKey(key) >= 0) values.getOrDefault(key, null) as T else key.defaultValue
    }

    override fun equals(other: Any?): Boolean {
        if (other !is ExtraInfo) return false
        return values == other.values
    }

    override fun hashCode(): Int {
        return values.hashCode()
    }

    override fun toString(): String {
        return "ExtraInfo{" +
                "values=" + values +
                '}'
    }
}
