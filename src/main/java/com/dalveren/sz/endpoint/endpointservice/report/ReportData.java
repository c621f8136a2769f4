package com.dalveren.sz.endpoint.endpointservice.report;

import android.util.SparseArray;

/**
 * The values of one tracking report by slot number (header and body fields), filled by the
 * reporters and read back by the event creators. An unset slot reads as 0 or "".
 */
public class ReportData {
    public final SparseArray<Integer> intValues;
    public final SparseArray<Long> longValues;
    public final SparseArray<String> stringValues;
    public final SparseArray<Double> doubleValues = new SparseArray<>();

    public ReportData() {
        this(10, 10);
    }

    /**
     * The counts are the expected number of number slots and string slots.
     */
    public ReportData(int numberCount, int stringCount) {
        intValues = new SparseArray<>(numberCount);
        longValues = new SparseArray<>(numberCount);
        stringValues = new SparseArray<>(stringCount);
    }

    public void putInt(int slot, int value) {
        intValues.put(slot, value);
    }

    public void putLong(int slot, long value) {
        longValues.put(slot, value);
    }

    public int getInt(int slot) {
        return intValues.get(slot, 0);
    }

    public long getLong(int slot) {
        return longValues.get(slot, 0L);
    }

    public String getString(int slot) {
        return stringValues.get(slot, "");
    }
}
