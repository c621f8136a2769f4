/*
 * Each call() builds a new NativeCrashModule with its no-argument constructor; no instance is
 * cached or shared.
 */
package com.dalveren.android.plugin.spear.callable;

import com.dalveren.luban.module.nativecrash.business.NativeCrashModule;

import java.util.concurrent.Callable;

public class NativeCrashModuleProvider implements Callable {

    @Override
    public Object call() throws Exception {
        return new NativeCrashModule();
    }
}
