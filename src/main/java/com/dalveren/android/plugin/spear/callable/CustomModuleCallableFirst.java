package com.dalveren.android.plugin.spear.callable;

import java.util.concurrent.Callable;

/**
 * Each call() builds a new EmptyCustomModuleApi; no instance is cached or shared.
 */
public class CustomModuleCallableFirst implements Callable {

    @Override
    public Object call() throws Exception {
        return new com.dalveren.luban.api.custom.EmptyCustomModuleApi();
    }
}
