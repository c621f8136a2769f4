package com.dalveren.livetechtrackreport.data;

import android.util.SparseArray;

/**
 * The shared values that go into report headers, by key: strings 0 device id, 1 device model,
 * 2 os version, 3 app version, 4 client ip, 5 country, 6 user agent, 7 sdk version, 8 ab test;
 * ints 1 os, 2 network, 25 biz; long 0 user id.
 */
public class ReportDataStore {
    private final SparseArray<String> strings = new SparseArray<>();
    private final SparseArray<Integer> ints = new SparseArray<>();
    private final SparseArray<Long> longs = new SparseArray<>();

    public synchronized void put(int key, String value) {
        strings.put(key, value);
    }

    public synchronized void put(int key, int value) {
        ints.put(key, value);
    }

    public synchronized void put(int key, long value) {
        longs.put(key, value);
    }

    public synchronized String getString(int key) {
        return strings.get(key, "");
    }

    public synchronized int getInt(int key) {
        return ints.get(key, 0);
    }

    public synchronized long getLong(int key) {
        return longs.get(key, 0L);
    }
}
