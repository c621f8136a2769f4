package com.dalveren.app.sdk.modules.contactModules

import com.ixtefen.android.appkit.database.DatabaseHelper
import com.dalveren.app.database.DatabaseManager
import com.dalveren.friendcommon.external.module.DatabaseProvider

class DatabaseHelperProvider : DatabaseProvider {

    /**
     * Hands out the helper held by the DatabaseManager instance.
     */
    override fun getDatabase(): DatabaseHelper {
        val dbManager = DatabaseManager.getInstance()
        return dbManager.databaseHelper
    }
}
