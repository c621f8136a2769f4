// Stand-in for PrettySharedPreferences (not served by any registry): a stored value; b reads it and d writes it into an editor, both untyped.
package com.tale.prettysharedpreferences;

import android.content.SharedPreferences;

public abstract class f extends PrefsValue {
    /** The preferences file. */
    public final SharedPreferences b;
    public final SharedPreferences b_4;
    /** The key. */
    public final String c;

    protected f(SharedPreferences preferences, String key) {
        super(preferences, key);
        this.b = preferences;
        this.b_4 = preferences;
        this.c = key;
    }

    public abstract Object b(SharedPreferences preferences, String key, Object defaultValue);

    public abstract void d(SharedPreferences.Editor editor, String key, Object value);

    @Override
    public Object getValue(SharedPreferences preferences, String key, Object defaultValue) {
        return b(preferences, key, defaultValue);
    }
}
