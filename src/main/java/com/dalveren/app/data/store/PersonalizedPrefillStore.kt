package com.dalveren.app.data.store

import com.dalveren.core.datastore.DataStore

/**
 * The search bar's prefills, kept in the "search_prefills" key-value store: the rotating
 * personalized prefills as the home page last received them.
 */
class PersonalizedPrefillStore(store: DataStore) {

    /** One text value under one key of the store. */
    class StringValue(@JvmField val dataStore: DataStore, @JvmField val key: String) {
        fun get(): String? = dataStore.getString(key)
    }

    @JvmField
    val personalizedPrefill = StringValue(store, "personalized_prefill")
}
