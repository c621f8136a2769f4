package com.dalveren.app.util;

/**
 * Supplies a value of type T each time get is called.
 */
public interface ValueProvider<T> {
    T get();

    /** The same value, under the name the views call it by. */
    default T getComponent() {
        return get();
    }
}
