/*
 * Drives a chat room screen facing a buyer by turning view actions into requests on injected
 * interactors and applying loaded data back to the view. Every request is built from the shared
 * mutable chatRoomState, and most also carry requestId. Lifecycle hooks switch the event bus
 * binding and the ChatModule lifecycle listener, and drop queued runnables when the screen starts.
 * Loaded pages arrive through onMessageDataLoaded, which stores the messages and may chain the
 * next page of an in-chat search before the progress indicator is hidden.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer

import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.thread.AppThreads
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.data.viewmodel.chat.ChatSearchInfo
import com.dalveren.app.domain.interactor.chat.RetryTranslationInteractor
import com.dalveren.app.domain.interactor.chat.SyncChatMessageUpdateInteractor
import com.dalveren.app.domain.interactor.FetchOrderListInteractor
import com.dalveren.app.domain.interactor.GetChatUserInfoInteractor
import com.dalveren.app.network.request.GetUserInfoRequest
import com.dalveren.app.ui.base.ScreenPresenter
import com.dalveren.app.ui.chat2.ChatOfferHelper
import com.dalveren.app.ui.subaccount.data.viewmodel.tobuyer.ToBuyerChatState
import com.dalveren.app.ui.subaccount.domain.chatroom.MarkExpiredVideoMessageFailedInteractor
import com.dalveren.app.ui.subaccount.domain.chatroom.SearchInSpecificChatInteractor
import com.dalveren.app.ui.subaccount.domain.chatroom.UpdateConversationStatusInteractor
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.GetChatRoomInfoToBuyerInteractor
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.GetRenderingInfoInteractor
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.ProcessPendingCancelOrderWarningInteractor
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.ResolveCancelWarningInteractor
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.ToBuyerOrderListInteractor
import com.dalveren.app.ui.subaccount.domain.interactor.MarkChatReadInteractor
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.ChatMessageListView
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.PendingScroll
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.data.source.ChatFetchType
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.listener.ChatRoomListener
import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.app.util.Navigator
import com.dalveren.ar.R
import com.dalveren.plugins.chatinterface.offer.model.SAOfferPopupMessage
import com.dalveren.sdk.modules.chat.ChatModule
import kotlin.math.max

/**
 * featureToggleManager is not kept as a property; it is captured only by the lazy block below.
 */
