/*
 * Supplies an OfferIdStore built over the ChatDatabaseManager obtained from the injected provider.
 */
package com.dalveren.android.pluginchat.dagger.user

import com.dalveren.android.pluginchat.data.database.ChatDatabaseManager
import com.dalveren.android.pluginchat.data.store.OfferIdStore
import javax.inject.Provider

class ReadReceiptStoreProvider(
    val component: UserScopeHelper,
    val databaseManagerProvider: Provider<ChatDatabaseManager>
) : Provider<OfferIdStore> {
    override fun get(): OfferIdStore {
        // Each get() call builds a new store; sharing of the manager depends on
        // databaseManagerProvider.
        val dbManager = databaseManagerProvider.get()
        return OfferIdStore(dbManager)
    }
}
