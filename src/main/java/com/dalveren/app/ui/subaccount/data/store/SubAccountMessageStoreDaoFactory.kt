package com.dalveren.app.ui.subaccount.data.store

import com.dalveren.app.ui.subaccount.data.database.orm.dao.ChatMessageDao

/**
 * Builds the DAO of SubAccountMessageStore on its first use (the store's dao is `by lazy` of this).
 */
object SubAccountMessageStoreDaoFactory : () -> ChatMessageDao {
    override fun invoke(): ChatMessageDao = ChatMessageDao()
}
