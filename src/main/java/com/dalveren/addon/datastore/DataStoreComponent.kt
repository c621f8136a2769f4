package com.dalveren.addon.datastore

/**
 * What the host hands the data store add-on: the store. The host's store is the business (ToB)
 * account's store of the login data store, so the token the login handler writes through
 * [tobDataStore] is the one pages and the session read.
 */
class DataStoreComponent(@JvmField val tobDataStore: com.dalveren.app.data.store.DataStore.TobDataStore) {
    @JvmField
    val provider: DataStore = tobDataStore
}
