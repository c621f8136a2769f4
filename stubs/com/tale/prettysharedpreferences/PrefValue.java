// Stand-in for PrettySharedPreferences (not served by any registry): a value kept under a key of a SharedPreferences file.
package com.tale.prettysharedpreferences;

import android.content.SharedPreferences;

public abstract class PrefValue {
    public final SharedPreferences preferences;
    public final String key;

    protected PrefValue(SharedPreferences preferences, String key) {
        this.preferences = preferences;
        this.key = key;
    }
}
