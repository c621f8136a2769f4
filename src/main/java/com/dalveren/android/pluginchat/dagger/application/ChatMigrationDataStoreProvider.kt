/*
 * Supplies a ChatDataStore over the MMKV instance named "chat_datastore_migration_store". The
 * instance is created through the global DataStoreManager factory with the component's context.
 * The name is fixed, not derived per user, so every caller reaches the same underlying instance.
 */
package com.dalveren.android.pluginchat.dagger.application

import com.dalveren.android.pluginchat.helper.datastore.ChatDataStore
import com.dalveren.core.datastore.DataStoreManager
import com.dalveren.core.datastore.config.InstanceConfig
import com.dalveren.core.mmkvimpl.MMKVDataStoreFactory
import javax.inject.Provider

class ChatMigrationDataStoreProvider(val component: ApplicationModule) :
    Provider<ChatDataStore> {

    override fun get(): ChatDataStore {
        // Throws if DataStoreManager.factory has not been set yet. The cast throws
        // ClassCastException for a non-MMKV factory, and !! throws if create returns null.
        val factory = DataStoreManager.factory ?: throw Exception("need to initialize first")
        return ChatDataStore(
            (factory as MMKVDataStoreFactory).create(
                component.context, InstanceConfig("chat_datastore_migration_store", 1, null, null)
            )!!
        )
    }
}
