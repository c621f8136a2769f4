/*
 * Each call() builds a new NonFatalModule with its no-argument constructor; no instance is cached
 * or shared.
 */
package com.dalveren.android.plugin.spear.callable;

import com.dalveren.luban.module.nonfatal.business.NonFatalModule;

import java.util.concurrent.Callable;

public class NonFatalModuleProvider implements Callable {

    @Override
    public Object call() throws Exception {
        return new NonFatalModule();
    }
}
