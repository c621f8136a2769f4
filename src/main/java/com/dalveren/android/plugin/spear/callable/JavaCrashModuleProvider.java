/*
 * Each call() builds a new JavaCrashModule with its no-argument constructor; no instance is cached
 * or shared.
 */
package com.dalveren.android.plugin.spear.callable;

import com.dalveren.luban.module.javacrash.business.JavaCrashModule;

import java.util.concurrent.Callable;

public class JavaCrashModuleProvider implements Callable {

    @Override
    public Object call() throws Exception {
        return new JavaCrashModule();
    }
}
