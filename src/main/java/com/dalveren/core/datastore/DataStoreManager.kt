/*
 * Holds one DataStoreOptions that is set once; getDataStore throws until setFactory runs.
 */
package com.dalveren.core.datastore

import com.dalveren.core.context.ComponentContext
import com.dalveren.core.datastore.config.InstanceConfig

object DataStoreManager {
    var factory: DataStoreOptions? = null
        private set

    fun getDataStore(baseContext: ComponentContext, id: String): DataStore = factory?.let {
        // Each call makes a new InstanceConfig with the given id and 1. A null result from create
        // throws.
        it.create(baseContext, InstanceConfig(id, 1, null, null))!!
    } ?: throw Exception("need to initialize first")

    @Synchronized
    fun setFactory(dataStoreFactory: DataStoreOptions) {
        // Later calls are ignored, so the first factory set stays.
        if (factory != null) {
            return
        }
        factory = dataStoreFactory
    }
}
