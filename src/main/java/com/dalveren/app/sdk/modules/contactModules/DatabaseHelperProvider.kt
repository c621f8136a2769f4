package com.dalveren.app.sdk.modules.contactModules

import com.dalveren.app.database.DatabaseManager
import com.dalveren.friendcommon.external.module.DatabaseProvider

class DatabaseHelperProvider : DatabaseProvider {

    /**
     * Hands out the app's DatabaseManager instance, which holds the database helper.
     */
    override fun getDatabase(): DatabaseManager {
        return DatabaseManager.getInstance()
    }
}
