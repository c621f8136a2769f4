/*
 * Builds the list of unreplied chat conversations and publishes it on the event bus. process can
 * first post a list built from cached store data. It then either pulls a page of unreplied
 * conversations from the chat API into UnRepliedChatStore or reads the store as it is.
 * buildChatItems turns the resulting user ids into ChatItem2 entries, and onResult posts that
 * final list. buildChatItems joins chat, user, message, contact, badge, transaction and live
 * status data for each user and, when asked, sends follow-up requests for whatever is missing or
 * stale. Of the class's own fields, the code here reassigns only timestampCursor.
 */
package com.dalveren.app.domain.interactor.newi

import android.text.TextUtils
import android.util.LongSparseArray
import com.dalveren.app.data.store.ChatBadgeStore
import com.dalveren.app.data.store.SessionUserMap
import com.dalveren.app.data.store.ChatMessageStore
import com.dalveren.app.data.store.CustomerCountStore
import com.dalveren.app.data.store.UnRepliedChatStore
import com.dalveren.app.data.store.UserBriefStore
import com.dalveren.app.data.store.PChatStore
import com.dalveren.app.data.store.TimestampStore
import com.dalveren.app.data.viewmodel.chat2.ChatItem2
import com.dalveren.app.database.orm.bean.DBChatMessage
import com.dalveren.app.database.orm.bean.DBUserBrief
import com.dalveren.app.database.orm.bean.chatP2P.DBChat
import com.dalveren.app.domain.interactor.GetFriendInfoInteractor
import com.dalveren.app.domain.interactor.base.BaseInteractor2
import com.dalveren.app.manager.ChatBadgeResyncManager
import com.dalveren.app.manager.LivestreamStatusResyncManager
import com.dalveren.app.network.http.api.ChatApi
import com.dalveren.app.network.http.data.chat.GetUnrepliedConvsByTimestampRequest
import com.dalveren.app.network.http.data.chat.UnrepliedConvInfoData
import com.dalveren.app.network.request.ChatUpdateRequest
import com.dalveren.app.network.request.chat.GetChatMsgRequest
import com.dalveren.app.network.request.chatP2P.GetPchatListRequest
import com.dalveren.app.domain.interactor.offer.GetOfferCountInteractor
import com.dalveren.app.util.EventBus
import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.app.util.friends.FriendsManager
import com.dalveren.app.react.modules.app.appmanager.AppUtils
import com.dalveren.friendcommon.phonecontact.db.bean.Contact
import com.dalveren.friendcommon.phonecontact.service.bean.GetContactListRequest
import com.dalveren.plugins.accountfacade.data.model.UserInfo
import com.dalveren.app.domain.interactor.base.BaseInteractor2.RequestData
import java.io.IOException
import java.util.HashMap
import kotlin.collections.emptyList
import com.ixtefen.android.appkit.tools.AppKitTools

