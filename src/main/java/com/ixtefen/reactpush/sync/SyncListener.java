/*
 * Callbacks a bundle sync reports: start, completion with a manifest-changed flag, or error.
 */
package com.ixtefen.reactpush.sync;

public interface SyncListener {
  void onError(Exception exception);

  void onComplete(boolean manifestChanged);

  void onStart();
}
