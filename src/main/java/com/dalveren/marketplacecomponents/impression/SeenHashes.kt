package com.dalveren.marketplacecomponents.impression

/**
 * The impression hashes already seen. Components with the same componentId and instance key share
 * one set through ImpressionCache, so an impression is passed on only once among them.
 */
class SeenHashes : HashSet<String>()
