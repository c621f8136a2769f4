/*
 * Callable that returns a newly constructed NoOpKoomModule on every call, reached through the
 * static INSTANCE.
 */
package com.dalveren.luban.core;

import com.dalveren.luban.api.koom.NoOpKoomModule;

import java.util.concurrent.Callable;

public final class KoomFactory<V> implements Callable {

    public static final KoomFactory INSTANCE = new KoomFactory<>();

    @Override
    public Object call() {
        return new NoOpKoomModule();
    }
}
