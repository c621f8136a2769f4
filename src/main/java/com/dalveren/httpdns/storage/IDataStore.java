package com.dalveren.httpdns.storage;

/**
 * Where resolved records are kept, one string per key.
 */
public interface IDataStore {

    String read(String key);

    void write(String key, String value);
}
