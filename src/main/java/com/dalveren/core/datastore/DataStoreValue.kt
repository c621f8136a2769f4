package com.dalveren.core.datastore

/**
 * A value handed to [DataStore.put]; its type picks how it is stored.
 */
class DataStoreValue<T>(@JvmField val value: T?)
