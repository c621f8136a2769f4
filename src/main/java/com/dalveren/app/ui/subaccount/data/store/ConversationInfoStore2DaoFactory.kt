package com.dalveren.app.ui.subaccount.data.store

import com.dalveren.app.ui.subaccount.data.database.orm.dao.ConversationInfoDao

/**
 * Builds the DAO of ConversationInfoStore2 on its first use (the store's dao is `by lazy` of this).
 */
object ConversationInfoStore2DaoFactory : () -> ConversationInfoDao {
    override fun invoke(): ConversationInfoDao = ConversationInfoDao()
}
