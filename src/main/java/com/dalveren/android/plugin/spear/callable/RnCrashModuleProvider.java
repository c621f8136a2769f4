/*
 * Each call() builds a new RnCrashModule with its no-argument constructor; no instance is cached
 * or shared.
 */
package com.dalveren.android.plugin.spear.callable;

import com.dalveren.luban.module.rncrash.business.RnCrashModule;

import java.util.concurrent.Callable;

public class RnCrashModuleProvider implements Callable {

    @Override
    public Object call() throws Exception {
        return new RnCrashModule();
    }
}
