/*
 * Supplies a MessageShortcutStore over the MMKV instance named "message_shortcut". Before
 * returning the store, it may copy entries from the SharedPreferences file with the same name. A
 * boolean under "message_shortcut" in the migration ChatDataStore records that this copy step has
 * run. Once that flag is true, later calls skip straight to building the store.
 */
package com.dalveren.android.pluginchat.dagger.user

import android.content.Context
import com.dalveren.android.pluginchat.ChatModuleManager
import com.dalveren.android.pluginchat.data.store.MessageShortcutStore
import com.dalveren.android.pluginchat.helper.datastore.BaseDataStore
import com.dalveren.android.pluginchat.helper.datastore.ChatDataStore
import com.dalveren.core.context.ComponentContext
import com.dalveren.core.datastore.DataStoreManager
import com.dalveren.core.datastore.DataStoreValue
import com.dalveren.core.datastore.config.InstanceConfig
import com.dalveren.core.mmkvimpl.MMKVDataStore
import com.dalveren.core.mmkvimpl.MMKVDataStoreFactory
import javax.inject.Provider

class MessageShortcutStoreProvider(
    val component: UserScopeHelper,
    val chatContextProvider: Provider<ComponentContext>,
    val migrationDataStoreProvider: Provider<ChatDataStore>
) : Provider<MessageShortcutStore> {
    override fun get(): MessageShortcutStore {
        val chatContext = chatContextProvider.get()
        // The migration store only holds the flag; the shortcut data itself lives in the dataStore
        // opened below.
        val migrationDataStore: BaseDataStore = migrationDataStoreProvider.get()
        val factory = DataStoreManager.factory ?: throw Exception("need to initialize first")
        // The instance name is fixed, not scoped, so any caller opens the same instance.
        val dataStore =
            (factory as MMKVDataStoreFactory).create(chatContext, InstanceConfig("message_shortcut", 1, null, null))!!
        // One-time move of the old SharedPreferences content into the data store
        if (!migrationDataStore.dataStore.getBoolean(
                "message_shortcut",
                false
            )
        ) {
            // The old preferences are read from the application context, not from the chat
            // ComponentContext.
            val oldMessageShortcutDataStore = ChatModuleManager.getApplication().getSharedPreferences("message_shortcut", Context.MODE_PRIVATE)
            // An empty file skips the import and clear but still reaches the flag write below, so
            // an empty file is only checked once.
            if (oldMessageShortcutDataStore.all.isNotEmpty()) {
                (dataStore as MMKVDataStore).mmkv.importFromSharedPreferences(oldMessageShortcutDataStore)
                // Clearing runs only after the import call returns, and commit() writes
                // synchronously. If the process stops before the flag is written, the next call
                // finds the file empty and just sets the flag.
                oldMessageShortcutDataStore.edit().clear().commit()
            }
            // The flag is written last, whether or not anything was imported; while it is missing
            // or false, each get() repeats the check.
            migrationDataStore.dataStore.put("message_shortcut", DataStoreValue(true))
        }
        return MessageShortcutStore(
            dataStore
        )
    }
}
