package com.dalveren.android.plugin.spear.callable;

import java.util.concurrent.Callable;

/**
 * Each call() builds a new DefaultNativeCrashModuleApi; no instance is cached or shared.
 */
public class NativeCrashApiProvider implements Callable {

    @Override
    public Object call() throws Exception {
        return new com.dalveren.luban.api.nativecrash.DefaultNativeCrashModuleApi();
    }
}
