// Stand-in for PrettySharedPreferences (not served by any registry): a stored value of type V belonging to the preferences wrapper T; writes go to T's
// pending editor and are saved by T's a() (commit()).
package com.tale.prettysharedpreferences;

import android.content.SharedPreferences;

public abstract class TypedValue<T extends d<?>, V> extends f {
    /** The preferences wrapper this value belongs to. */
    public final T a;
    public final T a_4;

    protected TypedValue(T parent, SharedPreferences preferences, String key) {
        super(preferences, key);
        this.a = parent;
        this.a_4 = parent;
    }

    protected abstract V read(SharedPreferences preferences, String key, V defaultValue);

    protected abstract void write(SharedPreferences.Editor editor, String key, V value);

    @SuppressWarnings("unchecked")
    @Override
    public Object b(SharedPreferences preferences, String key, Object defaultValue) {
        return read(preferences, key, (V) defaultValue);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void d(SharedPreferences.Editor editor, String key, Object value) {
        write(editor, key, (V) value);
    }

    /** The stored value, or defaultValue when there is none. */
    public V a(V defaultValue) {
        return b.contains(c) ? read(b, c, defaultValue) : defaultValue;
    }

    public V get(V defaultValue) {
        return a(defaultValue);
    }

    public V getOr(V defaultValue) {
        return a(defaultValue);
    }

    /** Sets the value (saved by the wrapper's a()). */
    public T c(V value) {
        write(a.b(), c, value);
        return a;
    }

    /** Removes the value (saved by the wrapper's a()). */
    public T e() {
        a.b().remove(c);
        return a;
    }
}
