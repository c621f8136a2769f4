/*
 * Each call() builds a new MemoryModule with its no-argument constructor; no instance is cached or
 * shared.
 */
package com.dalveren.android.plugin.spear.callable;

import com.dalveren.luban.module.memory.business.MemoryModule;

import java.util.concurrent.Callable;

public class MemoryModuleProvider implements Callable {

    @Override
    public Object call() throws Exception {
        return new MemoryModule();
    }
}
