/*
 * Callable whose call constructs a new DefaultNativeCrashModuleApi each time; the static INSTANCE
 * lets callers share one factory object.
 */
package com.dalveren.luban.core;

import com.dalveren.luban.api.nativecrash.DefaultNativeCrashModuleApi;

import java.util.concurrent.Callable;

public final class NativeCrashFactory<V> implements Callable {

    public static final NativeCrashFactory INSTANCE = new NativeCrashFactory<>();

    @Override
    public Object call() {
        return new DefaultNativeCrashModuleApi();
    }
}
