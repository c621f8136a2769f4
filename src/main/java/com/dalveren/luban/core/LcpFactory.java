/*
 * Supplies a new NoOpLcpModule per call; INSTANCE is the static factory object to share.
 */
package com.dalveren.luban.core;

import com.dalveren.luban.api.lcp.NoOpLcpModule;

import java.util.concurrent.Callable;

public final class LcpFactory<V> implements Callable {

    public static final LcpFactory INSTANCE = new LcpFactory<>();

    @Override
    public Object call() {
        return new NoOpLcpModule();
    }
}
