/*
 * Bridges event-bus events and ChatSearchPresenter. UI-bus listeners turn search text changes into
 * presenter.search calls. Network-bus listeners turn search results into list rows on
 * presenter.data and reload chats when messages, badges or last messages change. State is shared
 * through presenter.lastPageItems, which holds the last result shown as search rows, and
 * presenter.pendingReset, which message-arrival events set and read. register pairs with
 * unregister and registerUI with unregisterUI, each passing the same listener instances so that
 * unregistering removes exactly what was added.
 */
package com.dalveren.app.ui.chat2.search2

import android.text.TextUtils
import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.eventbus.EventListener2
import com.ixtefen.android.appkit.tools.AppKitTools
import com.ixtefen.android.appkit.tools.helper.TimeHelper
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.data.viewmodel.chat2.SearchChatPageItems
import com.dalveren.app.domain.interactor.newi.SearchChatInteractor
import com.dalveren.app.manager.ToastManager
import com.dalveren.app.util.TextHighlighterUtility
import com.dalveren.ar.R

class SearchEventHandler(val presenter: ChatSearchPresenter) : EventHandler {
    val searchTextChangedListener: EventListener2 = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            // Event data must be a String, or the cast throws; SEARCH_TEXT_DONE also reaches this
            // listener.
            val query = event.data as String
            presenter.search(query)
        }
    }

    val searchTextCancelledListener: EventListener2 = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            // A cancel is passed on as a search for the empty string.
            presenter.search("")
        }
    }

    val searchGenericResultListener: EventListener2 = object : EventListener2 {
        override fun onEvent(busEvent: BusEvent) {
            val pageItems = busEvent.data as SearchChatPageItems
            // Only handle results that belong to this presenter
            if (pageItems.hashCode != presenter.hashCode()) return

            // In the Chats scope, message hits are cleared, so only the chats section can be built
            // below.
            if (presenter.searchScope == SearchChatInteractor.ChatFilter.Chats) {
                pageItems.setMessages(null)
            }

            if (pageItems.hasDataToShow()) {
                // This path clears lastPageItems, which keeps userBriefLoadListener idle until
                // search rows are shown again. The load-more state gets the local chat count, or 0
                // when that list is null.
                if (pageItems.shouldShowDefaultChatList()) {
                    presenter.lastPageItems = null
                    presenter.data.setDefaultChatListItems(pageItems.getLocalChats() ?: listOf())
                    presenter.updateLoadMoreState(pageItems.getLocalChats()?.size ?: 0)
                } else {
                    presenter.lastPageItems = pageItems
                    val consolidatedItems = mutableListOf<RecyclerItemDelegate>()
                    var chats = pageItems.getChats()
                    val messages = pageItems.getMessages()
                    // The "see all" header appears only when there are messages and more than 3
                    // chats, and the chat rows are then cut to the first 3. For example, 5 chats
                    // and 2 messages give 1 header, 3 chats, 1 header and 2 messages, which is 7
                    // rows. With 5 chats and no messages, all 5 show under a plain header.
                    val showAllSectionVisible = !messages.isNullOrEmpty() && (chats?.size ?: 0) > 3
                    val headerSection = mutableListOf<RecyclerItemDelegate>()
                    if (showAllSectionVisible) {
                        headerSection.add(
                            ChatSearchHeaderItem(
                                AppKitTools.getString(R.string.sp_label_chats),
                                OpenChatSearchClickListener(presenter),
                                AppKitTools.getString(R.string.sp_see_all)
                            )
                        )
                        // subList returns a view over the first 3 items of the original list, and
                        // minOf keeps the end index within the size.
                        chats = chats?.subList(0, minOf(3, chats.size))
                    } else if (chats != null && chats.isNotEmpty()) {
                        headerSection.add(ChatSearchHeaderItem(AppKitTools.getString(R.string.sp_label_chats)))
                    }

                    // Chat rows highlight the search key in the username, while the message rows
                    // below highlight it in the message text.
                    chats?.forEach {
                        headerSection.add(
                            ConversationSearchItem(
                                TextHighlighterUtility.highlight(it.username, presenter.searchKey),
                                it.userAvatar,
                                it.message,
                                TimeHelper.formatTime(
                                    it.messageTimestamp,
                                    TimeHelper.getTimeFormat(it.messageTimestamp, "AR"),
                                    "AR"
                                ),
                                ChatSearchUserClickListener(presenter, it),
                                it.isOfficialShop,
                                it.isVerifiedShop,
                                it.offerCount,
                                it.isUserBanned,
                                it.isUserDeleted,
                                it.messageStatus,
                                it.unreadCount,
                                it.isLastMsgDeleted
                            )
                        )
                    }
                    consolidatedItems.addAll(headerSection)
                    val messagesSection = mutableListOf<RecyclerItemDelegate>()
                    if (!messages.isNullOrEmpty()) {
                        messagesSection.add(
                            ChatSearchHeaderItem(AppKitTools.getString(R.string.sp_messages_label))
                        )
                        messages.forEach {
                            messagesSection.add(
                                NormalSearchItem(
                                    it.username,
                                    it.userAvatar,
                                    TextHighlighterUtility.highlight(it.message, presenter.searchKey),
                                    TimeHelper.formatTime(
                                        it.messageTimestamp,
                                        TimeHelper.getTimeFormat(it.messageTimestamp, "AR"),
                                        "AR"
                                    ),
                                    ChatSearchMessageClickListener(presenter, it),
                                    it.isOfficialShop,
                                    it.isVerifiedShop
                                )
                            )
                        }
                    }
                    consolidatedItems.addAll(messagesSection)
                    presenter.data.setSearchResultItems(consolidatedItems)
                    // The count includes header rows, so it is 7 in the example above.
                    presenter.updateLoadMoreState(consolidatedItems.size)
                }

                // The list is shown even when an error occurred. The error then surfaces only as a
                // toast, and only when the API message is non-empty.
                presenter.data.setViewStates(chatListVisible = true)
                if (pageItems.didErrorOccur()) {
                    val apiErrorMessage = pageItems.getApiErrorMessage()
                    if (!TextUtils.isEmpty(apiErrorMessage)) {
                        ToastManager.instance.showIconToast(apiErrorMessage, null)
                    }
                }
            } else if (pageItems.didErrorOccur()) {
                presenter.data.setViewStates(errorViewVisible = true)
            } else {
                presenter.data.setViewStates(emptyViewVisible = true)
            }
            // Posted on the UI bus for every result that passed the presenter check, whichever
            // view was chosen.
            EventBus.post("HIDE_SEARCH_PROGRESS", BusEvent(), EventBus.BusType.UI_BUS)
        }
    }

    val userBriefLoadListener: EventListener2 = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            val lastPageItems = presenter.lastPageItems
            // Acts only while the last shown result was search rows. It fetches briefs for that
            // result's messages, passing null for the other two arguments, then reloads the chats.
            if (lastPageItems != null) {
                presenter.searchChatForQueryInteractor2.fetchUserBriefs(
                    null,
                    lastPageItems.getMessages(),
                    null
                )
                presenter.loadChats()
            }
        }
    }

    val pChatListLoadedListener: EventListener2 = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            // Data must be an Int, and only a count of 0 or less reloads: 0 reloads, while 3 is
            // ignored.
            if (event.data as Int <= 0) {
                presenter.loadChats()
            }
        }
    }

    val chatMessageArrivedDataListener: EventListener2 = object : EventListener2 {
        override fun onEvent(busEvent: BusEvent) {
            val firstMsg = busEvent.data as ChatMessage
            // The message is cast but not used; this event only sets pendingReset for the next
            // arrival or save event.
            presenter.pendingReset = true
        }
    }
    val chatMessageArrivedNoDataListener: EventListener2 = object : EventListener2 {
        override fun onEvent(busEvent: BusEvent) {
            val data = busEvent.data as List<*>
            // Clears pendingReset, so the next arrival or save event does not reload.
            presenter.pendingReset = false
        }
    }
    val chatMessageArrivedListener: EventListener2 = object : EventListener2 {

        override fun onEvent(busEvent: BusEvent) {
            // A reload happens only while pendingReset is true, and the flag stays true
            // afterwards. Each later arrival or save event therefore also reloads until
            // CHAT_MESSAGE_ARRIVED_NO_DATA clears it.
            if (!presenter.pendingReset) {
                presenter.pendingReset = false
            } else {
                presenter.loadChats()
            }
        }
    }

    val chatListLastMessageUpdatedListener: EventListener2 = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            presenter.loadChats()
        }
    }

    val chatBadgeUpdateListener: EventListener2 = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            // The cast throws if data is not an Int. The badge value is otherwise unused, and any
            // badge update reloads the chats.
            val badge = event.data as Int
            presenter.loadChats()
        }
    }

    val chatMsgDeleteListener: EventListener2 = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            // The cast throws if data is not a ChatMessage. Any successful delete reloads the
            // chats.
            val message = event.data as ChatMessage
            presenter.loadChats()
        }
    }

    override fun register() {
        // All data events use the network bus.
        EventBus.register("SEARCH_GENERIC_CHAT_RESULT", searchGenericResultListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("USER_BRIEF_LOAD", userBriefLoadListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("CMD_GET_PCHATLIST_SUCCESS", pChatListLoadedListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("CHAT_MESSAGE_ARRIVED_DATA", chatMessageArrivedDataListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("CHAT_MESSAGE_ARRIVED_NO_DATA", chatMessageArrivedNoDataListener, EventBus.BusType.NETWORK_BUS)
        // CHAT_MESSAGE_ARRIVED and CHAT_MESSAGES_SAVED share one listener, so pendingReset governs
        // both.
        EventBus.register("CHAT_MESSAGE_ARRIVED", chatMessageArrivedListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("CHAT_MESSAGES_SAVED", chatMessageArrivedListener, EventBus.BusType.NETWORK_BUS)

        EventBus.register("CHATLIST_LAST_MESSAGE_UPDATED", chatListLastMessageUpdatedListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("CHAT_BADGE_UPDATE2", chatBadgeUpdateListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("CHAT_MSG_DELETE_SUCCESS", chatMsgDeleteListener, EventBus.BusType.NETWORK_BUS)
    }

    override fun registerUI() {
        // Typing and finishing the search text both go through searchTextChangedListener.
        EventBus.register("SEARCH_TEXT_CHANGED", searchTextChangedListener, EventBus.BusType.UI_BUS)
        EventBus.register("SEARCH_TEXT_DONE", searchTextChangedListener, EventBus.BusType.UI_BUS)
        EventBus.register("SEARCH_TEXT_CANCELLED", searchTextCancelledListener, EventBus.BusType.UI_BUS)
    }

    override fun unregister() {
        // Mirrors register event for event, with the same listener instances and bus type.
        EventBus.unregister("SEARCH_GENERIC_CHAT_RESULT", searchGenericResultListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("USER_BRIEF_LOAD", userBriefLoadListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("CMD_GET_PCHATLIST_SUCCESS", pChatListLoadedListener, EventBus.BusType.NETWORK_BUS)

        EventBus.unregister("CHAT_MESSAGE_ARRIVED_DATA", chatMessageArrivedDataListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("CHAT_MESSAGE_ARRIVED_NO_DATA", chatMessageArrivedNoDataListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("CHAT_MESSAGE_ARRIVED", chatMessageArrivedListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("CHAT_MESSAGES_SAVED", chatMessageArrivedListener, EventBus.BusType.NETWORK_BUS)

        EventBus.unregister("CHATLIST_LAST_MESSAGE_UPDATED", chatListLastMessageUpdatedListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("CHAT_BADGE_UPDATE2", chatBadgeUpdateListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("CHAT_MSG_DELETE_SUCCESS", chatMsgDeleteListener, EventBus.BusType.NETWORK_BUS)
    }

    override fun unregisterUI() {
        EventBus.unregister("SEARCH_TEXT_CHANGED", searchTextChangedListener, EventBus.BusType.UI_BUS)
        EventBus.unregister("SEARCH_TEXT_DONE", searchTextChangedListener, EventBus.BusType.UI_BUS)
        EventBus.unregister("SEARCH_TEXT_CANCELLED", searchTextCancelledListener, EventBus.BusType.UI_BUS)
    }
}
