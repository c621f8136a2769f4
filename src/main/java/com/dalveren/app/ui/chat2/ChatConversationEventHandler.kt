package com.dalveren.app.ui.chat2

import android.util.Pair
import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.eventbus.EventListener2
import com.dalveren.app.data.viewmodel.ChatBlockInfo
import com.dalveren.app.data.viewmodel.UserData
import com.dalveren.app.data.viewmodel.chat.ChatHighlightInfo
import com.dalveren.app.data.viewmodel.chat.ChatSearchInfo
import com.dalveren.app.domain.interactor.GetChatMessagesInteractor
import com.dalveren.app.domain.interactor.chat.GetFirstUnreadMsgIdInteractor
import com.dalveren.app.domain.interactor.chat.GetUserLastSeenInteractor
import com.dalveren.app.domain.interactor.chat.PerformBlockAdsInteractor
import com.dalveren.app.domain.interactor.chat.SearchInSpecificChatInteractor
import com.dalveren.app.network.processors.data.ResponseCommonData
import com.dalveren.app.react.modules.app.appmanager.AppUtils
import com.dalveren.app.ui.chat2.block.BlockBroadcastDialogListener
import com.dalveren.app.ui.chat2.block.BlockChatDialogListener
import com.dalveren.app.ui.chat2.loading.ChatMessageIdListResponseData
import com.dalveren.app.ui.chat2.scroll.ChatScrollHelper
import com.dalveren.app.ui.chat2.send.SendOptionPagerLayout
import com.dalveren.app.web.protocol.BuyProductSelectData
import com.dalveren.app.web.protocol.ChatOrderSelectionData
import com.dalveren.app.web.protocol.RightItemMessage
import com.dalveren.ar.R
import com.dalveren.plugins.chatinterface.offer.param.OfferParams
import com.dalveren.plugins.chatinterface.product.param.ChatUserParam
import com.dalveren.plugins.chatinterface.shopuserdetail.ShopUserDetailData
import com.dalveren.plugins.chatinterface.Result2
import com.dalveren.plugins.chatinterface.messageshortcut.MessageShortcutData

/**
 * Routes the network-bus answers of the chat page's interactors to its presenter: the message the
 * page opens at, the chat partners' user info, shop detail and last seen time, the message shortcuts, and new,
 * saved or confirmed sent messages and answered offer actions, which reload the page's messages, the message ids the server
 * holds and the loaded page of messages, the partner's stored block state, the block's and the search's answers;
 * and, while the page is on screen, the text its input sends, the "+" that opens and closes its send options in
 * the keyboard pane, those options' cells, the action bar menu's items and the search bar's text.
 */
class ChatConversationEventHandler(private val presenter: ChatConversationPresenter) : EventHandler {

    private val initialMessageListener = EventListener2 {
        val result = it.data as GetFirstUnreadMsgIdInteractor.Result2
        // Answers asked for by another chat page are ignored.
        if (result.requestId != presenter.hashId) {
            return@EventListener2
        }
        presenter.scrollToMessage(result.messageId, ChatScrollHelper.ScrollPosition.Center, false, true)
    }

    private val userInfoListener = EventListener2 {
        for (user in it.data as List<*>) {
            presenter.onUserDataUpdated(user as UserData)
            // The partner's shop detail decides which "+" options the page offers.
            if (user.userId == presenter.sellerId && user.shopId > 0 && presenter.data.shopUserDetail == null) {
                presenter.shopUserDetailFetcher.shopId = user.shopId
                presenter.shopUserDetailFetcher.execute()
            }
        }
    }

    private val shopUserDetailListener = EventListener2 {
        val detail = it.data as ShopUserDetailData
        if (detail.userInfo.userId == presenter.sellerId) {
            presenter.data.shopUserDetail = detail.shopDetail
        }
    }

