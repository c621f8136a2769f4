/*
 * Drives a chat page with one other user, whose id is sellerId, by calling interactors and pushing
 * the results into the page view held in data. Messages load in two halves: fetchMessages asks for
 * the stored messages within the counts kept by loadingState, and requestMessagesPage asks the
 * server for a page of message ids around that tracker's cursors. scrollToMessage resets both
 * halves around an anchor message, and the header and footer callbacks grow them by 20. Sends go
 * through the send interactors, each preceded by reportChatEvent. onStop builds chatOfferHelper
 * and blockPresenter, which later clicks dereference.
 */
package com.dalveren.app.ui.chat2

import android.app.Dialog
import android.os.Handler
import android.os.Looper
import android.util.Pair
import android.view.View
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.logging.Logger2
import com.ixtefen.android.appkit.thread.AppThreads
import com.ixtefen.android.appkit.tools.AppKitTools
import com.google.gson.JsonObject
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.data.store.ConfigStore
import com.dalveren.app.data.store.RegionConfig
import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.data.viewmodel.ChatBlockInfo
import com.dalveren.app.data.viewmodel.CplItemDetail
import com.dalveren.app.data.viewmodel.OrderDetail
import com.dalveren.app.data.viewmodel.UserData
import com.dalveren.app.data.viewmodel.chat.ChatHighlightInfo
import com.dalveren.app.data.viewmodel.chat.ChatIntention
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.data.viewmodel.chat.ChatQuoteHighlightInfo
import com.dalveren.app.data.viewmodel.chat.ChatSearchInfo
import com.dalveren.app.domain.data.ChatSessionCache
import com.dalveren.app.domain.interactor.AddToCartInteractor
import com.dalveren.app.domain.interactor.ChatNotificationInteractor
import com.dalveren.app.domain.interactor.ChatOfferRelayInteractor
import com.dalveren.app.domain.interactor.ChatSettingsInteractor
import com.dalveren.app.domain.interactor.CheckBroadCastWhiteListInteractor
import com.dalveren.app.domain.interactor.FetchOrderListForShopInteractor
import com.dalveren.app.domain.interactor.FetchOrderListInteractor
import com.dalveren.app.domain.interactor.GetChatMessagesInteractor
import com.dalveren.app.domain.interactor.GetChatHistoryInteractor
import com.dalveren.app.domain.interactor.GetChatUserInfoInteractor
import com.dalveren.app.domain.interactor.GetContactFriendDataInteractor
import com.dalveren.app.domain.interactor.GetFriendPhoneInteractor
import com.dalveren.app.domain.interactor.GetOrderListInteractor
import com.dalveren.app.domain.interactor.GetPChatIdInteractor
import com.dalveren.app.domain.interactor.GetUserLatestActivityChatInteractor
import com.dalveren.app.domain.interactor.ListTypeFormatter
import com.dalveren.app.domain.interactor.ReplyOfferDispatcher
import com.dalveren.app.domain.interactor.ResolveCancelOrderChatInteractor
import com.dalveren.app.domain.interactor.chat.SendChatInteractor
import com.dalveren.app.domain.interactor.SendExtendedChatInteractor
import com.dalveren.app.domain.interactor.SendFaqChatInteractor
import com.dalveren.app.domain.interactor.SendProductChatInteractor
import com.dalveren.app.domain.interactor.UpdateChatCounterInteractor
import com.dalveren.app.domain.interactor.UserPresenceInteractor
import com.dalveren.app.domain.interactor.UserRelationInteractor
import com.dalveren.app.domain.interactor.cancelorder.ProcessPendingCancelOrderWarningInteractor
import com.dalveren.app.domain.interactor.chat.ChatGlobalConfigFetcher
import com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor
import com.dalveren.app.domain.interactor.chat.CheckMessageJumpInteractor
import com.dalveren.app.domain.interactor.chat.ClearConversationInteractor
import com.dalveren.app.domain.interactor.chat.CheckUserBlockAdsInteractor
import com.dalveren.app.domain.interactor.chat.DeleteMessageInteractor
import com.dalveren.app.domain.interactor.chat.EnterConversationInteractor
import com.dalveren.app.domain.interactor.chat.FetchBlockUserInteractor
import com.dalveren.app.domain.interactor.chat.FetchLivestreamStatusInteractor
import com.dalveren.app.domain.interactor.chat.GetChatVideoConfigRequestInteractor
import com.dalveren.app.domain.interactor.chat.GetDbChatMessageInteractor
import com.dalveren.app.domain.interactor.chat.GetFaqSessionInteractor
import com.dalveren.app.domain.interactor.chat.GetFirstUnreadMsgIdInteractor
import com.dalveren.app.domain.interactor.chat.GetUserLastSeenInteractor
import com.dalveren.app.domain.interactor.chat.MarkExpiredProcessingVideoMessageInteractor
import com.dalveren.app.domain.interactor.chat.MessageShortcutFetcher
import com.dalveren.app.domain.interactor.chat.PerformBlockAdsInteractor
import com.dalveren.app.domain.interactor.chat.PerformBlockUserInteractor
import com.dalveren.app.domain.interactor.chat.ReadChatInteractor
import com.dalveren.app.domain.interactor.chat.ReportFaqBotInteractor
import com.dalveren.app.domain.interactor.chat.RetryTranslationInteractor
import com.dalveren.app.domain.interactor.chat.SearchInSpecificChatInteractor
import com.dalveren.app.domain.interactor.chat.SendChatImageInteractor
import com.dalveren.app.domain.interactor.chat.SendVideoChatInteractor
import com.dalveren.app.domain.interactor.chat.ShopUserDetailFetcher
import com.dalveren.app.domain.interactor.chat.SyncChatMessageUpdateInteractor
import com.dalveren.app.network.http.data.chat.ChatReferer
import com.dalveren.app.network.http.data.chat.GetFaqSessionResponse
import com.dalveren.app.network.request.GetUserInfoRequest
import com.dalveren.app.network.request.chat.GetChatMsgIdRequest
import com.dalveren.app.tracking.trackingv3.BiTracker
import com.dalveren.app.ui.base.ScreenPresenter
import com.dalveren.app.ui.chat2.block.BlockInfoInteractor
import com.dalveren.app.ui.chat2.block.ChatBlockController
import com.dalveren.app.ui.chat2.loading.SyncMessageTracker
import com.dalveren.app.ui.chat2.scroll.ChatScrollHelper
import com.dalveren.app.ui.chat2.send.ChatShortcutView
import com.dalveren.app.ui.chat2.send.SendContent
import com.dalveren.app.ui.common.recyclerview.LoadMoreHelper
import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.app.util.Navigator
import com.dalveren.ar.R
import com.dalveren.navigator.Destination
import com.dalveren.plugins.accountfacade.data.model.UserInfo
import com.dalveren.plugins.chatinterface.ItemDetailWrapper
import com.dalveren.plugins.chatinterface.RemindOfferData
import com.dalveren.plugins.chatinterface.messageshortcut.MessageShortcutData
import com.dalveren.plugins.chatinterface.offer.OfferManager
import com.dalveren.plugins.chatinterface.offer.model.OfferBannerType
import com.dalveren.plugins.chatinterface.offer.model.OfferBanner
import com.dalveren.plugins.chatinterface.offer.model.OfferSubtype
import com.dalveren.plugins.chatinterface.product.ItemDetailData
import com.dalveren.sdk.modules.app.contact.ContactAddListener
import com.dalveren.sdk.modules.chat.ChatModule

