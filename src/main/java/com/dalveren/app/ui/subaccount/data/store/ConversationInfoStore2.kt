/*
 * Reads and writes BuyerConversation rows through a DAO wrapper that is created on first use of
 * dao, and each method works on the ORMLite DAO from its getDao(). Every method logs and swallows
 * the exceptions it catches, so callers get null or nothing instead of an error.
 */
package com.dalveren.app.ui.subaccount.data.store

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BuyerConversation
import com.dalveren.app.ui.subaccount.data.database.orm.dao.ConversationInfoBatchTask
import com.dalveren.app.ui.subaccount.data.database.orm.dao.ConversationInfoDao
import java.sql.SQLException

class ConversationInfoStore2 {
  val dao: ConversationInfoDao by lazy(ConversationInfoStore2DaoFactory)

  fun findByConversationId(conversationId: Long): BuyerConversation? {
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

  fun save(objects: BuyerConversation) {
    try {
      dao.getDao().createOrUpdate(objects)
    } catch (e: Exception) {
      Logger2.d(e)
    }
  }

  fun saveAll(objects: List<BuyerConversation>) {
    // An empty list returns here, before any batch task is built.
    if (objects.isEmpty()) return
    try {
      val tasks = ConversationInfoBatchTask(dao, objects)
      dao.getDao().callBatchTasks(tasks)
    } catch (e: Exception) {
      Logger2.d(e)
    }
  }
}
