/*
 * Callable that passes its stored key to NativeHomeImageLoader.resolveResourceId and returns the
 * resulting id.
 */
package com.dalveren.app.ui.home.native_home;

import java.util.concurrent.Callable;

public final class StringKeyCallable<V> implements Callable {
    public final String key;

    public StringKeyCallable(String key) {
        this.key = key;
    }

    @Override
    public Object call() {
        return NativeHomeImageLoader.INSTANCE.resolveResourceId(this.key);
    }
}
