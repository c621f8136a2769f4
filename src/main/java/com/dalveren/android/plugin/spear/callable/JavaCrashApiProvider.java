package com.dalveren.android.plugin.spear.callable;

import java.util.concurrent.Callable;

/**
 * Each call() builds a new DefaultJavaCrashModuleApi; no instance is cached or shared.
 */
public class JavaCrashApiProvider implements Callable {

    @Override
    public Object call() throws Exception {
        return new com.dalveren.luban.api.javacrash.DefaultJavaCrashModuleApi();
    }
}
