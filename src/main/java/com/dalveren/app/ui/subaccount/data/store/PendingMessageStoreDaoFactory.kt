package com.dalveren.app.ui.subaccount.data.store

import com.dalveren.app.ui.subaccount.data.database.orm.dao.MessageDao

/**
 * Builds the DAO of PendingMessageStore on its first use (the store's dao is `by lazy` of this).
 */
object PendingMessageStoreDaoFactory : () -> MessageDao {
    override fun invoke(): MessageDao = MessageDao()
}
