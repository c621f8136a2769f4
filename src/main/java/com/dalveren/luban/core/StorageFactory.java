/*
 * Creates a fresh StorageModuleImpl on every call; the static INSTANCE is one reusable factory for
 * it.
 */
package com.dalveren.luban.core;

import com.dalveren.luban.api.storage.StorageModuleImpl;

import java.util.concurrent.Callable;

public final class StorageFactory<V> implements Callable {

    public static final StorageFactory INSTANCE = new StorageFactory<>();

    @Override
    public Object call() {
        return new StorageModuleImpl();
    }
}
