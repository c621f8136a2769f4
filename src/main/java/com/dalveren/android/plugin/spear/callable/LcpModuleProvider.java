/*
 * Each call() builds a new LcpModule with its no-argument constructor; no instance is cached or
 * shared.
 */
package com.dalveren.android.plugin.spear.callable;

import com.dalveren.luban.module.lcp.business.LcpModule;

import java.util.concurrent.Callable;

public class LcpModuleProvider implements Callable {

    @Override
    public Object call() throws Exception {
        return new LcpModule();
    }
}
