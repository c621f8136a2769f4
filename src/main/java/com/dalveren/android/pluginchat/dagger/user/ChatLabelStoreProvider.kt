/*
 * Supplies a ShopInfoStore built over the ChatDatabaseManager obtained from the injected provider.
 */
package com.dalveren.android.pluginchat.dagger.user

import com.dalveren.android.pluginchat.data.database.ChatDatabaseManager
import com.dalveren.android.pluginchat.data.store.ShopInfoStore
import javax.inject.Provider

class ChatLabelStoreProvider(
    val component: UserScopeHelper,
    val databaseManagerProvider: Provider<ChatDatabaseManager>
) : Provider<ShopInfoStore> {
    override fun get(): ShopInfoStore {
        // Each get() call builds a new store; the database manager instance depends on the
        // provider.
        val dbManager = databaseManagerProvider.get()
        return ShopInfoStore(dbManager)
    }
}
