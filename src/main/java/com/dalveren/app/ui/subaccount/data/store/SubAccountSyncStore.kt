/*
 * Keeps local agent and buyer conversation tables in line with the server. It pulls conversation
 * pages by cursor or by id over blocking Retrofit calls, splits results by business id 3 (agent)
 * or 2 (buyer), and persists each group to its own store. Conversations the server no longer
 * returns, or that were cleared at or after their latest message, are removed from the message
 * store, conversation table and unread store, and announced with a removal event. Sync cursors and
 * progress live in SharedPreferences.
 */
package com.dalveren.app.ui.subaccount.data.store

import android.content.SharedPreferences
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.network.request.chat.GetChatMsgRequest
import com.dalveren.app.ui.subaccount.data.database.orm.bean.AgentConversationBean
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BaseConversation
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BuyerConversation
import com.dalveren.app.ui.subaccount.data.network.ConversationApi
import com.dalveren.app.ui.subaccount.data.network.model.BizConv
import com.dalveren.app.ui.subaccount.data.network.model.BizConvs
import com.dalveren.app.ui.subaccount.data.network.model.GetConversationListByFilterRequest
import com.dalveren.app.ui.subaccount.data.network.model.GetConversationListByFilterResponse
import com.dalveren.app.ui.subaccount.data.network.model.GetConversationListByIdRequest
import com.dalveren.app.ui.subaccount.data.network.model.SAConversationSyncCursor
import com.dalveren.app.util.EventBus
import info.metadude.android.typedpreferences.BooleanPreference
import info.metadude.android.typedpreferences.StringPreference
import java.io.IOException
import javax.inject.Provider

/**
 * Methods call execute() synchronously on the network, so they must run off the main thread.
 */
