package com.dalveren.android.plugin.spear.callable;

import java.util.concurrent.Callable;

/**
 * Each call() builds a new DefaultAnrModuleApi; no instance is cached or shared.
 */
public class AnrModuleCallableFirst implements Callable {

    @Override
    public Object call() throws Exception {
        return new com.dalveren.luban.api.anr.DefaultAnrModuleApi();
    }
}
