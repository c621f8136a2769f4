package com.dalveren.app.util.pref;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * A list kept as JSON under one key of the shared preferences.
 */
public class JsonListPref<T> {
    private static final Gson GSON = new Gson();

    private final SharedPreferences pref;
    private final String key;
    private final TypeToken<List<T>> type;

    public JsonListPref(SharedPreferences pref, String key, TypeToken<List<T>> type) {
        this.pref = pref;
        this.key = key;
        this.type = type;
    }

    /** The stored list; empty when nothing (or nothing readable) is stored. */
    public List<T> get() {
        String json = pref.getString(key, null);
        if (json == null) {
            return new ArrayList<>();
        }
        try {
            List<T> list = GSON.fromJson(json, type.getType());
            return list == null ? new ArrayList<T>() : list;
        } catch (JsonParseException e) {
            return new ArrayList<>();
        }
    }

    /** Replaces the stored list. */
    public void update(List<T> list) {
        pref.edit().putString(key, GSON.toJson(list == null ? new ArrayList<T>() : list, type.getType())).apply();
    }
}
