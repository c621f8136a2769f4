package com.dalveren.addon.datastore.impl

import android.content.Context
import com.dalveren.addon.datastore.DataStore
import java.util.concurrent.ConcurrentHashMap

/**
 * Session values live in memory; persisted ones in shared preferences. A key holds one value: a
 * new put replaces it in either place.
 */
class DataStoreImpl(context: Context) : DataStore {
    private val memory = ConcurrentHashMap<String, String>()
    private val prefs = context.getSharedPreferences("addon_data_store", Context.MODE_PRIVATE)

    override fun put(key: String, value: String, persist: Boolean) {
        if (persist) {
            memory.remove(key)
            prefs.edit().putString(key, value).apply()
        } else {
            prefs.edit().remove(key).apply()
            memory[key] = value
        }
    }

    override fun get(key: String): String? = memory[key] ?: prefs.getString(key, null)

    override fun remove(key: String) {
        memory.remove(key)
        prefs.edit().remove(key).apply()
    }
}
