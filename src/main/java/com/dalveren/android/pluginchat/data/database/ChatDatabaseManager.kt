/*
 * Sets up the chat module's database by supplying the parts DatabaseManager asks for: a
 * ChatDatabaseHelper bound to the module's Application, a name prefix, the current user's id and
 * the set of DAOs. Every DAO is built on the same mDBHelper and stored under a string key, and
 * callers look DAOs up by those keys.
 */
package com.dalveren.android.pluginchat.data.database

import com.ixtefen.android.appkit.database.DatabaseHelper
import com.ixtefen.android.appkit.database.DatabaseManager
import com.dalveren.android.pluginchat.ChatModuleManager
import com.dalveren.android.pluginchat.data.database.dao.ItemDetailDao
import com.dalveren.android.pluginchat.data.database.dao.ItemIdDao
import com.dalveren.android.pluginchat.data.database.dao.ItemSnapshotDao
import com.dalveren.android.pluginchat.data.database.dao.ModelDao
import com.dalveren.android.pluginchat.data.database.dao.ModelSnapshotDao
import com.dalveren.android.pluginchat.data.database.dao.OfferDao
import com.dalveren.android.pluginchat.data.database.dao.OfferIdDao
import com.dalveren.android.pluginchat.data.database.dao.ShopAutoReplyDao
import com.dalveren.android.pluginchat.data.database.dao.ShopInfoDao
import com.dalveren.android.pluginchat.data.database.dao.UserInfoDao
import com.dalveren.android.pluginchat.wrapper.SdkModules

class ChatDatabaseManager : DatabaseManager() {
    /**
     * Uses the module's Application rather than a caller's context, and passes the given database
     * name and manager straight through to the helper.
     */
    override fun __createDatabaseHelper(
        databaseName: String,
        databaseManager: DatabaseManager
    ): DatabaseHelper {
        return ChatDatabaseHelper(
            ChatModuleManager.getApplication(),
            databaseName,
            databaseManager
        )
    }

    override fun getDbPrefix(): String {
        return "shopee_chat"
    }

    /**
     * Reads the user id from the SDK session info on each call instead of caching it.
     */
    override fun __getUserId(): Long {
        return SdkModules.getUserSessionInfo().userId
    }

    /**
     * The key strings are what lookups match on, so renaming one breaks any caller still using the
     * old name; all ten DAOs share mDBHelper as it stands when this runs.
     */
    override fun __initDao() {
        registerDao("ITEM_DETAIL_DAO", ItemDetailDao(mDBHelper))
        registerDao("MODEL_DAO", ModelDao(mDBHelper))
        registerDao("ITEM_ID_DAO", ItemIdDao(mDBHelper))
        registerDao("ITEM_SNAPSHOT_DAO", ItemSnapshotDao(mDBHelper))
        registerDao("MODEL_SNAPSHOT_DAO", ModelSnapshotDao(mDBHelper))
        registerDao("OFFER_DAO", OfferDao(mDBHelper))
        registerDao("OFFER_ID_DAO", OfferIdDao(mDBHelper))
        registerDao("SHOP_INFO_DAO", ShopInfoDao(mDBHelper))
        registerDao("SHOP_AUTO_REPLY_DAO", ShopAutoReplyDao(mDBHelper))
        registerDao("USER_INFO_DAO", UserInfoDao(mDBHelper))
    }
}
