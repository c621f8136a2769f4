/*
 * Keeps two process-wide String-to-Integer maps, with isAlt choosing the alternate one. A later
 * put replaces the value for the same key, and getValue returns null for a key never stored.
 */
package com.dalveren.sz.mediasdk.mediautils.bean.media;

import java.util.HashMap;
import java.util.Map;

public class MediaValueStore {

    public static final Map<String, Integer> normalValues = new HashMap<>();
    public static final Map<String, Integer> altValues = new HashMap<>();

    public static void putValue(String key, int value, boolean isAlt) {
        if (isAlt) {
            altValues.put(key, value);
        } else {
            normalValues.put(key, value);
        }

    }

    public static Integer getValue(String key, boolean isAlt) {
        return isAlt ? altValues.get(key) : normalValues.get(key);
    }
}
