/*
 * Supplies a ProductCacheStore that combines two stores. One is the ChatDatabaseManager from its
 * provider, the other an MMKV instance named by component.scopedKey("item_id_store"). The manager
 * is fetched first and the key-value instance after it, and both go into the constructor.
 */
package com.dalveren.android.pluginchat.dagger.user

import com.dalveren.android.pluginchat.data.database.ChatDatabaseManager
import com.dalveren.android.pluginchat.data.store.ProductCacheStore
import com.dalveren.core.context.ComponentContext
import com.dalveren.core.datastore.DataStoreManager
import com.dalveren.core.datastore.config.InstanceConfig
import com.dalveren.core.mmkvimpl.MMKVDataStoreFactory
import javax.inject.Provider

class ItemIdStoreProvider(
    val component: UserScopeHelper,
    val databaseManagerProvider: Provider<ChatDatabaseManager>,
    val chatContextProvider: Provider<ComponentContext>
) : Provider<ProductCacheStore> {
    override fun get(): ProductCacheStore {
        val dbManager = databaseManagerProvider.get()
        val chatContext = chatContextProvider.get()
        // The MMKV name is derived through scopedKey instead of being used literally.
        val storeKey = component.scopedKey("item_id_store")
        // Throws when DataStoreManager is not initialized; the cast and !! then require an MMKV
        // factory and a non-null instance.
        val factory = DataStoreManager.factory ?: throw Exception("need to initialize first")
        return ProductCacheStore(
            dbManager,
            (factory as MMKVDataStoreFactory).create(
                chatContext,
                InstanceConfig(storeKey, 1, null, null)
            )!!
        )
    }
}
