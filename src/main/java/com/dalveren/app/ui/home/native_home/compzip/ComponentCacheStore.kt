/*
 * Persists, per component id, the CDN URL and the time recorded after a successful or up-to-date
 * download, so a later check can tell whether the local copy still matches. One read/write lock
 * shared by all instances guards the read-copy-write of the stored map.
 */
package com.dalveren.app.ui.home.native_home.compzip

import com.google.gson.reflect.TypeToken
import com.dalveren.app.util.datastore.TypedMapStore
import com.dalveren.core.datastore.DataStore as CoreDataStore
import java.util.concurrent.locks.ReentrantReadWriteLock

// 缓存component生效控制
class ComponentCacheStore(dataStore: CoreDataStore) : com.dalveren.app.util.datastore.DataStore(dataStore) {

    companion object {
        /**
         * Writers hold the write lock while copying, updating and saving the whole map; readers
         * hold the read lock only while fetching one entry.
         */
        val lock = ReentrantReadWriteLock()
    }


    /**
     * Equality and hash use both fields, so the same URL with a different time counts as a
     * different item.
     */
    class ComponentItem(val downloadCdnUrl: String, val modifiedTime: Long) {
        override fun equals(other: Any?): Boolean {
            return when {
                this === other -> true
                other !is ComponentItem -> false
                else -> {
                    downloadCdnUrl == other.downloadCdnUrl && modifiedTime == other.modifiedTime
                }
            }
        }

        override fun hashCode(): Int {
            return downloadCdnUrl.hashCode() * 31 + modifiedTime.hashCode()
        }

        override fun toString(): String {
            return "ComponentItem(downloadCdnUrl=$downloadCdnUrl, modifiedTime=$modifiedTime)"
        }
    }

    /**
     * Stored as one map from component id to item under a single key, so each update rewrites the
     * whole map.
     */
    val componentItems = TypedMapStore(
        mDataStore,
        "key_component_last",
        object : TypeToken<Map<String, ComponentItem>>() {}
    )
}
