package com.dalveren.app.util.datastore;

/**
 * Keeps the value of a {@link DataStore2} in memory after the first read.
 */
public class CachedDataStore<T> {
    public final DataStore2<T> persistentStore;
    public T cachedValue;

    public CachedDataStore(DataStore2<T> persistentStore) {
        this.persistentStore = persistentStore;
    }

    public synchronized T get() {
        if (cachedValue == null) {
            cachedValue = persistentStore.get();
        }
        return cachedValue;
    }

    public synchronized void set(T value) {
        persistentStore.save(value);
        cachedValue = value;
    }
}
