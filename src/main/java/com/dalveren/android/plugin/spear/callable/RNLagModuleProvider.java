/*
 * Each call() builds a new RNLagModule with its no-argument constructor; no instance is cached or
 * shared.
 */
package com.dalveren.android.plugin.spear.callable;

import com.dalveren.luban.module.rnlag.business.RNLagModule;

import java.util.concurrent.Callable;

public class RNLagModuleProvider implements Callable {

    @Override
    public Object call() throws Exception {
        return new RNLagModule();
    }
}
