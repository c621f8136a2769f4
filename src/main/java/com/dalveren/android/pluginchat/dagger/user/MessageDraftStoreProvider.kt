/*
 * Supplies an OfferStore built over the ChatDatabaseManager obtained from the injected provider.
 */
package com.dalveren.android.pluginchat.dagger.user

import com.dalveren.android.pluginchat.data.database.ChatDatabaseManager
import com.dalveren.android.pluginchat.data.store.OfferStore
import javax.inject.Provider

class MessageDraftStoreProvider(
    val component: UserScopeHelper,
    val databaseManagerProvider: Provider<ChatDatabaseManager>
) : Provider<OfferStore> {
    override fun get(): OfferStore {
        // Each get() call builds a new store; the manager it wraps comes from
        // databaseManagerProvider.
        val dbManager = databaseManagerProvider.get()
        return OfferStore(dbManager)
    }
}
