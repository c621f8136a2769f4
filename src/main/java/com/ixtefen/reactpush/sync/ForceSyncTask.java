/*
 * Runs a bundle sync that must happen even if one is already in progress. With the shared syncing
 * flag clear, it wraps the listener, adds it to the pending requests and starts the sync at once;
 * otherwise it adds a QueuedSyncListener that enqueues a new sync when the current one ends.
 */
package com.ixtefen.reactpush.sync;

import com.ixtefen.reactpush.PixelDensity;

public final class ForceSyncTask implements Runnable {
  public final BundleSyncer syncer;
  public final SyncListener listener;

  public ForceSyncTask(BundleSyncer syncer, SyncListener listener) {
    this.syncer = syncer;
    this.listener = listener;
  }

  @Override
  public final void run() {
    BundleSyncer syncer = this.syncer;
    SyncListener listener = this.listener;

    PixelDensity.errorLogger.info("Bundle force sync requested");

    try {
      if (!BundleSyncer.syncing.get()) {
        PixelDensity.errorLogger.info("Force sync: Sync is not running, starting now");
        SyncListener listener2 = new WrappedSyncListener(listener);
        BundleSyncer.pendingRequests.add(listener2);
        syncer.doSync(listener2);
      } else {
        PixelDensity.errorLogger.info("Force sync: Waiting for previous sync to complete");
        BundleSyncer.pendingRequests.add(new QueuedSyncListener(syncer, listener));
      }

    } catch (Exception e) {
      // Any exception from registering or starting the sync goes to failSync.
      syncer.failSync(e);
    }
  }
}
