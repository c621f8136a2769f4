/*
 * Callable whose call returns a new DefaultFpsModuleApi every time; INSTANCE is the shared factory
 * object.
 */
package com.dalveren.luban.core;

import com.dalveren.luban.api.fps.DefaultFpsModuleApi;

import java.util.concurrent.Callable;

public final class FpsFactory<V> implements Callable {

    public static final FpsFactory INSTANCE = new FpsFactory<>();

    @Override
    public Object call() {
        return new DefaultFpsModuleApi();
    }
}
