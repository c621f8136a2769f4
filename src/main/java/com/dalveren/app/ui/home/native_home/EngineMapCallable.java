/*
 * Callable that passes the map given at construction to DSLDataLoader.preloadTemplates. It then
 * returns Kotlin's Unit, so callers always receive a non-null value.
 */
package com.dalveren.app.ui.home.native_home;

import com.dalveren.app.ui.home.native_home.engine.DSLDataLoader;

import java.util.Map;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class EngineMapCallable<V> implements Callable {
    public final Map map;

    public EngineMapCallable(Map map) {
        this.map = map;
    }

    @Override
    public Object call() {
        DSLDataLoader.INSTANCE.preloadTemplates(this.map);
        return Unit.INSTANCE;
    }
}
