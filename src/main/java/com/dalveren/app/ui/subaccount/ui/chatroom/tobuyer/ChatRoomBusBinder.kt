/*
 * Binds event-bus traffic for one sub-account chat room with a buyer to a single
 * ToBuyerChatRoomPresenter. Each listener is a field that casts the event payload and drops events
 * that belong elsewhere, by comparing the payload with presenter.requestId or with
 * chatRoomState.selectedIndex and conversationId. It then updates chatRoomState, posts to the
 * presenter's interactors, or drives the ToBuyerChatView obtained by casting presenter.data.
 * register and unregister attach and detach the network-bus listeners with identical event names
 * and listener instances; registerUI and unregisterUI do the same for the UI bus. The
 * rendering-info result fills the conversation ids and the messageSender pending fields, which the
 * send, resend and evaluation listeners read later. Many network events end in
 * presenter.updateChatListScroll so the message list reloads.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer

import android.util.Pair
import android.widget.TextView
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.eventbus.EventListener
import com.ixtefen.android.appkit.eventbus.EventListener2
import com.ixtefen.android.appkit.thread.AppThreads
import com.ixtefen.android.appkit.tools.AppKitTools
import com.google.gson.JsonObject
import com.dalveren.app.apm.network.tcp.AppUtils as UiUtils
import com.dalveren.app.data.utils.SearchTextUtils
import com.dalveren.app.data.viewmodel.UserData
import com.dalveren.app.data.viewmodel.chat.ChatHighlightInfo
import com.dalveren.app.data.viewmodel.chat.ChatIntention
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.data.viewmodel.chat.ChatSearchInfo
import com.dalveren.app.data.viewmodel.chat.RetryTargetLang
import com.dalveren.app.domain.interactor.chat.RetryTranslationResult
import com.dalveren.app.domain.interactor.chat.SyncChatMessageUpdateInteractor
import com.dalveren.app.manager.ToastManager
import com.dalveren.app.mediasdk.ChatMediaConfigs
import com.dalveren.app.network.processors.data.ResponseCommonData
import com.dalveren.app.network.request.chat.GetChatMsgIdRequest
import com.dalveren.app.react.modules.app.appmanager.AppUtils
import com.dalveren.app.ui.chat2.KeyboardPane_
import com.dalveren.app.ui.chat2.send.ChatSendView_
import com.dalveren.app.ui.chat2.utils.TranslationTracker
import com.dalveren.app.ui.subaccount.SAChatArriveWithDataResult
import com.dalveren.app.ui.subaccount.SAChatMessageIdListResponseData
import com.dalveren.app.ui.subaccount.SAChatMessageSavedData
import com.dalveren.app.ui.subaccount.SAChatMessageContentChangedData
import com.dalveren.app.ui.subaccount.SubAccountResult
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BuyerConversationInfo
import com.dalveren.app.ui.subaccount.data.viewmodel.cell.SAChatOfferMessage
import com.dalveren.app.ui.subaccount.domain.chatroom.MarkExpiredVideoMessageFailedInteractor
import com.dalveren.app.ui.subaccount.domain.chatroom.ResendChatMessageInteractor
import com.dalveren.app.ui.subaccount.domain.chatroom.SearchInSpecificChatInteractor
import com.dalveren.app.ui.subaccount.domain.chatroom.UpdateConversationStatusInteractor
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.GetChatRoomInfoToBuyerInteractor
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.GetRenderingInfoInteractor
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.ProcessPendingCancelOrderWarningInteractor
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.SendEvaluationChatInteractor
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.SendImageChatInteractor
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.SendTextChatInteractor
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.ToBuyerOrderListInteractor
import com.dalveren.app.ui.subaccount.domain.data.ChatFetchType
import com.dalveren.app.ui.subaccount.ui.base.SubaccountTrackingHelper
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.ChatMessageListView
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.PendingScroll
import com.dalveren.app.ui.subaccount.ui.popup.PolicyLinkFormatter
import com.dalveren.app.web.protocol.RightItemMessage
import com.dalveren.app.web.protocol.SAChatOrderSelectionData
import com.dalveren.app.web.protocol.SAChatProductSelectionData
import com.dalveren.app.web.protocol.SAToBuyerChatHistoryData
import com.dalveren.ar.R
import com.dalveren.materialdialogs.MaterialDialog
import com.dalveren.navigator.Destination
import com.dalveren.plugins.chatinterface.offer.param.ConversationParam
import java.util.ArrayList

/**
 * Every listener is a val built once per binder, so register and unregister hand the bus the same
 * object references. Most listeners cast presenter.data to ToBuyerChatView without a check, so the
 * presenter's data must be that view whenever an event can arrive, or the cast throws
 * ClassCastException.
 */
class ChatRoomBusBinder(val presenter: ToBuyerChatRoomPresenter) : EventHandler {

    /**
     * Handles the rendering-info result. The payload must be a RenderingInfoResult. A result
     * carrying another presenter's id is dropped before the progress indicator is touched, so only
     * this presenter's own request hides it.
     */
    val renderingInfoListener = EventListener2 { event ->
        val result = event.data as GetRenderingInfoInteractor.RenderingInfoResult
        if (presenter.requestId != result.presenterId) return@EventListener2
        with(presenter.data as ToBuyerChatView) {
            // Progress is hidden before the branch, so it goes away for the resolved, not-found,
            // found and unmatched outcomes alike.
            hideProgress()
            when (result) {
                is GetRenderingInfoInteractor.RenderingInfoResult.ResolvedRenderingInfo -> {
                    // chatRoomState is filled first because every step below reads conversationId
                    // and selectedIndex back from it; moving these assignments down would post
                    // stale ids to the interactors.
                    presenter.chatRoomState.conversationId = result.conversationId
                    presenter.chatRoomState.avatarUrl = result.displayName
                    presenter.chatRoomState.shopRegion = result.region
                    // This snapshots selectedIndex, conversationId, pageIndex and requestId into
                    // the messageSender. onSendListener, resendListener and
                    // evaluationOptionListener later pass these pending values, not chatRoomState,
                    // to their interactors.
                    presenter.messageSender.pendingIndex = presenter.chatRoomState.selectedIndex
                    presenter.messageSender.pendingConvId = presenter.chatRoomState.conversationId
                    presenter.messageSender.pendingRetryCount = presenter.chatRoomState.pageIndex
                    presenter.messageSender.pendingRetryIndex = presenter.requestId
                    ownerComponent.startTime = presenter.chatRoomState.conversationId
                    val conversationId = result.conversationId
                    // A null updatedAt becomes 0L; the value is later written to the activity's
                    // shopId.
                    val highlightShopId = result.updatedAt ?: 0L
                    val highlightMsg = highlightKeywordMessage
                    // A highlight is built only when the view's keyword is non-blank and the
                    // result's userId is non-zero. The highlight lists that single id as both the
                    // match list and the current target, e.g. keyword "size" with userId 42 gives
                    // ChatHighlightInfo("size", [42], 42).
                    if (!highlightMsg.isNullOrBlank() && result.userId != 0L) {
                        presenter.chatRoomState.highlightInfo = ChatHighlightInfo(
                            highlightMsg,
                            listOf(result.userId),
                            result.userId
                        )
                    }
                    // The video-expiry and cancel-order-warning jobs both carry (selectedIndex,
                    // conversationId, requestId), so their results can be matched back to this
                    // presenter.
                    presenter.markExpiredProcessingVideoMessageAsFailed.post2(
                        MarkExpiredVideoMessageFailedInteractor.MarkExpiredVideoMessageData(
                            presenter.chatRoomState.selectedIndex,
                            presenter.chatRoomState.conversationId,
                            presenter.requestId
                        )
                    )
                    presenter.processPendingCancelOrderWarningInteractor.post2(
                        ProcessPendingCancelOrderWarningInteractor.ProcessPendingParams(
                            presenter.chatRoomState.selectedIndex,
                            presenter.chatRoomState.conversationId,
                            presenter.requestId
                        )
                    )
                    // The order is: load the latest page, mark the conversation read, jump without
                    // animation to result.userId at start alignment, then ask for message updates
                    // to sync.
                    presenter.fetchMessages(ChatFetchType.ChatFetchTypeLatest)
                    presenter.markConversationAsReadChatInteractor.markRead(
                        presenter.chatRoomState.selectedIndex,
                        presenter.chatRoomState.conversationId
                    )
                    presenter.scrollToMessage(result.userId, PendingScroll.ScrollAlignment.Start, animated = false)
                    presenter.syncChatMessageUpdateInteractor.post(
                        SyncChatMessageUpdateInteractor.Params2(
                            presenter.chatRoomState.selectedIndex,
                            presenter.chatRoomState.conversationId
                        )
                    )
                    (context as? ToBuyerChatActivity)?.apply {
                        // The activity keeps the id as a string; TranslationTracker gets the Long.
                        this.conversationId = conversationId.toString()
                        // shopId here is the activity's own property, so
                        // TranslationTracker.selfShopId below reads back the highlightShopId value
                        // just assigned.
                        shopId = highlightShopId
                        TranslationTracker.selfConversationId = conversationId
                        TranslationTracker.selfShopId = shopId
                        // Runs only when context is a ToBuyerChatActivity, and only after the
                        // tracker fields are set; for any other context this block is skipped.
                        markConversationReadIfNeeded()
                    }
                }

                is GetRenderingInfoInteractor.RenderingInfoResult.ConversationNotFound -> {
                    // ConversationNotFound only shows the network-error toast; chatRoomState is
                    // left as it was and nothing is fetched.
                    showToast(R.string.sp_network_error, R.drawable.ic_notice_error)
                }

                is GetRenderingInfoInteractor.RenderingInfoResult.ConversationFound -> {
                    // ConversationFound stores result.conversationId in pinnedMessageId before
                    // user info is requested. localUserInfoLoadListener and the order-list
                    // listeners then compare incoming user ids against this field.
                    presenter.chatRoomState.pinnedMessageId = result.conversationId
                    presenter.requestUserInfo()
                }

                else -> {}
            }
        }
    }

