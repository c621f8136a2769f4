/*
 * Stores event values in two int-keyed sparse arrays, one for strings and one for numbers; ints
 * are widened and stored with the longs, so an int and a long at the same index overwrite each
 * other. Missing keys read as 0 or "", and putString turns null into "".
 */
package com.dalveren.video.feedvideolibrary.report;

import android.util.SparseArray;

public class ReportParams {

    public SparseArray<String> strings;
    public SparseArray<Long> longs;

    public ReportParams() {
        strings =  new SparseArray<>();
        longs = new SparseArray<>();
    }

    public ReportParams(int stringSize, int longSize) {
        strings =  new SparseArray<>(stringSize);
        longs = new SparseArray<>(longSize);
    }

    /**
     * The narrowing cast keeps only the low 32 bits, so a stored 4294967297 reads back as 1.
     */
    public int getInt(int index) {
        return (int) getLong(index);
    }

    public long getLong(int index) {
        return longs.get(index, 0L);
    }

    public String getString(int index) {
        return strings.get(index, "");
    }

    public void putInt(int index, int value) {
        longs.put(index, (long) value);
    }

    public void putLong(int index, long value) {
        longs.put(index, value);
    }

    public void putString(int index, String value) {
        if (value == null) value = "";
        strings.put(index, value);
    }
}
