/*
 * Each call() builds a new LaunchModule with its no-argument constructor; no instance is cached or
 * shared.
 */
package com.dalveren.android.plugin.spear.callable;

import com.dalveren.luban.module.launch.business.LaunchModule;

import java.util.concurrent.Callable;

public class LaunchModuleProvider implements Callable {

    @Override
    public Object call() throws Exception {
        return new LaunchModule();
    }
}
