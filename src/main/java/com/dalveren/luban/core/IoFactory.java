/*
 * Callable that creates a fresh DefaultIOModuleApi per call, exposed through the static INSTANCE
 * field.
 */
package com.dalveren.luban.core;

import com.dalveren.luban.api.io.DefaultIOModuleApi;

import java.util.concurrent.Callable;

public final class IoFactory<V> implements Callable {

    public static final IoFactory INSTANCE = new IoFactory<>();

    @Override
    public Object call() {
        return new DefaultIOModuleApi();
    }
}
