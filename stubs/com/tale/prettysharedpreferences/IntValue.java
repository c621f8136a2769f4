// Stand-in for PrettySharedPreferences (not served by any registry): a stored int.
package com.tale.prettysharedpreferences;

import android.content.SharedPreferences;

public class IntValue<T extends d<?>> extends TypedValue<T, Integer> {
    public IntValue(T parent, SharedPreferences preferences, String key) {
        super(parent, preferences, key);
    }

    @Override
    protected Integer read(SharedPreferences preferences, String key, Integer defaultValue) {
        if (!preferences.contains(key)) return defaultValue;
        return preferences.getInt(key, defaultValue == null ? 0 : defaultValue);
    }

    @Override
    protected void write(SharedPreferences.Editor editor, String key, Integer value) {
        if (value == null) editor.remove(key);
        else editor.putInt(key, value);
    }
}
