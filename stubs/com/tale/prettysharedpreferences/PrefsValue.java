// Stand-in for PrettySharedPreferences (not served by any registry): a stored value read in its untyped form.
package com.tale.prettysharedpreferences;

import android.content.SharedPreferences;

public abstract class PrefsValue extends PrefValue {
    protected PrefsValue(SharedPreferences preferences, String key) {
        super(preferences, key);
    }

    /** The value under key in preferences, or defaultValue when there is none. */
    public abstract Object getValue(SharedPreferences preferences, String key, Object defaultValue);
}
