/*
 * Builds a data store through the global DataStoreManager factory and copies the shared
 * preferences file of the same name into it once. A boolean flag stored under the store's name in
 * the given migration store records that the copy happened. Later calls with the same name skip
 * the copy and just return the store.
 */
@file:JvmName("DataStoreFactory")

package com.dalveren.app.util.datastore

import android.content.SharedPreferences
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.core.context.ComponentContext
import com.dalveren.core.datastore.DataStore
import com.dalveren.core.datastore.DataStoreManager
import com.dalveren.core.datastore.DataStoreValue
import com.dalveren.core.datastore.config.InstanceConfig
import com.dalveren.core.mmkvimpl.MMKVDataStore

/**
 * Creates an MMKV backed data store and, if not done before, moves the old shared preferences
 * of the same name into it.
 */
fun createMigratedDataStore(
    baseContext: ComponentContext,
    dataStoreName: String,
    migrationDataStore: com.dalveren.app.util.datastore.DataStore,
): DataStore {
    // Throws when DataStoreManager has no factory yet, so the manager must be set up before any
    // call.
    val factory = DataStoreManager.factory ?: throw Exception("need to initialize first")

    val instanceConfig =
        InstanceConfig(dataStoreName, 1, null, null)

    val mmkvDataStore = factory.create(baseContext, instanceConfig)!!

    val hasMigrated = migrationDataStore.mDataStore.getBoolean(dataStoreName, false)

    if (!hasMigrated) {
        // The cast below assumes the factory returned an MMKVDataStore; any other type throws.
        val oldSharedPref: SharedPreferences = ShopeeApplication.getPreferences(dataStoreName)
        (mmkvDataStore as MMKVDataStore).mmkv.importFromSharedPreferences(oldSharedPref)
        oldSharedPref.edit().clear().commit()
        // The flag is written only after both the import and the clearing, so a run that stops
        // earlier repeats the migration on the next call.
        migrationDataStore.mDataStore.put(dataStoreName, DataStoreValue(true))
    }

    return mmkvDataStore
}
