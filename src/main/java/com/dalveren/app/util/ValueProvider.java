package com.dalveren.app.util;

/**
 * Supplies a value of type T each time get is called. A screen that supplies its component this way is the
 * HasComponent its views cast it to.
 */
public interface ValueProvider<T> extends HasComponent<T> {
    T get();
}