    private val lastSeenListener = EventListener2 {
        val result = it.data as GetUserLastSeenInteractor.GetUserLastSeenResult.Success
        if (result.userId == presenter.sellerId) {
            presenter.lastSeenHint = result.status
            presenter.lastSeenTime = result.lastSeen
        }
    }

    private val shortcutsListener = EventListener2 {
        val result = it.data as Result2<*>
        if (result is Result2.Success<*>) {
            presenter.messageShortcuts = result.data as MessageShortcutData
            presenter.hasShortcutsLoaded = true
            presenter.updateShortcuts()
        }
    }

    private val messagesChangedListener = EventListener2 {
        presenter.fetchMessages(false)
    }

    private val messageIdListListener = EventListener2 {
        presenter.loadingState.onMessageIdsLoaded(it.data as ChatMessageIdListResponseData)
        presenter.disableFinishedLoading()
    }

    private val messagesLoadListener = EventListener2 {
        val result = it.data as GetChatMessagesInteractor.MessagesResult
        // Pages asked for by another chat page, or around a message the page no longer opens at, are dropped.
        if (result.ownerId != presenter.hashId || result.forMessageId != presenter.loadingState.conversationId) {
            return@EventListener2
        }
        presenter.loadingState.setLocalMoreFlags(result.hasMoreNewerMessage, result.hasMoreOlderMessage)
        presenter.messages = ArrayList(result.messages)
        presenter.isMessagesReady = true
        presenter.data.loadingView.hide()
        presenter.data.onMessagesLoaded(presenter.messages)
        presenter.updateLoadingIndicators()
        presenter.disableFinishedLoading()
    }

    /** The partner's stored block flags: the menu, the input and the blocked hint follow them. */
    private val blockInfoListener = EventListener2 {
        val info = it.data as ChatBlockInfo
        if (info.userId == presenter.sellerId) {
            presenter.blockInfo = info
            presenter.data.isBlocked = info.userBlocked
            presenter.data.isBroadcastBlocked = info.adsBlocked
            presenter.data.setupActionBarMenu()
        }
    }

    /** The server's block state of the partner, stored by FetchBlockUserInteractor as the page opens. */
    private val blockCheckedListener = EventListener2 {
        presenter.loadBlockInfo()
    }

    private val blockDoneListener = EventListener2 {
        presenter.data.onHide()
        presenter.loadBlockInfo()
    }

    private val blockErrorListener = EventListener2 {
        presenter.blockPresenter?.showBlockError(it.data as ResponseCommonData)
    }

    /** Whether the partner is on the broadcast whitelist (CheckBroadCastWhiteListInteractor): the menu offers "block_ads". */
    private val whiteListListener = EventListener2 {
        presenter.data.canBlockBroadcast = it.data as Boolean
        presenter.data.setupActionBarMenu()
    }

    /** The broadcast block's answer (PerformBlockAdsInteractor), as the user block's. */
    private val blockAdsListener = EventListener2 {
        when (val result = it.data) {
            is PerformBlockAdsInteractor.BlockAdsResult.Success -> blockDoneListener.onEvent(it)
            is PerformBlockAdsInteractor.BlockAdsResult.Failed -> presenter.blockPresenter?.showBlockError(result.error)
        }
    }

    /** The items of the action bar menu (ChatPageView.setupActionBarMenu) post their RightItemMessage as position 4. */
    private val menuClickListener = EventListener2 {
        val pair = it.data as Pair<*, *>
        val item = pair.second as? RightItemMessage ?: return@EventListener2
        val view = presenter.data
        val navigator = presenter.navigator
        when (item.key) {
            "block" -> presenter.blockPresenter?.let { controller ->
                if (view.isBlocked) {
                    controller.showUnblockDialog(presenter.sellerId, view.toUserDisplayUserName)
                } else {
                    AppUtils.showDialogByResIds(view.context, R.string.sp_block_user, R.string.sp_label_cancel,
                        R.string.sp_block_user, BlockChatDialogListener(controller, presenter.sellerId))
                }
            }
            // Blocking asks the host's page (request 1021), whose answer ChatActivity.onActivityResult hands on.
            "block_ads" -> presenter.blockPresenter?.takeIf { view.isBroadcastBlocked }?.let { controller ->
                AppUtils.showDialogByResIds(view.context, R.string.sp_label_unblock_broadcast, R.string.sp_label_cancel,
                    R.string.sp_label_unblock_broadcast, BlockBroadcastDialogListener(controller, presenter.blockBroadcastTracker, presenter.sellerId))
            }
            "search" -> view.setSearchMode(true)
            "view", "report" -> navigator.openUserProfile(presenter.sellerId)
            "home" -> navigator.openHome(null)
            "need_help" -> navigator.openHelpCenter("chat")
        }
    }

