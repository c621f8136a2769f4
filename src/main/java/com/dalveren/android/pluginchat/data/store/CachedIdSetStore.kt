/*
 * Keeps a list of ids as JSON in the data store under "id_list", defaulting to "[]", and exposes
 * it as a hash set for fast membership checks.
 */
package com.dalveren.android.pluginchat.data.store

import com.google.gson.reflect.TypeToken
import com.dalveren.android.pluginchat.helper.datastore.BaseDataStore
import com.dalveren.android.pluginchat.helper.datastore.JsonDataStore
import com.dalveren.core.datastore.DataStore

class CachedIdSetStore(dataStore: DataStore) : BaseDataStore(dataStore) {
    val idJsonDataStore =
        JsonDataStore<List<Long>>(dataStore, "id_list", "[]", IdSetTypeToken())

    /**
     * Built on first access from a single read of the stored list into a new set, so later writes
     * through idJsonDataStore do not change it.
     */
    val idSet by lazy { idJsonDataStore.get().toHashSet() }
}

class IdSetTypeToken : TypeToken<List<Long>>()
