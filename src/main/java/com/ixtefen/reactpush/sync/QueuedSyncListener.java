/*
 * Listener queued behind a running sync: whether that sync ends with an error or completes, it
 * enqueues a fresh sync for the wrapped listener, so a forced request goes ahead after a failed
 * sync as well as a successful one.
 */
package com.ixtefen.reactpush.sync;

import com.ixtefen.reactpush.PixelDensity;

public class QueuedSyncListener implements SyncListener {
  public final BundleSyncer syncer;
  public final SyncListener listener;

  public QueuedSyncListener(BundleSyncer syncer, SyncListener listener) {
    this.syncer = syncer;
    this.listener = listener;
  }

  @Override
  public void onError(Exception e) {
    PixelDensity.errorLogger.info("Force sync: Previous sync is unsuccessful, starting now");
    syncer.enqueueSync(listener);
  }

  @Override
  public void onComplete(boolean manifestChanged) {
    PixelDensity.errorLogger.info("Force sync: Previous sync is successful, starting now");
    syncer.enqueueSync(listener);
  }

  /**
   * The start of the earlier sync is ignored.
   */
  @Override
  public void onStart() {
  }
}
