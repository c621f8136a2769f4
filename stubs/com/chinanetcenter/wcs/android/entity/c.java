// Stand-in for the Wangsu (ChinaNetCenter) WCS upload SDK (a vendor SDK, not served by any registry): the records of partly uploaded files, by file hash.
package com.chinanetcenter.wcs.android.entity;

import java.util.HashMap;
import java.util.Map;

public final class c {
    private static final c INSTANCE = new c();
    private final Map<String, b> records = new HashMap<>();

    private c() {
    }

    public static c a() {
        return INSTANCE;
    }

    /** The record of the file with this hash, or null. */
    public synchronized b b(String fileHash) {
        return records.get(fileHash);
    }

    /** Forgets a record (null: nothing). */
    public synchronized void c(b record) {
        if (record != null) records.remove(record.a);
    }
}
