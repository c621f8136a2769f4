/*
 * Connects event-bus traffic to the chat search presenter. Text-changed, text-done and cancel
 * events on the UI bus start searches. Result events on the network bus are accepted only when
 * their hash matches this presenter. Each accepted result becomes header, chat and message rows
 * for the view, or picks the empty or error state, and then the search progress indicator is
 * hidden. register and unregister handle the network bus, while registerUI and unregisterUI handle
 * the UI bus. The same listener objects must be passed to unregister.
 */
package com.dalveren.app.ui.subaccount.ui.chatlistsearch

import android.text.TextUtils
import android.view.View
import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.eventbus.EventListener2
import com.ixtefen.android.appkit.tools.AppKitTools
import com.ixtefen.android.appkit.tools.helper.TimeHelper
import com.dalveren.app.manager.ToastManager
import com.dalveren.app.ui.subaccount.data.viewmodel.SearchItem
import com.dalveren.app.ui.subaccount.data.viewmodel.SearchResult
import com.dalveren.app.ui.subaccount.domain.interactor.SearchFilter
import com.dalveren.app.util.TextHighlighterUtility
import com.dalveren.ar.R
import kotlin.math.min

class SearchEventBinder(private val presenter: ChatListSearchPresenter) : EventHandler {

    private val searchTextListener = object : EventListener2 {
        override fun onEvent(event: BusEvent?) {
            // The event data must be a String, or the cast throws.
            val text = event?.data as String
            presenter.search(text)
        }
    }

    private val cancelListener = object : EventListener2 {
        override fun onEvent(event: BusEvent?) {
            // Cancelling is handled as a search for the empty string.
            presenter.search("")
        }
    }

    private val chatResultListener = object : EventListener2 {
        override fun onEvent(event: BusEvent?) {
            val data = event?.data as SearchResult
            val searchHash = data.hashCode
            // Results are tagged with the requesting presenter's hashCode, which
            // SeeAllClickListener also passes. Results meant for any other presenter are ignored.
            if (searchHash == presenter.hashCode()) {
                // Messages are not shown in the Chats tab
                if (presenter.filter == SearchFilter.Chats) data.messages = null

                // A result counts as empty only when both messages and conversations are null or
                // empty. localConversations does not count.
                val isEmpty = data.messages.isNullOrEmpty() && data.conversations.isNullOrEmpty()

                if (!isEmpty) {
                    val keyword= data.processedQuery
                    // With no processed query, the stored search result is cleared. The local
                    // conversations are then shown in the default list, and load-more is judged by
                    // their count.
                    if (keyword.isNullOrEmpty()) {
                        presenter.searchResult = null

                        val conversations = data.localConversations
                        presenter.data.setDefaultChatListItems(conversations ?: emptyList())
                        presenter.checkLoadMore(conversations?.size ?: 0)
                    } else {
                        presenter.searchResult = data
                        val chats = data.conversations
                        val messages = data.messages

                        val unifiedItems = arrayListOf<ChatSearchItem>()
                        var trimmedChats = data.conversations

                        // When there are message results as well, keep only the first 3 chats
                        // and show a see-all button.
                        val headerItems = arrayListOf<ChatSearchItem>()
                        // For example, 5 chats with 2 messages gives a header with a see-all
                        // button and only the first 3 chats. 5 chats with no messages gives a
                        // plain header and all 5 chats. Because subList is used, the trimmed list
                        // is a view over data.conversations.
                        if (!messages.isNullOrEmpty() && (chats?.size ?: 0) > 3) {
                            headerItems.add(ChatSearchHeaderItem(AppKitTools.getString(R.string.sp_label_chats),
                                SearchEventBinder.SeeAllClickListener(presenter), AppKitTools.getString(R.string.sp_see_all)))
                            trimmedChats = trimmedChats?.subList(0, min(3, trimmedChats.size))
                        } else if (!chats.isNullOrEmpty()) {
                            headerItems.add(ChatSearchHeaderItem(AppKitTools.getString(R.string.sp_label_chats)))
                        }

                        trimmedChats?.forEach { chatItem ->
                            val timesamp = chatItem.messageTimestamp?.toInt() ?: 0
                            val offset = TimeHelper.getTimeFormat(timesamp, "AR")
                            // Chat rows go into headerItems, so they follow the Chats header in
                            // display order.
                            headerItems.add(
                                ChatSearchConversationItem(
                                    chatItem.bizId,
                                    TextHighlighterUtility.highlight(chatItem.username, presenter.keyword),
                                    chatItem.userAvatar,
                                    chatItem.message,
                                    TimeHelper.formatTime(timesamp, offset,"AR"),
                                    chatItem.isUserDeleted,
                                    chatItem.isUserBanned,
                                    chatItem.messageStatus,
                                    com.dalveren.app.ui.subaccount.ui.chatlistsearch.SearchChatClickListener(presenter, chatItem),
                                    chatItem.unreadCount,
                                    chatItem.isLastMsgDeleted
                                )
                            )
                        }
                        unifiedItems.addAll(headerItems)

                        // Messages
                        val messageItems = arrayListOf<ChatSearchItem>()
                        // Message rows highlight the keyword in the message text, while chat rows
                        // highlight it in the username.
                        if (!messages.isNullOrEmpty()) {
                            messageItems.add(ChatSearchHeaderItem(AppKitTools.getString(R.string.sp_messages_label)))
                            messages.forEach { message ->
                                val timesamp = message.messageTimestamp?.toInt() ?: 0
                                val offset = TimeHelper.getTimeFormat(timesamp, "AR")
                                messageItems.add(
                                    ChatSearchNormalItem(
                                        message.bizId,
                                        message.username,
                                        message.userAvatar,
                                        TextHighlighterUtility.highlight(message.message, presenter.keyword),
                                        TimeHelper.formatTime(timesamp, offset,"AR"),
                                        com.dalveren.app.ui.subaccount.ui.chatlistsearch.SearchMessageClickListener(presenter, message),
                                        message.isUserDeleted,
                                        message.isUserBanned,
                                        null,
                                        false
                                    )
                                )
                            }
                        }
                        unifiedItems.addAll(messageItems)

                        // Update UI
                        presenter.data.setSearchResultItems(unifiedItems)

                        // The count includes header rows. For example, 1 header + 3 chats + 1
                        // header + 2 messages gives 7.
                        presenter.checkLoadMore(unifiedItems.size)
                    }

                    // The list is shown even when an API error message is present. In that case
                    // the error appears only as a toast.
                    presenter.data.updateVisibility(showList = true)

                    val errorMessage = data.apiErrorMessage
                    if (!TextUtils.isEmpty(errorMessage)) {
                        ToastManager.instance.showIconToast(errorMessage!!, null)
                    }
                } else {
                    // An empty result shows the error view if the API sent a message, and the
                    // empty view otherwise.
                    val errorMessage = data.apiErrorMessage
                    if (!TextUtils.isEmpty(errorMessage)) {
                        presenter.data.updateVisibility(showError = true)
                    } else {
                        presenter.data.updateVisibility(showEmpty = true)
                    }
                }

                // Posted for every result that matches this presenter, whether it was empty, an
                // error or shown.
                EventBus.post("HIDE_SEARCH_PROGRESS", BusEvent(), EventBus.BusType.UI_BUS)
            }
        }
    }

