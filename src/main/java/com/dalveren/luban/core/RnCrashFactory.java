/*
 * Callable creating a new DefaultRnCrashModuleApi on each call; the static INSTANCE is the factory
 * object to share.
 */
package com.dalveren.luban.core;

import com.dalveren.luban.api.rncrash.DefaultRnCrashModuleApi;

import java.util.concurrent.Callable;

public final class RnCrashFactory<V> implements Callable {

    public static final RnCrashFactory INSTANCE = new RnCrashFactory<>();

    @Override
    public Object call() {
        return new DefaultRnCrashModuleApi();
    }
}
