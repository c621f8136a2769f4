/*
 * Callable that constructs and returns a new DefaultThirdPartMemoryModuleApi on each call, so no
 * module state carries over between calls to INSTANCE.
 */
package com.dalveren.luban.core;

import com.dalveren.luban.api.thirdpartmemory.DefaultThirdPartMemoryModuleApi;

import java.util.concurrent.Callable;

public final class ThirdPartMemoryFactory<V> implements Callable {

    public static final ThirdPartMemoryFactory INSTANCE = new ThirdPartMemoryFactory<>();

    @Override
    public Object call() {
        return new DefaultThirdPartMemoryModuleApi();
    }
}
