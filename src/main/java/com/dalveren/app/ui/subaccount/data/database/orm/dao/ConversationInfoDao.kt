package com.dalveren.app.ui.subaccount.data.database.orm.dao

import com.ixtefen.android.appkit.database.dao.BaseDao
import com.j256.ormlite.table.TableUtils
import com.dalveren.app.database.DatabaseManager
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BuyerConversation

/**
 * The sub-account's conversations with buyers (sp_sa_to_buyer_conversation) in the signed-in user's database.
 */
class ConversationInfoDao : BaseDao<BuyerConversation, Long>(DatabaseManager.get().dbHelper, BuyerConversation::class.java) {
    init {
        TableUtils.createTableIfNotExists(helper.connectionSource, BuyerConversation::class.java)
    }
}