    private val searchTextListener = EventListener2 {
        val keyword = it.data as String? ?: return@EventListener2
        if (presenter.data.isSearchMode && keyword.isNotBlank()) {
            presenter.data.onShow()
            presenter.searchInSpecificChatInteractor.search(presenter.conversationId, keyword, null, presenter.hashCode())
        }
    }

    /**
     * Matches are kept newest first, as the navigation reads them (each page comes oldest first): a search's first page
     * starts at its newest match, a further page (loadMoreSearchResults) adds its older ones; with none, the rows are redrawn.
     */
    private val searchResultListener = EventListener2 {
        val result = it.data as? SearchInSpecificChatInteractor.SearchResult ?: return@EventListener2
        if (result.hashCode != presenter.hashCode()) {
            return@EventListener2
        }
        presenter.isSearchingMore = false
        presenter.data.onHide()
        val earlier = presenter.searchInfo
        val ids = if (result.isFromLoadMore && earlier != null) earlier.matchedMessageIds + result.matchedMessageIds.asReversed() else result.matchedMessageIds.asReversed()
        presenter.searchInfo = ChatSearchInfo(result.keyword, ids, result.totalMatched, result.nextOffset, result.hasMore)
        presenter.highlightInfo = ChatHighlightInfo(result.keyword, ids, ids.firstOrNull() ?: 0L)
        if (result.isFromLoadMore) {
            presenter.data.updateSearchResults(presenter.data.currentSearchIndex, ids, result.totalMatched)
        } else {
            presenter.data.updateSearchResults(if (ids.isEmpty()) -1 else 0, ids, result.totalMatched)
            ids.firstOrNull()?.let { id -> presenter.jumpToMessage(id) } ?: presenter.data.refresh()
        }
    }

    private val searchErrorListener = EventListener2 {
        if ((it.data as? SearchInSpecificChatInteractor.SearchError)?.hashCode == presenter.hashCode()) {
            presenter.isSearchingMore = false
            presenter.data.onHide()
        }
    }

    private val sendListener = EventListener2 {
        presenter.sendTextMessage(it.data as String)
    }

    /** A tap on the blocked input asks to unblock, as the menu's "Unblock user" does. */
    private val unblockListener = EventListener2 {
        presenter.blockPresenter?.showUnblockDialog(presenter.sellerId, presenter.data.toUserDisplayUserName)
    }

    /** Shows the send options in the keyboard pane. */
    private val moreButtonListener = EventListener2 {
        val view = presenter.data
        val options = SendOptionPagerLayout(view.context, view.shopUserDetail, false, view.thisUserData, false,
            presenter.conversationId, presenter.userInfo.userId)
        options.onFinishInflate()
        view.presenter.showContent(options, 0)
        view.presenter.showPopup()
    }

    private val panelCloseListener = EventListener2 {
        presenter.data.inputBar.reset()
        presenter.data.presenter.hidePopup()
    }

    private val galleryListener = EventListener2 {
        presenter.data.openAlbum(false)
    }

    private val cameraListener = EventListener2 {
        presenter.data.openCamera(false)
    }

