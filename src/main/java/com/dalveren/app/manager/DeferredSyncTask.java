/*
 * Runnable that resyncs every user id pending in a LivestreamStatusResyncManager at the moment it
 * runs.
 */
package com.dalveren.app.manager;

public final class DeferredSyncTask implements Runnable {
    public final LivestreamStatusResyncManager manager;

    public DeferredSyncTask(LivestreamStatusResyncManager livestreamStatusResyncManager) {
        this.manager = livestreamStatusResyncManager;
    }

    @Override // java.lang.Runnable
    public final void run() {
        LivestreamStatusResyncManager livestreamStatusResyncManager = this.manager;
        // toList copies pendingUserIds first, so resyncUsers gets a snapshot that later changes to
        // the pending collection do not touch; the flags are passed as true, false.
        livestreamStatusResyncManager.resyncUsers(kotlin.collections.CollectionsKt.toList(livestreamStatusResyncManager.pendingUserIds), true, false);
    }
}
