package com.dalveren.android.pluginchat.dagger.user

import com.dalveren.android.pluginchat.data.database.ChatDatabaseManager
import javax.inject.Provider

class DatabaseProvider(
    val component: UserScopeHelper
) : Provider<ChatDatabaseManager> {
    /**
     * Each call opens a new manager on the signed-in user's database file; the user component
     * wraps this in DoubleCheck so its stores share one.
     */
    override fun get(): ChatDatabaseManager {
        return ChatDatabaseManager()
    }
}