    /** The make-an-offer sheet for the partner's shop; ChatActivity sends its result (request 1021). */
    private val offerListener = EventListener2 {
        val detail = presenter.data.shopUserDetail
        presenter.navigator.navigateTo("n/CHAT_OFFER_SELECTION", OfferParams(presenter.toUser?.shopId ?: 0,
            presenter.sellerId, detail != null && !detail.isOfferEnabled, 0), 1021)
    }

    /** The product picker of the partner's shop; ChatActivity sends the picked items (request 1021). */
    private val productListener = EventListener2 {
        val user = presenter.toUser
        presenter.navigator.navigateTo("n/CHAT_PRODUCT_SELECTION",
            ChatUserParam(presenter.sellerId, user?.shopId ?: 0, user?.userName ?: ""), 1021)
    }

    /** The orders between this user and the partner's shop; ChatActivity sends the picked one (the route's request 6271). */
    private val orderListener = EventListener2 {
        presenter.navigator.navigate("n/CHAT_ORDER_SELECTION",
            ChatOrderSelectionData(presenter.toUser?.shopId ?: 0, presenter.sellerId, false))
    }

    /** The partner shop's products to buy; ChatActivity takes the pick under the route's request 406. */
    private val buyListener = EventListener2 {
        presenter.navigator.navigate("n/BUY_PRODUCT_SELECT", BuyProductSelectData(presenter.toUser?.shopId ?: 0, presenter.sellerId))
    }

