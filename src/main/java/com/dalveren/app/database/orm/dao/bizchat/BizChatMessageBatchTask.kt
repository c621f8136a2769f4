package com.dalveren.app.database.orm.dao.bizchat

import com.dalveren.app.database.orm.bean.bizchat.DBBizChatMessage
import java.util.concurrent.Callable

/**
 * Saves the fetched messages of a business chat in one batch: a message already stored (same
 * server message id) is updated in place, a new one is created.
 */
class BizChatMessageBatchTask(
    private val messageDao: BaseBizChatMessageDao<DBBizChatMessage>,
    private val messages: List<DBBizChatMessage>,
) : Callable<Void?> {
    override fun call(): Void? {
        for (message in messages) {
            val stored = if (message.messageId > 0) messageDao.getMessageById(message.messageId) else null
            if (stored != null) {
                message.id = stored.id
            }
            messageDao.dao.createOrUpdate(message)
        }
        return null
    }
}
