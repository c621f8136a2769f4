// Stand-in for PrettySharedPreferences (not served by any registry): a wrapper of one SharedPreferences file that hands out its typed values and
// gathers their writes in one editor until a() saves them.
package com.tale.prettysharedpreferences;

import android.content.SharedPreferences;

public class d<T extends d<T>> {
    private final SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    public d(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /** The pending editor. */
    public SharedPreferences.Editor b() {
        if (editor == null) editor = preferences.edit();
        return editor;
    }

    /** Saves the pending writes. */
    public void a() {
        if (editor != null) {
            editor.apply();
            editor = null;
        }
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    /** The int under key. */
    public IntValue<T> d(String key) {
        return new IntValue<>(self(), preferences, key);
    }

    /** The boolean under key. */
    public BooleanValue<T> c(String key) {
        return new BooleanValue<>(self(), preferences, key);
    }

    /** The long under key. */
    public c<T> e(String key) {
        return new c<>(self(), preferences, key);
    }

    /** The string under key. */
    public e<T> f(String key) {
        return new e<>(self(), preferences, key);
    }
}
