/*
 * Runs one page of chat search and posts the combined result on the event bus. doWork matches
 * stored one-to-one chats against the query by user name and, unless the filter is Chats, pages a
 * remote message search, then turns both into SearchChatItem lists inside a SearchChatPageItems.
 * New message hits are added to those already held in the incoming page items. Ids with no stored
 * user brief, last messages missing locally and the listed chats' ids are gathered as it goes;
 * after the event is posted, they drive user updates, message fetches and a badge resync.
 */
package com.dalveren.app.domain.interactor.newi

import android.text.TextUtils
import com.ixtefen.android.appkit.logging.Logger2
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.data.store.ChatBadgeStore
import com.dalveren.app.data.store.ChatMessageStore
import com.dalveren.app.data.store.ChatP2PStore
import com.dalveren.app.data.store.CustomerCountStore
import com.dalveren.app.data.store.UserBriefStore
import com.dalveren.app.data.utils.ChatUtils
import com.dalveren.app.data.viewmodel.chat2.ChatItem2
import com.dalveren.app.data.viewmodel.chat2.SearchChatItem
import com.dalveren.app.data.viewmodel.chat2.SearchChatPageItems
import com.dalveren.app.database.orm.bean.DBChatMessage
import com.dalveren.app.database.orm.bean.DBUserBrief
import com.dalveren.app.domain.interactor.base.BaseInteractor
import com.dalveren.app.domain.interactor.base.BaseInteractor.Job
import com.dalveren.app.manager.ChatBadgeResyncManager
import com.dalveren.app.network.http.api.ChatSearchApi
import com.dalveren.app.network.http.data.ChatSearchRequest
import com.dalveren.app.network.http.data.ChatSearchResponse
import com.dalveren.app.network.http.data.ChatSearchResponseData
import com.dalveren.app.network.http.data.MessageData
import com.dalveren.app.network.request.ChatUpdateRequest
import com.dalveren.app.network.request.chat.GetChatMsgRequest
import com.dalveren.app.util.EventBus
import com.dalveren.app.util.friends.FriendsManager
import com.dalveren.ar.R
import com.dalveren.friendcommon.phonecontact.db.bean.Contact
import com.dalveren.plugins.accountfacade.data.model.UserInfo

/**
 * Each collaborator is passed to the constructor, and doWork reads chats, messages, briefs, unread
 * counts and offer counts from these stores.
 */