class ToBuyerChatRoomPresenter(
    val getRenderingInfoInteractor: GetRenderingInfoInteractor,
    val getChatRoomInfoInteractor: GetChatRoomInfoToBuyerInteractor,
    val markConversationAsReadChatInteractor: MarkChatReadInteractor,
    val messageSender: ToBuyerInteractors,
    val markExpiredProcessingVideoMessageAsFailed: MarkExpiredVideoMessageFailedInteractor,
    val processPendingCancelOrderWarningInteractor: ProcessPendingCancelOrderWarningInteractor,
    val resolveCancelOrderWarningInteractor: ResolveCancelWarningInteractor,
    val searchInSpecificChatInteractor: SearchInSpecificChatInteractor,
    val getChatUserInfoInteractor: GetChatUserInfoInteractor,
    val getOrderListForXXXInteractor: ToBuyerOrderListInteractor,
    val updateConversationStatusInteractor: UpdateConversationStatusInteractor,
    val retryTranslationInteractor: RetryTranslationInteractor,
    val syncChatMessageUpdateInteractor: SyncChatMessageUpdateInteractor,
    val navigator: Navigator,
    val settingConfigStore: SettingConfigStore,
    val fetchOrderListForUserInteractor: FetchOrderListInteractor,
    featureToggleManager: FeatureToggleManager,
) : ChatRoomListener<ToBuyerDataSource.ToBuyerMessagePage>, ScreenPresenter<ToBuyerChatView>() {

    /**
     * Bound to this presenter; onStop calls register and onStart calls unregister, while onPause
     * calls registerUI and onResume calls unregisterUI.
     */
    val eventHandler: EventHandler = ChatRoomBusBinder(this)
    /**
     * Replaced with a new instance on every onStop, using the current view.
     */
    var chatViewHelper: ChatOfferHelper? = null
    /**
     * The value is computed from hashCode on first access and stays the same afterwards. It is
     * passed as the request id to the room fetch, search, cancel-warning and status-update calls.
     */
    val requestIdLazy: Lazy<Int> = lazy { hashCode() }
    val requestId get() = requestIdLazy.value

    val chatRoomState = ToBuyerChatState()
    /**
     * loadMoreSearchResults treats the last element as the oldest loaded message.
     */
    var messages: List<ChatMessage> = listOf()
    /**
     * Both runnable fields refer to tasks posted on the appSession handler. They are kept so the
     * cancel helpers can remove them with removeCallbacks.
     */
    var pendingFetchTask: LoadNewerAndOlderTask? = null
    var delayedRunnable: Runnable? = null
    /**
     * The toggle is queried only on first access, with null as the second argument.
     */
    val featureFlagLazy =
        lazy {
            featureToggleManager.isEnabledWithDefault(
                "9154623c437e3dbd0dfac88cb24b3640c7f5a7caf81fdc7b31a23b606f7c1894",
                null,
            )
        }

    override fun onStart() {
        eventHandler.unregister()
        // Marks the room read using the selected index and conversation id held in chatRoomState.
        markConversationAsReadChatInteractor.markRead(chatRoomState.selectedIndex, chatRoomState.conversationId)
        // Removes any queued sync or delayed runnable so neither runs after this point.
        cancelPendingFetch()
        cancelDelayedRunnable()
        ChatModule.getInstance().lifecycleListener.release(data.context)
    }

    override fun onStop() {
        chatViewHelper = ChatOfferHelper(data, navigator, settingConfigStore)
        eventHandler.register()
    }

    override fun onResume() {
        eventHandler.unregisterUI()
        AppUtils.hideKeyboard(data.context)
        ChatModule.getInstance().lifecycleListener.pause(data.context)
    }

    override fun onPause() {
        eventHandler.registerUI()
        ChatModule.getInstance().lifecycleListener.resume(data.context)
    }

    /**
     * Does nothing beyond clearing the field when no task is pending.
     */
    fun cancelPendingFetch() {
        pendingFetchTask?.let { AppThreads.getInstance().appSession.removeCallbacks(it) }
        pendingFetchTask = null
    }

    private fun cancelDelayedRunnable() {
        delayedRunnable?.let { AppThreads.getInstance().appSession.removeCallbacks(it) }
        delayedRunnable = null
    }

    fun updateChatListScroll(isRequest: Boolean) {
        data.findViewById<ChatMessageListView>(R.id.chatListView).controller.fetchLocalMessage(
            isRequest,
            null,
            false,
        )
    }

    fun scrollToMessage(
        messageId: Long,
        alignment: PendingScroll.ScrollAlignment,
        animated: Boolean,
    ) {
        // Drops a queued LoadNewerAndOlderTask before the controller jumps to the message.
        cancelPendingFetch()
        data.findViewById<ChatMessageListView>(R.id.chatListView).controller.scrollToMessage(
            messageId,
            alignment,
            animated,
        )
    }

    /**
     * This ChatFetchType comes from the domain package, not the sdk one imported at the top. It is
     * forwarded to the room-info interactor together with the conversation id and requestId.
     */
    fun fetchMessages(fetchType: com.dalveren.app.ui.subaccount.domain.data.ChatFetchType) {
        getChatRoomInfoInteractor.post(
            GetChatRoomInfoToBuyerInteractor.GetChatRoomInfoParams(
                chatRoomState.conversationId,
                fetchType,
                requestId,
            ),
        )
    }

    fun fetchOrderList(isServerTrigger: Boolean) {
        // Posts only when both toMessageId and pinnedMessageId are non-null. They are used as the
        // shop id and the user id, and the two other flags are always true.
        chatRoomState.toMessageId?.let { shopId ->
            chatRoomState.pinnedMessageId?.let { userId ->
                getOrderListForXXXInteractor.post2(
                    ToBuyerOrderListInteractor.OrderListParam(
                        shopId,
                        userId,
                        true,
                        isServerTrigger,
                        true,
                    ),
                )
            }
        }
    }

    fun requestUserInfo() {
        GetUserInfoRequest().apply {
            // The ids are collected in a fixed order: pinnedMessageId first, then fromMessageId.
            // fromMessageId is added only when pinnedMessageId is set. For example, pinned 7 and
            // from 9 give [7, 9], while pinned null and from 9 give [], and the request is still
            // sent with an empty list.
            val uids = mutableListOf<Long>()
            chatRoomState.pinnedMessageId?.let { pinnedId ->
                uids.add(pinnedId)
                chatRoomState.fromMessageId?.let { uids.add(it) }
            }
            requestByUserIds(uids)
        }
        fetchChatUserInfo()
    }

    fun fetchChatUserInfo() {
        // Builds the id list with the same rule as requestUserInfo.
        getChatUserInfoInteractor.schedule(
            GetChatUserInfoInteractor.Data(
                mutableListOf<Long>().apply {
                    chatRoomState.pinnedMessageId?.let { pinnedId ->
                        add(pinnedId)
                        chatRoomState.fromMessageId?.let { add(it) }
                    }
                },
            ),
        )
    }

    override fun onMessageDataLoaded(data: ToBuyerDataSource.ToBuyerMessagePage) {
        this.messages = data.messages
        // The page's intention replaces curIntention only while firstIntention.forGeneric() is
        // true.
        data.intention?.let { intention ->
            if (chatRoomState.firstIntention.forGeneric()) {
                chatRoomState.curIntention = intention
            }
        }
        // The progress indicator stays visible when a further search page was started, and is
        // hidden otherwise.
        val canSearch = loadMoreSearchResults()
        if (!canSearch) {
            this.data.hideProgress()
        }
    }

    override fun onError(error: Throwable) {
    }

    fun loadMoreSearchResults(): Boolean {
        var loadMore = false
        val info: ChatSearchInfo? = chatRoomState.searchInfo
        // Every condition must hold: the room is muted, search info exists and has more pages, no
        // search is in flight, and both the loaded messages and the matches are non-empty.
        if (chatRoomState.isMuted && info != null && info.hasMore && !chatRoomState.isSearching && messages.isNotEmpty() && info.matchedMessageIds.isNotEmpty()) {
            val oldestMessageId: Long = messages.last().messageId
            val lastMatchId: Long = info.matchedMessageIds.last()
            // Keep searching only while the last match is not older than the loaded messages
            loadMore = lastMatchId >= oldestMessageId
            if (loadMore) {
                // Set before the call, so a second call returns false until isSearching is
                // cleared.
                chatRoomState.isSearching = true
                data.showProgress()
                searchInSpecificChatInteractor.search(
                    chatRoomState.selectedIndex,
                    chatRoomState.conversationId,
                    info.keyword,
                    info.nextOffset,
                    requestId,
                )
            }
        }
        return loadMore
    }

    fun setSearchKeyword(keyword: String?) {
        // The keyword is kept in productName, and the three view refreshes run only when it
        // changes. Setting the same value again, including null, does nothing.
        if (keyword != chatRoomState.productName) {
            chatRoomState.productName = keyword
            data.updateActionBarMenu()
            data.updateInputSection()
            data.updateRestartOverlay(keyword)
        }
    }

    fun sendOfferPopupActive(offer: SAOfferPopupMessage) {
        val productAuthToken = chatRoomState.productName
        // Sends only when productName equals "activated" and the sender has a send target set.
        if (productAuthToken != "activated") {
            return
        }
        messageSender.let { sender ->
            if (sender.isSendTargetSet) {
                // The index, conversation id and retry values all come from the sender's pending
                // fields. It passes 3 where sendOfferPopupNotice passes 2.
                sender.replyOfferChatInteractor.sendOfferReply(
                    sender.pendingIndex,
                    sender.pendingConvId,
                    offer,
                    3,
                    sender.pendingRetryCount,
                    sender.pendingRetryIndex,
                )
            }
        }
    }

    fun sendOfferPopupNotice(offer: SAOfferPopupMessage) {
        val productAuthToken = chatRoomState.productName
        // Same gate and call as sendOfferPopupActive, differing only in the value 2.
        if (productAuthToken != "activated") {
            return
        }
        messageSender.let { sender ->
            if (sender.isSendTargetSet) {
                sender.replyOfferChatInteractor.sendOfferReply(
                    sender.pendingIndex,
                    sender.pendingConvId,
                    offer,
                    2,
                    sender.pendingRetryCount,
                    sender.pendingRetryIndex,
                )
            }
        }
    }

    fun resolveCancelOrder(
        requestId: String,
        confirm: Boolean,
    ) {
        // The requestId parameter shadows the property, so this.requestId is the presenter's id
        // and requestId is the caller's id.
        resolveCancelOrderWarningInteractor.post2(
            ResolveCancelWarningInteractor.ResolveCancelOrderWarningRequest(
                requestId,
                confirm,
                this.requestId
            )
        )
    }

    fun updateConversationStatus(updateStatus: String) {
        // Progress is shown before the request is built. If avatarUrl is null, the elvis return
        // exits before post2, so no request is sent.
        data.showProgress()
        updateConversationStatusInteractor.post2(
            UpdateConversationStatusInteractor.UpdateStatusParams(
                chatRoomState.selectedIndex,
                chatRoomState.conversationId,
                chatRoomState.avatarUrl ?: return,
                requestId,
                updateStatus,
            )
        )
    }

    /**
     * Held in pendingFetchTask and removed by cancelPendingFetch. When it runs, it reads the list
     * view's cursor and queues a sync in both directions.
     */
    inner class LoadNewerAndOlderTask : Runnable {
        override fun run() {
            // The sync covers the larger of the two loaded windows. With newerOffset 120 and
            // olderOffset 80, it syncs 120.
            val maxCursor = data.findViewById<ChatMessageListView>(R.id.chatListView).chatCursor.let { cursor ->
                max(cursor.newerOffset, cursor.olderOffset)
            }
            // Uses the sdk ChatFetchType imported at the top, unlike fetchMessages.
            data.findViewById<ChatMessageListView>(R.id.chatListView).controller.enqueueSync(
                ChatFetchType.NEWER_AND_OLDER,
                maxCursor,
                false,
            )
        }
    }
}
