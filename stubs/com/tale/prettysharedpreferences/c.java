// Stand-in for PrettySharedPreferences (not served by any registry): a stored long.
package com.tale.prettysharedpreferences;

import android.content.SharedPreferences;

public class c<T extends d<?>> extends TypedValue<T, Long> {
    public c(T parent, SharedPreferences preferences, String key) {
        super(parent, preferences, key);
    }

    @Override
    protected Long read(SharedPreferences preferences, String key, Long defaultValue) {
        if (!preferences.contains(key)) return defaultValue;
        return preferences.getLong(key, defaultValue == null ? 0L : defaultValue);
    }

    @Override
    protected void write(SharedPreferences.Editor editor, String key, Long value) {
        if (value == null) editor.remove(key);
        else editor.putLong(key, value);
    }
}
