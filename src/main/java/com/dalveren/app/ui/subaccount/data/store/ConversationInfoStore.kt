/*
 * Keeps conversation metadata in two local tables, agent conversation infos and buyer chat infos,
 * and refreshes them from ConversationApi. The sync methods send ids in chunks of 40, store each
 * successful chunk through the DAOs and post the accumulated list on the EventBus after the last
 * chunk. Status updates rewrite the matching stored buyer chat infos and post them on
 * chatInfoStatusEvent. Both DAOs are created lazily on first use and shared by all methods.
 */
package com.dalveren.app.ui.subaccount.data.store

import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.ui.subaccount.data.database.orm.bean.AgentConversationInfo
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BuyerConversationInfo
import com.dalveren.app.ui.subaccount.data.database.orm.dao.ChatInfoDao
import com.dalveren.app.ui.subaccount.data.database.orm.dao.ConversationBatchTask2
import com.dalveren.app.ui.subaccount.data.database.orm.dao.ConversationDao2
import com.dalveren.app.ui.subaccount.data.network.ConversationApi
import com.dalveren.app.ui.subaccount.data.network.model.CommonConversationData
import com.dalveren.app.ui.subaccount.data.network.model.GetConvInfosRequest
import com.dalveren.app.ui.subaccount.data.network.model.SAChatConvStatusUpdateNotification
import com.dalveren.app.util.EventBus
import java.sql.SQLException

