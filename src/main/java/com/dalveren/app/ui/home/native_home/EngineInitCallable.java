/*
 * Callable whose call returns DSLDataLoader's collectTemplateKeys result. It is used through one
 * shared static instance.
 */
package com.dalveren.app.ui.home.native_home;

import com.dalveren.app.ui.home.native_home.engine.DSLDataLoader;

import java.util.concurrent.Callable;

public final class EngineInitCallable<V> implements Callable {
    public static final EngineInitCallable instance = new EngineInitCallable<>();

    @Override
    public Object call() {
        return DSLDataLoader.INSTANCE.collectTemplateKeys();
    }
}