    /**
     * Applies the chat-room info for this presenter. Nine chatRoomState fields are overwritten on
     * every emission, and then the title, action bar menu, input section and restart overlay are
     * redrawn from them.
     */
    val chatRoomInfoListener = EventListener2 { event ->
        val result = event.data as GetChatRoomInfoToBuyerInteractor.GetChatRoomInfoResult
        if (presenter.requestId != result.presenterId) return@EventListener2
        presenter.chatRoomState.fromMessageId = result.shopUserId
        presenter.chatRoomState.toMessageId = result.shopId
        presenter.chatRoomState.shopName = result.shopName
        presenter.chatRoomState.shopRegion = result.shopRegion
        // productName receives the conversation status. offerOptionListener compares it with
        // "activated" and moreOptionListener compares it with "closed".
        presenter.chatRoomState.productName = result.convStatus
        presenter.chatRoomState.pinnedMessageId = result.toUserId
        presenter.chatRoomState.lastSender = result.toUserName
        presenter.chatRoomState.toUserAvatarUrl = result.toUserAvatarUrl
        presenter.chatRoomState.avatarUrl = result.convExtId
        with(presenter.data as ToBuyerChatView) {
            updateTitle()
            updateActionBarMenu()
            updateInputSection()
            updateRestartOverlay(presenter.chatRoomState.productName)
            // Only the first emission (emitCount 1) requests user info and the order list. For
            // example, an emitCount of 2 redraws the title, menu, input section and overlay but
            // fetches nothing again.
            if (result.emitCount == 1) {
                presenter.requestUserInfo()
                presenter.fetchOrderList(false)
            }
        }
    }

    /**
     * The payload is ignored; any GET_USER_INFO_LOAD event triggers a fetch of the chat user's
     * info.
     */
    val userInfoLoadListener = EventListener2 {
        presenter.fetchChatUserInfo()
    }

    /**
     * Scans the loaded users for the one whose id equals pinnedMessageId. No entry matches while
     * pinnedMessageId is null. An empty list updates nothing in the view, but the list still
     * refreshes afterwards.
     */
    val localUserInfoLoadListener = EventListener2 { event ->
        @Suppress("UNCHECKED_CAST")
        val userDataList = event.data as List<UserData>
        userDataList.forEach { userData ->
            val userId = userData.userId
            if (presenter.chatRoomState.pinnedMessageId != null &&
                userId == presenter.chatRoomState.pinnedMessageId
            ) {
                // hasMore takes the user's deleted-or-banned flag, and the input section and menu
                // are redrawn from it below.
                presenter.chatRoomState.hasMore = userData.isUserDeletedOrBanned
                // The name and portrait are copied only when lastSender is still null or empty, so
                // a name already set from chat-room info is never replaced by this local load.
                if ((presenter.chatRoomState.lastSender.isNullOrEmpty())) {
                    presenter.chatRoomState.lastSender = userData.userName
                    presenter.chatRoomState.buyerName = userData.portrait
                    (presenter.data as ToBuyerChatView).updateTitle()
                }
                (presenter.data as ToBuyerChatView).updateInputSection()
                (presenter.data as ToBuyerChatView).updateActionBarMenu()
            }
        }
        // The list refresh runs once after the loop, whether or not any user matched.
        presenter.updateChatListScroll(isRequest = false)
    }

    /**
     * The payload is a user id. The order list is reloaded with true only when that id equals a
     * non-null pinnedMessageId; other users' saves are ignored.
     */
    val orderListSavedListener = EventListener2 { event ->
        val userId = event.data as Long
        if (presenter.chatRoomState.pinnedMessageId != null &&
            presenter.chatRoomState.pinnedMessageId == userId
        ) {
            presenter.fetchOrderList(true)
        }
    }

    /**
     * Applies a local order-list load for the pinned user.
     */
    val orderListLocalLoadListener = EventListener2 { event ->
        val result = event.data as ToBuyerOrderListInteractor.OrderListResult
        val userId = result.userId
        if (presenter.chatRoomState.pinnedMessageId != null &&
            userId == presenter.chatRoomState.pinnedMessageId
        ) {
            // isVisible is true when orderList is null or empty and false otherwise: null gives
            // null != false (true), an empty list gives true != false (true), and one order gives
            // false != false (false).
            presenter.chatRoomState.isVisible = result.orderList?.isEmpty() != false
            // A server fetch is started only when this result was not itself triggered by the
            // server. This keeps an empty server reply from starting another fetch. Both
            // toMessageId and pinnedMessageId must be non-null for the !! unwraps below to hold.
            if (!result.isServerTrigger && result.orderList?.isEmpty() != false &&
                presenter.chatRoomState.toMessageId != null &&
                presenter.chatRoomState.pinnedMessageId != null
            ) {
                presenter.fetchOrderListForUserInteractor.fetchOrderList(
                    presenter.chatRoomState.toMessageId!!,
                    presenter.chatRoomState.pinnedMessageId!!,
                    0,
                    1
                )
            }
        }
    }

    /**
     * After a login, older history is requested straight away, and a combined newer-and-older load
     * is scheduled for later.
     */
    val loginSuccessListener = EventListener2 {
        presenter.fetchMessages(ChatFetchType.ChatFetchTypeHistory)
        // Any pending fetch is cancelled before pendingFetchTask is replaced, so at most one
        // delayed LoadNewerAndOlderTask is queued by this listener.
        presenter.cancelPendingFetch()
        presenter.pendingFetchTask = presenter.LoadNewerAndOlderTask()
        // The task runs on AppThreads 500 ms after the login event.
        AppThreads.getInstance().postDelayed(presenter.pendingFetchTask, 500)
        // The message-id request is issued only when chatRoomState.avatarUrl is non-blank, and
        // that value is passed through to it.
        if (!presenter.chatRoomState.avatarUrl.isNullOrBlank()) {
            GetChatMsgIdRequest().loadMsgsWith(
                presenter.chatRoomState.selectedIndex,
                presenter.chatRoomState.conversationId,
                0L,
                GetChatMsgIdRequest.Direction.OLDER_ONLY,
                1,
                presenter.chatRoomState.avatarUrl,
                true
            )
        }
    }

