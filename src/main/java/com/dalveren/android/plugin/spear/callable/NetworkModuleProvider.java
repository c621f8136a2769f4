/*
 * Each call() builds a new NetworkModule with its no-argument constructor; no instance is cached
 * or shared.
 */
package com.dalveren.android.plugin.spear.callable;

import com.dalveren.luban.module.NetworkModule;

import java.util.concurrent.Callable;

public class NetworkModuleProvider implements Callable {

    @Override
    public Object call() throws Exception {
        return new NetworkModule();
    }
}
