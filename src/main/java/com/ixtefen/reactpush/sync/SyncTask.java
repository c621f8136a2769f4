/*
 * Starts a normal bundle sync only if none is running; when the shared syncing flag is set, the
 * request is dropped and its listener gets no callback.
 */
package com.ixtefen.reactpush.sync;

public final class SyncTask implements Runnable {
  public final BundleSyncer syncer;
  public final SyncListener listener;

  public SyncTask(BundleSyncer syncer, SyncListener listener) {
    this.syncer = syncer;
    this.listener = listener;
  }

  @Override
  public final void run() {
    BundleSyncer syncer = this.syncer;

    try {
      if (!BundleSyncer.syncing.get()) {
        syncer.doSync(listener);
      }
    } catch (Exception e) {
      syncer.failSync(e);
    }
  }
}