class SearchChatInteractor(
    internal val dataEventBus: EventBus,
    internal val searchChatApi: ChatSearchApi,
    internal val userBriefStore: UserBriefStore,
    internal val pChatStore: ChatP2PStore,
    internal val chatStore: ChatMessageStore,
    internal val userInfo: UserInfo,
    internal val badgeStore: ChatBadgeStore,
    internal val transactionStore: CustomerCountStore,
    internal val chatBadgeResyncManager: ChatBadgeResyncManager
) : BaseInteractor<BaseInteractor.Job>(dataEventBus) {

    /**
     * None runs both the local chat search and the remote message search, while Chats skips the
     * remote call and keeps the message paging held in the incoming page items.
     */
    enum class ChatFilter {
        None, Chats;

        companion object
    }

    companion object {
        /**
         * Used only as the third argument SearchParams passes to Job.
         */
        const val DEFAULT_VALUE = 0
    }

    override fun doWork(job: Job?) {
        // The job is expected to come from search(); a job of any other type makes this cast
        // throw.
        val params = job as SearchParams?
        val chatsFilter = ChatFilter.Chats

        // Filled from three places: chat users without a stored brief, message counterparties
        // without one, and ids fetchUserBriefs finds unstored. The same id can be added more than
        // once.
        val toFetchIds: ArrayList<Long> = ArrayList()
        val chatsRequestMessageIds: MutableList<Long> = ArrayList()
        val chatsRequestChatIds: MutableList<Long> = ArrayList()

        // The remote message search runs for every filter other than Chats; otherwise the result
        // stays null and messageItems is empty.
        val messageSearchRet = if (params?.filter != chatsFilter) {
            messageSearch(key = params?.query ?: "", cursor = params?.pageItems?.nextMessagesOffset)
        } else {
            null
        }

        val messageItems = messageSearchRet?.data?.getMessages() ?: listOf()

        val searchQuery = params?.query ?: ""
        // Worked example: page 0 gives 20 and page 2 gives 60, so each page asks for all chats up
        // to and including itself.
        val chatCount = ((params?.page ?: 0) + 1) * 20
        // Get chats
        val chats = try {
            // Loads every one-to-one chat that has a positive lastMsgId, newest lastMsgTime first.
            // A failed query is logged and treated as no chats.
            pChatStore.chatP2PDao.dao.queryBuilder()
                .run {
                    orderBy("lastMsgTime", false)
                    this
                }
                .where()
                .gt("lastMsgId", 0)
                .query()
        } catch (e: Exception) {
            Logger2.logException(e)
            null
        } ?: listOf()

        var briefsId = chats.map { it.userId }

        // Get UserBriefs
        val userBriefsMap = userBriefStore.getUserBriefsById(briefsId)
        // Keeps the briefs in chat order; users with no stored brief are queued for fetching and
        // left out of the name match.
        val userBriefs = briefsId.mapNotNull {
            if (userBriefsMap.containsKey(it)) {
                userBriefsMap[it]
            } else {
                toFetchIds.add(it)
                null
            }
        }

        // Matching is a plain contains on the stored user name, and chatCount is passed to
        // getRecentChats along with the matching ids.
        var chatResult = userBriefs
            .filter { it.userName.contains(searchQuery) }
            .map { it.userId }
            .let { pChatStore.getRecentChats(it, chatCount.toLong()) }

        // get last message
        val lastMsgIds = chatResult.map {
            it.lastMsgId
        }
        val lastMessages = chatStore.getMessagesByIds(lastMsgIds)

        val chatItemsRaw = ArrayList<ChatItem2>()
        // The last-message lookup above already ran on the unfiltered ids; from here on, only
        // chats with a positive lastMsgId are shown.
        chatResult = chatResult.filter { it.lastMsgId > 0 }
        chatResult.forEach {
            // When the chat has messages past readMsgId, the message stored under lastMsgId is
            // used. Otherwise the message found by lastMsgRequestId is preferred if that id is
            // set.
            val chatMessage: DBChatMessage? = if (it.latestMsgId > it.readMsgId) {
                lastMessages[it.lastMsgId]
            } else {
                if (!TextUtils.isEmpty(it.lastMsgRequestId)) {
                    chatStore.getMessageByRequestId(it.lastMsgRequestId)
                } else {
                    lastMessages[it.lastMsgId]
                }
            }

            // A last message missing locally is still shown as a chat item, and its id is queued
            // for GetChatMsgRequest.
            if (chatMessage == null) {
                chatsRequestMessageIds.add(it.lastMsgId)
            }

            val isMyShop = userInfo.isMyShop(it.shopId)
            val item = ChatItem2()
            AppKitTools.fillChatItem(
                it, userBriefsMap[it.userId], chatMessage, item,
                badgeStore.getUnreadCount(it.userId),
                transactionStore.getOfferCount(it.userId),
                isMyShop,
                null
            )
            // A stored contact overrides the display name and masking fields that fillChatItem
            // set.
            val contact: Contact? = FriendsManager.getContact2(it.userId)
            if (contact != null) {
                item.displayName = contact.displayName
                item.setIsMaskedProfile(contact.isMasked)
                item.maskedUsername = contact.userName
            }
            chatItemsRaw.add(item)
        }

        // exclude masked contacts when there is a search query
        val chatItems: List<ChatItem2> = if (searchQuery.isEmpty()) {
            chatItemsRaw
        } else {
            chatItemsRaw.filter { !it.isMaskedProfile }
        }

        val messages = mutableListOf<SearchChatItem>()

        val messageUserBriefs = userBriefStore.getUserBriefsById(messageItems.map { getCounterpartyId(it) })
        messageItems.forEach { messageData ->
            if (messageData.messageId?.let { id -> chatStore.getMessageById(id)?.isDeleted } == true) return@forEach
            // A missing counterparty id becomes -1, and it is also queued for a user fetch when no
            // brief exists under it.
            val counterpartyId = getCounterpartyId(messageData) ?: -1L
            if (messageUserBriefs[counterpartyId] == null) {
                toFetchIds.add(counterpartyId)
            }

            var displayName = messageUserBriefs[counterpartyId]?.userName
            val contact = FriendsManager.getContact2(counterpartyId)
            // A masked contact's own username replaces the brief's name, but only when that
            // username is not empty.
            if (contact != null && contact.isMasked && contact.userName.isNullOrEmpty().not()) {
                // masked contacts are shown with their masked username
                displayName = contact.userName
            }
            val username = displayName.orEmpty()

            val isSentByMe = messageData.senderId == userInfo.userId
            // The sender name comes from the brief alone, ignoring masking, with a placeholder
            // when empty; it only fills the preview strings below.
            var sender = messageUserBriefs[counterpartyId]?.userName.orEmpty()
            if (TextUtils.isEmpty(sender)) {
                sender = AppKitTools.string(R.string.sp_user_name_placeholder)
            }

            val messageContent = messageData.messageContent?.run {
                // The first matching branch wins, so content with several fields set is previewed
                // by the earliest one; for example, webView is checked before newFaq.
                when {
                    text != null -> text!!.text ?: ""
                    product != null -> if (isSentByMe) {
                        AppKitTools.string(R.string.sp_you_sent_product)
                    } else {
                        AppKitTools.string(R.string.sp_x_sent_link, sender)
                    }
                    order != null -> StringBuilder().append('[').append(AppKitTools.string(R.string.sp_order_id_info, order!!.ordersn)).append(']').toString()
                    faqContent != null && faqContent!!.faq != null -> faqContent!!.faq!!.opening ?: ""
                    faqContent != null && faqContent!!.question != null -> faqContent!!.question!!.text ?: ""
                    webView != null -> if (isSentByMe) {
                        AppKitTools.string(R.string.sp_you_sent_web_msg)
                    } else {
                        AppKitTools.string(R.string.sp_x_sent_web_msg, sender)
                    }
                    faqContent != null && faqContent!!.newFaq != null -> faqContent!!.newFaq!!.opening ?: ""
                    faqContent != null && faqContent!!.questionList != null -> ChatUtils.findTranslatedText(faqContent!!.questionList!!.fixed_title)
                    faqContent != null && faqContent!!.categoryList != null -> ChatUtils.findTranslatedText(faqContent!!.categoryList!!.fixed_title)
                    faqContent != null && faqContent!!.categoryChoice != null -> faqContent!!.categoryChoice!!.text ?: ""
                    else -> ""
                }
            } ?: ""

            // The timestamp is createTime divided by 1,000,000,000 using integer division, so
            // 3,500,000,000 becomes 3; a missing createTime gives 0.
            messages.add(
                SearchChatItem(
                    counterpartyId,
                    username,
                    messageUserBriefs[counterpartyId]?.portrait.orEmpty(),
                    messageData.messageId ?: -1L,
                    messageContent,
                    ((messageData.createTime ?: 0L) / 1000000000L).toInt(),
                    messageUserBriefs[counterpartyId]?.isOfficialShop(),
                    messageUserBriefs[counterpartyId]?.shopeeVerified == 1,
                    isMaskedProfile = contact?.isMasked == true
                )
            )
        }

        // Copies each chat item into the shape used for message hits so both lists hold the same
        // item type.
        val chatItemsFinal = chatItems.map { chatItem ->
            SearchChatItem(
                chatItem.userId,
                chatItem.username,
                chatItem.avatar,
                chatItem.lastMsgId,
                chatItem.previewText,
                chatItem.lastMsgTime,
                chatItem.isShopOfficial,
                chatItem.isShopVerified,
                chatItem.isUserDeleted,
                chatItem.isUserBanned,
                chatItem.offerCount,
                chatItem.previewStatus,
                chatItem.unreadCount,
                chatItem.isMaskedProfile,
                chatItem.isLastMsgDeleted
            )
        }

        // Applies stored briefs to this page's message items and to earlier message items that
        // lack a username or are not official shops. Ids still without a brief are added to
        // toFetchIds.
        fetchUserBriefs(messages, params?.pageItems?.messages, toFetchIds)

        // Earlier messages come first in their old order; a new hit is added only if no held item
        // has the same messageId. The raw chat items are passed as well as the converted ones.
        val pageItems = SearchChatPageItems(
            params?.count ?: 0,
            params?.query,
            chatItemsFinal.toMutableList(),
            (params?.pageItems?.messages ?: listOf())
                .toMutableList()
                .run {
                    addAll(
                        messages.filter { newItem ->
                            this.none { it.messageId == newItem.messageId }
                        }
                    )
                    this
                },
            chatItems.toMutableList()
        )
        messageSearchRet?.data?.let {
            pageItems.messagesCount = it.total
            pageItems.hasMoreMessages = it.hasMore
            pageItems.nextMessagesOffset = it.nextOffset
        }

        // With the Chats filter, messageSearchRet is null, so the block above is skipped and the
        // previous paging values are copied forward here.
        if (params?.filter == chatsFilter) {
            pageItems.messagesCount = params?.pageItems?.messagesCount
            pageItems.hasMoreMessages = params?.pageItems?.hasMoreMessages
            pageItems.nextMessagesOffset = params?.pageItems?.nextMessagesOffset
        }

        // Empty when no remote search ran or the search succeeded; a failed search supplies a
        // non-empty message from messageSearch.
        pageItems.apiErrorMessage = messageSearchRet?.errorMsg.orEmpty()

        chatItems.forEach {
            chatsRequestChatIds.add(it.pChatId)
        }

        // The page is posted before any of the network requests below are sent.
        dataEventBus.events().searchChatEvent.run {
            data = pageItems
            post()
        }

        // fetch new user information
        if (toFetchIds.isNotEmpty()) {
            // request users in batches of 200
            val userIds = if (toFetchIds.size < 200) {
                // Worked example: 450 ids gives batchCount 2, so the batches are 0 to 200 and 200
                // to 400, and the remainder adds 400 to 450. Exactly 200 ids give one full batch
                // and no remainder batch.
                listOf(ArrayList(toFetchIds))
            } else {
                val batches = ArrayList<List<Long>>()
                val batchCount = toFetchIds.size / 200
                val userListSize = 200
                for (i in 0 until batchCount) {
                    // subList returns views backed by toFetchIds, so that list must not change
                    // while the batches are in use.
                    batches.add(toFetchIds.subList(i * userListSize, i * userListSize + userListSize))
                }
                if (toFetchIds.size % 200 > 0) {
                    batches.add(toFetchIds.subList(batchCount * userListSize, toFetchIds.size))
                }
                batches
            }
            userIds.forEach { uIds ->
                ChatUpdateRequest().send(uIds)
            }
        }

        // Get chat messages
        if (chatsRequestMessageIds.isNotEmpty()) {
            GetChatMsgRequest().also {
                it.msgIds = chatsRequestMessageIds
                it.enabled = true
                it.buildPacket()
                it.send()
            }
        }

        // trigger check badge
        if (chatsRequestChatIds.isNotEmpty()) {
            // Requests a badge resync for the pChatId of every chat item shown on this page.
            chatBadgeResyncManager.resyncConvIds(chatsRequestChatIds, false, false)
        }
    }

    /**
     * A null query becomes an empty string. The job is handed to the base class through schedule,
     * and doWork then receives it.
     */
    fun search(count: Int, query: String?, page: Int = 0, filter: ChatFilter = ChatFilter.None, pageItems: SearchChatPageItems? = null) {
        val params = SearchParams(query ?: "", page, filter, pageItems, count)
        schedule(params)
    }

    /**
     * A successful HTTP response with a successful body is returned unchanged. On failure, the
     * error body is used, or an empty default if there is none or an exception occurs. In these
     * cases an empty errorMsg is replaced with the server error string, which the page reports.
     */
    private fun messageSearch(key: String, cursor: String?): ChatSearchResponse {
        val defaultResponse = ChatSearchResponse(ChatSearchResponseData())
        val result = try {
            val response = searchChatApi.chatMsgSearch(
                ChatSearchRequest(null, key, 20, cursor)
            ).execute()
            val body = response.body()
            if (response.isSuccessful && body != null && body.isSuccess()) {
                return body
            }
            Logger2.logMessage("Call to Generic Search Chat API failed with http code ${response.code()}, error code ${body?.errorCode ?: -1} and message ${body?.errorMsg ?: "<no message>"}.")
            body ?: defaultResponse
        } catch (e: Exception) {
            Logger2.logException(e)
            defaultResponse
        }
        if (TextUtils.isEmpty(result.errorMsg)) {
            result.errorMsg = AppKitTools.string(R.string.sp_server_error)
        }
        return result
    }

    fun getCounterpartyId(messageData: MessageData): Long? = if (messageData.senderId == userInfo.userId) messageData.receiverId else messageData.senderId

    // apply stored user briefs to the chat list and to messages missing user info,
    // and collect the ids that have no stored user brief
    fun fetchUserBriefs(
        chatsList: List<SearchChatItem>?,
        messagesList: List<SearchChatItem>?,
        toFetchIds: ArrayList<Long>?
    ) {
        // Briefs are looked up for every id in the first list, plus ids from second-list items
        // whose username is empty.
        val ids = chatsList?.map { it.userId }?.toMutableSet() ?: mutableSetOf()
        val newIds = messagesList?.filter { it.username.isNullOrEmpty() }
        ids.addAll(newIds?.map { it.userId }?.toSet() ?: setOf())

        val fetchedUserBriefs = userBriefStore.getUserBriefsById(ids.toMutableList())

        chatsList?.forEach { chatItem ->
            applyUserBrief(chatItem, fetchedUserBriefs[chatItem.userId])
        }

        messagesList?.filter {
            // Equivalent to: username empty, or isOfficialShop explicitly false. Other items keep
            // what they already had.
            !(!it.username.isNullOrEmpty() && it.isOfficialShop != false)
        }?.forEach { messageItem ->
            applyUserBrief(messageItem, fetchedUserBriefs[messageItem.userId])
        }

        toFetchIds?.addAll(ids.filter { !fetchedUserBriefs.containsKey(it) })
    }

    /**
     * A missing brief leaves the item untouched. A masked profile keeps its username, while avatar
     * and shop flags are still refreshed.
     */
    fun applyUserBrief(item: SearchChatItem, fetchedUserBrief: DBUserBrief?) {
        if (fetchedUserBrief != null) {
            if (!item.isMaskedProfile) {
                item.username = fetchedUserBrief.userName
            }
            item.userAvatar = fetchedUserBrief.portrait
            item.isOfficialShop = fetchedUserBrief.isOfficialShop()
            item.isVerifiedShop = fetchedUserBrief.shopeeVerified == 1
        }
    }

    /**
     * Carries one search request into doWork; the previous page items supply held messages and
     * paging for the next call.
     */
    class SearchParams(val query: String, val page: Int, val filter: ChatFilter, val pageItems: SearchChatPageItems?, val count: Int) : Job(SearchChatInteractor::class.java.simpleName, SearchChatInteractor::class.java.simpleName, DEFAULT_VALUE, false)
}
