/*
 * Each call() builds a new FpsModule with its no-argument constructor; no instance is cached or
 * shared.
 */
package com.dalveren.android.plugin.spear.callable;

import com.dalveren.luban.module.fps.business.FpsModule;

import java.util.concurrent.Callable;

public class FpsModuleProvider implements Callable {

    @Override
    public Object call() throws Exception {
        return new FpsModule();
    }
}
