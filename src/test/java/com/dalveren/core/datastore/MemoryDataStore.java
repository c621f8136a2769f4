package com.dalveren.core.datastore;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Test helper: the key-value store in memory (MMKV, behind it in the app, loads a device's native library). install()
 * gives DataStoreManager, in place of the one the application's start set, a factory that hands out one store per
 * instance id, emptied on each install().
 */
public class MemoryDataStore implements DataStore {
    public static final Map<String, MemoryDataStore> STORES = new ConcurrentHashMap<>();

    public static void install() {
        STORES.clear();
        try { // the application's start has set the app's factory already, and setFactory keeps the first one
            java.lang.reflect.Field factory = DataStoreManager.class.getDeclaredField("factory");
            factory.setAccessible(true);
            factory.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        DataStoreManager.INSTANCE.setFactory((context, config) ->
                STORES.computeIfAbsent(config.getId(), id -> new MemoryDataStore()));
    }

    public final Map<String, Object> values = new ConcurrentHashMap<>();

    @Override public <T> void put(String key, DataStoreValue<T> data) {
        if (data.value != null) values.put(key, data.value);
    }
    @Override public boolean contains(String key) { return values.containsKey(key); }
    @Override public String[] getAllKeys() { return values.keySet().toArray(new String[0]); }
    @Override public boolean getBoolean(String key, boolean d) { return (Boolean) values.getOrDefault(key, d); }
    @Override public double getDouble(String key, double d) { return (Double) values.getOrDefault(key, d); }
    @Override public int getInt(String key, int d) { return (Integer) values.getOrDefault(key, d); }
    @Override public long getLong(String key, long d) { return (Long) values.getOrDefault(key, d); }
    @Override public long getLong(String key) { return getLong(key, 0L); }
    @Override public String getString(String key) { return (String) values.get(key); }
    @Override public String getString(String key, String d) { return (String) values.getOrDefault(key, d); }
    @Override public void remove(String key) { values.remove(key); }
    @Override public void clearAll() { values.clear(); }
}
