// Stand-in for PrettySharedPreferences (not served by any registry): a stored boolean.
package com.tale.prettysharedpreferences;

import android.content.SharedPreferences;

public class BooleanValue<T extends d<?>> extends TypedValue<T, Boolean> {
    public BooleanValue(T parent, SharedPreferences preferences, String key) {
        super(parent, preferences, key);
    }

    @Override
    protected Boolean read(SharedPreferences preferences, String key, Boolean defaultValue) {
        if (!preferences.contains(key)) return defaultValue;
        return preferences.getBoolean(key, defaultValue != null && defaultValue);
    }

    @Override
    protected void write(SharedPreferences.Editor editor, String key, Boolean value) {
        if (value == null) editor.remove(key);
        else editor.putBoolean(key, value);
    }
}
