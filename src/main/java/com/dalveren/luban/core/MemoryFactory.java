/*
 * Callable producing a fresh DefaultMemoryModuleApi on every call, with one shared factory held in
 * INSTANCE.
 */
package com.dalveren.luban.core;

import com.dalveren.luban.api.memory.DefaultMemoryModuleApi;

import java.util.concurrent.Callable;

public final class MemoryFactory<V> implements Callable {

    public static final MemoryFactory INSTANCE = new MemoryFactory<>();

    @Override
    public Object call() {
        return new DefaultMemoryModuleApi();
    }
}
