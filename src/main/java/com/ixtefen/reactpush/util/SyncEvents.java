package com.ixtefen.reactpush.util;

/**
 * Sync lifecycle events keyed by deployment key; progress is given as itemsDone out of totalItems.
 */
public interface SyncEvents {
  void onReady(String deploymentKey, String label, String path, boolean updating, String error);
  void onProgress(String deploymentKey, boolean force, long itemsDone, long totalItems);
  void onUpdated(String deploymentKey, String label, boolean installed, String error);
  void onSyncProgress(String key, boolean error, long elapsed, long itemsDone, long totalItems, int flags, Integer progress, String message, String label);
  void onNotModified(String deploymentKey, String label, boolean updating,  String error);
  /** A plugin's unzip and verification, from start to end time; ignored unless a tracker overrides it. */
  default void track(String plugin, boolean success, long startTime, long endTime) {}
  /** A plugin's download of the given size, from start to end time, in a download mode; ignored unless a tracker overrides it. */
  default void reportDownload(String plugin, boolean success, long size, long startTime, long endTime, int downloadMode) {}
}
