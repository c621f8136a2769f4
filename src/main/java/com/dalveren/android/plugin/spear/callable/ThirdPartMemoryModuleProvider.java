/*
 * Each call() builds a new ThirdPartMemoryModule with its no-argument constructor; no instance is
 * cached or shared.
 */
package com.dalveren.android.plugin.spear.callable;

import com.dalveren.luban.module.thirdpartmemory.business.ThirdPartMemoryModule;

import java.util.concurrent.Callable;

public class ThirdPartMemoryModuleProvider implements Callable {

    @Override
    public Object call() throws Exception {
        return new ThirdPartMemoryModule();
    }
}
