/*
 * Holds a DataStore built from the shared DataStoreManager factory, plus a Gson instance that
 * defaults to a new one.
 */
package com.dalveren.diskusagemanager.datastore

import com.google.gson.Gson
import com.dalveren.core.context.ComponentContext
import com.dalveren.core.datastore.DataStore
import com.dalveren.core.datastore.DataStoreManager
import com.dalveren.core.datastore.config.InstanceConfig

class StorageInfoStore(
    baseContext: ComponentContext,
    val gson: Gson = Gson()
) {

    /**
     * Built during construction, so creating this class before DataStoreManager.factory is set
     * throws an Exception, and a null from create throws NullPointerException.
     */
    val dataStore: DataStore =
        (DataStoreManager.factory ?: throw Exception("need to initialize first"))
            .create(
                baseContext,
                InstanceConfig("diskusage_manager_storage_info_store", 1, null, null)
            )!!
}