class GetUnRepliedChatListInteractor(
    eventBus: EventBus,
    mPChatStore: PChatStore,
    mUserStore: UserBriefStore,
    mChatStore: ChatMessageStore,
    mBadgeStore: ChatBadgeStore,
    mLivestreamStatusStore: SessionUserMap,
    mTransactionStore: CustomerCountStore,
    mUserInfo: UserInfo,
    mGetFriendInfoInteractor: GetFriendInfoInteractor,
    mBadgeResyncManager: ChatBadgeResyncManager,
    mLivestreamStatusResyncManager: LivestreamStatusResyncManager,
    mTimestampStore: TimestampStore,
    mFeatureToggleManager: FeatureToggleManager,
    val chatApi: ChatApi,
    val unRepliedChatStore: UnRepliedChatStore,
    val mGetOfferCountInteractor: GetOfferCountInteractor,
) : BaseInteractor2<
        GetUnRepliedChatListInteractor.GetUnRepliedChatListParams,
        GetUnRepliedChatListInteractor.GetUnRepliedChatListResult
        >(eventBus) {

    // Paging cursor that starts as the current time from generateTimestamp. It is replaced by the
    // server's nextTimestamp after each successful fetch.
    var timestampCursor = generateTimestamp()

    // The constructor dependencies are re-exposed as mutable properties, and the methods below
    // read these properties, so reassigning one changes what later calls use.
    var pChatStore = mPChatStore
    var userStore = mUserStore
    var chatStore = mChatStore
    var badgeStore = mBadgeStore
    var livestreamStatusStore = mLivestreamStatusStore
    var transactionStore = mTransactionStore
    var userInfo = mUserInfo
    var getFriendInfoInteractor = mGetFriendInfoInteractor
    var badgeResyncManager = mBadgeResyncManager
    var livestreamStatusResyncManager = mLivestreamStatusResyncManager
    var timestampStore = mTimestampStore
    var featureToggleManager = mFeatureToggleManager

    @Throws(IOException::class)
    override fun process(data: GetUnRepliedChatListParams): GetUnRepliedChatListResult {
        // The cached list is posted first with side requests disabled; when this runs, listeners
        // of unRepliedChatListLoaded get two posts, this one and the one from onResult.
        if (data.postCachedResult) {
            // The full id count is passed as the limit, so every cached user id is considered in
            // this first build.
            val unRepliedChatData: List<Long> =
                unRepliedChatStore.getUnRepliedUserIds()
            val intermediateChatItems = buildChatItems(
                unRepliedChatData,
                unRepliedChatData.size.toLong(),
                false,
                false
            )

            // Post the cached result before fetching
            eventBus.events().unRepliedChatListLoaded.apply {
                this.data = intermediateChatItems
                fire()
            }
        }

        // The server is called either when the caller asks for it or when the store was
        // invalidated, so even a memory-only call such as reload refetches after invalidation.
        var unRepliedChatList: List<Long> = if (data.fetchFromServer ||
            unRepliedChatStore.isInvalidated
        ) {
            // Fetch convs from server
            val response =
                chatApi.getUnrepliedConvsByTimestamp(
                    GetUnrepliedConvsByTimestampRequest(
                        data.lastTimestamp,
                        data.limit,
                        data.isForward
                    )
                ).execute()
            // execute above blocks the current thread; an IOException from it leaves process
            // before the store is touched.
            val getUnrepliedConvsByTimestampResponse = response.body()

            // Three checks must pass: HTTP success, a non-null body and the body's own success
            // flag. On any failure the store is left unchanged, isInvalidated keeps its value and
            // the ids already in the store are used.
            if (response.isSuccessful && getUnrepliedConvsByTimestampResponse != null && getUnrepliedConvsByTimestampResponse.isSuccess) {
                val unrepliedConvInfo: UnrepliedConvInfoData =
                    getUnrepliedConvsByTimestampResponse.data

                // Null fields from the server fall back to an empty conv list and a version
                // timestamp of 0.
                val convs = unrepliedConvInfo.convs ?: emptyList()
                val versionTimestamp: Long = unrepliedConvInfo.versionTS ?: 0
                // The invalidated flag is cleared only here, after a successful response, so a
                // failed fetch leaves the store invalidated and the next call tries the server
                // again.
                if (unRepliedChatStore.isInvalidated) {
                    unRepliedChatStore.apply {
                        isInvalidated = false
                        // Mark every cached entry as no longer valid before applying the fresh list
                        unRepliedChatMap.values.forEach { it.isValid = false }
                    }.updateUnRepliedChats(convs, versionTimestamp)
                } else {
                    unRepliedChatStore.updateUnRepliedChats(convs, versionTimestamp)
                }

                // A missing nextTimestamp sets the cursor to an empty string rather than keeping
                // its old value.
                timestampCursor = unrepliedConvInfo.nextTimestamp ?: ""

                // Every branch ends by reading ids back from the store, so the result reflects the
                // store after any update rather than the raw response.
                unRepliedChatStore.getUnRepliedUserIds()
            } else unRepliedChatStore.getUnRepliedUserIds()
        } else {
            // Fetch convs from memory
            unRepliedChatStore.getUnRepliedUserIds()
        }

        // fetchFromServer is passed as shouldReplayAllEvents, so a memory-only call returns items
        // without sending any follow-up requests.
        return GetUnRepliedChatListResult(
            buildChatItems(
                unRepliedChatList,
                unRepliedChatList.size.toLong(),
                data.fetchFromServer,
                data.isFromSocketPush
            )
        )
    }

    // Fires the same event as the cached post in process.
    override fun onResult(result: GetUnRepliedChatListResult) {
        // Runs with the value returned by process; the items are set on the event before fire so
        // listeners read this list.
        eventBus.events().unRepliedChatListLoaded.apply {
            this.data = result.chatItems
            fire()
        }
    }

    // Returns one ChatItem2 for each stored chat with a positive latest message id, sorted with
    // ChatItemComparator. Chats, user briefs, messages and contacts are read in batches up front.
    // Unread count, transaction count and live status are read per chat inside the loop. Ids
    // needing a refresh are collected while building, and their requests are sent only when
    // shouldReplayAllEvents is true.
    fun buildChatItems(
        userIds: List<Long>,
        limit: Long,
        shouldReplayAllEvents: Boolean,
        isFromSocketPush: Boolean,
    ): List<ChatItem2> {
        val dbChats: MutableList<DBChat> = mutableListOf<DBChat>().apply {
            pChatStore.getRecentChats(userIds, limit).forEach {
                // Chats whose lastMsgId is 0 or below are dropped, so a user id in userIds can
                // produce no item at all.
                if (it.lastMsgId > 0L) {
                    add(it)
                }
            }
        }
        val toRequestMissingUserInfoIds: MutableList<Long> = mutableListOf()
        val toRequestMissingFriendInfoIds: MutableList<Long> = mutableListOf()
        val toRequestMissingMessageIds: MutableList<Long> = mutableListOf()
        val toResyncBadgeCountIds: MutableList<Long> = mutableListOf()
        val toResyncLiveStatusIds: MutableList<Long> = mutableListOf()

        val generatedChatItems: MutableList<ChatItem2> = mutableListOf()
        val latestMessageIds = mutableListOf<Long>()
        dbChats.forEach {
            latestMessageIds.add(it.lastMsgId)
        }
        // User briefs are looked up for every requested id, including ids whose chat was filtered
        // out above.
        val usersMap: HashMap<Long, DBUserBrief> =
            userStore.getUserBriefsById(userIds)

        val dbChatMessagesMap: HashMap<Long, DBChatMessage> =
            chatStore.getMessagesByIds(latestMessageIds)

        var isSellerChat: Boolean = false
        // Starts from the shop of the last cached message found; each chat below sets its own
        // value, false when its latest message is missing.
        latestMessageIds.forEach { id ->
            dbChatMessagesMap[id]?.let {
                isSellerChat = userInfo.isMyShop(it.shopId)
            }
        }

        // Contacts are fetched once for all ids and keyed by user id for lookup in the loop; if
        // two contacts share a user id, the later put wins.
        val contacts: LongSparseArray<Contact> =
            FriendsManager.getContactList2(
                GetContactListRequest(
                    userIds, null, true,
                    false, null, false, 0
                )
            ).run {
                val localDisplayNameMapping = LongSparseArray<Contact>()
                forEach {
                    localDisplayNameMapping.put(it.getUserId().toLong(), it)
                }
                localDisplayNameMapping
            }

        val toRequestPChatIds = mutableListOf<Long>()
        // Read once per build rather than once per chat.
        val isPChatResyncEnabled =
            featureToggleManager.isEnabled("4af5459e063740fd7a6bb03ef81e180dfc8b6526e24d4c57878c9c312f377bb6", null)

        for (dbChat in dbChats) {
            val userId: Long = dbChat.userId
            val buyerUser: DBUserBrief? = usersMap[userId]
            if (buyerUser == null) {
                //do request
                toRequestMissingUserInfoIds.add(userId)
            }
            val latestMessageId: Long = dbChat.lastMsgId
            // When the server's lastMsgTime is newer than lastLocalMsgTime, the message is taken
            // by server id. Otherwise the local message is looked up by its request id, falling
            // back to the server id when the request id is empty. Example: times 200 and 150 use
            // the id map, while 150 and 150 take the request id path.
            val latestMessage: DBChatMessage? = if (dbChat.lastMsgTime > dbChat.lastLocalMsgTime) {
                dbChatMessagesMap[latestMessageId]
            } else {
                val requestId = dbChat.lastMsgRequestId
                if (!TextUtils.isEmpty(requestId)) chatStore.getMessageByRequestId(requestId)
                else dbChatMessagesMap[latestMessageId]
            }
            // A missing message still yields an item, with a null latestMessage passed to
            // fillChatItem; its id is queued for GetChatMsgRequest.
            if (latestMessage == null) {
                //do request
                toRequestMissingMessageIds.add(latestMessageId)
                isSellerChat = false
            } else isSellerChat = userInfo.isMyShop(latestMessage.shopId)

            // Resync conversations older than the last pchat list sync
            if (isPChatResyncEnabled && dbChat.lastUpdateTime < timestampStore.getPChatListTimestamp()) {
                // Conversations are queued by pChatId, not user id, for GetPchatListRequest.
                toRequestPChatIds.add(dbChat.pChatId)
            }

            // Looked up per user inside the loop, like the unread count and live status passed
            // below.
            val count = transactionStore.getTransactionCount(userId)

            val chatItem2 =
                ChatItem2().apply {
                    AppKitTools.fillChatItem(
                        dbChat,
                        buyerUser,
                        latestMessage,
                        this,
                        badgeStore.getUnreadCount(userId),
                        count,
                        isSellerChat,
                        livestreamStatusStore.getLiveStatus(userId)
                    )
                    // Contact data overrides the display name set by fillChatItem; users without a
                    // contact are queued for a friend info fetch.
                    val contact: Contact? = contacts[userId]
                    if (contact != null) {
                        setDisplayName(contact.getDisplayName())
                        setIsMaskedProfile(contact.isMasked())
                        setMaskedUsername(contact.getUserName())
                    } else {
                        toRequestMissingFriendInfoIds.add(userId)
                    }
                    // Every built item queues its conversation for a badge resync and its user for
                    // a live status resync, so both lists have one entry per item.
                    toResyncBadgeCountIds.add(dbChat.pChatId)
                    toResyncLiveStatusIds.add(dbChat.userId)
                    setSearchKeyword("")
                }

            generatedChatItems.add(chatItem2)
        }
        generatedChatItems.sortWith(ChatItemComparator)
        if (shouldReplayAllEvents) {
            // Each follow-up below is sent only if its own list is non-empty.
            if (!AppUtils.isEmpty(toRequestMissingUserInfoIds)) {
                val chatUpdateRequest = ChatUpdateRequest()
                chatUpdateRequest.userIds = toRequestMissingUserInfoIds
                chatUpdateRequest.source = null
                chatUpdateRequest.forceUpdate = true
                chatUpdateRequest.send()
            }
            if (!AppUtils.isEmpty(toRequestMissingMessageIds)) {
                val getChatMsgRequest =
                    GetChatMsgRequest().apply {
                        msgIds = toRequestMissingMessageIds; isRecoverMode = true
                    }
                getChatMsgRequest.apply { prepare() }
                getChatMsgRequest.send()
            }
            if (!AppUtils.isEmpty(toRequestPChatIds)) GetPchatListRequest().requestList(
                toRequestPChatIds,
                userInfo.getUserId()
            )
            if (!AppUtils.isEmpty(userIds)) {
                // Offer counts are requested for all userIds passed in, not only for those that
                // produced an item.
                mGetOfferCountInteractor.fetchOfferCounts(1, userIds)
            }
            if (!AppUtils.isEmpty(toRequestMissingFriendInfoIds)) {
                // The friend info fetch goes through FriendsManager or GetFriendInfoInteractor,
                // depending on the cached SDK flag. Both receive the pchat store's chatUserIds
                // alongside the missing ids.
                if (FriendsManager.isNewFriendSdkEnabledCached()) FriendsManager.getFriendInfoProcess(
                    null,
                    toRequestMissingFriendInfoIds, pChatStore.chatUserIds
                ) else getFriendInfoInteractor.setUserIdsWithChats(
                    null,
                    toRequestMissingFriendInfoIds,
                    pChatStore.chatUserIds
                )
            }
            if (!AppUtils.isEmpty(toResyncBadgeCountIds)) {
                badgeResyncManager.resyncConvIds(toResyncBadgeCountIds, false, false)
            }
            if (!AppUtils.isEmpty(toResyncLiveStatusIds)) {
                // isFromSocketPush reaches only this live status resync.
                livestreamStatusResyncManager.resyncUsers(
                    toResyncLiveStatusIds,
                    isFromSocketPush,
                    false
                )
            }
        }
        return generatedChatItems
    }

    // Appends six zeros to the millisecond clock, giving the millisecond count times one million
    // as a decimal string; for example, 1234 ms becomes "1234000000".
    fun generateTimestamp(): String = System.currentTimeMillis().toString() + "000000"

    // Re-runs the use case from the current time with a page size of 20 and every flag false: no
    // cached pre-post, no forced fetch and no follow-up requests. The server is still called if
    // the store is invalidated, because process checks that flag itself.
    fun reload() {
        val now = generateTimestamp()
        post2(
            GetUnRepliedChatListParams(
                now,
                20,
                false,
                false,
                false,
                false
            )
        )
    }

    // Input for process. lastTimestamp, limit and isForward go only into the server request, while
    // fetchFromServer also enables the follow-up requests in buildChatItems.
    class GetUnRepliedChatListParams(
        val lastTimestamp: String,
        val limit: Int,
        val isForward: Boolean,
        val fetchFromServer: Boolean,
        val postCachedResult: Boolean,
        val isFromSocketPush: Boolean,
    ) : RequestData("GetUnRepliedChatListInteractor", "use_case4", 0, false)

    // Output of process, which onResult posts as the event data.
    class GetUnRepliedChatListResult(
        val chatItems: List<ChatItem2>,
    )
}
