package com.dalveren.addon.datastore

/**
 * What the host hands the data store add-on: the store.
 */
class DataStoreComponent(@JvmField val provider: DataStore)
