/*
 * Wraps one call to SSZMediaManager.prepareCameraFunctions with a fixed global config as a
 * Callable, so the call can be handed to an executor; call() always returns null.
 */
package com.dalveren.sz.mediasdk;

import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;

import java.util.concurrent.Callable;

public final class MediaConfigCallable implements Callable {
    public final SSZMediaManager manager;
    public final SSZMediaGlobalConfig config;

    public MediaConfigCallable(SSZMediaManager manager, SSZMediaGlobalConfig config) {
        this.manager = manager;
        this.config = config;
    }

    @Override
    public final Object call() {
        manager.prepareCameraFunctions(config);
        return null;
    }
}
