package com.dalveren.sdk.storage.type;

import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/** A map from keyClass to valueClass kept as one JSON object; never null when read. */
public class MapPreferenceEntry<K, V> extends PreferenceEntry<Map<K, V>> {

    public MapPreferenceEntry(SharedPreferences preferences, String key, Class<K> keyClass, Class<V> valueClass) {
        super(preferences, key, TypeToken.getParameterized(HashMap.class, keyClass, valueClass).getType());
    }

    @Override
    public Map<K, V> get() {
        Map<K, V> map = super.get();
        if (map == null) {
            map = new HashMap<>();
            cachedValue = map;
        }
        return map;
    }
}
