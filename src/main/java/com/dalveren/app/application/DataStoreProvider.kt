/*
 * Builds a new DataStore wrapper on each get() from the core data store factory, using the fixed
 * instance name datastore_migration_store at version 1.
 */
package com.dalveren.app.application

import com.dalveren.app.util.datastore.DataStore
import com.dalveren.core.datastore.DataStoreManager
import com.dalveren.core.datastore.config.InstanceConfig
import javax.inject.Provider

class DataStoreProvider(application: ApplicationComponent) : Provider<DataStore> {
    private val app = application

    override fun get(): DataStore {
        val ctx = app.application.coreContext
        // DataStoreManager.factory must be set before this runs; otherwise a plain Exception is
        // thrown.
        val factory = DataStoreManager.factory ?: throw Exception("need to initialize first")
        val config = InstanceConfig("datastore_migration_store", 1, null, null)
        // !! throws NullPointerException if the factory returns no store.
        val dataStore = factory.create(ctx, config)!!
        return DataStore(dataStore)
    }
}
