package com.ixtefen.reactpush.sync

/**
 * The bundle sync entry point that the React host and the plugin downloader call; BundleSyncer
 * implements it.
 */
interface ReactPushCacheStore {
    /**
     * Queues a sync request; the listener hears the end of whichever sync finishes next (none
     * given: the sync only logs).
     */
    fun enqueueSync(listener: SyncListener?)

    /** Starts a sync of its own for this listener, outside the queue. */
    fun startSync(listener: SyncListener?)
}
