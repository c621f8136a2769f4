/*
 * Starts the bundle sync when a callback-to-future adapter asks for a completer. The service's new
 * SyncTask runs on the shared sync executor, and the completer is handed to it so the task can
 * finish the future.
 */
package com.dalveren.app.react.sync;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.Objects;

/**
 * Implements the future resolver by starting a SyncTask for the service's completer.
 */
public final class BundleSyncResolver implements CallbackToFutureAdapter.Resolver {
    public final BundleSyncService service;

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        BundleSyncService bundleSyncService = service;
        Objects.requireNonNull(bundleSyncService);
        (bundleSyncService.syncTask = new BundleSyncService.SyncTask(completer)).executeOnExecutor(BundleSyncService.syncExecutor, new Void[0]);
        // The adapter uses this returned value only as a debug label for the future.
        return "BundleSyncService";
    }

    public BundleSyncResolver(BundleSyncService bundleSyncService) {
        this.service = bundleSyncService;
    }
}
