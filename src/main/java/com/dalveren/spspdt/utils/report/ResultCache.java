package com.dalveren.spspdt.utils.report;

import com.dalveren.spspdt.utils.NativeBridge;

import org.json.JSONArray;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * The collected device values by code; each value is also handed to the native side.
 */
public final class ResultCache {
    private static final ResultCache INSTANCE = new ResultCache();
    private final Map<Integer, String> values = new TreeMap<>();

    public static ResultCache getInstance() {
        return INSTANCE;
    }

    private ResultCache() {
    }

    /** Stores the value as text: arrays and collections as a JSON array, others by String.valueOf. */
    public synchronized void storeValue(int code, Object rawValue) {
        String value = toText(rawValue);
        if (value == null) {
            values.remove(code);
        } else {
            values.put(code, value);
        }
        NativeBridge.createStringCallResult(code, value);
    }

    private static String toText(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof Collection) {
            return new JSONArray((Collection) value).toString();
        }
        if (value.getClass().isArray()) {
            JSONArray array = new JSONArray();
            for (int i = 0; i < Array.getLength(value); i++) {
                array.put(String.valueOf(Array.get(value, i)));
            }
            return array.toString();
        }
        return String.valueOf(value);
    }

    public synchronized String getValue(int code) {
        return values.get(code);
    }

    public synchronized HashMap<String, String> getAll() {
        HashMap<String, String> copy = new HashMap<>();
        for (Map.Entry<Integer, String> entry : values.entrySet()) {
            copy.put(String.valueOf(entry.getKey()), entry.getValue());
        }
        return copy;
    }
}
