/*
 * Each call() builds a new KoomModule with its no-argument constructor; no instance is cached or
 * shared.
 */
package com.dalveren.android.plugin.spear.callable;

import com.dalveren.luban.module.koom.business.KoomModule;

import java.util.concurrent.Callable;

public class KoomModuleProvider implements Callable {

    @Override
    public Object call() throws Exception {
        return new KoomModule();
    }
}
