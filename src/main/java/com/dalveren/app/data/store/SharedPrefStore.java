/*
 * Base for stores that keep their values in the SharedPreferences passed to the constructor;
 * subclasses reach them through mPref.
 */
package com.dalveren.app.data.store;

import android.content.SharedPreferences;

public abstract class SharedPrefStore {
    public final SharedPreferences mPref;

    public SharedPrefStore(SharedPreferences sharedPreferences) {
        this.mPref = sharedPreferences;
    }
}
