/*
 * Supplies a ShopAutoReplyStore built over the ChatDatabaseManager taken from the injected
 * provider.
 */
package com.dalveren.android.pluginchat.dagger.user

import com.dalveren.android.pluginchat.data.database.ChatDatabaseManager
import com.dalveren.android.pluginchat.data.store.ShopAutoReplyStore
import javax.inject.Provider

class BlockedUserStoreProvider(
    val component: UserScopeHelper,
    val databaseManagerProvider: Provider<ChatDatabaseManager>
) : Provider<ShopAutoReplyStore> {
    override fun get(): ShopAutoReplyStore {
        // Each get() call builds a new store; whether stores share one database manager depends on
        // the provider.
        val dbManager = databaseManagerProvider.get()
        return ShopAutoReplyStore(dbManager)
    }
}
