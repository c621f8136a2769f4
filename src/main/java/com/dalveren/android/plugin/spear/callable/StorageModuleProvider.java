/*
 * Each call() builds a new StorageModule with its no-argument constructor; no instance is cached
 * or shared.
 */
package com.dalveren.android.plugin.spear.callable;

import com.dalveren.luban.module.storage.business.StorageModule;

import java.util.concurrent.Callable;

public class StorageModuleProvider implements Callable {

    @Override
    public Object call() throws Exception {
        return new StorageModule();
    }
}
