// Stand-in for PrettySharedPreferences (not served by any registry): a stored string; b and d may be overridden to change how it is kept.
package com.tale.prettysharedpreferences;

import android.content.SharedPreferences;

public class e<T extends d<?>> extends TypedValue<T, String> {
    public e(T parent, SharedPreferences preferences, String key) {
        super(parent, preferences, key);
    }

    public String b(SharedPreferences preferences, String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void d(SharedPreferences.Editor editor, String key, String value) {
        editor.putString(key, value);
    }

    @Override
    public String a(String defaultValue) {
        return b(b, c, defaultValue);
    }

    @Override
    protected String read(SharedPreferences preferences, String key, String defaultValue) {
        return b(preferences, key, defaultValue);
    }

    @Override
    protected void write(SharedPreferences.Editor editor, String key, String value) {
        d(editor, key, value);
    }
}