    /**
     * Result events come on the network bus, separate from the UI-bus text events in registerUI.
     */
    override fun register() {
        EventBus.register("SA_SEARCH_GENERIC_CHAT_RESULT", chatResultListener,
            EventBus.BusType.NETWORK_BUS)
    }

    override fun registerUI() {
        EventBus.register("SEARCH_TEXT_CHANGED", searchTextListener, EventBus.BusType.UI_BUS)
        EventBus.register("SEARCH_TEXT_DONE", searchTextListener, EventBus.BusType.UI_BUS)
        EventBus.register("SEARCH_TEXT_CANCELLED", cancelListener, EventBus.BusType.UI_BUS)
    }

    override fun unregister() {
        EventBus.unregister("SA_SEARCH_GENERIC_CHAT_RESULT", chatResultListener,
            EventBus.BusType.NETWORK_BUS)
    }

    override fun unregisterUI() {
        EventBus.unregister("SEARCH_TEXT_CHANGED", searchTextListener, EventBus.BusType.UI_BUS)
        EventBus.unregister("SEARCH_TEXT_DONE", searchTextListener, EventBus.BusType.UI_BUS)
        EventBus.unregister("SEARCH_TEXT_CANCELLED", cancelListener, EventBus.BusType.UI_BUS)
    }

    /**
     * Adapts View.OnClickListener to the package-level class of the same name. It builds a new
     * instance on each click and calls its no-argument onClick.
     */
    private class SearchChatClickListener(private val presenter: ChatListSearchPresenter, private val item: SearchItem) : View.OnClickListener {
        override fun onClick(v: View) {
            com.dalveren.app.ui.subaccount.ui.chatlistsearch.SearchChatClickListener(presenter, item).onClick()
        }
    }

    /**
     * Does the same for message clicks, delegating to the package-level SearchMessageClickListener
     * on each click.
     */
    private class SearchMessageClickListener(private val presenter: ChatListSearchPresenter, private val item: SearchItem) : View.OnClickListener {
        override fun onClick(v: View) {
            com.dalveren.app.ui.subaccount.ui.chatlistsearch.SearchMessageClickListener(presenter, item).onClick()
        }
    }

    /**
     * Switches the presenter to the Chats filter and reruns the search with the current keyword
     * from the first page; search() would skip the unchanged keyword.
     */
    private class SeeAllClickListener(private val presenter: ChatListSearchPresenter) : ChatSearchHeaderItem.HeaderItemClickListener {
        override fun onClick() {
            val filter = SearchFilter.Chats
            presenter.filter = filter
            presenter.page = 0
            presenter.isFirstLoad = true
            presenter.chatGenericSearchInteractor.requestSearch(presenter.hashCode(), presenter.keyword, filter = filter)
        }
    }
}