class SubAccountSyncStore(
    pref: SharedPreferences,
    val subAccountApi: ConversationApi,
    val eventBus: EventBus,
    val toAgentConversationStore: ConversationStore,
    val toBuyerConversationStore: ConversationInfoStore2,
    val chatMessageStore: ChatMessageRouter,
    val chatBadgeHelperStore: UnreadConvStore
) {
    /**
     * Kept only in memory, unlike the preference-backed cursors, so it is false again for every
     * new instance.
     */
    var isSyncInProgress = false
    
    /**
     * Timestamp and id pair matching the two values fetchConversationSyncPage builds its cursor
     * from; both default to null when never stored.
     */
    var oldToNewLastAgentSyncTimeStamp: StringPreference = StringPreference(pref, "OLD_TO_NEW_LAST_AGENT_AGENT_MESSAGE_SYNC_TIME_STAMP", null)
    var oldToNewLastAgentBuyerSyncId: StringPreference = StringPreference(pref, "OLD_TO_NEW_LAST_AGENT_BUYER_MESSAGE_SYNC_ID", null)
    
    /** The agent and the buyer conversation tables, for queries over both (chat search). */
    val primaryDaoProvider = Provider { toAgentConversationStore.dao }
    /**
     * Each Provider reads the store's dao on every get() call rather than once at construction.
     */
    val secondaryDaoProvider = Provider { toBuyerConversationStore.dao }

    /**
     * In-memory flag for the new-to-old pass, separate from the persisted done marker below.
     */
    var isNewToOldSyncInProgress = false
    var isSyncNewToOldDone: BooleanPreference = BooleanPreference(pref, "IS_SYNC_NEW_TO_OLD_DONE", false)
    /**
     * New-to-old cursor values default to the string "0", not null as the old-to-new ones do.
     */
    var newToOldLastAgentSyncTimeStamp: StringPreference = StringPreference(pref, "NEW_TO_OLD_LAST_AGENT_AGENT_MESSAGE_SYNC_TIME_STAMP", "0")
    var newToOldLastAgentBuyerSyncId: StringPreference = StringPreference(pref, "NEW_TO_OLD_LAST_AGENT_BUYER_MESSAGE_SYNC_ID", "0")

    /**
     * Deletes the rows whose conversation_id matches from the conversation table itself, not from
     * the message store.
     */
    fun deleteConversationMessages(conversationId: Long, convType: Int) {
        // Only type 3 selects the agent table; any other value, not just 2, deletes from the buyer
        // table.
        if (convType == 3) {
            val daoHelper = toAgentConversationStore.dao
            try {
                val builder = daoHelper.dao.deleteBuilder()
                builder.where().eq("conversation_id", conversationId)
                builder.delete()
            } catch (e: Exception) {
                // Failures are logged and swallowed, so callers get no signal that the row stayed.
                com.ixtefen.android.appkit.logging.Logger2.d(e)
            }
        } else {
            val daoHelper = toBuyerConversationStore.dao
            try {
                val builder = daoHelper.dao.deleteBuilder()
                builder.where().eq("conversation_id", conversationId)
                builder.delete()
            } catch (e: Exception) {
                com.ixtefen.android.appkit.logging.Logger2.d(e)
            }
        }
    }

    /**
     * Opposite default to deleteConversationMessages: only 2 reads the buyer store and every other
     * type, 3 included, reads the agent store.
     */
    fun getConversation(conversationId: Long, convType: Int): BaseConversation? {
        return if (convType == 2) {
            toBuyerConversationStore.findByConversationId(conversationId)
        } else {
            toAgentConversationStore.findByConversationId(conversationId)
        }
    }

    /**
     * An IOException from execute() propagates to the caller, while HTTP or business failures come
     * back as null.
     */
    @Throws(IOException::class)
    fun fetchConversationSyncPage(lastMessageSyncTimeStamp: String, lastMessageSyncId: String, isOldSync: Boolean): GetConversationListByFilterResponse? {
        val cursor = SAConversationSyncCursor(lastMessageSyncTimeStamp, lastMessageSyncId)
        // Asks for both conversation types, 3 and 2, in one request; isOldSync is passed through
        // to choose the paging direction.
        val request = GetConversationListByFilterRequest(listOf(3, 2), cursor, isOldSync, 50, 0)
        
        val raw_resp = subAccountApi.getConversationListByFilters(request).execute()
        val body = raw_resp.body()
        
        // A page counts only if the HTTP call succeeded, a body exists and the body reports
        // isSuccess; otherwise the caller gets null.
        if (!raw_resp.isSuccessful || body == null || !body.isSuccess) {
            return null
        }
        return body
    }

    /**
     * Persists as a side effect: converted conversations are saved to their stores before the
     * combined list is returned.
     */
    fun convertSyncResponse(responseBody: GetConversationListByFilterResponse): ArrayList<BaseConversation> {
        val agentList = ArrayList<AgentConversationBean>()
        val buyerList = ArrayList<BuyerConversation>()
        val allList = ArrayList<BaseConversation>()

        val data = responseBody.data
        // Null data or a null conversation list yields an empty result with nothing saved.
        if (data != null && data.conversations != null) {
            val convs = data.conversations!!
            for (convoData in convs) {
                // Entries whose bizId is null or neither 3 nor 2 are dropped without being saved.
                if (convoData.bizId != null && convoData.bizId == 3) {
                    val agentItem = AgentConversationBean()
                    agentItem.fillFromResponse(convoData)
                    agentList.add(agentItem)
                } else if (convoData.bizId != null && convoData.bizId == 2) {
                    val buyerItem = BuyerConversation()
                    buyerItem.fillFromResponse(convoData)
                    buyerList.add(buyerItem)
                }
            }
        }

        // Each store is written only when its group is non-empty, avoiding an empty saveAll.
        AppUtils.runIfTrue(!agentList.isEmpty()) {
            toAgentConversationStore.saveAll(agentList)
        }

        AppUtils.runIfTrue(!buyerList.isEmpty()) {
            toBuyerConversationStore.saveAll(buyerList)
        }

        allList.addAll(agentList)
        allList.addAll(buyerList)
        // Merged list is sorted newest first by lastMessageTime; for example agent at 100 and
        // buyer at 200 come back buyer, then agent. One or zero items skip sorting.
        if (allList.size > 1) {
            allList.sortWith(AppContextProvider<BaseConversation>())
        }
        return allList
    }

    /**
     * Every id is sent under the single convType passed in, so callers batch ids per type.
     */
    fun syncConversationsById(convType: Int, convIds: List<Long>) {
        val strIds = ArrayList<String>(convIds.map { it.toString() })
        val bizReq = listOf(BizConvs(convType, strIds))
        val reqBody = GetConversationListByIdRequest(bizReq)
        
        // Any exception from the call is caught and the method returns silently, unlike
        // fetchConversationSyncPage which throws IOException.
        val raw_resp = runCatching { subAccountApi.getConversationListByIds(reqBody).execute() }.getOrNull() ?: return
        val resp = raw_resp.body() ?: return

        // HTTP failure or isSuccess false ends the sync with no local change.
        if (!raw_resp.isSuccessful || !resp.isSuccess) return

        // If data or its list is null, the list is empty and every requested id is then removed
        // locally below.
        val w2Conversations = resp.data?.conversations ?: emptyList()
        
        val agentAll = ArrayList<AgentConversationBean>()
        val buyerAll = ArrayList<BuyerConversation>()
        val agentEvents = ArrayList<Long>()
        val buyerEvents = ArrayList<Long>()

        // Conversations missing from the response are removed locally
        for (convId in convIds){
            // Response ids are strings, parsed before comparing; each requested id scans the whole
            // response.
            val existsInResponse = w2Conversations.any {
                AppUtils.parseLongOrZero(it.conversationId) == convId
            }

            // Removal order: messages, conversation row, unread entry, then the removal event so
            // listeners see the finished state.
            if (!existsInResponse) {
                // Passes null where the cleared branch below passes the clear time.
                chatMessageStore.deleteMessages(convId, convType, null)
                deleteConversationMessages(convId, convType)
                chatBadgeHelperStore.removeConv(convId, convType)
                val removedEvent = eventBus.events().conversationRemovedEvent
                removedEvent.data = BizConv(convId.toString(), convType)
                removedEvent.send()
            }
        }

        for (convData in w2Conversations){
            // Both times go through parseIntPrefix before comparing.
            val convoTimeStamp = AppUtils.parseIntPrefix(convData.latestMessageTime)
            val convoTimeClear = AppUtils.parseIntPrefix(convData.lastClearTime)
            // Kept when there is no latest message time (below 1) or the clear is older. Example:
            // latest 500, clear 400 keeps it; latest 500, clear 600 or 500 removes it.
            if(1 > convoTimeStamp || convoTimeClear < convoTimeStamp){
            }
            else{
                val conversationId = AppUtils.parseLongOrZero(convData.conversationId)
                // Removal uses the requested convType, not the entry's bizId.
                chatMessageStore.deleteMessages(conversationId, convType, convoTimeClear)
                deleteConversationMessages(conversationId, convType)
                chatBadgeHelperStore.removeConv(conversationId, convType)
                val removedEvent = eventBus.events().conversationRemovedEvent
                removedEvent.data = BizConv(conversationId.toString(), convType)
                removedEvent.send()
                continue
            }

            // Only entries kept by the check above are classified, by bizId; other bizId values
            // are neither saved nor removed.
            if (convData.bizId == 3) {
                val converted = AgentConversationBean()
                converted.fillFromResponse(convData)
                agentEvents.add(converted.lastMessageId)
                agentAll.add(converted)
            } else if (convData.bizId == 2) {
                val converted = BuyerConversation()
                converted.fillFromResponse(convData)
                buyerEvents.add(converted.lastMessageId)
                buyerAll.add(converted)
            }
        }

        // Conversation rows are saved before the message loads below are started.
        AppUtils.runIfTrue(!agentAll.isEmpty()) {
            toAgentConversationStore.saveAll(agentAll)
        }
        AppUtils.runIfTrue(!buyerAll.isEmpty()) {
            toBuyerConversationStore.saveAll(buyerAll)
        }
        
        // Loads messages per type by each kept conversation's lastMessageId, only when that type
        // has at least one.
        if (!agentEvents.isEmpty()) {
            GetChatMsgRequest().loadMsgs(3, agentEvents)
        }
        if (!buyerEvents.isEmpty()) {
            GetChatMsgRequest().loadMsgs(2, buyerEvents)
        }
    }
}
