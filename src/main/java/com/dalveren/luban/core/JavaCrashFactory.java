/*
 * Defers building the module until call runs, which then returns a new DefaultJavaCrashModuleApi
 * every time.
 */
package com.dalveren.luban.core;

import com.dalveren.luban.api.javacrash.DefaultJavaCrashModuleApi;

import java.util.concurrent.Callable;

public final class JavaCrashFactory<V> implements Callable {

    public static final JavaCrashFactory INSTANCE = new JavaCrashFactory<>();

    @Override
    public Object call() {
        return new DefaultJavaCrashModuleApi();
    }
}