class ConversationInfoStore(
    private val subAccountAPI: ConversationApi,
    private val eventBus: EventBus,
) {

    /**
     * Deferred, so each DAO is only constructed when convDao or chatInfoDao is first read.
     */
    private val convDaoLazy = lazy { ConversationDao2() }
    private val chatInfoDaoLazy = lazy { ChatInfoDao() }
    val convDao get() = convDaoLazy.value
    val chatInfoDao get() = chatInfoDaoLazy.value

    /**
     * Selects rows whose conversation_id is in the list, and a SQL failure is logged and gives an
     * empty list.
     */
    fun queryConversations(conversationIds: List<Long>): List<AgentConversationInfo> {
        val accountDao = convDao
        return try {
            accountDao.dao.queryBuilder().where().`in`("conversation_id", conversationIds).query()
        } catch (e: SQLException) {
            com.ixtefen.android.appkit.logging.Logger2.d(e)
            emptyList()
        }
    }

    fun getChatInfos(conversationIds: List<Long>): List<BuyerConversationInfo> = chatInfoDao.findChatInfos(conversationIds)

    /**
     * The range yields 0, 40, 80, ... up to ids.size, and each chunk is ids[it, min(it+40, size)).
     * With 85 ids the chunks are 0-39, 40-79 and 80-84; at it = 80, 80+40 >= 85, so the event is
     * sent and the non-local return exits. That also skips the empty chunk the range yields when
     * the size is a multiple of 40. A failed call only skips its own chunk, but an exception ends
     * the sync before the event is sent.
     */
    fun syncConversations(ids: List<Long>) {
        if (ids.isEmpty()) return
        try {
            val result = mutableListOf<AgentConversationInfo>()
            // request the infos in chunks of 40 conversations
            (0..ids.size step 40).map {
                val subList =
                    if (it + 40 < ids.size) ids.subList(it, it + 40) else ids.subList(it, ids.size)
                val query =
                    subList.run { GetConvInfosRequest(subList.map { id -> CommonConversationData(id.toString(), 3) }) }
                val callResult = subAccountAPI.getConvInfos(query).execute()
                val resultBody = callResult.body()
                if (callResult.isSuccessful && resultBody != null && resultBody.isSuccess) {
                    val data = resultBody.data
                    val predict =
                        data?.convInfos?.map {
                            AgentConversationInfo().also { info -> info.fillFromResponse(it) }
                        }
                    if (predict != null) {
                        val accountDao = convDao
                        if (predict.isNotEmpty()) {
                            try {
                                // Writes the whole chunk in one DAO batch. A failure here is
                                // logged, and the parsed infos are still added to the posted
                                // result.
                                accountDao.dao.callBatchTasks(ConversationBatchTask2(accountDao, predict))
                            } catch (e: Exception) {
                                com.ixtefen.android.appkit.logging.Logger2.d(e)
                            }
                        }
                        result.addAll(predict)
                    }
                }
                if (it + 40 >= ids.size) {
                    val event = eventBus.events().convInfosEvent
                    event.data = result
                    event.send()
                    return
                }
            }
        } catch (e: Exception) {
            com.ixtefen.android.appkit.logging.Logger2.d(e)
        }
    }

    fun syncBuyerConvInfos(ids: List<Long>) {
        if (ids.isEmpty()) return
        try {
            val result = mutableListOf<BuyerConversationInfo>()
            // request the infos in chunks of 40 conversations
            (0..ids.size step 40).map {
                val subList =
                    if (it + 40 < ids.size) ids.subList(it, it + 40) else ids.subList(it, ids.size)
                val query = subList.run { GetConvInfosRequest(subList.map { id -> CommonConversationData(id.toString(), 2) }) }
                val callResult = subAccountAPI.getConvInfos(query).execute()
                val resultBody = callResult.body()
                if (callResult.isSuccessful && resultBody != null && resultBody.isSuccess) {
                    val data = resultBody.data
                    val predict =
                        data?.convInfos?.mapNotNull {
                            // Conversations the caller may access are built fresh from the
                            // response. For any other answer, including a missing flag, the stored
                            // chat info is reused with callerHasAccess set to false. A
                            // conversation with no stored info or no id is dropped by mapNotNull.
                            when (it.subaccountBuyerConvInfo?.callerHasAccess) {
                                true -> BuyerConversationInfo().also { info -> info.fillFromResponse(it) }
                                else -> it.commonConversationData?.conversationId?.let {
                                    chatInfoDao.findChatInfos(listOf(AppUtils.parseLongOrZero(it))).firstOrNull()
                                        ?.apply { callerHasAccess = false }
                                }
                            }
                        }
                    predict?.let { chatInfoDao.save(it) }
                    predict?.let { result.addAll(it) }
                }
                if (it + 40 >= ids.size) {
                    val event = eventBus.events().buyerConvInfosEvent
                    event.data = result
                    event.send()
                    return
                }
            }
        } catch (e: Exception) {
            com.ixtefen.android.appkit.logging.Logger2.d(e)
        }
    }

    /**
     * Only bizId 2 is handled, and only when a chat info is already stored. Status 1 becomes
     * "activated", 2 "closed" and anything else an empty string, and createdTime is set to now
     * before saving and posting.
     */
    fun updateChatInfoStatus(
        conversationId: Long,
        bizId: Int,
        status: Int
    ) {
        val statusStr = when (status) {
            1 -> "activated"
            2 -> "closed"
            else -> ""
        }
        when (bizId) {
            2 -> {
                chatInfoDao.findChatInfos(listOf(conversationId))
                    .firstOrNull()
                    ?.apply {
                        this.conversationStatus = statusStr
                        this.createdTime = System.currentTimeMillis()
                    }?.run {
                        chatInfoDao.save(listOf(this))
                        eventBus.events().chatInfoStatusEvent
                            .also { it.data = listOf(this) }
                            .send()
                    }
            }
            else -> {}
        }
    }

    /**
     * Notifications for other biz ids are ignored, and when one conversation appears twice,
     * associateBy keeps the last notification. The event is posted even when nothing matched, with
     * an empty list.
     */
    fun updateChatInfoStatuses(data: List<SAChatConvStatusUpdateNotification>) {
        val statusArray = data.filter { it.bizId == 2 }
        val map = statusArray.associateBy { it.convId }
        val result = chatInfoDao.findChatInfos(statusArray.mapNotNull { it.convId })
            .onEach {
                it.apply {
                    this.conversationStatus = when (map[it.conversationId]?.status) {
                        1 -> "activated"
                        2 -> "closed"
                        else -> ""
                    }
                    this.createdTime = System.currentTimeMillis()
                }
            }
        chatInfoDao.save(result)
        eventBus.events().chatInfoStatusEvent
            .also { it.data = result }
            .send()
    }
}