/**
 * Presenter of the chat conversation page: loads, shows and sends the chat messages.
 */
class ChatConversationPresenter(
        val fetchMessagesInteractor: GetChatMessagesInteractor,
        val sendChatInteractor: SendChatInteractor,
        var sendImageInteractor: SendChatImageInteractor,
        val presenceInteractor: UserPresenceInteractor,
        val chatNotificationInteractor: ChatNotificationInteractor,
        val markReadInteractor: ReadChatInteractor,
        val clearChatInteractor: ClearConversationInteractor,
        val sendOrderInteractor: ListTypeFormatter,
        val chatBadgeInteractor: ChatBadgeUpdateInteractor,
        val sendFaqChatInteractor: SendFaqChatInteractor,
        val sendExtendedInteractor: SendExtendedChatInteractor,
        val chatHistoryInteractor: GetChatHistoryInteractor,
        val blockInteractor: BlockInfoInteractor,
        val chatSettingsInteractor: ChatSettingsInteractor,
        val deleteMessageInteractor: DeleteMessageInteractor,
        val getChatUserInfoInteractor: GetChatUserInfoInteractor,
        val checkMessageJumpInteractor: CheckMessageJumpInteractor,
        val messageShortcutFetcher: MessageShortcutFetcher,
        var settingConfigStore: SettingConfigStore,
        val firstOrderListInteractor: GetOrderListInteractor,
        val secondOrderListInteractor: GetOrderListInteractor,
        val chatOfferRelayInteractor: ChatOfferRelayInteractor,
        val userRelationInteractor: UserRelationInteractor,
        val resolveCancelOrderInteractor: ResolveCancelOrderChatInteractor,
        val processPendingCancelOrderWarningInteractor: ProcessPendingCancelOrderWarningInteractor,
        val getUserLatestActivityInteractor: GetUserLatestActivityChatInteractor,
        val updateChatCounterInteractor: UpdateChatCounterInteractor,
        val getContactFriendDataInteractor: GetContactFriendDataInteractor,
        val getFriendPhoneInteractor: GetFriendPhoneInteractor,
        val searchInSpecificChatInteractor: SearchInSpecificChatInteractor,
        val getPChatIdInteractor: GetPChatIdInteractor,
        val checkBroadcastWhiteListInteractor: CheckBroadCastWhiteListInteractor,
        val sendVideoChatInteractor: SendVideoChatInteractor,
        val markExpiredVideoInteractor: MarkExpiredProcessingVideoMessageInteractor,
        val getChatVideoConfigInteractor: GetChatVideoConfigRequestInteractor,
        val checkUserBlockAdsInteractor: CheckUserBlockAdsInteractor,
        val performBlockAdsInteractor: PerformBlockAdsInteractor,
        val fetchBlockUserInteractor: FetchBlockUserInteractor,
        val performBlockUserInteractor: PerformBlockUserInteractor,
        val getFirstUnreadMsgIdInteractor: GetFirstUnreadMsgIdInteractor,
        val retryTranslationInteractor: RetryTranslationInteractor,
        val fetchLivestreamStatusInteractor: FetchLivestreamStatusInteractor,
        val getDbChatMessageInteractor: GetDbChatMessageInteractor,
        val chatGlobalConfigFetcher: ChatGlobalConfigFetcher,
        val syncChatMessageUpdateInteractor: SyncChatMessageUpdateInteractor,
        val configStore: ConfigStore,
        val getUserLastSeenInteractor: GetUserLastSeenInteractor,
        val replyOfferDispatcher: ReplyOfferDispatcher,
        val offerManager: OfferManager,
        val navigator: Navigator,
        val regionConfig: RegionConfig,
        var tracker: BiTracker,
        val userInfo: UserInfo,
        val featureToggleManager: FeatureToggleManager,
        val addToCartInteractor: AddToCartInteractor,
        val fetchOrderListInteractor: FetchOrderListInteractor,
        val fetchOrderListForShopInteractor: FetchOrderListForShopInteractor,
        val enterConversationInteractor: EnterConversationInteractor,
        chatSessionCache: ChatSessionCache,
        val shopUserDetailFetcher: ShopUserDetailFetcher,
        val getFaqSessionInteractor: GetFaqSessionInteractor,
        reportFaqBotInteractor: ReportFaqBotInteractor
) : ScreenPresenter<ChatPageView>(), ContactAddListener, LoadMoreHelper.LoadMoreCallback,
    ChatShortcutView.ShortcutSelectionListener {

    // Sent as the conversation id by trackChatReferer, onAskInLive, the in-chat search and the
    // video config request; message loading uses loadingState.conversationId instead.
    var conversationId = 0L
    var intention: ChatIntention? = null
    // Supplies item, shop and order ids to sendTextMessage and is passed to sendExtendedInteractor
    // by reportChatEvent; sendTextMessage expects it to be non-null.
    var pendingIntention: ChatIntention? = null
    var toUser: UserData? = null

    var isFirstLoad = false
    var isNewSession = false
    var isInBackground = false
    // Only checked for null in onProductSelected: a null value makes the product click do nothing.
    var lastSeenHint: Int? = null
    var lastSeenTime: Int? = null
    var hasFaqSession = false
    // One-shot gate for reportChatEvent, which clears it before trying to send, so the intention
    // card is attempted at most once per time it is set.
    var needsReport = false
    var pendingSearchFlag: Boolean? = null
    // When true, getDisplayName shows the masked username for users whose profile is masked.
    var maskedProfileEnabled = false
    // Set by the chat view at bind time from its launch extras.
    var forGeneric = false
    var entryPoint = ""
    var entryDetail = ""
    var route: String? = null
    // Read by ChatOpenTrackTask; nothing in the tree sets them yet, so the view goes out without a source.
    var marketingToken = ""
    var pageId: String? = null
    var pageType: String? = null

    var searchInfo: ChatSearchInfo? = null
    var highlightInfo: ChatHighlightInfo? = null
    var quoteHighlightInfo: ChatQuoteHighlightInfo? = null
    var blockInfo: ChatBlockInfo? = null
    var chatTitle: String? = null
    var offerTitle: String? = null
    var offerNote: String? = null
    var messageShortcuts: MessageShortcutData? = null
    // Non-null only while the other user has a live session; it enables the dismiss shortcut and
    // the ask-in-live action.
    var liveSessionId: Long? = null
    // Remembered on reply, then the quoted message is read from the database by
    // getDbChatMessageInteractor.
    var replyMessage: ChatMessage? = null
    var faqSessionInfo: GetFaqSessionResponse.ChatFaqSessionInfo? = null

    // Set when a footer load is requested; updateLoadingIndicators then shows the bottom load-more
    // view once the tracker reports no more older local messages.
    var pendingOlderLoad = false
    // The header-side counterpart of pendingOlderLoad, answered by showTopLoadMore.
    var pendingNewerLoad = false

    var dialog: Dialog? = null
    var chatOfferHelper: ChatOfferHelper? = null
    var blockPresenter: ChatBlockController? = null

    // The other user in this chat; almost every request here is keyed by it, and inside the
    // interactor run blocks below it is first copied to a local because those blocks resolve
    // sellerId to the interactor's own property.
    var sellerId: Long = 0
    var source = 0
    // Read by ChatActivity for the products picked for this chat: they go out as product cards
    // through this page's extended-message interactor; chatType 0 is the person-to-person chat.
    @JvmField
    val sendProductInteractor = SendProductChatInteractor(sendExtendedInteractor.session, sendExtendedInteractor)
    @JvmField
    var chatType = 0
    // The messages the presenter treats as shown; scrollToMessage searches it for the target and
    // clears it when the target is absent.
    var messages = ArrayList<ChatMessage>()
    var isChatLoaded = false
    var isDetached = false
    var broadcastId = ""
    var isFromDeepLink = false
    var blockedUserIds: MutableList<Long> = ArrayList()

    // A conversationId of -1 makes fetchMessages and requestMessagesPage return at once, so no
    // message loads until scrollToMessage installs a tracker built from an anchor message id.
    var loadingState = SyncMessageTracker(-1L)
    // Guards loadMoreSearchResults so a second search page is not requested while one is set as
    // running.
    var isSearchingMore = false
    var isMessagesReady = false
    var hasShortcutsLoaded = false
    var mainHandler = Handler(Looper.getMainLooper())
    var autoScrollEnabled = true
    var dismissedIds = HashSet<Long>()
    var delayHandler = Handler(Looper.getMainLooper())
    var hasSentReferer = false

    // Replaced in scrollToMessage after the old one is flagged cancelled, so a copy already posted
    // to a handler does nothing when it runs.
    var loadMoreTask = DelayedLoadRunnable()

    val busRegistrar: EventHandler = ChatConversationEventHandler(this)
    val blockBroadcastTracker = BlockBroadcastTracker(tracker, reportFaqBotInteractor)
    // Passed with each stored-message fetch, so the request carries this presenter's own tag.
    var hashId: Long = hashCode().toLong()

    // Read once when the presenter is built; the toggle is looked up with a null default argument.
    var featureEnabled: Boolean = featureToggleManager.isEnabledWithDefault(
        "9154623c437e3dbd0dfac88cb24b3640c7f5a7caf81fdc7b31a23b606f7c1894",
        null
    )

    // Loads the block state for sellerId; called at the end of loadConversationData.
    fun loadBlockInfo() {
        blockInteractor.schedule(BlockInfoInteractor.Data(sellerId))
    }

    fun sendPendingRequests() {
        // Each interactor takes its target as a property set just before execute, so the property
        // must be assigned first.
        getPChatIdInteractor.toUserId = sellerId
        getPChatIdInteractor.execute()
        updateChatCounterInteractor.chatCounter = sellerId
        updateChatCounterInteractor.execute()
    }

    // Passes the tracker's newer and older counts as the window of stored messages to read;
    // byAction is forwarded as given.
    fun fetchMessages(byAction: Boolean) {
        val conversationId = loadingState.conversationId
        if (conversationId == -1L) {
            return
        }
        fetchMessagesInteractor.schedule(GetChatMessagesInteractor.Data(
            sellerId,
            conversationId,
            loadingState.newerLoadCount,
            loadingState.olderLoadCount,
            hashId,
            byAction
        ))
    }

    /** The page was opened from a search: it starts in its in-chat search mode. */
    fun initSearch() {
        data.setSearchMode(true)
    }

    fun markRead() {
        getUserLatestActivityInteractor.userId = sellerId
        getUserLatestActivityInteractor.execute()
    }

    // Centres, animates and, when the target is not already in messages, also asks the server for
    // a page around it.
    fun jumpToMessage(messageId: Long) {
        scrollToMessage(messageId, ChatScrollHelper.ScrollPosition.Center, true, true)
    }

    fun scrollToMessage(messageId: Long, position: ChatScrollHelper.ScrollPosition, animate: Boolean, shouldLoadMore: Boolean) {
        // A zero id never counts as present, so scrollToMessage(0, ...) always takes the reload
        // branch.
        val targetInView = messageId != 0L && messages.any { it.messageId == messageId }

        if (!targetInView) {
            // check the scroll style
            val currentTop = messages.asSequence().firstOrNull { it.messageId > 0L }?.messageId ?: -1L
            val scrollStyle = when {
                currentTop > 0L -> {
                    if (messageId > currentTop) {
                        ChatScrollHelper.ScrollStyle.FROM_LAST
                    } else {
                        ChatScrollHelper.ScrollStyle.FROM_FIRST
                    }
                }
                else -> ChatScrollHelper.ScrollStyle.NONE
            }
            // The anchor id becomes the tracker's conversationId, which fetchMessages and
            // requestMessagesPage then read; an anchor of 0 makes requestMessagesPage ask only for
            // older messages.
            loadingState = SyncMessageTracker(messageId)

            // Replace messages
            messages = ArrayList()
            // Newer messages can only exist past a real anchor, so loading newer is switched off
            // for an anchor of 0.
            data.setLoadNewerMessageEnabled(messageId != 0L)
            data.setLoadOlderMessageEnabled(true)

            val loadMoreHelper = data.loadMoreController
            // Both load-more views are hidden while the page around the new anchor loads.
            loadMoreHelper.footerView?.let { with(loadMoreHelper) { it.hideView() } }
            loadMoreHelper.headerView?.let { with(loadMoreHelper) { it.hideView() } }

            // Any delayed load still queued for the old anchor is flagged cancelled and the next
            // one gets a fresh runnable.
            loadMoreTask.isCancelled = true
            loadMoreTask = DelayedLoadRunnable()

            if (shouldLoadMore) {
                // Asks for 20 ids on each side of the anchor on the server, alongside the
                // stored-message fetch below.
                requestMessagesPage(GetChatMsgIdRequest.Direction.NEWER_AND_OLDER, 20)
            }

            fetchMessages(true)

            // The scroll is stored rather than done now, because the target row is not in the view
            // until the load returns.
            data.scrollState = ChatScrollHelper.ScrollToMessageId(
                messageId,
                animate,
                scrollStyle,
                position
            )
        } else {
            // The target is already loaded: the current list is handed back to the view and
            // scrolled to straight away.
            data.loadingView.hide()
            data.onMessagesLoaded(messages)
            data.scrollToMessage(messageId, position, animate)
        }
    }

    // A messageId of 0 goes to firstOrderListInteractor and any other id to
    // secondOrderListInteractor; both get the same parameters, with three fixed true flags and
    // usePrimary passed through.
    fun loadMessages(messageId: Long, orderIdentifier: Long, usePrimary: Boolean) {
        if (messageId == 0L) {
            firstOrderListInteractor.schedule(
                GetOrderListInteractor.GetOrderListParams(
                    messageId,
                    orderIdentifier,
                    true,
                    usePrimary,
                    true
                )
            )
        } else {
            secondOrderListInteractor.schedule(
                GetOrderListInteractor.GetOrderListParams(
                    messageId,
                    orderIdentifier,
                    true,
                    usePrimary,
                    true
                )
            )
        }
    }

    // Requests user info for both sides of the chat, the other user and the signed-in user, plus
    // the other user's last-seen time and live-stream status.
    fun loadInitialData() {
        val userIds = listOf(sellerId, userInfo.userId)

        GetUserInfoRequest().requestByUserIds(userIds)
        getUserLastSeenInteractor.post2(GetUserLastSeenInteractor.GetUserLastSeenData(sellerId))
        getChatUserInfoInteractor.schedule(GetChatUserInfoInteractor.Data(userIds))
        fetchLivestreamStatusInteractor.post2(FetchLivestreamStatusInteractor.FetchLivestreamStatusData(sellerId))
    }

    fun buildBroadcastPayload(messageId: Int): JsonObject {
        val sellerIds = sellerId
        return JsonObject().apply {
            addProperty("broadcastId", broadcastId)
            addProperty("sellerId", sellerIds)
            // The argument is stored under the source key as it is given.
            addProperty("source", messageId)
        }
    }

    fun getDisplayName(toUserData: UserData): String {
        return if (maskedProfileEnabled && toUserData.isMaskedProfile) {
            toUserData.maskedUsername
        } else {
            toUserData.userName
        }
    }

    // Shows a side's load-more view only when a load was requested on that side and the tracker
    // reports no more stored messages there.
    fun updateLoadingIndicators() {
        if (pendingOlderLoad && !loadingState.hasMoreOlderLocal) {
            data.showBottomLoadMore()
        }
        if (pendingNewerLoad && !loadingState.hasMoreNewerLocal) {
            data.showTopLoadMore()
        }
    }

    // Returns the tracker's isNewerSideFinished result as it is.
    fun canLoadNewer(): Boolean {
        return loadingState.isNewerSideFinished()
    }

    // Returns true only when it starts a request for the next page of in-chat search results; it
    // returns false outside search mode, when no more results exist, while a request is running,
    // or when either list is empty.
    fun loadMoreSearchResults(): Boolean {
        if (!data.isSearchMode) {
            return false
        }

        val info = searchInfo ?: return false
        if (!info.hasMore || isSearchingMore || messages.isEmpty() || info.matchedMessageIds.isEmpty()) {
            return false
        }

        // The next page is asked for once the last loaded message has reached the last matched id:
        // with matches [120, 95, 80] and a last message id of 80, 80 >= 80 starts the search at
        // nextOffset.
        val boundaryId = info.matchedMessageIds[info.matchedMessageIds.size - 1]
        val lastMessageId = messages[messages.size - 1].messageId
        if (boundaryId >= lastMessageId) {
            isSearchingMore = true
            data.onShow()
            searchInSpecificChatInteractor.search(
                conversationId,
                info.keyword,
                info.nextOffset,
                hashCode()
            )
            return true
        }

        return false
    }

    // Does nothing unless toUser, lastSeenHint and lastSeenTime are all set; an active user goes
    // to add-to-cart, any other gets a dialog with their last-seen time.
    fun onProductSelected(product: Pair<CplItemDetail, Long>) {
        val user = toUser ?: return
        lastSeenHint ?: return
        val seenTime = lastSeenTime ?: return

        var offerDetail: OfferBanner? = null
        // The banner is built and tracked only when the pair carries an item; otherwise addToCart
        // receives a null banner.
        product.first?.let { item ->
            offerDetail = OfferBanner(
                OfferBannerType.PRODUCT_BANNER,
                OfferSubtype(item.shopId, item.id),
                product.second, conversationId, offerTitle, offerNote
            )
            ChatTracker.trackOfferRealtimeEvent(
                "product_banner",
                "buy_now",
                offerDetail!!
            )
        }

        if (user.isUserActive) {
            // chatOfferHelper is created in onStop, so this needs onStop to have run first.
            dialog = chatOfferHelper!!.addToCart(
                sellerId,
                product.first,
                offerDetail,
                addToCartInteractor
            )
            return
        }

        // The inactive ceiling from settings is passed with the last-seen time to the formatter
        // that builds the dialog hint.
        val cutoff = settingConfigStore.inactiveCeilingDays
        data.showCancelDialog(
            AppKitTools.getFormattedString(
                R.string.sp_inactive_hint,
                UserData.formatLastSeenTime(seenTime, cutoff)
            )
        )
    }

    // The parameter is named data, so inside the run block data means this offer reminder and not
    // the page view, and sellerId means the interactor's property.
    fun onRemindOffer(data: RemindOfferData) {
        replyOfferDispatcher.remindOfferChatInteractor.run {
            itemId = data.offer.itemId
            modelId = data.offer.modelId
            shopId = data.offer.shopId
            orderPriceEachInMicro = data.offer.offerPrice
            quantity = data.offer.buyCount
            state = data.offer.offerStatus
            sellerId = data.userId
            offerData = data.offer
            itemSnapshotId = data.item
            buttonId = data.entryPoint
            execute()
        }
    }

    // Tracks the reply click, keeps the message and asks for its stored copy; the flag true is
    // passed with its id.
    fun onReplyMessage(message: ChatMessage) {
        ChatTracker.sendChatWindowClick(
            "click",
            targetType = "hold_message_option_reply_button",
            data = ChatTracker.buildSenderMessageData(message)
        )
        replyMessage = message
        getDbChatMessageInteractor.post2(GetDbChatMessageInteractor.GetDbChatMessageData(message.messageId, true))
    }

    // Copies the wrapper onto the send-offer interactor and executes it; the interactor's
    // properties are set before execute.
    fun sendItemDetailRequest(e: ItemDetailWrapper) {
        (replyOfferDispatcher.sendOfferChatInteractor).run {
            itemId = e.itemId
            shopId = e.shopId
            modelId = e.modelId
            quantity = e.quantity
            state = e.status
            sentTime = e.timestamp
            itemSnapshotId = e.detail
            execute()
        }
    }

    // Sends any pending intention card first, then the text; the quoted message is taken from the
    // view's current quote and the send time is left at 0.
    fun sendTextMessage(text: String) {
        reportChatEvent()
        val intention = pendingIntention
        // sellerId and source are copied to locals because inside run they would resolve to the
        // interactor's own properties.
        val seller = sellerId
        val source = source
        sendChatInteractor.run {
            quotedMsg = data.quoteMsg
            this.text = text
            sendTimeInSec = 0
            itemId = intention!!.itemId
            shopId = intention.shopId
            orderId = intention.orderId
            this.sellerId = seller
            this.source = source
            execute()
        }
    }

    // Updates from any other user are ignored, so the header only ever shows the chat partner.
    fun onUserDataUpdated(user: UserData) {
        if (user.userId != sellerId) return

        // keep the shop flags of the previous data of this user
        toUser?.takeIf { it.userId == sellerId }?.let {
            user.setIsOfficialShop(it.isOfficialShop())
            user.setIsVerifiedShop(it.isVerifiedShop())
        }

        toUser = user
        data.setToUserInfo(user)
    }

    // A positive shop id wins; a positive user id is used only without one, and when neither is
    // positive nothing is fetched; both requests start at 0 and ask for 1.
    fun fetchShopOrUser(shopId: Long, userId: Long) {
        if (shopId > 0) {
            fetchOrderListInteractor.fetchOrderList(null, shopId, 0, 1)
        } else if (userId > 0) {
            fetchOrderListForShopInteractor.post2(
                FetchOrderListForShopInteractor.FetchOrderListForShopData(
                    userId,
                    0,
                    1
                )
            )
        }

    }

    // Records the new request's id in the tracker's pending set before it is sent, then asks the
    // server for count ids in the given direction.
    fun requestMessagesPage(direction: GetChatMsgIdRequest.Direction, count: Int) {
        val tracker = loadingState
        if (tracker.conversationId == -1L) return

        val request = GetChatMsgIdRequest()
        val pendingId = request.id.valueString
        tracker.pendingRequestIds.add(pendingId)

        when (direction) {
            GetChatMsgIdRequest.Direction.NEWER_AND_OLDER -> {
                val conversationId = tracker.conversationId
                // A tracker built from anchor 0 has nothing newer to load, so the combined
                // direction falls back to older only.
                if (conversationId == 0L) {
                    request.loadMsgsByUserId(
                        sellerId,
                        conversationId,
                        GetChatMsgIdRequest.Direction.OLDER_ONLY,
                        count
                    )
                } else {
                    request.loadMsgsByUserId(sellerId, conversationId, direction, count)
                }
            }
            GetChatMsgIdRequest.Direction.NEWER_ONLY -> {
                // Pages from the newer cursor when the tracker still has more newer messages;
                // otherwise the cursor is 0.
                val next = (tracker.newerMessageSyncInfo as? SyncMessageTracker.SyncInfo.HasMoreMessage)?.cursorMessageId ?: 0L
                request.loadMsgsByUserId(sellerId, next, direction, count)
            }
            GetChatMsgIdRequest.Direction.OLDER_ONLY -> {
                // Pages from the older cursor when the tracker still has more older messages;
                // otherwise the cursor is 0.
                val next = (tracker.olderMessageSyncInfo as? SyncMessageTracker.SyncInfo.HasMoreMessage)?.cursorMessageId ?: 0L
                request.loadMsgsByUserId(sellerId, next, direction, count)
            }
        }
    }

    // Like sendTextMessage, sends any pending intention card first and copies sellerId and source
    // to locals before the run block.
    fun sendOrderMessage(order: OrderDetail) {
        reportChatEvent()
        val seller = sellerId
        val source = source
        sendOrderInteractor.run {
            sendTimeInSec = 0
            orderDetail = order
            this.sellerId = seller
            this.source = source
            execute()
        }
    }

    // Sends the intention's card as an extended message at most once; the flag is cleared before
    // the attempt, so a failure is not retried, and any exception, including a missing intention
    // or an unparseable viewData, is swallowed.
    fun reportChatEvent() {
        if (!needsReport) {
            return
        }
        needsReport = false

        try {
            val i = intention!!
            // viewData must be a JSON object; the message registry picks the parser for the
            // intention's message type, and that parser turns the object into the content sent.
            val messageJson = com.google.gson.JsonParser.parseString(i.viewData).asJsonObject
            val messageType = i.messageType

            val item = ChatModule.getInstance().messageRegistry.get(messageType)
            val content = item.parser.parse(messageJson)

            sendExtendedInteractor.send(
                0,
                sellerId,
                pendingIntention,
                messageType,
                content,
                source
            )
        } catch (e: Exception) {
            // Ignore
        }
    }

    // Posts the conversation entry with the intention's shop, product and order ids; a missing
    // intention sends shop 0 and empty product and order strings.
    fun trackChatReferer() {
        if (hasSentReferer) return

        val intentionObj = intention
        val shopId = intentionObj?.shopId ?: 0L
        val productId = intentionObj?.itemId?.toString() ?: ""
        val orderId = intentionObj?.orderId?.toString() ?: ""

        val params = EnterConversationInteractor.Params2(
            0,
            conversationId.toString(),
            ChatReferer(shopId, productId, orderId, source),
            sellerId.toString(),
            userInfo.userId.toString(),
            4000
        )
        enterConversationInteractor.post2(params)
    }

    // Builds the shortcut row as an optional dismiss entry, one entry per non-empty saved text,
    // then a trailing empty entry; the row is shown only when the option is on.
    fun updateShortcuts() {
        val shortcuts = messageShortcuts ?: return
        val hasUser = toUser != null && liveSessionId != null

        val list = ArrayList<SendContent>()
        if (hasUser) list.add(SendContent.DismissContent)

        shortcuts.nonEmptyStrings.forEach {
            list.add(SendContent.Text(it))
        }

        list.add(SendContent.EmptyContent)

        if (shortcuts.optionOn) {
            data.shortcutView.visibility = View.VISIBLE
            data.shortcutView.setShortcutList(list)
            data.shortcutView.setShortcutListener(data.listener)
        } else {
            data.shortcutView.visibility = View.GONE
        }
    }

    // With more newer messages on the server, widens the stored window by 20 unless that side is
    // finished, refetches it, asks the server for 20 newer ids and marks a newer load as pending;
    // without them only the top load-more view is shown.
    override fun onHeaderShown() {
        if (loadingState.hasNewerRemoteMessages()) {
            if (!loadingState.isNewerSideFinished()) {
                loadingState.newerLoadCount += 20
            }
            fetchMessages(true)
            requestMessagesPage(
                GetChatMsgIdRequest.Direction.NEWER_ONLY,
                20
            )
            pendingNewerLoad = true
        } else {
            data.showTopLoadMore()
        }
    }

    // The older-side twin of onHeaderShown: the count grows by 20 unless finished, 20 older ids
    // are requested and pendingOlderLoad is set.
    override fun onFooterShown() {
        if (loadingState.hasOlderRemoteMessages()) {
            if (!loadingState.isOlderSideFinished()) {
                loadingState.olderLoadCount += 20
            }
            fetchMessages(true)
            requestMessagesPage(
                GetChatMsgIdRequest.Direction.OLDER_ONLY,
                20
            )
            pendingOlderLoad = true
        } else {
            data.showBottomLoadMore()
        }
    }

    override fun onShortcutSettingsClick() {
        navigator.router.navigate(navigator.activity, Destination.fromPath("n/CHAT_MESSAGE_SHORTCUTS_SETTINGS"))
        ChatTracker.trackShortcutClick(true)
    }

    // The shortcut text is added to the input only when the chat is not blocked, but the click is
    // tracked either way.
    override fun onShortcutSent(message: String) {
        if (!data.isBlocked) {
            data.inputBar.appendText(message)
            data.inputBar.appendText("")
            AppUtils.requestFocusAndRefresh(data.inputBar.editText)
        }
        ChatTracker.trackShortcutClick(false)
    }

    // Needs both the chat partner and a live session id; the payload carries the conversation,
    // streamer, own shop and session ids.
    override fun onAskInLive() {
        val toUser = toUser ?: return
        val sessionId = liveSessionId ?: return
        val payload = JsonObject()
            .apply {
                addProperty("conversation_id", conversationId)
                addProperty("streamer_id", toUser.userId)
                addProperty("shopid", userInfo.shopId)
                addProperty("ls_session_id", sessionId)
            }
        ChatTracker.sendChatWindowClick("click", targetType = "ask_in_live", data = payload)
        data.trackChatRoom(sessionId)
    }

    // Reloads the stored messages, not as a user action, and refreshes the partner's latest
    // activity.
    override fun onSyncContactSuccess() {
        fetchMessages(false)
        markRead()
    }

    override fun onSyncContactError(errMessage: String?) {
        Logger2.error(errMessage)
    }

    // Drops the presence subscription, the event handler and the module's hold on this context,
    // then removes the queued load and everything on delayHandler, including a pending
    // ChatOpenTrackTask.
    override fun onStart() {
        presenceInteractor.unsubscribe(sellerId)
        busRegistrar.unregister()
        ChatModule.getInstance().lifecycleListener.release(data.context)

        // Cancel the pending delayed load and the delayed tasks
        AppThreads.getInstance().handler.removeCallbacks(loadMoreTask)
        delayHandler.removeCallbacksAndMessages(null)
    }

    // Sets isInBackground to true, stops UI events, hides the keyboard and pauses the chat module
    // for this context.
    override fun onResume() {
        isInBackground = true
        busRegistrar.unregisterUI()
        AppUtils.hideKeyboard(data.context)
        ChatModule.getInstance().lifecycleListener.pause(data.context)
    }

    // The page view must implement both ChatBlockController.BlockView and View, since it is cast
    // to each here.
    override fun onStop() {
        blockPresenter =
            ChatBlockController(
                data.context,
                data as ChatBlockController.BlockView,
                performBlockAdsInteractor,
                performBlockUserInteractor
            )
        chatOfferHelper = ChatOfferHelper(data as View, navigator, settingConfigStore)
        busRegistrar.register()
        if (featureToggleManager.isEnabledWithDefault(
                "f024f3713c7171b66a222db6c7510d5a3c457cbd945f9b1229b61b123dd7d6cd",
                null
            )
        ) {
            // refetch the global chat config unless a recent local copy is stored
            val configVersion = configStore.configVersion
            val messageDeletionDuration = configStore.durationOfMessageDeletion
            // A stored config is kept only if it was updated within 86,400,000 ms, which is 24
            // hours, and both the config version, which must be non-empty, and the deletion
            // duration are present; any miss starts a fresh fetch.
            val shouldFetchFromLocal =
                Math.abs(System.currentTimeMillis() - configStore.lastUpdateTime.value) <= 86400000L
                        && configVersion.store.contains(configVersion.key)
                        && !configVersion.get().isNullOrEmpty()
                        && messageDeletionDuration.store.contains(messageDeletionDuration.key)
            if (!shouldFetchFromLocal) {
                chatGlobalConfigFetcher.post2(ChatGlobalConfigFetcher.ChatGlobalConfigParams())
            }
        }
    }

    // Sets isInBackground to false, resumes UI events and the chat module, and queues
    // ChatOpenTrackTask to run after 1000 ms unless onStart clears it first.
    override fun onPause() {
        isInBackground = false
        busRegistrar.registerUI()
        ChatModule.getInstance().lifecycleListener.resume(data.context)
        delayHandler.postDelayed(ChatOpenTrackTask(this), 1000)
    }

    // Switches off load-more only on sides the tracker reports as finished; it never switches a
    // side back on.
    fun disableFinishedLoading() {
        if (loadingState.isNewerSideFinished()) {
            data.setLoadNewerMessageEnabled(false)
        }
        if (loadingState.isOlderSideFinished()) {
            data.setLoadOlderMessageEnabled(false)
        }
    }

    // Shows the loading view, then asks for the video config with the conversation id as a string
    // and the pick action.
    fun onForAction(forAction: GetChatVideoConfigRequestInteractor.VideoPickAction) {
        data.onShow()
        val request = GetChatVideoConfigRequestInteractor.Data(conversationId.toString(), forAction)
        getChatVideoConfigInteractor.schedule(request)
    }

    // Checks the broadcast whitelist, fetches the block-user state once with false and once with
    // true, checks ad blocking for the partner, then loads block info.
    fun loadConversationData() {
        checkBroadcastWhiteListInteractor.userId = sellerId
        checkBroadcastWhiteListInteractor.execute()
        fetchBlockUserInteractor.post2(FetchBlockUserInteractor.FetchBlockUserData(sellerId, false))
        fetchBlockUserInteractor.post2(FetchBlockUserInteractor.FetchBlockUserData(sellerId, true))
        checkUserBlockAdsInteractor.post2(CheckUserBlockAdsInteractor.CheckUserBlockAdsData(listOf(sellerId)))
        loadBlockInfo()
    }

    // Asks the server for the whole current window in one call; isCancelled lets scrollToMessage
    // neutralise a copy that is already queued.
    inner class DelayedLoadRunnable : Runnable {

        var isCancelled = false

        override fun run() {
            if (isCancelled) return

            // Both sides use the larger count: with 40 newer and 20 older, 40 ids are requested in
            // the combined direction.
            val count = maxOf(loadingState.newerLoadCount, loadingState.olderLoadCount)
            requestMessagesPage(GetChatMsgIdRequest.Direction.NEWER_AND_OLDER, count)
        }
    }

    companion object {
        @JvmStatic
        fun postItemDetail(presenter: ChatConversationPresenter, quantity: Int, modelId: Long, itemId: Long, snapshot: ItemDetailData) {
            presenter.sendItemDetailRequest(
                ItemDetailWrapper(itemId, presenter.sellerId, modelId, quantity, 1, 0L, snapshot)
            )
        }
    }
}
