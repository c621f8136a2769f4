/*
 * Drives a chat search screen. search takes typed text and debounces it on a named background
 * thread. It stores short or invalid queries as an empty key and asks the interactor for the first
 * page. onLoadMore asks for later pages with the same key, scope and last page. The counters and
 * needsReload that these methods share let updateLoadMoreState reset the lists once per new query
 * and decide when paging stops.
 */
package com.dalveren.app.ui.chat2.search2

import android.text.TextUtils
import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.thread.AppThreads
import com.dalveren.app.data.utils.SearchTextUtils
import com.dalveren.app.data.viewmodel.chat2.SearchChatPageItems
import com.dalveren.app.domain.interactor.newi.SearchChatInteractor
import com.dalveren.app.ui.base.ScreenPresenter
import com.dalveren.app.ui.common.LoadMoreScrollListener
import com.dalveren.app.util.Navigator
import com.dalveren.app.util.UiEventBus
import org.androidannotations.api.BackgroundExecutor

class ChatSearchPresenter(
    val searchChatForQueryInteractor2: SearchChatInteractor,
    val uiEventBus: UiEventBus,
    val navigator: Navigator) : ScreenPresenter<SearchChatListView>(),
    LoadMoreScrollListener.OnLoadMoreListener {
    /**
     * Null until the first search runs; after that an invalid query is stored as an empty string,
     * which falls back to the plain chat list.
     */
    @JvmField
    var searchKey: String? = null
    /**
     * Reset to 0 when the key changes and increased on each load-more; 0 together with needsReload
     * marks a fresh result set.
     */
    var requestCount = 0
    var pageIndex = 0
    var lastPageItems: SearchChatPageItems? = null
    var pendingReset = false
    val eventHandler: SearchEventHandler = SearchEventHandler(this)
    var needsReload = true
    var searchScope: SearchChatInteractor.ChatFilter = SearchChatInteractor.ChatFilter.None

    override fun onLoadMore(pageIndex: Int) {
        this.pageIndex = pageIndex
        requestCount++
        if (TextUtils.isEmpty(searchKey)) {
            searchChatForQueryInteractor2.search(hashCode(), "", requestCount, SearchChatInteractor.ChatFilter.Chats)
        } else {
            searchChatForQueryInteractor2.search(hashCode(), searchKey, requestCount, searchScope, lastPageItems)
        }
    }

    override fun onStart() {
        // The start/stop and resume/pause hooks toggle eventHandler's two registrations in pairs;
        // starting also drops any search still queued under the shared thread id.
        eventHandler.unregister()
        val thread = "generic_search_chat_thread"
        BackgroundExecutor.cancelAll(thread, false)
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

    // Short keywords are accepted only when the text utility allows them; otherwise at least 3 characters are needed
    fun isValidQuery(keyword: String): Boolean {
        // By operator precedence this is (allowed and non-empty) or length at least 3, so "" is
        // never valid and "abc" always is.
        return SearchTextUtils.isShortKeywordAllowed(keyword) && keyword.length >= 1 || keyword.length >= 3
    }

    fun search(keyword: String?) {
        val query = keyword ?: ""
        if (searchKey == query) return //No change
        val empty = searchKey == null
        val validOldSearch = isValidQuery(searchKey ?: "")
        val validNewSearch = isValidQuery(query)
        // When both the old and the new text are invalid, both map to the empty key and there is
        // nothing to re-run, for example going from "a" to "b" when short keywords are not
        // allowed.
        if (!empty && !validNewSearch && !validOldSearch)
            return
        val thread = "generic_search_chat_thread"
        // Cancelling the queued task first makes this a debounce: each keystroke replaces the
        // pending search, which runs 500 ms later, or at once for the very first search.
        BackgroundExecutor.cancelAll(thread, false)
        BackgroundExecutor.execute(object : Runnable {
            override fun run() {
                // View state must change on the main thread, so it is posted to that thread's
                // handler from the background task.
                AppThreads.getInstance().handler.post(Runnable {
                    data.setViewStates(false, false, true, false)
                })
                EventBus.post("SHOW_SEARCH_PROGRESS", BusEvent(), EventBus.BusType.UI_BUS)
                if (searchKey != query) {
                    requestCount = 0
                    needsReload = true
                }
                // Example: going from "abc" to "ab" with short keywords not allowed stores "" and
                // reloads the default chat list with the Chats filter.
                searchKey = if (!isValidQuery(query)) "" else query
                val key = searchKey
                searchChatForQueryInteractor2.search(this@ChatSearchPresenter.hashCode(),
                        key ?: "",
                        0,
                        if (key.isNullOrEmpty()) SearchChatInteractor.ChatFilter.Chats else searchScope,
                        null)
            }
        }, thread, if (empty) 0L else 500L, thread)
    }

    fun loadChats() {
        searchChatForQueryInteractor2.search(hashCode(), searchKey, requestCount, SearchChatInteractor.ChatFilter.Chats, lastPageItems)
    }

    fun updateLoadMoreState(position: Int) {
        // Runs once per new query: both list helpers scroll back to the top, and the flag is then
        // cleared so later pages don't reset again.
        if (requestCount == 0 && needsReload) {
            data.searchResultsLoadMoreHelper.resetAndScrollToTop()
            data.defaultChatListLoadMoreHelper.resetAndScrollToTop()
            data.enableLoadMore()
            needsReload = false
        } else if (searchScope == SearchChatInteractor.ChatFilter.Chats && position + 1 == pageIndex) {
            data.disableLoadMore()
        } else {
            data.enableLoadMore()
        }
        // Checked after the branches so it overrides any enable; a null lastPageItems is not equal
        // to false, so paging stays on.
        if (searchScope != SearchChatInteractor.ChatFilter.Chats && lastPageItems?.hasMoreMessages == false) {
            data.disableLoadMore()
        }
    }
}
