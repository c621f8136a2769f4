/*
 * Drives the chat search screen. search() debounces keyword changes on a background executor, then
 * on the main thread resets paging and asks ChatSearchInteractor for page 0; onLoadMore() asks for
 * later pages with the same keyword and filter. An empty or too-short keyword falls back to the
 * chat list, with an empty query and SearchFilter.Chats. page, isFirstLoad and lastLoadedPosition
 * are shared between these requests and checkLoadMore(), which decides whether load-more stays on.
 */
package com.dalveren.app.ui.subaccount.ui.chatlistsearch

import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.thread.AppThreads
import com.dalveren.app.data.utils.SearchTextUtils
import com.dalveren.app.ui.base.ScreenPresenter
import com.dalveren.app.ui.common.LoadMoreScrollListener
import com.dalveren.app.ui.subaccount.data.viewmodel.SearchResult
import com.dalveren.app.ui.subaccount.domain.interactor.ChatSearchInteractor
import com.dalveren.app.ui.subaccount.domain.interactor.SearchFilter
import com.dalveren.app.util.Navigator
import com.dalveren.app.util.UiEventBus
import org.androidannotations.api.BackgroundExecutor

class ChatListSearchPresenter(
    val chatGenericSearchInteractor: ChatSearchInteractor,
    val uiEventBus: UiEventBus,
    val navigator: Navigator
) : ScreenPresenter<ChatListSearchView>(), LoadMoreScrollListener.OnLoadMoreListener {

    /**
     * Zero-based page of the current query. It is reset to 0 when the keyword changes and
     * incremented before each load-more request.
     */
    var page = 0
    /**
     * Item position passed to the latest onLoadMore call; checkLoadMore compares it with the last
     * visible position.
     */
    var lastLoadedPosition = 0
    /**
     * Last keyword accepted by search(). It holds an empty string when the typed text was invalid,
     * and stays null until the first search.
     */
    var keyword: String? = null
    var searchResult: SearchResult? = null
    val eventHandler: EventHandler = SearchEventBinder(this)
    /**
     * Stays true until checkLoadMore handles the first page after a keyword change.
     */
    var isFirstLoad = true

    var filter = SearchFilter.None

    /**
     * The page is advanced before the request, so the first load-more after search() asks for page
     * 1.
     */
    override fun onLoadMore(lastItemPosition: Int) {
        page++
        lastLoadedPosition = lastItemPosition

        // An empty keyword pages through the plain chat list with the Chats filter instead of the
        // current filter.
        if (keyword.isNullOrEmpty())
            chatGenericSearchInteractor.requestSearch(hashCode(), "", page, SearchFilter.Chats)
        else
            chatGenericSearchInteractor.requestSearch(hashCode(), keyword, page, filter, searchResult)
    }

    override fun onStart() {
        eventHandler.unregister()
        chatGenericSearchInteractor.eventHandler.unregister()
        chatGenericSearchInteractor.busSubscriber.unregister()
        // Cancels queued search tasks that share this id; a task that is already running is not
        // interrupted.
        BackgroundExecutor.cancelAll("generic_search_chat_thread", false)
    }

    override fun onResume() {
        eventHandler.unregisterUI()
    }

    override fun onStop() {
        eventHandler.register()
    }

    override fun onPause() {
        eventHandler.registerUI()
    }

    /**
     * Any text of 3 or more characters counts. Shorter text counts only if isShortKeywordAllowed accepts it,
     * so "ab" depends on isShortKeywordAllowed and "abc" always passes.
     */
    fun isValidKeyword(keyword: String) : Boolean {
      // An empty string never passes, because both conditions need at least one character.
      return (SearchTextUtils.isShortKeywordAllowed(keyword) && keyword.length >= 1) ||
            keyword.length >= 3
    }

    fun search(keyword: String?) {
        val k = keyword ?: ""
        // Repeating the stored keyword does nothing; a null argument is compared as an empty
        // string.
        if (k == this.keyword)
            return

        val oldKeyword = this.keyword
        val oldKeywordValid = isValidKeyword(oldKeyword ?: "")
        // Once a keyword is stored, a change between two invalid texts is ignored. Example: after
        // an invalid search stored "", typing "a" and then "ab" returns here. Going from the valid
        // "abc" to "ab" continues and clears the keyword.
        if (oldKeyword != null && !isValidKeyword(k) && !oldKeywordValid) {
            return
        }

        // Cancelling before scheduling means only the last text typed within the delay runs. The
        // first search runs at once, later ones after 500 ms.
        BackgroundExecutor.cancelAll("generic_search_chat_thread", false)
        BackgroundExecutor.execute(Runnable {
            AppThreads.getInstance().handler.post {
                // UI work is posted to the main thread because this block runs on an executor
                // thread.
                data.updateVisibility(showList = true)
            }

            val event = BusEvent()
            EventBus.fire("SHOW_SEARCH_PROGRESS", event, EventBus.BusType.UI_BUS)

            // Paging state is shared with load-more on the main thread, so it is updated there.
            AppThreads.getInstance().handler.post {
                val newKeyword = k
                // A changed keyword restarts paging at page 0 and makes checkLoadMore treat the
                // next result as a first load.
                if (this.keyword != newKeyword) {
                    page = 0
                    isFirstLoad = true
                }
                // Invalid text is stored as "", so the request below lists chats instead of
                // searching.
                this.keyword = if (isValidKeyword(k)) k else ""

                val newValidKeyword = this.keyword
                chatGenericSearchInteractor.requestSearch(hashCode(), newValidKeyword ?: "",
                    filter = if (newValidKeyword.isNullOrEmpty()) SearchFilter.Chats else filter
                )
            }
        }, "generic_search_chat_thread", if (oldKeyword == null) 0L else 500L, "generic_search_chat_thread")
    }

    fun checkLoadMore(lastVisiblePosition: Int) {
        // The first load after a keyword change resets both load-more helpers and scrolls to the
        // top before load-more starts again.
        if (page == 0 && isFirstLoad) {
            data.searchResultsLoadMoreHelper.resetAndScrollToTop()
            data.defaultChatListLoadMoreHelper.resetAndScrollToTop()
            data.startLoadMore()
            isFirstLoad = false
        } else if (filter == SearchFilter.Chats && lastVisiblePosition+1 == lastLoadedPosition) {
            data.resetLoadMore()
        } else {
            data.startLoadMore()
        }

        // This runs after the branches above. For any filter other than Chats, a result that
        // reports no more messages turns load-more off, even on a first load.
        if (filter != SearchFilter.Chats && searchResult?.hasMoreMessages == false) {
            data.resetLoadMore()
        }
    }

}
