package com.dalveren.app.ui.subaccount.data.store

import com.dalveren.app.ui.subaccount.data.database.orm.dao.ConversationDao

/**
 * Builds the DAO of ConversationStore on its first use (the store's dao is `by lazy` of this).
 */
object ConversationStoreDaoFactory : () -> ConversationDao {
    override fun invoke(): ConversationDao = ConversationDao()
}
