/*
 * Keeps SeenHashes in an unbounded in-memory map, one entry per component and instance key pair.
 */
package com.dalveren.marketplacecomponents.core.cache

import com.dalveren.marketplacecomponents.impression.SeenHashes

class ImpressionCache {
    val impressions = mutableMapOf<Key, SeenHashes>()

    data class Key(
        val componentId: String,
        val instanceKey: String
    )
}
