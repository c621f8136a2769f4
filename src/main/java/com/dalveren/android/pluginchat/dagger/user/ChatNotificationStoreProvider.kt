/*
 * Supplies a UserInfoStore built over the ChatDatabaseManager obtained from the injected provider.
 */
package com.dalveren.android.pluginchat.dagger.user

import com.dalveren.android.pluginchat.data.database.ChatDatabaseManager
import com.dalveren.android.pluginchat.data.store.UserInfoStore
import javax.inject.Provider

class ChatNotificationStoreProvider(
    val component: UserScopeHelper,
    val databaseManagerProvider: Provider<ChatDatabaseManager>
) : Provider<UserInfoStore> {
    override fun get(): UserInfoStore {
        // Each get() call builds a new store; whether the manager is shared depends on the
        // provider.
        val dbManager = databaseManagerProvider.get()
        return UserInfoStore(dbManager)
    }
}
