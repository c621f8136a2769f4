package com.dalveren.android.plugin.spear.callable;

import java.util.concurrent.Callable;

/**
 * Each call() builds a new DefaultBlockModuleApi; no instance is cached or shared.
 */
public class BlockModuleCallableFirst implements Callable {

    @Override
    public Object call() throws Exception {
        return new com.dalveren.luban.api.block.DefaultBlockModuleApi();
    }
}
