/*
 * Callable that defers constructing DefaultNonFatalModuleApi until call, then returns a new
 * instance every time.
 */
package com.dalveren.luban.core;

import com.dalveren.luban.api.nonfatal.DefaultNonFatalModuleApi;

import java.util.concurrent.Callable;

public final class NonFatalFactory<V> implements Callable {

    public static final NonFatalFactory INSTANCE = new NonFatalFactory<>();

    @Override
    public Object call() {
        return new DefaultNonFatalModuleApi();
    }
}
