/*
 * Wraps a given SharedPreferences like its base store; its init only builds and discards a
 * TypeToken.
 */
package com.dalveren.app.ui.subaccount.data.store

import android.content.SharedPreferences
import com.google.gson.reflect.TypeToken
import com.dalveren.app.data.store.SharedPrefStore

class SubAccountSettingsStore(pref: SharedPreferences) : SharedPrefStore(pref) {
    init {
        object : TypeToken<List<Long>>() {}
    }
}
