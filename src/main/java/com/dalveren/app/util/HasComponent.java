package com.dalveren.app.util;

/**
 * A screen that holds the dagger component its views inject themselves from.
 */
public interface HasComponent<T> {
    T get();
}
