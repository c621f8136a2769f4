package com.dalveren.app.react.sync;

import androidx.concurrent.futures.b;
import androidx.concurrent.futures.d;

import java.util.Objects;

/**
 * Implements d by starting a SyncTask for the service's completer.
 */
public final class BundleSyncResolver implements d {
    public final BundleSyncService service;

    @Override
    public final Object a(b completer) {
        BundleSyncService bundleSyncService = service;
        Objects.requireNonNull(bundleSyncService);
        (bundleSyncService.syncTask = new BundleSyncService.SyncTask(completer)).executeOnExecutor(BundleSyncService.syncExecutor, new Void[0]);
        return "BundleSyncService";
    }

    public BundleSyncResolver(BundleSyncService bundleSyncService) {
        this.service = bundleSyncService;
    }
}
