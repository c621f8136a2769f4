/*
 * Routes chat-message reads, saves and deletes by business id: bizId 2 goes to the buyer store
 * (PendingMessageStore) and bizId 3 to the agent store (SubAccountMessageStore). deleteMessages
 * sends every id except 2 to the agent store. The other methods ignore unknown ids and return an
 * empty list, return null or do nothing. Queries go straight to each store's ORM DAO, and SQL
 * failures are logged and turned into null or a no-op instead of being thrown.
 */
package com.dalveren.app.ui.subaccount.data.store

import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.ui.subaccount.data.database.orm.bean.AgentChatMessage
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BaseChatMessageBean
import com.dalveren.app.ui.subaccount.data.database.orm.bean.SAToBuyerChatMessage
import java.sql.SQLException

class ChatMessageRouter(val toAgentStore: SubAccountMessageStore, val toBuyerStore: PendingMessageStore) {

    /**
     * Both stores get the same trailing true flag, and an unknown bizId yields an empty list, not
     * null.
     */
    fun getMessagesByIds(bizId: Int, msgIds: List<Long>): List<BaseChatMessageBean> = when (bizId) {
        2 -> toBuyerStore.dao.findMessagesByIds(msgIds, true)
        3 -> toAgentStore.dao.findMessagesByIds(msgIds, true)
        else -> emptyList()
    }

    fun getMessageByReqId(bizId: Int, msgReqId: String): BaseChatMessageBean? = when (bizId) {
        2 -> toBuyerStore.findByRequestId(msgReqId)
        3 -> toAgentStore.findByRequestId(msgReqId)
        else -> null
    }

    /**
     * Takes at most one row that matches the conversation filter from AppUtils.buildMessageQuery.
     * For buyer messages it also excludes rows with status 5, a condition the agent branch does
     * not add.
     */
    fun findFirstMessage(bizId: Int, conversationId: Long): BaseChatMessageBean? = when (bizId) {
        2 -> toBuyerStore.let {
            try {
                it.dao.dao.queryBuilder()
                    .limit(1L).let { q ->
                        AppUtils.buildMessageQuery(q, conversationId, false, false, false)
                            .and().not().eq("status", 5)
                            .query()
                    }?.firstOrNull()
            } catch (e: SQLException) {
                com.ixtefen.android.appkit.logging.Logger2.d(e)
                null
            }
        }
        3 -> toAgentStore.let {
            try {
                it.dao.dao.queryBuilder().limit(1L)
                    .let { q -> AppUtils.buildMessageQuery(q, conversationId, false, false, false).query() }?.firstOrNull()
            } catch (e: SQLException) {
                com.ixtefen.android.appkit.logging.Logger2.d(e)
                null
            }
        }
        else -> null
    }

    /**
     * With a maxTimestamp, only rows at or before it are deleted, and and(2) joins the conv_id and
     * timestamp clauses so that both must hold. With null, the whole conversation is deleted.
     */
    fun deleteMessages(conversationId: Long, bizId: Int, maxTimestamp: Int?) {
        when (bizId) {
            2 -> {
                try {
                    val builder = toBuyerStore.dao.dao.deleteBuilder()
                    val where = builder.where().eq("conv_id", conversationId)
                    if (maxTimestamp != null) {
                        where.le("timestamp", maxTimestamp).and(2)
                    }
                    builder.delete()
                } catch (e: SQLException) {
                    com.ixtefen.android.appkit.logging.Logger2.d(e)
                }
            }
            // every other biz id is treated as an agent conversation
            else -> {
                try {
                    val builder = toAgentStore.dao.dao.deleteBuilder()
                    val where = builder.where().eq("conv_id", conversationId)
                    if (maxTimestamp != null) {
                        where.le("timestamp", maxTimestamp).and(2)
                    }
                    builder.delete()
                } catch (e: Throwable) {
                    com.ixtefen.android.appkit.logging.Logger2.d(e)
                }
            }
        }
    }

    /**
     * The cast follows bizId, so the bean's class must match it: a bizId 3 bean that is not an
     * AgentChatMessage throws ClassCastException. Beans with other ids are not saved.
     */
    fun updateMessage(dbChatMessage: BaseChatMessageBean) {
        when (dbChatMessage.bizId) {
            3 -> toAgentStore.save(dbChatMessage as AgentChatMessage)
            2 -> toBuyerStore.save(dbChatMessage as SAToBuyerChatMessage)
            else -> {
            }
        }
    }

    /**
     * Adds a status 0 clause and merges it with the preceding one through and(2). The query has no
     * limit, so every match loads and only the first is returned.
     */
    fun findUnsentMessage(conversationId: Long, bizId: Int, withNumericOnly: Boolean, withInvisible: Boolean): BaseChatMessageBean? = when (bizId) {
        3 -> toAgentStore.let {
            try {
                it.dao.dao.queryBuilder().let { q ->
                    AppUtils.buildMessageQuery(q, conversationId, false, withNumericOnly, withInvisible)
                        .eq("status", 0)
                        .and(2)
                        .query()
                }
            } catch (e: SQLException) {
                com.ixtefen.android.appkit.logging.Logger2.d(e)
                null
            }
        }?.firstOrNull()
        2 -> toBuyerStore.let {
            try {
                it.dao.dao.queryBuilder().let { q ->
                    AppUtils.buildMessageQuery(q, conversationId, false, withNumericOnly, withInvisible)
                        .eq("status", 0)
                        .and(2)
                        .query()
                }
            } catch (e: SQLException) {
                com.ixtefen.android.appkit.logging.Logger2.d(e)
                null
            }
        }?.firstOrNull()
        else -> null
    }
}
