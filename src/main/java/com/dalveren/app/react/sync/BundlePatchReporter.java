package com.dalveren.app.react.sync;

import com.ixtefen.android.appkit.logging.Logger2;
import com.ixtefen.reactpush.util.SyncEvents;

/**
 * Writes the bundle sync's events (bundles ready, downloaded, patched, unchanged, and the
 * download and unzip timings) to the app log, so a failed or slow sync can be traced.
 */
public final class BundlePatchReporter implements SyncEvents {

    @Override
    public void onReady(String deploymentKey, String label, String path, boolean updating, String error) {
        Logger2.d("RN bundle %s ready: version %s at %s, updating %s, error %s", deploymentKey, label, path, updating, error);
    }

    @Override
    public void onProgress(String deploymentKey, boolean force, long itemsDone, long totalItems) {
        Logger2.d("RN bundle %s download: %d of %d", deploymentKey, itemsDone, totalItems);
    }

    @Override
    public void onUpdated(String deploymentKey, String label, boolean installed, String error) {
        Logger2.d("RN bundle %s updated to %s: installed %s, error %s", deploymentKey, label, installed, error);
    }

    @Override
    public void onSyncProgress(String key, boolean error, long elapsed, long itemsDone, long totalItems, int flags,
            Integer progress, String message, String label) {
        Logger2.d("RN sync %s: %d of %d after %d ms, error %s, %s", key, itemsDone, totalItems, elapsed, error, message);
    }

    @Override
    public void onNotModified(String deploymentKey, String label, boolean updating, String error) {
        Logger2.d("RN bundle %s not modified (%s)", deploymentKey, label);
    }

    @Override
    public void track(String plugin, boolean success, long startTime, long endTime) {
        Logger2.d("RN plugin %s unzip: success %s in %d ms", plugin, success, endTime - startTime);
    }

    @Override
    public void reportDownload(String plugin, boolean success, long size, long startTime, long endTime, int downloadMode) {
        Logger2.d("RN plugin %s download: success %s, %d bytes in %d ms, mode %d", plugin, success, size,
                endTime - startTime, downloadMode);
    }
}
