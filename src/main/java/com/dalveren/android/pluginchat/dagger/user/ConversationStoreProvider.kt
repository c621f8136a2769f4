/*
 * Supplies a ModelCacheStore built over the ChatDatabaseManager obtained from the injected
 * provider.
 */
package com.dalveren.android.pluginchat.dagger.user

import com.dalveren.android.pluginchat.data.database.ChatDatabaseManager
import com.dalveren.android.pluginchat.data.store.ModelCacheStore
import javax.inject.Provider

class ConversationStoreProvider(
    val component: UserScopeHelper,
    val databaseManagerProvider: Provider<ChatDatabaseManager>
) : Provider<ModelCacheStore> {
    override fun get(): ModelCacheStore {
        // Each get() call builds a new store; the manager's lifetime is set by
        // databaseManagerProvider.
        val dbManager = databaseManagerProvider.get()
        return ModelCacheStore(dbManager)
    }
}
