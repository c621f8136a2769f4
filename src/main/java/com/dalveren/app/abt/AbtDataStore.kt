/*
 * Keeps A/B test variants as strings in a DataStore instance named "newAbt" with version 1,
 * created from DataStoreManager.factory unless one is passed in.
 */
package com.dalveren.app.abt

import com.dalveren.abt.base.AbtStorage
import com.dalveren.core.context.ComponentContext
import com.dalveren.core.datastore.DataStore
import com.dalveren.core.datastore.DataStoreManager
import com.dalveren.core.datastore.DataStoreValue
import com.dalveren.core.datastore.config.InstanceConfig

class AbtDataStore(
    context: ComponentContext,
    private val dataStore: DataStore = (DataStoreManager.factory
        ?: throw Exception("need to initialize first"))
        .create(
            context,
            InstanceConfig("newAbt", 1, null, null)
        )!!
) : AbtStorage {

    /**
     * Stores the value, removing any existing entry for the key first, and always returns true.
     */
    override fun isEnabled(key: String, value: String): Boolean {
        if (dataStore.contains(key)) {
            dataStore.remove(key)
        }
        dataStore.put(key, DataStoreValue(value))
        return true
    }

    override fun getVariant(key: String, defVal: String): String {
        // Returns defVal when the key is missing or the stored string is null.
        return dataStore.getString(key, defVal) ?: defVal
    }
}
