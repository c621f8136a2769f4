/*
 * Each call() builds a new IOModule with its no-argument constructor; no instance is cached or
 * shared.
 */
package com.dalveren.android.plugin.spear.callable;

import com.dalveren.luban.module.io.business.IOModule;

import java.util.concurrent.Callable;

public class IoModuleProvider implements Callable {

    @Override
    public Object call() throws Exception {
        return new IOModule();
    }
}
