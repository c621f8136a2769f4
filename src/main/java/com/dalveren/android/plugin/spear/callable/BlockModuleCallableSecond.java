package com.dalveren.android.plugin.spear.callable;

import java.util.concurrent.Callable;

/**
 * Each call() builds a new BlockModule; no instance is cached or shared.
 */
public class BlockModuleCallableSecond implements Callable {

    @Override
    public Object call() throws Exception {
        return new com.dalveren.luban.module.block.business.BlockModule();
    }
}
