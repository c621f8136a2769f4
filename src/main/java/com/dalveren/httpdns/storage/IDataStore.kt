package com.dalveren.httpdns.storage

/**
 * Where resolved records are kept, one string per key.
 */
interface IDataStore {
    fun read(key: String): String?

    fun write(key: String, value: String?)
}
