package com.ixtefen.reactpush.store;

/**
 * One persisted value: save writes it, get reads it back.
 */
public interface ManifestListener<T> {
    void save(T data);

    T get();
}