    val sendClickListener = EventListener2 {
        (presenter.data as ToBuyerChatView).hideKeyboardAndSend()
    }

    /**
     * Resets the send view and then the keyboard panel. Both ids must exist in the view's layout,
     * because a missing view makes the call on the lookup result throw.
     */
    val hideChatPanelListener = EventListener2 {
        with(presenter.data as ToBuyerChatView) {
            findViewById<ChatSendView_>(R.id.chatSendView).reset()
            findViewById<KeyboardPane_>(R.id.keyboardPanel).hideKeyboardAndReset()
        }
    }

    /**
     * Closes the input panels and records a "close_button" click. As in every tracking call here,
     * a null toMessageId is reported as 0L.
     */
    val panelCloseListener = EventListener2 {
        (presenter.data as ToBuyerChatView).hideInputPanels()
        SubaccountTrackingHelper.trackPlusPanelClick(
            presenter.chatRoomState.conversationId.toString(),
            presenter.chatRoomState.selectedIndex,
            presenter.chatRoomState.toMessageId ?: 0L,
            "close_button"
        )
    }

    /**
     * Input panels are hidden before the soft keyboard is requested for the send view's edit text.
     */
    val showKeyboardListener = EventListener2 {
        with(presenter.data as ToBuyerChatView) {
            hideInputPanels()
            val chatSendView = findViewById<ChatSendView_>(R.id.chatSendView)
            UiUtils.showSoftKeyboard(chatSendView.editText)
        }
    }

    /**
     * The "plus_button" click is tracked before the custom keyboard view is shown.
     */
    val moreButtonListener = EventListener2 {
        SubaccountTrackingHelper.trackPlusPanelClick(
            presenter.chatRoomState.conversationId.toString(),
            presenter.chatRoomState.selectedIndex,
            presenter.chatRoomState.toMessageId ?: 0L,
            "plus_button"
        )
        (presenter.data as ToBuyerChatView).showCustomKeyboardView()
    }

    val maxCharactersListener = EventListener2 {
        (presenter.data as ToBuyerChatView).showToast(
            R.string.sp_chat_max_characters_reached,
            R.drawable.ic_notice_error
        )
    }

    /**
     * The message id is added to pendingMessageIds before the retry starts;
     * retryTranslationResultListener removes it again when the result arrives. The list scrolls to
     * the bottom, and the retry is posted with this presenter's requestId and the requested
     * secTargetLang.
     */
    val retryTranslationListener = EventListener2 { event ->
        val data = event.data as RetryTargetLang
        presenter.chatRoomState.pendingMessageIds.add(data.messageId)
        (presenter.data as ToBuyerChatView).scrollToBottom()
        presenter.retryTranslationInteractor.startRetryTranslation(
            presenter.requestId,
            data.messageId,
            presenter.chatRoomState.selectedIndex,
            presenter.chatRoomState.conversationId,
            data.secTargetLang
        )
    }

    /**
     * Results are matched by comparing chatType with requestId. A result that does not match
     * leaves its message id in pendingMessageIds.
     */
    val retryTranslationResultListener = EventListener2 { event ->
        val data = event.data as RetryTranslationResult
        if (data.chatType == presenter.requestId) {
            presenter.chatRoomState.pendingMessageIds.remove(data.messageId)
            presenter.updateChatListScroll(isRequest = false)
        }
    }

    /**
     * Handles a newly arrived message that carries its data. Messages for another conversation or
     * selectedIndex are ignored entirely.
     */
    val messageArrivedDataListener = EventListener2 { event ->
        val data = event.data as SAChatArriveWithDataResult
        val message = data.chatMessage
        if (message.isForThisSubAccountChat(
                presenter.chatRoomState.conversationId,
                presenter.chatRoomState.selectedIndex
            )
        ) {
            // The conversation is marked read at once, because the user is viewing it when the
            // message lands.
            presenter.markConversationAsReadChatInteractor.markRead(
                presenter.chatRoomState.selectedIndex,
                presenter.chatRoomState.conversationId
            )
            with(presenter.data as ToBuyerChatView) {
                // The list cursor is moved forward by one to account for the arrived message.
                findViewById<ChatMessageListView>(R.id.chatListView).chatCursor.prepend(1)
                // The result of showUnreadHint decides the scroll: when it returns false, a
                // pending message scroll to id 0L with mode NONE and center alignment is set on
                // the list view.
                val shouldHideUnreadHint = showUnreadHint(message)
                if (!shouldHideUnreadHint) {
                    val type = PendingScroll.ScrollMode.NONE
                    findViewById<ChatMessageListView>(R.id.chatListView).setPendingScrollType(
                        PendingScroll.MessageScroll(
                            0L,
                            true,
                            type,
                            PendingScroll.ScrollAlignment.Center
                        ))
                }
                // The arrived message's item, shop and order ids become the current intention, and
                // any first intention is dropped.
                presenter.chatRoomState.curIntention = ChatIntention(
                    message.itemId, message.shopId, message.orderId
                )
                presenter.chatRoomState.firstIntention.clear()
            }
        }
    }

    /**
     * Refreshes the list with true on every arrival event, without checking which conversation it
     * belongs to.
     */
    val messageArrivedListener = EventListener {
        presenter.updateChatListScroll(true)
    }

    /**
     * Marks the conversation read only when the id list is for this selectedIndex, starts from
     * cursor 0 and holds exactly one id. For example, a reply with two ids, or one with cursor 55,
     * leaves the read state alone.
     */
    val messageIdListResponseListener = EventListener2 { event ->
        val data = event.data as SAChatMessageIdListResponseData
        if (data.bizId == presenter.chatRoomState.selectedIndex &&
            data.cursorMessageId == 0L &&
            data.messageIds.size == 1
        ) {
            presenter.markConversationAsReadChatInteractor.markRead(
                presenter.chatRoomState.selectedIndex,
                presenter.chatRoomState.conversationId
            )
        }
    }

