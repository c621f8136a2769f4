package com.dalveren.addon.datastore

/**
 * Key-value storage for pages: values kept for the session, or persisted when asked.
 */
interface DataStore {
    fun put(key: String, value: String, persist: Boolean)

    fun get(key: String): String?

    fun remove(key: String)
}
