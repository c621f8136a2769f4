package com.dalveren.app.util;

/**
 * Supplies a value of type T each time get is called.
 */
public interface ValueProvider<T> {
    T get();
}
