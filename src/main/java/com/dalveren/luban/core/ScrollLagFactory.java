/*
 * Callable whose call yields a new ScrollLagModuleImpl each time; INSTANCE holds one shared
 * factory, not a module instance.
 */
package com.dalveren.luban.core;

import com.dalveren.luban.api.scroll_lag.ScrollLagModuleImpl;

import java.util.concurrent.Callable;

public final class ScrollLagFactory<V> implements Callable {

    public static final ScrollLagFactory INSTANCE = new ScrollLagFactory<>();

    @Override
    public Object call() {
        return new ScrollLagModuleImpl();
    }
}
