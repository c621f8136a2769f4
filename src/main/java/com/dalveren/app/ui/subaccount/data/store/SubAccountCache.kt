package com.dalveren.app.ui.subaccount.data.store

import java.util.Collections

/**
 * The sub-account conversations loaded in memory: those whose data is cached and those waiting
 * to be loaded. A conversation marked dirty (its last message changed) is loaded again; each set
 * is guarded by its own lock.
 */
object SubAccountCache {
    val cachedConvIds: MutableSet<Long> = Collections.synchronizedSet(HashSet())
    val pendingConvIds: MutableSet<Long> = Collections.synchronizedSet(HashSet())

    /** The conversation of [bizId] changed: its cached data is stale and must be loaded again. */
    fun markDirty(bizId: Int, convId: Long) {
        synchronized(cachedConvIds) { cachedConvIds.remove(convId) }
        synchronized(pendingConvIds) { pendingConvIds.add(convId) }
    }
}
