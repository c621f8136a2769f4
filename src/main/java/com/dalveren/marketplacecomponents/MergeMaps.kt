package com.dalveren.marketplacecomponents

/**
 * Copies every entry of other into this map; an entry of other replaces one under the same key.
 * A null map adds nothing.
 */
fun <K, V> MutableMap<K, V>.mergeMaps(other: Map<out K, V>?) {
    other?.let { putAll(it) }
}
