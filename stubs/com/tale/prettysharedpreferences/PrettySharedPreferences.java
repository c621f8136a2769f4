// Stand-in for PrettySharedPreferences (not served by any registry): the library's public name for the wrapper d.
package com.tale.prettysharedpreferences;

import android.content.SharedPreferences;

public class PrettySharedPreferences<T extends PrettySharedPreferences<T>> extends d<T> {
    public PrettySharedPreferences(SharedPreferences preferences) {
        super(preferences);
    }

    /** Saves the pending writes. */
    public void commit() {
        a();
    }
}
