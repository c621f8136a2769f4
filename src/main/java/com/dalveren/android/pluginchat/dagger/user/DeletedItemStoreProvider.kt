/*
 * Supplies a CachedIdSetStore backed by an MMKV instance. The instance is opened with the chat
 * ComponentContext and a name that component.scopedKey derives from "deleted_item_store".
 */
package com.dalveren.android.pluginchat.dagger.user

import com.dalveren.android.pluginchat.data.store.CachedIdSetStore
import com.dalveren.core.context.ComponentContext
import com.dalveren.core.datastore.DataStoreManager
import com.dalveren.core.datastore.config.InstanceConfig
import com.dalveren.core.mmkvimpl.MMKVDataStoreFactory
import javax.inject.Provider

class DeletedItemStoreProvider(
    val component: UserScopeHelper,
    val chatContextProvider: Provider<ComponentContext>
) : Provider<CachedIdSetStore> {
    override fun get(): CachedIdSetStore {
        val chatContext = chatContextProvider.get()
        // The base name passes through scopedKey, so the instance name is not the literal
        // "deleted_item_store".
        val storeKey = component.scopedKey("deleted_item_store")
        // Requires DataStoreManager to be initialized first; otherwise this throws, as do the cast
        // and !! on a wrong factory type or a null instance.
        val factory = DataStoreManager.factory ?: throw Exception("need to initialize first")
        return CachedIdSetStore(
            (factory as MMKVDataStoreFactory).create(
                chatContext,
                InstanceConfig(storeKey, 1, null, null)
            )!!
        )
    }
}
