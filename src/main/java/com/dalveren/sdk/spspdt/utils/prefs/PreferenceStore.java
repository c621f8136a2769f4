/*
 * Wraps one private SharedPreferences file in static helpers that read, write, test and remove
 * keys. A soft-referenced in-memory map caches values written through putValue or read through
 * getAsString. Each public method gets the file through getPreferences, and a null Context makes
 * putValue and remove do nothing, contains return false and the typed getters return their
 * default. Writes commit synchronously and then update the cache, while remove and clearAll drop
 * the matching cache entries so that getAsString goes back to disk. The typed getters always read
 * the file and never consult the cache.
 */
package com.dalveren.sdk.spspdt.utils.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.sdk.spspdt.utils.StringTransformer;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class PreferenceStore {

    /**
     * Held softly so the garbage collector can reclaim the map under memory pressure. Every reader
     * treats a null reference or a cleared referent as an empty cache, and putCache rebuilds the
     * map when it needs one.
     */
    private static SoftReference<Map<String, Object>> cache = null;

    public static void remove(Context context, String key) {
        SharedPreferences preferences = getPreferences(context);
        if (preferences == null) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(key);
        editor.commit();
        // Dropping the cached entry after the commit keeps getAsString from serving a value that
        // is no longer on disk.
        Map<String, Object> map = cache == null ? null : cache.get();
        if (map != null) {
            map.remove(key);
        }
    }

    public static void clearAll(Context context) {
        SharedPreferences.Editor edit = getPreferences(context).edit();
        edit.clear();
        edit.commit();
        // Emptying the cache after the commit makes the next getAsString read every key from disk
        // again.
        clearCache();
    }

    private static void clearCache() {
        if (null == cache) {
            return;
        }
        Map<String, Object> map = cache.get();
        if (map != null) {
            map.clear();
        }
    }

    /**
     * Synchronized on the class, so the compare-with-cache, commit and cache update of one write
     * cannot interleave with another putValue call.
     */
    public static synchronized <T> void putValue(Context context, String key, T value) {
        SharedPreferences preferences = getPreferences(context);
        if (preferences == null) {
            return;
        }
        // Only the cache is compared, not disk. If an equal value is cached, the commit is
        // skipped. Once the soft reference has been cleared, the value is written again even when
        // disk already holds it.
        Object oldValue = getCached(key);
        if (value.equals(oldValue)) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        // A value of any type other than Boolean, String, Integer, Long or Float matches no
        // branch, so the commit writes nothing for the key, yet the value is still cached below.
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        }
        if (value instanceof String) {
            editor.putString(key, (String) value);
        }
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        }
        if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        }
        if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        }
        editor.commit();
        putCache(key, value);
    }

    private static Object getCached(String key) {
        if (null == cache) {
            return null;
        }
        Map<String, Object> map = cache.get();
        if (map == null) {
            return null;
        }
        return map.get(key);
    }

    public static boolean contains(Context context, String key) {
        SharedPreferences preferences = getPreferences(context);
        if (preferences == null) {
            return false;
        }

        return preferences.contains(key);
    }

    /**
     * Creates a fresh HashMap when no reference exists yet or its referent has been collected, so
     * the put always lands in a live map that the new reference points to.
     */
    private static void putCache(String key, Object value) {
        Map<String, Object> map;
        if (null == cache) {
            map = new HashMap<>();
            cache = new SoftReference<>(map);
        } else {
            map = cache.get();
            if (null == map) {
                map = new HashMap<>();
                cache = new SoftReference<>(map);
            }
        }
        map.put(key, value);
    }

    private static SharedPreferences getPreferences(Context context) {
        if (context == null) {
            return null;
        }
        // The file name is whatever StringTransformer.transform returns for the
        // StringGuard.decrypt result with 11. MODE_PRIVATE limits the file to this app.
        String name = StringTransformer.transform(StringGuard.decrypt("0A65757A2D712D1829185304633544042C3828725247720D", "O000O0ooo"), 11);
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        SharedPreferences preferences = getPreferences(context);
        if (preferences == null) {
            return defaultValue;
        }
        return preferences.getBoolean(key, defaultValue);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        SharedPreferences preferences = getPreferences(context);
        if (preferences == null) {
            return defaultValue;
        }
        return preferences.getInt(key, defaultValue);
    }

    public static long getLong(Context context, String key, long defaultValue) {
        SharedPreferences preferences = getPreferences(context);
        if (preferences == null) {
            return defaultValue;
        }
        return preferences.getLong(key, defaultValue);
    }

    public static float getFloat(Context context, String key, float defaultValue) {
        SharedPreferences preferences = getPreferences(context);
        if (preferences == null) {
            return defaultValue;
        }
        return preferences.getFloat(key, defaultValue);
    }

    public static String getString(Context context, String key, String defaultValue) {
        SharedPreferences preferences = getPreferences(context);
        if (preferences == null) {
            return defaultValue;
        }
        return preferences.getString(key, defaultValue);
    }

    /**
     * Returns the cached value as text when one is present; otherwise it reads the value by type
     * name, caches it and returns it. A missing key yields null, which "" + object turns into the
     * text "null". That null is cached too, but getCached reports it as absent, so the next call
     * reads disk again. Example: an Integer 5 stored under the key gives "5".
     */
    public static String getAsString(Context context, String key, String type) {
        Object object = getCached(key);
        if (object != null) {
            return "" + object;
        }
        object = getValueByType(context, key, type);
        putCache(key, object);
        return "" + object;
    }

    /**
     * The contains check returns null for absent keys, so the defaults below (null, false, 0,
     * 0.0f) never stand in for a missing key. Type names are matched ignoring case, and an
     * unmatched name gives null. Asking for a type other than the stored one makes
     * SharedPreferences throw ClassCastException.
     */
    private static Object getValueByType(Context context, String key, String methodName) {
        if (!contains(context, key)) {
            return null;
        }

        if (methodName.equalsIgnoreCase(StringGuard.decrypt("43441D265E28", "00oO0O00o"))) {
            return getString(context, key, null);
        } else if (methodName.equalsIgnoreCase(StringGuard.decrypt("0D002023550E5E", "ooOO0o0O0"))) {
            return getBoolean(context, key, false);
        } else if (methodName.equalsIgnoreCase(StringGuard.decrypt("595E1B", "00o0OOooO"))) {
            return getInt(context, key, 0);
        } else if (methodName.equalsIgnoreCase(StringGuard.decrypt("23200157", "OOo0OOOoo"))) {
            return getLong(context, key, 0);
        } else if (methodName.equalsIgnoreCase(StringGuard.decrypt("5603202E44", "0oOO0Oo00"))) {
            return getFloat(context, key, 0.0f);
        } else if (methodName.equalsIgnoreCase(StringGuard.decrypt("1C443D5921286F3C551B", "o0O0OO0O0"))) {
            return getString(context, key, null);
        } else {
            return null;
        }
    }

    /**
     * Returns every entry of the file as SharedPreferences.getAll reports it, bypassing the cache.
     */
    public static Map<String, ?> getAll2(Context context) {
        SharedPreferences preferences = getPreferences(context);
        return preferences.getAll();
    }
}
