package com.dalveren.android.plugin.spear.callable;

import java.util.concurrent.Callable;

/**
 * Each call() builds a new CustomModule; no instance is cached or shared.
 */
public class CustomModuleCallableSecond implements Callable {

    @Override
    public Object call() throws Exception {
        return new com.dalveren.luban.module.custom.business.CustomModule();
    }
}
