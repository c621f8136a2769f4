package com.dalveren.httpdns.storage;

/**
 * A store the app hands in through the configuration, keyed by host name.
 */
public interface DnsStorage extends IDataStore {

    String get(String hostName);

    void put(String hostName, String value);

    @Override
    default String read(String key) {
        return get(key);
    }

    @Override
    default void write(String key, String value) {
        put(key, value);
    }
}
