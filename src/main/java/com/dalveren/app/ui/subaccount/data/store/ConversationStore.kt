/*
 * Looks up and batch-saves AgentConversationBean rows through a DAO wrapper created on first
 * access to dao, logging and swallowing the exceptions it catches.
 */
package com.dalveren.app.ui.subaccount.data.store

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.ui.subaccount.data.database.orm.bean.AgentConversationBean
import com.dalveren.app.ui.subaccount.data.database.orm.dao.ConversationBatchTask
import com.dalveren.app.ui.subaccount.data.database.orm.dao.ConversationDao
import java.sql.SQLException

class ConversationStore {
  val dao: ConversationDao by lazy(ConversationStoreDaoFactory)

  fun findByConversationId(conversationId: Long): AgentConversationBean? {
    return try {
      dao.getDao().queryBuilder()
        .where()
        .eq("conversation_id", conversationId)
        .queryForFirst()
    } catch (e: SQLException) {
      Logger2.d(e)
      null
    }
  }

  fun saveAll(objects: List<AgentConversationBean>) {
    // An empty list skips the batch call entirely.
    if (objects.isEmpty()) return
    try {
      val task = ConversationBatchTask(dao, objects)
      dao.getDao().callBatchTasks(task)
    } catch (e: Exception) {
      Logger2.d(e)
    }
  }
}
