/*
 * Stores report fields in two SparseArrays, one for strings and one for numbers, so the same key
 * can hold one of each independently. Booleans and ints are kept as longs, with true as 1 and
 * false as -1, and missing keys read as an empty string or 0.
 */
package com.dalveren.videorecorder.report;

import android.util.SparseArray;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

public class SSZVideoRecorderReportMap {
    private static final String DEFAULT_STRING = "";
    private static final long DEFAULT_LONG = 0l;
    private static final long FALSE = -1l;
    private static final long TRUE = 1l;

    private SparseArray<String> stringReportMap;
    private SparseArray<Long> integerReportMap;

    public SSZVideoRecorderReportMap() {
        stringReportMap = new SparseArray<>();
        integerReportMap = new SparseArray<>();
    }

    public SSZVideoRecorderReportMap(int stringSize, int longSize) {
        stringReportMap = new SparseArray(stringSize);
        integerReportMap = new SparseArray(longSize);
    }

    public String getString(int key) {
        return stringReportMap.get(key, DEFAULT_STRING);
    }

    /**
     * A missing key reads 0, which is neither TRUE nor FALSE, so it returns false.
     */
    public boolean getBoolean(int key) {
        return getLong(key) == TRUE;
    }

    /**
     * The narrowing cast keeps only the low 32 bits of a long that does not fit.
     */
    public int getInteger(int key) {
        return (int) getLong(key);
    }

    public long getLong(int key) {
        return integerReportMap.get(key, DEFAULT_LONG);
    }

    public void putBoolean(int key, boolean value) {
        integerReportMap.put(key, value ? TRUE : FALSE);
    }

    public void putInteger(int key, int value) {
        integerReportMap.put(key, (long) value);
    }

    public void putLong(int key, long value) {
        integerReportMap.put(key, (long) value);
    }

    public void putString(int key, String value) {
        // Key 13 accumulates its values, separated by '|'
        if (key == 13) {
            String lastString = stringReportMap.get(13);
            if (lastString != null) {
                // Once the stored text reaches 50000 characters the new value replaces it instead
                // of being appended; below that, stored "a" plus "b" gives "a|b".
                if (lastString.length() < 50000) {
                    value = lastString + "|" + value;
                }
            }
        }
        stringReportMap.put(key, value);
    }

    public void putString(int key, String value, boolean replace) {
        // Appends with ';' under the same 50000-character limit; with replace true, or a key with
        // no value yet, value is simply stored.
        if (!replace) {
            String lastString = stringReportMap.get(key);
            if (lastString != null) {
                if (lastString.length() < 50000) {
                    value = lastString + ";" + value;
                }
            }
        }
        stringReportMap.put(key, value);
    }

    public void printMap() {
        MediaUtils.logInfo("videorecorderinfo", stringReportMap.toString() + integerReportMap.toString());
    }
}
