/*
 * Connects a to-agent chat screen's presenter to the app event bus, turning network results and UI
 * clicks into presenter, view-model and view updates. Network-bus listeners handle interactor
 * results, message arrivals and send outcomes, and most of them drop events whose presenterId, or
 * whose conversation and biz ids, do not match this screen. UI-bus listeners handle the input
 * panels, media pickers, sending and in-chat search. The rendering-info result is the step that
 * sets convId on the view model, message sender and data source, so sending, search and mark-read
 * calls use whatever convId was there before it arrives.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.toagent

import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.eventbus.EventListener
import com.ixtefen.android.appkit.eventbus.EventListener2
import com.ixtefen.android.appkit.tools.AppKitTools
import com.ixtefen.android.appkit.thread.AppThreads
import com.dalveren.app.apm.network.tcp.AppUtils as ApmAppUtils
import com.dalveren.app.data.utils.SearchTextUtils
import com.dalveren.app.data.viewmodel.chat.ChatHighlightInfo
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.data.viewmodel.chat.ChatSearchInfo
import com.dalveren.app.manager.ToastManager
import com.dalveren.app.mediasdk.ChatMediaConfigs
import com.dalveren.app.network.request.chat.GetChatMsgIdRequest
import com.dalveren.app.react.modules.app.appmanager.AppUtils
import com.dalveren.app.ui.chat2.KeyboardPane_
import com.dalveren.app.ui.chat2.send.ChatSendView_
import com.dalveren.app.ui.subaccount.SAChatArriveWithDataResult
import com.dalveren.app.ui.subaccount.SAChatMessageIdListResponseData
import com.dalveren.app.ui.subaccount.SAChatMessageContentChangedData
import com.dalveren.app.ui.subaccount.SubAccountResult
import com.dalveren.app.ui.subaccount.domain.chatroom.MarkExpiredVideoMessageFailedInteractor
import com.dalveren.app.ui.subaccount.domain.chatroom.ResendChatMessageInteractor
import com.dalveren.app.ui.subaccount.domain.chatroom.SearchInSpecificChatInteractor.SearchInSpecificChatResult
import com.dalveren.app.ui.subaccount.domain.chatroom.toagent.GetChatRoomInfoInteractor.GetChatRoomInfoResult
import com.dalveren.app.ui.subaccount.domain.chatroom.toagent.GetRenderingInfoInteractor.GetRenderingInfoResult
import com.dalveren.app.ui.subaccount.domain.chatroom.toagent.SendTextChatInteractor
import com.dalveren.app.ui.subaccount.domain.data.ChatFetchType
import com.dalveren.app.ui.subaccount.ui.base.SubaccountTrackingHelper
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.ChatMessageListView
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.PendingScroll.MessageScroll
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.PendingScroll.ScrollAlignment
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.PendingScroll.ScrollMode
import com.dalveren.ar.R

class ToAgentChatEventHandler(private val presenter: ToAgentChatPresenter) : EventHandler {

    /**
     * A getter, so it calls presenter.getHashCodeValue() on every access. Listeners compare it
     * with the presenterId carried in event data to ignore results posted for other presenters on
     * the same bus.
     */
    private val presenterId get() = presenter.getHashCodeValue()

    /**
     * Handles the rendering-info reply that starts the chat: it stores the conversation id,
     * fetches messages, marks the chat read and scrolls.
     */
    private val onRenderingInfoResult = object : EventListener2 {
        override fun onEvent(e: BusEvent) {
            // Unchecked cast: data of any type other than GetRenderingInfoResult throws
            // ClassCastException before the presenter filter runs.
            val result = e.data as GetRenderingInfoResult
            if (presenterId == result.presenterId) {
                // Runs on both success and failure, before the branch.
                presenter.data.showProgress()

                // On failure only a toast is shown, and convId, sender and data source keep their
                // earlier values.
                if (result !is GetRenderingInfoResult.Success) {
                    presenter.data.showErrorToast(
                        R.string.sp_network_error,
                        R.drawable.ic_notice_error
                    )
                } else {
                    val viewModel = presenter.viewModel
                    viewModel.convId = result.conversationId
                    // The sender gets its own copy of these ids, which onSendText and
                    // onResendMessage later read, so a send before this point uses the sender's
                    // earlier values.
                    val sender = presenter.messageSender
                    sender.bizId = viewModel.bizId
                    sender.convId = viewModel.convId
                    sender.presenterId = presenterId
                    sender.userId = viewModel.userId

                    // The data source needs the same convId as the view model, or it would load
                    // messages for a different conversation.
                    presenter.data.dataSource.convId = viewModel.convId

                    val hl = presenter.data.highlightKeywordMessage
                    // A highlight is built only when a keyword is pending and toUserId is
                    // non-zero. For example, keyword "refund" and toUserId 42 give
                    // ChatHighlightInfo("refund", [42], 42).
                    if (!hl.isNullOrBlank() && result.toUserId != 0L) {
                        viewModel.highlightInfo = ChatHighlightInfo(
                            hl,
                            listOf(result.toUserId),
                            result.toUserId
                        )
                    }

                    // Posts the bizId, convId and presenterId so the interactor can find this
                    // conversation's expired processing video messages and report back to this
                    // presenter.
                    presenter.markExpiredProcessingVideoMessageAsFailed.post2(
                        MarkExpiredVideoMessageFailedInteractor.MarkExpiredVideoMessageData(viewModel.bizId, viewModel.convId, presenterId)
                    )

                    presenter.fetchMessages(ChatFetchType.ChatFetchTypeLatest)

                    presenter.markConversationAsReadChatInteractor.markRead(viewModel.bizId, viewModel.convId)

                    // Passes result.toUserId as the scroll target, aligned to the start, with
                    // false as the third argument.
                    presenter.scrollToMessage(result.toUserId, ScrollAlignment.Start, false)
                    // Only a ToAgentChatBaseActivity host gets the id as a string, and its pending
                    // mark-read is sent only after that id is set.
                    if (presenter.data.context is ToAgentChatBaseActivity) {
                        val activity = presenter.data.context as ToAgentChatBaseActivity
                        activity.conversationId = presenter.viewModel.convId.toString()
                        activity.sendPendingMarkRead()
                    }
                }
            }
        }
    }

    /**
     * Handles chat-room info: it updates the peer's name, status and same-team flag, then
     * refreshes the title bar and input area.
     */
    private val onChatRoomInfoResult = object : EventListener2 {
        override fun onEvent(e: BusEvent) {
            // Casts straight to the Success subtype, so any other GetChatRoomInfoResult subtype
            // here throws ClassCastException.
            val result = e.data as GetChatRoomInfoResult.Success
            if (presenterId == result.presenterId) {
                val prevSameTeam = presenter.viewModel.sameTeam
                val sameTeam = result.sameTeamAsCaller
                // The earlier value is read before it is overwritten so a change can be detected.
                val sameTeamChanged = sameTeam != prevSameTeam

                presenter.viewModel.toUserName = result.toUserName
                presenter.viewModel.toUserStatus = result.toUserDistributionStatus
                presenter.viewModel.sameTeam = sameTeam

                // The dialog opens only on a change to false. With previous true and new false it
                // opens; a repeated false does not open it again.
                if (sameTeamChanged && !sameTeam) {
                    AppUtils.createDialogFromResIdsFull(
                        presenter.data.context,
                        0,
                        R.string.sp_label_chat_agent_abnormal_account,
                        0,
                        R.string.sp_label_ok,
                        AbnormalAccountDialogListener(presenter.data),
                        false
                    )
                }

                // Runs after the view model fields are set, so the title and input visibility read
                // the new name and same-team flag.
                presenter.data.updateActionBarTitle()
                presenter.data.updateInputVisibility()
            }
        }
    }

    /**
     * No presenterId or conversation check: every login event refetches history and schedules a
     * reload for this screen.
     */
    private val onLoginSuccess = object : EventListener2 {
        override fun onEvent(e: BusEvent) {
            presenter.fetchMessages(ChatFetchType.ChatFetchTypeHistory)
            // The old task is cancelled before it is replaced, so only one delayed scroll task
            // stays pending, and it runs 500 ms later.
            presenter.cancelScrollTask()
            presenter.scrollTask = presenter.LoadNewerAndOlderTask()
            AppThreads.getInstance().postDelayed(presenter.scrollTask, 500)

            // Asks for one message id older than cursor 0. That matches the shape
            // onMessageIdListResponse checks for (cursor 0, one id) before it marks the chat read.
            GetChatMsgIdRequest().loadMsgs(
                presenter.viewModel.bizId,
                presenter.viewModel.convId,
                0,
                GetChatMsgIdRequest.Direction.OLDER_ONLY,
                1
            )
        }
    }

    /**
     * Reacts to a newly arrived message that matches this chat's convId and bizId. It uses no
     * presenterId filter.
     */
    private val onChatMessageArrivedData = object : EventListener2 {
        override fun onEvent(e: BusEvent) {
            val data = e.data as SAChatArriveWithDataResult
            val message = data.chatMessage
            if (message.isForThisSubAccountChat(
                    presenter.viewModel.convId,
                    presenter.viewModel.bizId
                )
            ) {
                // Each matching arrival marks the conversation read right away.
                presenter.markConversationAsReadChatInteractor.markRead(presenter.viewModel.bizId, presenter.viewModel.convId)
                presenter.data.findViewById<ChatMessageListView>(R.id.chatListView).apply {
                    // Calls prepend(1) on the list's cursor once for each arrived message.
                    chatCursor.prepend(1)
                }
                // When the new message is not visible, a pending centred scroll with message id 0
                // is set on the list.
                if (!presenter.data.isMessageVisible(data.chatMessage)) {
                    presenter.data.findViewById<ChatMessageListView>(R.id.chatListView)
                        .setPendingScrollType(
                            MessageScroll(
                                0L,
                                true,
                                ScrollMode.NONE,
                                ScrollAlignment.Center
                            )
                        )
                }
            }
        }
    }

    /**
     * A plain EventListener with no filter: any arrival on this bus makes the loading indicator
     * visible.
     */
    private val onChatMessageArrived = object : EventListener {
        override fun onEvent(e: BusEvent) {
            presenter.setLoadingVisible(true)
        }
    }

    private val onMessageIdListResponse = object : EventListener2 {
        override fun onEvent(e: BusEvent) {
            val data = e.data as SAChatMessageIdListResponseData
            // Compares bizId only, not convId, and needs cursor 0 and exactly one id. A list of
            // two ids or a non-zero cursor is ignored.
            if (data.bizId == presenter.viewModel.bizId &&
                data.cursorMessageId == 0L &&
                data.messageIds.size == 1
            ) {
                presenter.markConversationAsReadChatInteractor.markRead(presenter.viewModel.bizId, presenter.viewModel.convId)
            }
        }
    }

    /**
     * Sends typed text through the sender's interactor using the ids copied in by the
     * rendering-info handler.
     */
    private val onSendText = object : EventListener2 {
        override fun onEvent(e: BusEvent) {
            val text = e.data as String?
            val sender = presenter.messageSender
            // Null text, or a sender whose canSend() is false, drops the send without any
            // feedback.
            if (text != null && sender.canSend()) {
                sender.sendInteractor.post2(
                    SendTextChatInteractor.SendTextParams(
                        sender.bizId,
                        sender.convId,
                        text,
                        sender.presenterId,
                        sender.userId
                    )
                )
            }
        }
    }

    /**
     * Handles the local outcome of a send made by this presenter.
     */
    private val onLocalSendResult = object : EventListener2 {
        override fun onEvent(e: BusEvent) {
            val data = e.data as SubAccountResult
            // A when used as a statement, so SubAccountResult subtypes other than these two are
            // ignored.
            if (data.presenterId == presenterId) when (data) {
                is SubAccountResult.ChatSendSucceededEvent ->
                    presenter.data.findViewById<ChatMessageListView>(R.id.chatListView)
                        .prependMessages(data.chatMessages)
                is SubAccountResult.ChatSendFailedEvent -> if (data.errorCode != 0) {
                    // errorCode is passed as the toast's text resource, and a code of 0 shows
                    // nothing.
                    presenter.data.showErrorToast(
                        data.errorCode,
                        R.drawable.ic_notice_error
                    )
                }
            }
        }
    }

    /**
     * A confirmed send for this chat makes the loading indicator visible; the message itself is
     * not inserted here.
     */
    private val onSendResult = object : EventListener2 {
        override fun onEvent(e: BusEvent) {
            val message = e.data as ChatMessage
            if (message.isForThisSubAccountChat(
                    presenter.viewModel.convId,
                    presenter.viewModel.bizId
                )
            ) {
                presenter.setLoadingVisible(true)
            }
        }
    }

    private val onChatSendClick = object : EventListener2 {
        override fun onEvent(e: BusEvent) {
            // Collapses the input panels whenever the send button is clicked.
            presenter.data.hideInputPanels()
        }
    }

    private val onHideChatPanel = object : EventListener2 {
        override fun onEvent(e: BusEvent) {
            presenter.data.apply {
                // Both the send view and the keyboard pane are reset, so the panel closes with its
                // input state cleared.
                findViewById<ChatSendView_>(R.id.chatSendView).reset()
                findViewById<KeyboardPane_>(R.id.keyboardPanel).hideKeyboardAndReset()
            }
        }
    }

    /**
     * Resends a failed message by its requestId, using the sender's bizId and presenterId.
     */
    private val onResendMessage = object : EventListener2 {
        override fun onEvent(e: BusEvent) {
            val message = e.data as ChatMessage
            val sender = presenter.messageSender
            val requestId = message.requestId
            // A message without a requestId cannot be resent and is skipped.
            if (requestId != null) {
                sender.resendInteractor.post2(
                    ResendChatMessageInteractor.ResendChatMessageData(sender.bizId, requestId, sender.presenterId)
                )
            }
        }
    }

    private val onMessageContentChanged = object : EventListener2 {
        override fun onEvent(e: BusEvent) {
            val data = e.data as SAChatMessageContentChangedData
            if (data.presenterId == presenterId) {
                // The event's makeRequest flag sets the loading indicator directly: true shows it,
                // false hides it.
                presenter.setLoadingVisible(data.makeRequest)
            }
        }
    }

    /**
     * Closes the plus panel and records the close in tracking.
     */
    private val onPanelClose = object : EventListener2 {
        override fun onEvent(e: BusEvent) {
            presenter.data.apply {
                findViewById<ChatSendView_>(R.id.chatSendView).reset()
                // Hides only the popup here, unlike onHideChatPanel, which also hides the
                // keyboard.
                findViewById<KeyboardPane_>(R.id.keyboardPanel).hidePopup()
            }
            // Tracking passes 0L and the "close_button" tag; the plus, gallery and camera handlers
            // send the same call with their own tag.
            SubaccountTrackingHelper.trackPlusPanelClick(
                presenter.viewModel.convId.toString(),
                presenter.viewModel.bizId,
                0L,
                "close_button"
            )
        }
    }

    private val onTranslationExpandClick = object : EventListener2 {
        override fun onEvent(e: BusEvent) {
            val messageId = e.data as Long
            // Marks the message's translation as expanded in the view model map. No handler here
            // ever sets it back to false.
            presenter.viewModel.translationStates[messageId] = true
        }
    }

    private val onShowKeyboard = object : EventListener2 {
        override fun onEvent(e: BusEvent) {
            presenter.data.apply {
                // Panels are hidden before the keyboard is shown, so the two are not open at once.
                hideInputPanels()
                ApmAppUtils.showSoftKeyboard(findViewById<ChatSendView_>(R.id.chatSendView).editText)
            }
        }
    }

    private val onMoreButton = object : EventListener2 {
        override fun onEvent(e: BusEvent) {
            SubaccountTrackingHelper.trackPlusPanelClick(
                presenter.viewModel.convId.toString(),
                presenter.viewModel.bizId,
                0L,
                "plus_button"
            )
            presenter.data.apply {
                // A fresh option view is built on each click, and onFinishInflate is called by
                // hand because the view is created in code rather than inflated.
                val optionView = ToAgentSendOptionView(context)
                optionView.onFinishInflate()
                findViewById<KeyboardPane_>(R.id.keyboardPanel).apply {
                    // The container is cleared before the new view is added, so repeated clicks do
                    // not stack option views. Each -1 is MATCH_PARENT for width and height.
                    extraHeight = 0
                    container.removeAllViews()
                    container.addView(optionView, -1, -1)
                    showPopup()
                }
            }
        }
    }

    private val onGalleryClick = object : EventListener2 {
        override fun onEvent(e: BusEvent) {
            SubaccountTrackingHelper.trackPlusPanelClick(
                presenter.viewModel.convId.toString(),
                presenter.viewModel.bizId,
                0L,
                "galary_button"
            )
            presenter.data.apply {
                // The gallery uses the integrated media config and the camera handler below uses
                // the plain one, both called with true.
                openMediaJob(ChatMediaConfigs.createChatMediaConfigIntegrated(true))
            }
        }
    }

    private val onCameraClick = object : EventListener2 {
        override fun onEvent(e: BusEvent) {
            SubaccountTrackingHelper.trackPlusPanelClick(
                presenter.viewModel.convId.toString(),
                presenter.viewModel.bizId,
                0L,
                "camera_button"
            )
            presenter.data.apply {
                openMediaJob(ChatMediaConfigs.createChatMediaConfig(true))
            }
        }
    }

    /**
     * Shows an error toast when the input hits its character limit.
     */
    private val onMaxCharactersReached = object : EventListener2 {
        override fun onEvent(e: BusEvent) {
            presenter.data.showErrorToast(
                R.string.sp_chat_max_characters_reached,
                R.drawable.ic_notice_error
            )
        }
    }

    /**
     * Checks the search keyword and starts an in-chat search for the current conversation.
     */
    private val onSearchTextDone = object : EventListener2 {
        override fun onEvent(e: BusEvent) {
            val keyword = e.data as String?

            val isChineseText = SearchTextUtils.isChineseText(keyword)
            // Chinese text needs one character and other text needs three. So "ab" (length 2 < 3)
            // shows the toast, while a single Chinese character passes.
            val minLength = if (isChineseText) 1 else 3

            // A null keyword also gets the "enter more" toast.
            if (keyword == null || keyword.length < minLength) {
                presenter.data.showErrorToast(
                    R.string.sp_search_enter_more_keyword,
                    R.drawable.ic_notice_error
                )
                return
            }

            val viewModel = presenter.viewModel
            // Without a positive convId, which the rendering-info result sets, the search is
            // skipped without any message.
            if (viewModel.convId <= 0) {
                return
            }

            // isSearching is set before the request and cleared by onSearchInSpecificChatResult
            // for both Found and Error.
            viewModel.isSearching = true
            presenter.data.hideProgress()

            // presenterId is sent along so the result handler can drop replies meant for other
            // presenters.
            presenter.searchInSpecificChatInteractor.search(
                viewModel.bizId,
                viewModel.convId,
                keyword,
                null,
                presenterId
            )
        }
    }

    /**
     * Handles search results: it merges paged matches, updates the result counter and highlight,
     * and scrolls to the current match.
     */
    private val onSearchInSpecificChatResult = object : EventListener2 {
        override fun onEvent(e: BusEvent) {
            val result = e.data as SearchInSpecificChatResult
            if (result.presenterId != presenterId) {
                return
            }

            val viewModel = presenter.viewModel
            viewModel.isSearching = false

            when (result) {
                is SearchInSpecificChatResult.Found -> {
                    // A result that arrives after the user has left search mode is dropped, but
                    // isSearching has already been cleared.
                    if (!viewModel.isSearchMode) {
                        return
                    }

                    val existingInfo = viewModel.searchInfo
                    // When the result has a keyword and earlier results exist, the new ids are
                    // added to the end of the existing object, which is changed in place and keeps
                    // its keyword and total. For example, [5, 9] plus [12] gives [5, 9, 12] with
                    // the new offset and hasMore. Otherwise a fresh ChatSearchInfo replaces it.
                    val searchInfo = if (result.hasKeyword && existingInfo != null) {
                        val mergedIds = ArrayList<Long>()
                        mergedIds.addAll(existingInfo.matchedMessageIds)
                        mergedIds.addAll(result.matchedMessageIds)
                        existingInfo.matchedMessageIds = mergedIds
                        existingInfo.nextOffset = result.nextOffset
                        existingInfo.hasMore = result.hasMore
                        existingInfo
                    } else {
                        ChatSearchInfo(
                            result.keyword,
                            result.matchedMessageIds,
                            result.total,
                            result.nextOffset,
                            result.hasMore
                        )
                    }

                    viewModel.searchInfo = searchInfo
                    val messageIds = searchInfo.matchedMessageIds

                    // No matches clears the highlight, reports index -1 with the total and scrolls
                    // to the bottom.
                    if (messageIds.isEmpty()) {
                        viewModel.highlightInfo = null
                        presenter.data.updateSearchResults(-1, messageIds, searchInfo.totalMatched)
                        presenter.data.scrollToBottom()
                        presenter.data.showProgress()
                        return
                    }

                    // On a keyword result, when tryLoadOlderMessages returns true the handler
                    // returns at once, before the results and highlight are updated.
                    if (result.hasKeyword && presenter.tryLoadOlderMessages()) {
                        return
                    }

                    // A keyword result keeps the user's current index; any other result starts at
                    // the first match. For example, ids [30, 31] give index 0 and highlight 30.
                    val currentIndex = if (result.hasKeyword) presenter.data.currentSearchIndex else 0
                    presenter.data.updateSearchResults(currentIndex, messageIds, searchInfo.totalMatched)

                    viewModel.highlightInfo = ChatHighlightInfo(
                        searchInfo.keyword,
                        searchInfo.matchedMessageIds,
                        messageIds[currentIndex].toLong()
                    )

                    // A keyword result scrolls to the bottom. Any other result scrolls to the
                    // current match, centred, with true as the third argument.
                    if (result.hasKeyword) {
                        presenter.data.scrollToBottom()
                        presenter.data.showProgress()
                    } else {
                        val locateMessageId = messageIds[currentIndex].toLong()
                        // showProgress is called only when the target message is already in the
                        // presenter's list; id 0 always counts as not loaded.
                        val isMessageLoaded = locateMessageId != 0L &&
                            presenter.messages.any { it.messageId == locateMessageId }
                        if (isMessageLoaded) {
                            presenter.data.showProgress()
                        }
                        presenter.scrollToMessage(locateMessageId, ScrollAlignment.Center, true)
                    }
                }

                is SearchInSpecificChatResult.Error -> {
                    // A blank or null error message falls back to the network error string.
                    presenter.data.showProgress()
                    val msg = if (result.errorMessage.isNullOrBlank()) {
                        AppKitTools.getString(R.string.sp_network_error)
                    } else {
                        result.errorMessage
                    }
                    ToastManager.instance.showIconToast(msg, R.drawable.ic_notice_error)
                }

            }
        }
    }

    /**
     * Registers the network-bus listeners. unregister removes these same listener objects by the
     * same event names, so the two lists must stay in step.
     */
    override fun register() {
        EventBus.register("SA_TO_AGENT_GET_RENDERING_INFO_RESULT", onRenderingInfoResult, EventBus.BusType.NETWORK_BUS)
        EventBus.register("SA_TO_AGENT_GET_CHAT_ROOM_INFO_RESULT", onChatRoomInfoResult, EventBus.BusType.NETWORK_BUS)
        EventBus.register("LOGIN_SUCCESS", onLoginSuccess, EventBus.BusType.NETWORK_BUS)

        EventBus.register("SA_CHAT_MESSAGE_ARRIVED_DATA", onChatMessageArrivedData, EventBus.BusType.NETWORK_BUS)
        EventBus.register("SA_CHAT_MESSAGE_ARRIVED", onChatMessageArrived, EventBus.BusType.NETWORK_BUS)
        EventBus.register("SA_CHAT_MESSAGE_ID_LIST_RESPONSE_SUCCESS", onMessageIdListResponse, EventBus.BusType.NETWORK_BUS)

        EventBus.register("SA_CHAT_LOCAL_SEND_RESULT", onLocalSendResult, EventBus.BusType.NETWORK_BUS)
        EventBus.register("SA_CHAT_SEND_RESULT", onSendResult, EventBus.BusType.NETWORK_BUS)
        EventBus.register("CHAT_MSG_RESEND", onResendMessage, EventBus.BusType.NETWORK_BUS)
        EventBus.register("SA_CHAT_MESSAGE_CONTENT_CHANGED", onMessageContentChanged, EventBus.BusType.NETWORK_BUS)
        EventBus.register("SA_SEARCH_IN_SPECIFIC_CHAT_RESULT", onSearchInSpecificChatResult, EventBus.BusType.NETWORK_BUS)
    }

    /**
     * Registers the UI-bus listeners; unregisterUI removes each one with the same name and bus.
     */
    override fun registerUI() {
        EventBus.register("CHAT_SEND_CLICK", onChatSendClick, EventBus.BusType.UI_BUS)
        EventBus.register("ON_HIDE_CHAT_PANEL", onHideChatPanel, EventBus.BusType.UI_BUS)
        EventBus.register("PANEL_CLOSE", onPanelClose, EventBus.BusType.UI_BUS)
        EventBus.register("SHOW_KEYBOARD", onShowKeyboard, EventBus.BusType.UI_BUS)
        EventBus.register("MORE_BTN", onMoreButton, EventBus.BusType.UI_BUS)

        EventBus.register("CHAT_MAX_CHARACTERS_REACHED", onMaxCharactersReached, EventBus.BusType.UI_BUS)
        EventBus.register("ON_SEND", onSendText, EventBus.BusType.UI_BUS)
        EventBus.register("CHAT_TRANSLATION_EXPAND_CLICK", onTranslationExpandClick, EventBus.BusType.UI_BUS)
        EventBus.register("GOTO_GALLERY_SELECTION", onGalleryClick, EventBus.BusType.UI_BUS)
        EventBus.register("GOTO_CAMERA_SELECTION", onCameraClick, EventBus.BusType.UI_BUS)
        EventBus.register("SEARCH_TEXT_DONE", onSearchTextDone, EventBus.BusType.UI_BUS)
    }

    /**
     * Mirrors register: any event added there needs a matching line here, or its listener stays on
     * the bus.
     */
    override fun unregister() {
        EventBus.unregister("SA_TO_AGENT_GET_RENDERING_INFO_RESULT", onRenderingInfoResult, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("SA_TO_AGENT_GET_CHAT_ROOM_INFO_RESULT", onChatRoomInfoResult, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("LOGIN_SUCCESS", onLoginSuccess, EventBus.BusType.NETWORK_BUS)

        EventBus.unregister("SA_CHAT_MESSAGE_ARRIVED_DATA", onChatMessageArrivedData, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("SA_CHAT_MESSAGE_ARRIVED", onChatMessageArrived, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("SA_CHAT_MESSAGE_ID_LIST_RESPONSE_SUCCESS", onMessageIdListResponse, EventBus.BusType.NETWORK_BUS)

        EventBus.unregister("SA_CHAT_LOCAL_SEND_RESULT", onLocalSendResult, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("SA_CHAT_SEND_RESULT", onSendResult, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("CHAT_MSG_RESEND", onResendMessage, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("SA_CHAT_MESSAGE_CONTENT_CHANGED", onMessageContentChanged, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("SA_SEARCH_IN_SPECIFIC_CHAT_RESULT", onSearchInSpecificChatResult, EventBus.BusType.NETWORK_BUS)
    }

    /**
     * Mirrors registerUI, using the UI bus type for each entry.
     */
    override fun unregisterUI() {
        EventBus.unregister("CHAT_SEND_CLICK", onChatSendClick, EventBus.BusType.UI_BUS)
        EventBus.unregister("ON_HIDE_CHAT_PANEL", onHideChatPanel, EventBus.BusType.UI_BUS)
        EventBus.unregister("PANEL_CLOSE", onPanelClose, EventBus.BusType.UI_BUS)
        EventBus.unregister("SHOW_KEYBOARD", onShowKeyboard, EventBus.BusType.UI_BUS)
        EventBus.unregister("MORE_BTN", onMoreButton, EventBus.BusType.UI_BUS)

        EventBus.unregister("CHAT_MAX_CHARACTERS_REACHED", onMaxCharactersReached, EventBus.BusType.UI_BUS)
        EventBus.unregister("ON_SEND", onSendText, EventBus.BusType.UI_BUS)
        EventBus.unregister("CHAT_TRANSLATION_EXPAND_CLICK", onTranslationExpandClick, EventBus.BusType.UI_BUS)
        EventBus.unregister("GOTO_GALLERY_SELECTION", onGalleryClick, EventBus.BusType.UI_BUS)
        EventBus.unregister("GOTO_CAMERA_SELECTION", onCameraClick, EventBus.BusType.UI_BUS)
        EventBus.unregister("SEARCH_TEXT_DONE", onSearchTextDone, EventBus.BusType.UI_BUS)
    }
}
