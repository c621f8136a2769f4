package com.ixtefen.reactpush.v2.sync;

/**
 * Told once when a bundle download batch ends: onSuccess with whether anything was downloaded, or
 * onFailure with the error of a failed bundle.
 */
public interface SyncCallback {
  void onSuccess(boolean success);

  void onFailure(Exception e);
}
