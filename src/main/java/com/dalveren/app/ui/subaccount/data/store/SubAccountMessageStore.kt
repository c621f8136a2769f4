/*
 * Finds, checks and saves AgentChatMessage rows through a DAO wrapper created on first access. It
 * follows the same pattern as the pending-message store, but every method catches Throwable, so
 * even errors are logged and turned into null, false or a no-op.
 */
package com.dalveren.app.ui.subaccount.data.store

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.ui.subaccount.data.database.orm.bean.AgentChatMessage
import com.dalveren.app.ui.subaccount.data.database.orm.dao.ChatMessageBatchTask
import com.dalveren.app.ui.subaccount.data.database.orm.dao.ChatMessageDao

class SubAccountMessageStore {
  val dao: ChatMessageDao by lazy(SubAccountMessageStoreDaoFactory)

  fun findByRequestId(requestId: String): AgentChatMessage? {
    return try {
      // queryForEq can return several rows, and only the first is kept.
      dao.getDao().queryForEq("request_id", requestId)?.firstOrNull()
    } catch (e: Throwable) {
      Logger2.d(e)
      null
    }
  }

  fun existsByChatMessageId(chatMessageId: Long): Boolean {
    return try {
      val list = dao.getDao().queryForEq("chat_message_id", chatMessageId)
      // A null list and an empty list both count as "not found".
      !list.isNullOrEmpty()
    } catch (e: Throwable) {
      Logger2.d(e)
      false
    }
  }

  fun save(message: AgentChatMessage) {
    try {
      dao.getDao().createOrUpdate(message)
    } catch (e: Throwable) {
      Logger2.d(e)
    }
  }

  fun saveAll(messageList: List<AgentChatMessage>) {
    // An empty list returns early, before a batch task is created.
    if (messageList.isEmpty()) return
    try {
      val tasks = ChatMessageBatchTask(dao, messageList)
      dao.getDao().callBatchTasks(tasks)
    } catch (e: Throwable) {
      Logger2.d(e)
    }
  }
}
