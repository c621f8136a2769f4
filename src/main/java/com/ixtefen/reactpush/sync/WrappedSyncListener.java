/*
 * Decorates a sync listener: each callback is first logged through PixelDensity.errorLogger on the
 * calling thread, then handed to EventPoster.post as a task that invokes the inner listener, so
 * delivery happens wherever EventPoster runs its tasks. A null inner listener is allowed; logging
 * still happens but nothing is posted.
 */
package com.ixtefen.reactpush.sync;

import com.ixtefen.reactpush.PixelDensity;
import com.ixtefen.reactpush.util.EventPoster;

public class WrappedSyncListener implements SyncListener {
  public final SyncListener listener;

  public WrappedSyncListener(SyncListener listener) {
    this.listener = listener;
  }

  @Override
  public void onError(final Exception exception) {
    PixelDensity.errorLogger.info("Bundle sync failed");
    // Errors are logged twice, first as a short message and then as the exception itself.
    PixelDensity.errorLogger.onError(exception);

    if (listener != null) {
      EventPoster.post(
          new Runnable() {
            @Override
            public void run() {
              listener.onError(exception);
            }
          });
    }
  }

  @Override
  public void onComplete(final boolean manifestChanged) {
    PixelDensity.errorLogger.info("Bundle sync complete. Manifest changed: " + manifestChanged);

    if (listener != null) {
      EventPoster.post(
          new Runnable() {
            @Override
            public void run() {
              listener.onComplete(manifestChanged);
            }
          });
    }
  }

  @Override
  public void onStart() {
    PixelDensity.errorLogger.info("Bundle sync start");

    if (listener != null) {
      EventPoster.post(
          new Runnable() {
            @Override
            public void run() {
              listener.onStart();
            }
          });
    }
  }
}
