package com.dalveren.app.domain.data

import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject

/**
 * What one chat screen has already fetched in its session, so that the item and order batches
 * don't ask the server again for the same ids. Written from background interactors, so the sets
 * are thread-safe.
 */
class ChatSessionCache @Inject constructor() {
    val fetchedItemIds: MutableSet<Long> = Collections.newSetFromMap(ConcurrentHashMap<Long, Boolean>())
    val fetchedOrderIds: MutableSet<Long> = Collections.newSetFromMap(ConcurrentHashMap<Long, Boolean>())
}