    override fun register() {
        EventBus.register("CHAT_GET_INITIAL_MESSAGE_ID_RESULT", initialMessageListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("GET_USER_INFO_LOCAL_LOAD", userInfoListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("GET_USER_INFO_LOAD", userInfoListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("LAST_SEEN_SYNCED", lastSeenListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("GET_CHAT_SHOP_USER_DETAIL", shopUserDetailListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("GET_MESSAGE_SHORTCUTS", shortcutsListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("CHAT_MESSAGE_ARRIVED", messagesChangedListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("CHAT_MESSAGES_SAVED", messagesChangedListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("CHAT_MESSAGE_SENT", messagesChangedListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("CHAT_SEND_SUCCESS", messagesChangedListener, EventBus.BusType.NETWORK_BUS)
        // An offer's reply (accept, decline) or cancel, answered: its card is stored.
        EventBus.register("CMD_GET_OFFER_SUCCESS", messagesChangedListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("OFFER_CHANGED", messagesChangedListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("CHAT_MESSAGE_ID_LIST_RESPONSE_SUCCESS", messageIdListListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("CHAT_MESSAGE_LOAD", messagesLoadListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("CHECK_CHAT_BLOCK_INFO_DB", blockInfoListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("CMD_CHECK_USER_BLOCKED_SUCCESS", blockCheckedListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("CMD_CHAT_BLOCK_USER_SUCCESS", blockDoneListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("CMD_CHAT_BLOCK_USER_ERROR", blockErrorListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("LOAD_BLOCK_BROADCAST_WHITELIST", whiteListListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("CMD_CHAT_BLOCK_USER_BROADCAST_RESULT", blockAdsListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("CHAT_SEARCH_RESULT_SUCCESS", searchResultListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("CHAT_SEARCH_RESULT_FAILED", searchErrorListener, EventBus.BusType.NETWORK_BUS)
    }

    override fun unregister() {
        EventBus.unregister("CHAT_GET_INITIAL_MESSAGE_ID_RESULT", initialMessageListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("GET_USER_INFO_LOCAL_LOAD", userInfoListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("GET_USER_INFO_LOAD", userInfoListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("LAST_SEEN_SYNCED", lastSeenListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("GET_CHAT_SHOP_USER_DETAIL", shopUserDetailListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("GET_MESSAGE_SHORTCUTS", shortcutsListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("CHAT_MESSAGE_ARRIVED", messagesChangedListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("CHAT_MESSAGES_SAVED", messagesChangedListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("CHAT_MESSAGE_SENT", messagesChangedListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("CHAT_SEND_SUCCESS", messagesChangedListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("CMD_GET_OFFER_SUCCESS", messagesChangedListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("OFFER_CHANGED", messagesChangedListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("CHAT_MESSAGE_ID_LIST_RESPONSE_SUCCESS", messageIdListListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("CHAT_MESSAGE_LOAD", messagesLoadListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("CHECK_CHAT_BLOCK_INFO_DB", blockInfoListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("CMD_CHECK_USER_BLOCKED_SUCCESS", blockCheckedListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("CMD_CHAT_BLOCK_USER_SUCCESS", blockDoneListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("CMD_CHAT_BLOCK_USER_ERROR", blockErrorListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("LOAD_BLOCK_BROADCAST_WHITELIST", whiteListListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("CMD_CHAT_BLOCK_USER_BROADCAST_RESULT", blockAdsListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("CHAT_SEARCH_RESULT_SUCCESS", searchResultListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("CHAT_SEARCH_RESULT_FAILED", searchErrorListener, EventBus.BusType.NETWORK_BUS)
    }

    override fun registerUI() {
        EventBus.register("ON_SEND", sendListener, EventBus.BusType.UI_BUS)
        EventBus.register("ON_UNBLOCK_USER", unblockListener, EventBus.BusType.UI_BUS)
        EventBus.register("MORE_BTN", moreButtonListener, EventBus.BusType.UI_BUS)
        EventBus.register("PANEL_CLOSE", panelCloseListener, EventBus.BusType.UI_BUS)
        EventBus.register("GOTO_GALLERY_SELECTION", galleryListener, EventBus.BusType.UI_BUS)
        EventBus.register("GOTO_CAMERA_SELECTION", cameraListener, EventBus.BusType.UI_BUS)
        EventBus.register("CHAT_OPTION_OFFER", offerListener, EventBus.BusType.UI_BUS)
        EventBus.register("OPTION_GOTO_PRODUCT_SELECTION", productListener, EventBus.BusType.UI_BUS)
        EventBus.register("OPTION_GOTO_ORDER_SELECTION", orderListener, EventBus.BusType.UI_BUS)
        EventBus.register("CHAT_OPTION_BUY_NOW", buyListener, EventBus.BusType.UI_BUS)
        EventBus.register("CLICK", menuClickListener, EventBus.BusType.UI_BUS)
        EventBus.register("SEARCH_TEXT_DONE", searchTextListener, EventBus.BusType.UI_BUS)
    }

    override fun unregisterUI() {
        EventBus.unregister("ON_SEND", sendListener, EventBus.BusType.UI_BUS)
        EventBus.unregister("ON_UNBLOCK_USER", unblockListener, EventBus.BusType.UI_BUS)
        EventBus.unregister("MORE_BTN", moreButtonListener, EventBus.BusType.UI_BUS)
        EventBus.unregister("PANEL_CLOSE", panelCloseListener, EventBus.BusType.UI_BUS)
        EventBus.unregister("GOTO_GALLERY_SELECTION", galleryListener, EventBus.BusType.UI_BUS)
        EventBus.unregister("GOTO_CAMERA_SELECTION", cameraListener, EventBus.BusType.UI_BUS)
        EventBus.unregister("CHAT_OPTION_OFFER", offerListener, EventBus.BusType.UI_BUS)
        EventBus.unregister("OPTION_GOTO_PRODUCT_SELECTION", productListener, EventBus.BusType.UI_BUS)
        EventBus.unregister("OPTION_GOTO_ORDER_SELECTION", orderListener, EventBus.BusType.UI_BUS)
        EventBus.unregister("CHAT_OPTION_BUY_NOW", buyListener, EventBus.BusType.UI_BUS)
        EventBus.unregister("CLICK", menuClickListener, EventBus.BusType.UI_BUS)
        EventBus.unregister("SEARCH_TEXT_DONE", searchTextListener, EventBus.BusType.UI_BUS)
    }
}