    /**
     * Handles action-bar menu clicks. The payload must be an android.util.Pair whose first element
     * is an Int or null, because any other type makes that cast throw. Only a first value of 4 is
     * handled, and the second element must be a RightItemMessage or the event is dropped. Keys
     * other than search, close, restart and transfer do nothing.
     */
    val clickListener = EventListener2 { event ->
        val data = event.data as Pair<*, *>
        val first = data.first as Int?
        if (first == 4) {
            val item = data.second as? RightItemMessage ?: return@EventListener2
            when (item.key) {
                "search" -> {
                    // Search records both a drop-down click and a search-bar click before
                    // switching the view into search mode.
                    SubaccountTrackingHelper.trackDropDownClick(
                        presenter.chatRoomState.conversationId.toString(),
                        presenter.chatRoomState.selectedIndex,
                        presenter.chatRoomState.toMessageId ?: 0L,
                        "search"
                    )
                    SubaccountTrackingHelper.trackSearchBarClick(
                        presenter.chatRoomState.conversationId.toString(),
                        presenter.chatRoomState.selectedIndex,
                        presenter.chatRoomState.toMessageId ?: 0L
                    )
                    (presenter.data as ToBuyerChatView).setSearchMode(true)
                }

                "close" -> {
                    SubaccountTrackingHelper.trackDropDownClick(
                        presenter.chatRoomState.conversationId.toString(),
                        presenter.chatRoomState.selectedIndex,
                        presenter.chatRoomState.toMessageId ?: 0L,
                        "close_conversation"
                    )
                    // The close-conversation confirmation is built on the view's activity;
                    // CloseConversationDialog receives the button callbacks.
                    with(presenter.data as ToBuyerChatView) {
                        val activity = mActivity
                        val callback = CloseConversationDialog(this)
                        val builder = MaterialDialog.Builder(activity)
                        builder.content(R.string.sp_label_close_conversation_popup_content)
                        builder.positiveText(R.string.sp_label_confirm)
                        builder.negativeText(R.string.sp_label_cancel)
                        builder.positiveColor(AppKitTools.getColor(R.color.primary))
                        builder.callback = callback
                        builder.show()
                    }
                }

                "restart" -> {
                    SubaccountTrackingHelper.trackDropDownClick(
                        presenter.chatRoomState.conversationId.toString(),
                        presenter.chatRoomState.selectedIndex,
                        presenter.chatRoomState.toMessageId ?: 0L,
                        "restart_conversation"
                    )
                    // Restarting posts the status "activated";
                    // updateConversationStatusResultListener handles the outcome.
                    presenter.updateConversationStatus("activated")
                }

                "transfer" -> {
                    SubaccountTrackingHelper.trackDropDownClick(
                        presenter.chatRoomState.conversationId.toString(),
                        presenter.chatRoomState.selectedIndex,
                        presenter.chatRoomState.toMessageId ?: 0L,
                        "transfer_conversation"
                    )
                    // Transfer navigates only when both toMessageId and shopRegion are non-null;
                    // otherwise only the click is tracked. The conversation id is sent as a string
                    // and the shop id as a number.
                    val navigator = presenter.navigator
                    val shopId = presenter.chatRoomState.toMessageId
                    if (shopId != null) {
                        val conversationId = presenter.chatRoomState.conversationId
                        val region = presenter.chatRoomState.shopRegion
                        if (region != null) {
                            val params = JsonObject()
                            params.addProperty("shopId", shopId)
                            params.addProperty("conversationId", conversationId.toString())
                            params.addProperty("region", region)
                            navigator.router.navigateWithData(
                                navigator.activity,
                                Destination.of("rn/@shopee-rn/seller-webchat/HOME"),
                                params
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends typed text. A null payload is dropped. When the messageSender reports no send target,
     * the text is also dropped without feedback.
     */
    val onSendListener = EventListener2 { event ->
        val content = event.data as String? ?: return@EventListener2
        with(presenter.messageSender) {
            if (isSendTargetSet) {
                // The parameters come from the pending fields set by the rendering-info result,
                // together with the intention current at send time.
                sendTextChatInteractor.post2(
                    SendTextChatInteractor.SendTextParams(
                        pendingIndex,
                        pendingConvId,
                        content,
                        presenter.chatRoomState.curIntention,
                        pendingRetryCount,
                        pendingRetryIndex
                    )
                )
            }
        }
    }

    /**
     * Handles the local (pre-server) send result for this presenter only.
     */
    val localSendResultListener = EventListener2 { event ->
        val result = event.data as SubAccountResult
        if (result.presenterId == presenter.requestId) {
            with(presenter.data as ToBuyerChatView) {
                if (result is SubAccountResult.ChatSendSucceededEvent) {
                    // On success the first intention is cleared and the returned messages are
                    // prepended to the list view.
                    presenter.chatRoomState.firstIntention.clear()
                    findViewById<ChatMessageListView>(R.id.chatListView)
                        .prependMessages(result.chatMessages)
                } else if (result is SubAccountResult.ChatSendFailedEvent && result.errorCode != 0) {
                    // A failure with errorCode 0 shows nothing; any other code is passed straight
                    // to showToast as its first argument.
                    showToast(result.errorCode, R.drawable.ic_notice_error)
                }
            }
        }
    }

    /**
     * Handles the server send result for a message in this conversation. The intention is updated
     * and the list is refreshed with true before the status check.
     */
    val sendResultListener = EventListener2 { event ->
        val message = event.data as ChatMessage
        if (message.isForThisSubAccountChat(
                presenter.chatRoomState.conversationId,
                presenter.chatRoomState.selectedIndex
            )
        ) {
            presenter.chatRoomState.curIntention = ChatIntention(
                message.itemId, message.shopId, message.orderId
            )
            presenter.updateChatListScroll(isRequest = true)
            // Status 5: the message was held back as a chat policy violation
            if (message.sendStatus == 5) {
                with(presenter.data as ToBuyerChatView) {
                    val activity = mActivity
                    val callback = RetryDialogCallback(this, message)
                    // The violation dialog is skipped when the activity is finishing, so it is not
                    // attached to a window that is going away.
                    if (!activity.isFinishing) {
                        // title and descriptionView are what the dialog shows; descriptionView
                        // receives the formatted description text built below.
                        val title = AppKitTools.getString(R.string.sp_label_chat_violation_title)
                        val descriptionView = TextView(activity)
                        val description = com.amulyakhare.textie.f.h(
                            activity,
                            R.string.sp_label_chat_violation_description
                        )
                        val policyText = description.c(R.string.sp_label_shopee_policies).b()
                        policyText.c = AppKitTools.getColor(R.color.complement_blue)
                        val policyLink = policyText.a as com.amulyakhare.textie.d.b
                        policyLink.e = PolicyLinkFormatter(activity)
                        policyLink.a()
                        description.g(descriptionView)
                        // The negative button reaches onConfirm (send anyway), the positive one
                        // onAction (do not send).
                        AppUtils.createViewDialog(
                            activity,
                            title,
                            descriptionView,
                            false,
                            AppKitTools.getString(R.string.sp_label_chat_violation_send_anyway),
                            AppKitTools.getString(R.string.sp_label_chat_violation_do_not_send),
                            callback
                        ).show()
                    }
                }
            }
        }
    }

    /**
     * Resends a message only when it has a requestId. The request uses the pendingIndex and
     * pendingRetryIndex taken from the rendering-info result, not ids read from the message.
     */
    val resendListener = EventListener2 { event ->
        val message = event.data as ChatMessage
        with(presenter.messageSender) {
            val requestId = message.requestId ?: return@EventListener2
            resendChatMessageInteractor.post2(
                ResendChatMessageInteractor.ResendChatMessageData(
                    pendingIndex,
                    requestId,
                    pendingRetryIndex
                )
            )
        }
    }

    /**
     * Only this presenter's content changes trigger a refresh, and the event's makeRequest flag is
     * passed through as is.
     */
    val messageContentChangedListener = EventListener2 { event ->
        val data = event.data as SAChatMessageContentChangedData
        if (data.presenterId == presenter.requestId) {
            presenter.updateChatListScroll(data.makeRequest)
        }
    }

    /**
     * Records that a message's translation was expanded. Repeated clicks on the same id only
     * overwrite the same entry with true.
     */
    val translationExpandListener = EventListener2 { event ->
        val messageId = event.data as Long
        presenter.chatRoomState.selectedMessages.put(messageId, true)
    }

    /**
     * Tracks the gallery click, then starts a media job with the integrated chat media config.
     */
    val gallerySelectionListener = EventListener2 {
        SubaccountTrackingHelper.trackPlusPanelClick(
            presenter.chatRoomState.conversationId.toString(),
            presenter.chatRoomState.selectedIndex,
            presenter.chatRoomState.toMessageId ?: 0L,
            "galary_button"
        )
        (presenter.data as ToBuyerChatView).startMediaJob(
            ChatMediaConfigs.createChatMediaConfigIntegrated(true)
        )
    }

    /**
     * The camera path differs from the gallery path only in its tracking label and in using
     * createChatMediaConfig instead of the integrated config.
     */
    val cameraSelectionListener = EventListener2 {
        SubaccountTrackingHelper.trackPlusPanelClick(
            presenter.chatRoomState.conversationId.toString(),
            presenter.chatRoomState.selectedIndex,
            presenter.chatRoomState.toMessageId ?: 0L,
            "camera_button"
        )
        (presenter.data as ToBuyerChatView).startMediaJob(
            ChatMediaConfigs.createChatMediaConfig(true)
        )
    }

    val sendImageProgressListener = EventListener2 { event ->
        val result = event.data as SendImageChatInteractor.SendImageChatResult
    }

    /**
     * The payload must be a Boolean. Only true hides the input panels; false is ignored.
     */
    val onShowListener = EventListener2 { event ->
        val isKeyboard = event.data as Boolean
        if (isKeyboard) {
            (presenter.data as ToBuyerChatView).hideInputPanels()
        }
    }

    /**
     * Validates a search keyword. Numeric keywords, as judged by SearchTextUtils, need 1 character
     * and all others need 3. For example, "ab" shows the enter-more toast, and so does a null
     * keyword.
     */
    val searchTextDoneListener = EventListener2 { event ->
        val keyword = event.data as String?
        val minLength = if (SearchTextUtils.isNumericSearch(keyword)) 1 else 3
        if (keyword == null || keyword.length < minLength) {
            (presenter.data as ToBuyerChatView).showToast(
                R.string.sp_search_enter_more_keyword,
                R.drawable.ic_notice_error
            )
        } else if (presenter.chatRoomState.conversationId > 0) {
            // isSearching is set and progress is shown before the search is posted with a null
            // offset and this presenter's requestId; searchInChatResultListener clears both.
            presenter.chatRoomState.isSearching = true
            (presenter.data as ToBuyerChatView).showProgress()
            presenter.searchInSpecificChatInteractor.search(
                presenter.chatRoomState.selectedIndex,
                presenter.chatRoomState.conversationId,
                keyword,
                null,
                presenter.requestId
            )
        }
    }

    /**
     * Applies search results for this presenter. isSearching is cleared for every outcome. Found
     * results are applied only while chatRoomState.isMuted is true.
     */
    val searchInChatResultListener = EventListener2 { event ->
        val result = event.data as SearchInSpecificChatInteractor.SearchInSpecificChatResult
        if (result.presenterId != presenter.requestId) return@EventListener2
        with(presenter.data as ToBuyerChatView) {
            presenter.chatRoomState.isSearching = false
            if (result is SearchInSpecificChatInteractor.SearchInSpecificChatResult.Found) {
                if (presenter.chatRoomState.isMuted) {
                    var searchInfo = presenter.chatRoomState.searchInfo
                    // A result with hasKeyword is merged into an existing searchInfo. The ids are
                    // appended and nextOffset and hasMore are replaced, while keyword and
                    // totalMatched stay. For example, existing [10, 11] plus new [12] gives [10,
                    // 11, 12]. Otherwise a fresh ChatSearchInfo replaces the old one.
                    if (result.hasKeyword && searchInfo != null) {
                        val mergedIds = ArrayList<Long>()
                        mergedIds.addAll(searchInfo.matchedMessageIds)
                        mergedIds.addAll(result.matchedMessageIds)
                        searchInfo.matchedMessageIds = mergedIds
                        searchInfo.nextOffset = result.nextOffset
                        searchInfo.hasMore = result.hasMore
                    } else {
                        searchInfo = ChatSearchInfo(
                            result.keyword,
                            result.matchedMessageIds,
                            result.total,
                            result.nextOffset,
                            result.hasMore
                        )
                    }
                    presenter.chatRoomState.searchInfo = searchInfo
                    val messageIds = searchInfo.matchedMessageIds
                    if (messageIds.isNotEmpty()) {
                        // For a merged result, when loadMoreSearchResults returns true the
                        // listener stops here, and the UI is updated by the next page's result.
                        if (result.hasKeyword && presenter.loadMoreSearchResults()) {
                            return@EventListener2
                        }
                        // A merged result keeps the view's current search position; a fresh search
                        // starts at index 0. The chosen index must be within messageIds, because
                        // it is read from the list directly below.
                        val searchIndex =
                            if (result.hasKeyword) currentSearchIndex else 0
                        updateSearchResults(
                            searchIndex,
                            messageIds,
                            searchInfo.totalMatched
                        )
                        presenter.chatRoomState.highlightInfo = ChatHighlightInfo(
                            searchInfo.keyword,
                            searchInfo.matchedMessageIds,
                            messageIds[searchIndex]
                        )
                        // A merged result scrolls to the bottom and hides progress.
                        if (result.hasKeyword) {
                            scrollToBottom()
                            hideProgress()
                        } else {
                            // For a fresh search, progress is hidden at once only when the
                            // non-zero target id is already among the presenter's loaded messages.
                            // Otherwise progress stays shown while scrollToMessage centers the
                            // target with animation.
                            val currentMessageId = messageIds[searchIndex]
                            if (presenter.messages.any { message ->
                                    currentMessageId != 0L && message.messageId == currentMessageId
                                }
                            ) {
                                hideProgress()
                            }
                            presenter.scrollToMessage(
                                messageIds[searchIndex],
                                PendingScroll.ScrollAlignment.Center,
                                true
                            )
                        }
                    } else {
                        // With no matches the highlight is cleared, the view gets index -1, and
                        // the list returns to the bottom.
                        presenter.chatRoomState.highlightInfo = null
                        updateSearchResults(
                            -1,
                            messageIds,
                            searchInfo.totalMatched
                        )
                        scrollToBottom()
                        hideProgress()
                    }
                }
            } else if (result is SearchInSpecificChatInteractor.SearchInSpecificChatResult.Error) {
                // A search error hides progress and shows its message, or the network-error string
                // when the message is null or blank.
                hideProgress()
                val message = result.errorMessage
                val errorMsg = if (message.isNullOrBlank()) {
                    AppKitTools.getString(R.string.sp_network_error)
                } else {
                    message
                }
                ToastManager.instance.showIconToast(errorMsg, null)
            }
        }
    }

    /**
     * A null id list is ignored. Otherwise the ids are copied into a new ArrayList and sent with
     * the current conversationId to the chat history screen.
     */
    val openChatHistoryListener = EventListener2 { event ->
        @Suppress("UNCHECKED_CAST")
        val targetIds = event.data as List<Long>?
        with(presenter.data as ToBuyerChatView) {
            if (targetIds != null) {
                val conversationId = presenter.chatRoomState.conversationId
                navigator.navigate(
                    "n/SA_TO_BUYER_CHAT_HISTORY",
                    SAToBuyerChatHistoryData(
                        bizId,
                        conversationId,
                        ArrayList(targetIds)
                    )
                )
            }
        }
    }

    /**
     * Only offer messages open the offer popup; any other ChatMessage is ignored. The popup is
     * shown on the view's context, and OfferPopupCallback receives the converted popup message.
     */
    val offerItemClickListener = EventListener2 { event ->
        val message = event.data as ChatMessage
        val view = presenter.data as ToBuyerChatView
        val offerMessage = message as? SAChatOfferMessage
        if (offerMessage != null) {
            val popupMessage = view.toOfferPopupMessage(offerMessage)
            val offerComponent = view.offerComponent
            val context = view.context
            offerComponent.showSaOfferPopup(
                context,
                view.toOfferPopupMessage(offerMessage),
                OfferPopupCallback(view, popupMessage)
            )
        }
    }

    /**
     * Only the first saved message decides whether the save belongs to this chat, and an empty
     * batch is ignored.
     */
    val messagesSavedListener = EventListener2 { event ->
        val data = event.data as SAChatMessageSavedData
        val firstMessage = data.dbMessages.firstOrNull()
        if (firstMessage != null &&
            firstMessage.bizId == presenter.chatRoomState.selectedIndex &&
            firstMessage.convId == presenter.chatRoomState.conversationId
        ) {
            presenter.updateChatListScroll(isRequest = false)
        }
    }

    /**
     * Offer, batch-item and batch-order events refresh the list with false on every event, without
     * checking the conversation.
     */
    val offerSuccessListener = EventListener2 {
        presenter.updateChatListScroll(isRequest = false)
    }

    val batchItemLoadListener = EventListener2 {
        presenter.updateChatListScroll(isRequest = false)
    }

    val orderInBatchSavedListener = EventListener2 {
        presenter.updateChatListScroll(isRequest = false)
    }

    /**
     * chatViewHelper may be null, in which case only the list refresh happens.
     */
    val offerActionFailedListener = EventListener2 { event ->
        val result = event.data as ResponseCommonData
        presenter.chatViewHelper?.handleOfferError(result)
        presenter.updateChatListScroll(isRequest = false)
    }

    /**
     * Handles a conversation-status update. The result's resultCode is compared with requestId,
     * and progress is hidden for any matching outcome.
     */
    val updateConversationStatusResultListener = EventListener2 { event ->
        val result = event.data as UpdateConversationStatusInteractor.UpdateStatusResult
        if (result.resultCode == presenter.requestId) {
            with(presenter.data as ToBuyerChatView) {
                hideProgress()
                when (result) {
                    is UpdateConversationStatusInteractor.UpdateStatusResult.UpdateSuccessResult -> {
                        // On success the new status is passed to presenter.setSearchKeyword.
                        presenter.setSearchKeyword(result.convStatus)
                    }

                    is UpdateConversationStatusInteractor.UpdateStatusResult.UpdateErrorResult -> {
                        // An error with a null message only hides progress. A non-null message is
                        // tracked as a restart failure, using conversation id, type name and shop
                        // id (0L when unknown), and then shown as a toast.
                        result.errorMessage?.let {
                            val tracker = SubaccountTrackingHelper
                            val conversationId = presenter.chatRoomState.conversationId.toString()
                            val bizId = presenter.chatRoomState.selectedIndex
                            val shopId = presenter.chatRoomState.toMessageId ?: 0L
                            val trackingData = JsonObject()
                            trackingData.addProperty("conversation_id", conversationId)
                            trackingData.addProperty("conversation_type", tracker.toConversationTypeName(bizId))
                            trackingData.addProperty("shopid", shopId)
                            tracker.trackEvent(
                                "subacc_chat_window",
                                "impression",
                                "pop_up_notification",
                                "restart_conversation_failure",
                                trackingData
                            )
                            ToastManager.instance
                                .showIconToast(it, R.drawable.ic_notice_error)
                        }
                    }
                }
            }
        }
    }

    /**
     * Only the first entry whose bizId and conversationId both match is applied; later duplicates
     * in the list are ignored.
     */
    val conversationStatusChangedListener = EventListener2 { event ->
        @Suppress("UNCHECKED_CAST")
        val list = event.data as List<BuyerConversationInfo>
        val matched = list.firstOrNull {
            it.bizId == presenter.chatRoomState.selectedIndex &&
                it.conversationId == presenter.chatRoomState.conversationId
        }
        if (matched != null) {
            presenter.setSearchKeyword(matched.conversationStatus)
        }
    }

    /**
     * The click is always tracked, but navigation to product selection happens only when both shop
     * id and region are known.
     */
    val productSelectionListener = EventListener2 {
        SubaccountTrackingHelper.trackPlusPanelClick(
            presenter.chatRoomState.conversationId.toString(),
            presenter.chatRoomState.selectedIndex,
            presenter.chatRoomState.toMessageId ?: 0L,
            "product_button"
        )
        val navigator = presenter.navigator
        val shopId = presenter.chatRoomState.toMessageId
        if (shopId != null) {
            val region = presenter.chatRoomState.shopRegion
            if (region != null) {
                navigator.navigate(
                    "n/SA_CHAT_PRODUCTION_SELECTION",
                    SAChatProductSelectionData(shopId, region)
                )
            }
        }
    }

    /**
     * A true payload skips everything, including tracking. Navigation also needs a non-null shop
     * id and a non-null pinnedMessageId, which is passed as the buyer id.
     */
    val orderSelectionListener = EventListener2 { event ->
        val hideOptions = event.data as Boolean
        if (!hideOptions) {
            SubaccountTrackingHelper.trackPlusPanelClick(
                presenter.chatRoomState.conversationId.toString(),
                presenter.chatRoomState.selectedIndex,
                presenter.chatRoomState.toMessageId ?: 0L,
                "order_button"
            )
            val navigator = presenter.navigator
            val conversationId = presenter.chatRoomState.conversationId
            val bizId = presenter.chatRoomState.selectedIndex
            val shopId = presenter.chatRoomState.toMessageId
            if (shopId != null) {
                val buyerId = presenter.chatRoomState.pinnedMessageId
                if (buyerId != null) {
                    navigator.navigate(
                        "n/SA_CHAT_ORDER_SELECTION",
                        SAChatOrderSelectionData(conversationId, bizId, shopId, buyerId)
                    )
                }
            }
        }
    }

    /**
     * The click is tracked before the ids are checked, so it is recorded even when a missing shop
     * or buyer id ends the listener.
     */
    val offerOptionListener = EventListener2 {
        SubaccountTrackingHelper.trackPlusPanelClick(
            presenter.chatRoomState.conversationId.toString(),
            presenter.chatRoomState.selectedIndex,
            presenter.chatRoomState.toMessageId ?: 0L,
            "offer_button"
        )
        with(presenter) {
            val shopId = chatRoomState.toMessageId ?: return@EventListener2
            val buyerId = chatRoomState.pinnedMessageId ?: return@EventListener2
            navigator.navigate(
                "/n/SA_CHAT_OFFER_SELECTION",
                ConversationParam(
                    buyerId,
                    shopId,
                    chatRoomState.conversationId.toString(),
                    chatRoomState.selectedIndex,
                    !(chatRoomState.productName == "activated")
                )
            )
        }
    }

    /**
     * Progress is shown before the evaluation card is posted; evaluationCardResultListener hides
     * it when its presenterId matches.
     */
    val evaluationOptionListener = EventListener2 {
        (presenter.data as ToBuyerChatView).showProgress()
        SubaccountTrackingHelper.trackPlusPanelClick(
            presenter.chatRoomState.conversationId.toString(),
            presenter.chatRoomState.selectedIndex,
            presenter.chatRoomState.toMessageId ?: 0L,
            "evaluation_button"
        )
        with(presenter.messageSender) {
            sendEvaluationChatInteractor.post2(
                SendEvaluationChatInteractor.SendEvaluationChatRequest(
                    pendingIndex,
                    pendingConvId,
                    presenter.chatRoomState.curIntention,
                    pendingRetryCount,
                    pendingRetryIndex
                )
            )
        }
    }

    /**
     * Only tracks the drop-down impression. The reported option is "restart" when productName is
     * "closed" and "close" for any other value, including null; these match the clickListener
     * keys.
     */
    val moreOptionListener = EventListener2 {
        val selectedOption = if (presenter.chatRoomState.productName == "closed") {
            "restart"
        } else {
            "close"
        }
        val tracker = SubaccountTrackingHelper
        val conversationId = presenter.chatRoomState.conversationId.toString()
        val bizId = presenter.chatRoomState.selectedIndex
        val shopId = presenter.chatRoomState.toMessageId ?: 0L
        val trackingData = JsonObject()
        trackingData.addProperty("conversation_id", conversationId)
        trackingData.addProperty("conversation_type", tracker.toConversationTypeName(bizId))
        trackingData.addProperty("shopid", shopId)
        trackingData.addProperty("conversation_select_option", selectedOption)
        tracker.trackEvent("subacc_chat_window", "impression", "drop_down_panel", "drop_down", trackingData)
    }

    /**
     * Progress is hidden for any result of this presenter. Only a failure shows a toast: error
     * code 107 maps to the too-frequent string and any other code to the unknown-error string.
     */
    val evaluationCardResultListener = EventListener2 { event ->
        val result = event.data as SendEvaluationChatInteractor.SendEvaluationChatResult
        if (result.presenterId == presenter.requestId) {
            (presenter.data as ToBuyerChatView).hideProgress()
            if (result is SendEvaluationChatInteractor.SendEvaluationChatResult.SendEvaluationChatFailure) {
                val errorMessage = when (result.errorCode) {
                    107 -> R.string.sp_label_chat_evaluation_too_frequent_err_msg
                    else -> R.string.sp_unknown_error
                }
                (presenter.data as ToBuyerChatView).showToast(
                    errorMessage,
                    R.drawable.ic_notice_error
                )
            }
        }
    }

    val activityReopenListener = EventListener2 { event ->
        val activityName = event.data as String
        with(presenter.data as ToBuyerChatView) {
            // The event carries an activity simple name; only reopening ToBuyerChatActivity
            // re-tracks visible cards.
            if (activityName == ToBuyerChatActivity::class.simpleName) {
                trackVisibleCards()
            }
        }
    }

    /**
     * When a message in this conversation is deleted, the list is refreshed. If the deleted
     * message was the one the unread hint pointed to, the hint is evaluated again for that
     * message.
     */
    val messageDeleteSuccessListener = EventListener2 { event ->
        val message = event.data as ChatMessage
        if (message.bizId == presenter.chatRoomState.selectedIndex &&
            message.convId == presenter.chatRoomState.conversationId
        ) {
            presenter.updateChatListScroll(isRequest = false)
            with(presenter.data as ToBuyerChatView) {
                if (currentHintMessageId == message.messageId) {
                    showUnreadHint(message)
                }
            }
        }
    }

    /**
     * The payload is a conversation id; only an update for the current conversation refreshes the
     * list.
     */
    val messageUpdateSuccessListener = EventListener2 { event ->
        val detailsId = event.data as Long
        if (presenter.chatRoomState.conversationId == detailsId) {
            presenter.updateChatListScroll(isRequest = false)
        }
    }

    /**
     * Attaches every network-bus listener. Each name here must be paired with the same listener in
     * unregister, or the listener stays attached after the room goes away.
     */
    override fun register() {
        EventBus.register(
            "SA_TO_BUYER_GET_RENDERING_INFO_RESULT",
            renderingInfoListener,
            EventBus.BusType.NETWORK_BUS
        )
        EventBus.register(
            "SA_TO_BUYER_GET_CHAT_ROOM_INFO_RESULT",
            chatRoomInfoListener,
            EventBus.BusType.NETWORK_BUS
        )
        EventBus.register(
            "GET_USER_INFO_LOAD",
            userInfoLoadListener,
            EventBus.BusType.NETWORK_BUS
        )
        EventBus.register(
            "GET_USER_INFO_LOCAL_LOAD",
            localUserInfoLoadListener,
            EventBus.BusType.NETWORK_BUS
        )
        EventBus.register(
            "SA_ORDER_LIST_FOR_USER_SAVED",
            orderListSavedListener,
            EventBus.BusType.NETWORK_BUS
        )
        EventBus.register(
            "SA_ORDER_LIST_FOR_XX_LOCAL_LOAD_PROBE",
            orderListLocalLoadListener,
            EventBus.BusType.NETWORK_BUS
        )
        EventBus.register(
            "LOGIN_SUCCESS",
            loginSuccessListener,
            EventBus.BusType.NETWORK_BUS
        )
        EventBus.register(
            "RETRY_TRANSLATION_RESULT",
            retryTranslationResultListener,
            EventBus.BusType.NETWORK_BUS
        )
        EventBus.register(
            "SA_CHAT_MESSAGE_ARRIVED_DATA",
            messageArrivedDataListener,
            EventBus.BusType.NETWORK_BUS
        )
        EventBus.register(
            "SA_CHAT_MESSAGE_ARRIVED",
            messageArrivedListener,
            EventBus.BusType.NETWORK_BUS
        )
        EventBus.register(
            "SA_CHAT_MESSAGE_ID_LIST_RESPONSE_SUCCESS",
            messageIdListResponseListener,
            EventBus.BusType.NETWORK_BUS
        )
        EventBus.register(
            "SA_CHAT_LOCAL_SEND_RESULT",
            localSendResultListener,
            EventBus.BusType.NETWORK_BUS
        )
        EventBus.register(
            "SA_CHAT_SEND_RESULT",
            sendResultListener,
            EventBus.BusType.NETWORK_BUS
        )
        EventBus.register(
            "CHAT_MSG_RESEND",
            resendListener,
            EventBus.BusType.NETWORK_BUS
        )
        EventBus.register(
            "SA_CHAT_MESSAGE_CONTENT_CHANGED",
            messageContentChangedListener,
            EventBus.BusType.NETWORK_BUS
        )
        EventBus.register(
            "SA_TO_BUYER_SEND_IMAGE_PROGRESS",
            sendImageProgressListener,
            EventBus.BusType.NETWORK_BUS
        )
        EventBus.register(
            "SA_SEARCH_IN_SPECIFIC_CHAT_RESULT",
            searchInChatResultListener,
            EventBus.BusType.NETWORK_BUS
        )
        EventBus.register(
            "SA_CHAT_MESSAGES_SAVED",
            messagesSavedListener,
            EventBus.BusType.NETWORK_BUS
        )
        EventBus.register(
            "CMD_GET_OFFER_SUCCESS",
            offerSuccessListener,
            EventBus.BusType.NETWORK_BUS
        )
        EventBus.register(
            "BATCH_ITEM_LOAD",
            batchItemLoadListener,
            EventBus.BusType.NETWORK_BUS
        )
        EventBus.register(
            "SA_ORDER_IN_BATCH_SAVED",
            orderInBatchSavedListener,
            EventBus.BusType.NETWORK_BUS
        )
        EventBus.register(
            "OFFER_ACTION_FAILED",
            offerActionFailedListener,
            EventBus.BusType.NETWORK_BUS
        )
        EventBus.register(
            "SA_UPDATE_CONVERSATION_STATUS_RESULT",
            updateConversationStatusResultListener,
            EventBus.BusType.NETWORK_BUS
        )
        EventBus.register(
            "SA_TO_BUYER_CONVERSATION_STATUS_CHANGED",
            conversationStatusChangedListener,
            EventBus.BusType.NETWORK_BUS
        )
        EventBus.register(
            "SA_TO_BUYER_SEND_EVALUATION_CARD_RESULT",
            evaluationCardResultListener,
            EventBus.BusType.NETWORK_BUS
        )
        EventBus.register(
            "ACTIVITY_REOPEN_FROM_BEHIND",
            activityReopenListener,
            EventBus.BusType.NETWORK_BUS
        )
        EventBus.register(
            "CHAT_MSG_DELETE_SUCCESS",
            messageDeleteSuccessListener,
            EventBus.BusType.NETWORK_BUS
        )
        EventBus.register(
            "SYNC_CHAT_MESSAGE_UPDATE_SUCCESS",
            messageUpdateSuccessListener,
            EventBus.BusType.NETWORK_BUS
        )
    }

    /**
     * Attaches the UI-bus listeners. This is separate from register, so UI events can be attached
     * and detached independently of network events.
     */
    override fun registerUI() {
        EventBus.register("CHAT_SEND_CLICK", sendClickListener, EventBus.BusType.UI_BUS)
        EventBus.register("ON_HIDE_CHAT_PANEL", hideChatPanelListener, EventBus.BusType.UI_BUS)
        EventBus.register("PANEL_CLOSE", panelCloseListener, EventBus.BusType.UI_BUS)
        EventBus.register("SHOW_KEYBOARD", showKeyboardListener, EventBus.BusType.UI_BUS)
        EventBus.register("MORE_BTN", moreButtonListener, EventBus.BusType.UI_BUS)
        EventBus.register("CHAT_MAX_CHARACTERS_REACHED", maxCharactersListener, EventBus.BusType.UI_BUS)
        EventBus.register("RETRY_TRANSLATION", retryTranslationListener, EventBus.BusType.UI_BUS)
        EventBus.register("CLICK", clickListener, EventBus.BusType.UI_BUS)
        EventBus.register("ON_SEND", onSendListener, EventBus.BusType.UI_BUS)
        EventBus.register("CHAT_TRANSLATION_EXPAND_CLICK", translationExpandListener, EventBus.BusType.UI_BUS)
        EventBus.register("GOTO_GALLERY_SELECTION", gallerySelectionListener, EventBus.BusType.UI_BUS)
        EventBus.register("GOTO_CAMERA_SELECTION", cameraSelectionListener, EventBus.BusType.UI_BUS)
        EventBus.register("ON_SHOW", onShowListener, EventBus.BusType.UI_BUS)
        EventBus.register("SEARCH_TEXT_DONE", searchTextDoneListener, EventBus.BusType.UI_BUS)
        EventBus.register("OPEN_CHAT_HISTORY", openChatHistoryListener, EventBus.BusType.UI_BUS)
        EventBus.register("SA_OFFER_ITEM_CLICK", offerItemClickListener, EventBus.BusType.UI_BUS)
        EventBus.register("OPTION_GOTO_PRODUCT_SELECTION", productSelectionListener, EventBus.BusType.UI_BUS)
        EventBus.register("OPTION_GOTO_ORDER_SELECTION", orderSelectionListener, EventBus.BusType.UI_BUS)
        EventBus.register("CHAT_OPTION_OFFER", offerOptionListener, EventBus.BusType.UI_BUS)
        EventBus.register("CHAT_OPTION_EVALUATION", evaluationOptionListener, EventBus.BusType.UI_BUS)
        EventBus.register("more", moreOptionListener, EventBus.BusType.UI_BUS)
    }

    /**
     * Mirrors register with the same event names and listener instances on the network bus.
     */
    override fun unregister() {
        EventBus.unregister(
            "SA_TO_BUYER_GET_RENDERING_INFO_RESULT",
            renderingInfoListener,
            EventBus.BusType.NETWORK_BUS
        )
        EventBus.unregister(
            "SA_TO_BUYER_GET_CHAT_ROOM_INFO_RESULT",
            chatRoomInfoListener,
            EventBus.BusType.NETWORK_BUS
        )
        EventBus.unregister(
            "GET_USER_INFO_LOAD",
            userInfoLoadListener,
            EventBus.BusType.NETWORK_BUS
        )
        EventBus.unregister(
            "GET_USER_INFO_LOCAL_LOAD",
            localUserInfoLoadListener,
            EventBus.BusType.NETWORK_BUS
        )
        EventBus.unregister(
            "SA_ORDER_LIST_FOR_USER_SAVED",
            orderListSavedListener,
            EventBus.BusType.NETWORK_BUS
        )
        EventBus.unregister(
            "SA_ORDER_LIST_FOR_XX_LOCAL_LOAD_PROBE",
            orderListLocalLoadListener,
            EventBus.BusType.NETWORK_BUS
        )
        EventBus.unregister(
            "LOGIN_SUCCESS",
            loginSuccessListener,
            EventBus.BusType.NETWORK_BUS
        )
        EventBus.unregister(
            "RETRY_TRANSLATION_RESULT",
            retryTranslationResultListener,
            EventBus.BusType.NETWORK_BUS
        )
        EventBus.unregister(
            "SA_CHAT_MESSAGE_ARRIVED_DATA",
            messageArrivedDataListener,
            EventBus.BusType.NETWORK_BUS
        )
        EventBus.unregister(
            "SA_CHAT_MESSAGE_ARRIVED",
            messageArrivedListener,
            EventBus.BusType.NETWORK_BUS
        )
        EventBus.unregister(
            "SA_CHAT_MESSAGE_ID_LIST_RESPONSE_SUCCESS",
            messageIdListResponseListener,
            EventBus.BusType.NETWORK_BUS
        )
        EventBus.unregister(
            "SA_CHAT_LOCAL_SEND_RESULT",
            localSendResultListener,
            EventBus.BusType.NETWORK_BUS
        )
        EventBus.unregister(
            "SA_CHAT_SEND_RESULT",
            sendResultListener,
            EventBus.BusType.NETWORK_BUS
        )
        EventBus.unregister(
            "CHAT_MSG_RESEND",
            resendListener,
            EventBus.BusType.NETWORK_BUS
        )
        EventBus.unregister(
            "SA_CHAT_MESSAGE_CONTENT_CHANGED",
            messageContentChangedListener,
            EventBus.BusType.NETWORK_BUS
        )
        EventBus.unregister(
            "SA_TO_BUYER_SEND_IMAGE_PROGRESS",
            sendImageProgressListener,
            EventBus.BusType.NETWORK_BUS
        )
        EventBus.unregister(
            "SA_SEARCH_IN_SPECIFIC_CHAT_RESULT",
            searchInChatResultListener,
            EventBus.BusType.NETWORK_BUS
        )
        EventBus.unregister(
            "SA_CHAT_MESSAGES_SAVED",
            messagesSavedListener,
            EventBus.BusType.NETWORK_BUS
        )
        EventBus.unregister(
            "CMD_GET_OFFER_SUCCESS",
            offerSuccessListener,
            EventBus.BusType.NETWORK_BUS
        )
        EventBus.unregister(
            "BATCH_ITEM_LOAD",
            batchItemLoadListener,
            EventBus.BusType.NETWORK_BUS
        )
        EventBus.unregister(
            "SA_ORDER_IN_BATCH_SAVED",
            orderInBatchSavedListener,
            EventBus.BusType.NETWORK_BUS
        )
        EventBus.unregister(
            "OFFER_ACTION_FAILED",
            offerActionFailedListener,
            EventBus.BusType.NETWORK_BUS
        )
        EventBus.unregister(
            "SA_UPDATE_CONVERSATION_STATUS_RESULT",
            updateConversationStatusResultListener,
            EventBus.BusType.NETWORK_BUS
        )
        EventBus.unregister(
            "SA_TO_BUYER_CONVERSATION_STATUS_CHANGED",
            conversationStatusChangedListener,
            EventBus.BusType.NETWORK_BUS
        )
        EventBus.unregister(
            "SA_TO_BUYER_SEND_EVALUATION_CARD_RESULT",
            evaluationCardResultListener,
            EventBus.BusType.NETWORK_BUS
        )
        EventBus.unregister(
            "ACTIVITY_REOPEN_FROM_BEHIND",
            activityReopenListener,
            EventBus.BusType.NETWORK_BUS
        )
        EventBus.unregister(
            "CHAT_MSG_DELETE_SUCCESS",
            messageDeleteSuccessListener,
            EventBus.BusType.NETWORK_BUS
        )
        EventBus.unregister(
            "SYNC_CHAT_MESSAGE_UPDATE_SUCCESS",
            messageUpdateSuccessListener,
            EventBus.BusType.NETWORK_BUS
        )
    }

    /**
     * Mirrors registerUI with the same event names and listener instances on the UI bus.
     */
    override fun unregisterUI() {
        EventBus.unregister("CHAT_SEND_CLICK", sendClickListener, EventBus.BusType.UI_BUS)
        EventBus.unregister("ON_HIDE_CHAT_PANEL", hideChatPanelListener, EventBus.BusType.UI_BUS)
        EventBus.unregister("PANEL_CLOSE", panelCloseListener, EventBus.BusType.UI_BUS)
        EventBus.unregister("SHOW_KEYBOARD", showKeyboardListener, EventBus.BusType.UI_BUS)
        EventBus.unregister("MORE_BTN", moreButtonListener, EventBus.BusType.UI_BUS)
        EventBus.unregister("CHAT_MAX_CHARACTERS_REACHED", maxCharactersListener, EventBus.BusType.UI_BUS)
        EventBus.unregister("RETRY_TRANSLATION", retryTranslationListener, EventBus.BusType.UI_BUS)
        EventBus.unregister("CLICK", clickListener, EventBus.BusType.UI_BUS)
        EventBus.unregister("ON_SEND", onSendListener, EventBus.BusType.UI_BUS)
        EventBus.unregister("CHAT_TRANSLATION_EXPAND_CLICK", translationExpandListener, EventBus.BusType.UI_BUS)
        EventBus.unregister("GOTO_GALLERY_SELECTION", gallerySelectionListener, EventBus.BusType.UI_BUS)
        EventBus.unregister("GOTO_CAMERA_SELECTION", cameraSelectionListener, EventBus.BusType.UI_BUS)
        EventBus.unregister("ON_SHOW", onShowListener, EventBus.BusType.UI_BUS)
        EventBus.unregister("SEARCH_TEXT_DONE", searchTextDoneListener, EventBus.BusType.UI_BUS)
        EventBus.unregister("OPEN_CHAT_HISTORY", openChatHistoryListener, EventBus.BusType.UI_BUS)
        EventBus.unregister("SA_OFFER_ITEM_CLICK", offerItemClickListener, EventBus.BusType.UI_BUS)
        EventBus.unregister("OPTION_GOTO_PRODUCT_SELECTION", productSelectionListener, EventBus.BusType.UI_BUS)
        EventBus.unregister("OPTION_GOTO_ORDER_SELECTION", orderSelectionListener, EventBus.BusType.UI_BUS)
        EventBus.unregister("CHAT_OPTION_OFFER", offerOptionListener, EventBus.BusType.UI_BUS)
        EventBus.unregister("CHAT_OPTION_EVALUATION", evaluationOptionListener, EventBus.BusType.UI_BUS)
        EventBus.unregister("more", moreOptionListener, EventBus.BusType.UI_BUS)
    }
}
