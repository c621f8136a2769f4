/*
 * Runnable that empties the syncedUserIds collection of a LivestreamStatusResyncManager.
 */
package com.dalveren.app.manager;

public final class ClearCacheTask implements Runnable {
    public final LivestreamStatusResyncManager manager;

    public ClearCacheTask(LivestreamStatusResyncManager livestreamStatusResyncManager) {
        this.manager = livestreamStatusResyncManager;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Locks on the class object, so the clear is serialized only with code that also
        // synchronizes on LivestreamStatusResyncManager.class.
        synchronized (LivestreamStatusResyncManager.class) {
            this.manager.syncedUserIds.clear();
        }
    }
}
