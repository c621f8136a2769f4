/*
 * Supplies an ItemIdStore built over the ChatDatabaseManager obtained from the injected provider.
 */
package com.dalveren.android.pluginchat.dagger.user

import com.dalveren.android.pluginchat.data.database.ChatDatabaseManager
import com.dalveren.android.pluginchat.data.store.ItemIdStore
import javax.inject.Provider

class StickerStoreProvider(
    val component: UserScopeHelper,
    val databaseManagerProvider: Provider<ChatDatabaseManager>
) : Provider<ItemIdStore> {
    override fun get(): ItemIdStore {
        // Each get() call builds a new store; the manager instance comes from
        // databaseManagerProvider.
        val dbManager = databaseManagerProvider.get()
        return ItemIdStore(dbManager)
    }
}
