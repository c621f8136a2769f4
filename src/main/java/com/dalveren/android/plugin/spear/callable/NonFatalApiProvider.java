package com.dalveren.android.plugin.spear.callable;

import java.util.concurrent.Callable;

/**
 * Each call() builds a new DefaultNonFatalModuleApi; no instance is cached or shared.
 */
public class NonFatalApiProvider implements Callable {

    @Override
    public Object call() throws Exception {
        return new com.dalveren.luban.api.nonfatal.DefaultNonFatalModuleApi();
    }
}
