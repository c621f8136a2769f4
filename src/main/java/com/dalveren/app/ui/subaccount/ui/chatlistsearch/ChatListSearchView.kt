/*
 * Shows chat search results in a single RecyclerView. It can show either the default chat list or
 * the search results, and it swaps between them by changing the adapter. The host Activity
 * supplies the injector through a ValueProvider context, which fills in the presenter and scope.
 * The presenter's callbacks feed rows in through setDefaultChatListItems or setSearchResultItems.
 * updateVisibility picks which of the list, empty, loading or error views is visible. Each adapter
 * has its own load-more helper, and it is attached only while that adapter is active.
 */
package com.dalveren.app.ui.subaccount.ui.chatlistsearch

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.facebook.react.bridge.UiThreadUtil
import com.dalveren.app.ui.chat.ChatActivityComponent
import com.dalveren.app.ui.chat.JumpTarget
import com.dalveren.app.ui.common.LoadMoreScrollListener
import com.dalveren.app.ui.order.BaseRecyclerAdapter
import com.dalveren.app.ui.subaccount.ui.chatlist.ChatListItemView2
import com.dalveren.app.ui.subaccount.ui.chatlist.model.ChatListItem
import com.dalveren.app.util.ActivityScope
import com.dalveren.app.util.ValueProvider
import javax.inject.Inject
import kotlinx.android.synthetic.main.sp_chat_search_list_view.view.*

open class ChatListSearchView(context: Context,   val keyword: String,
                              val tabIndex: Int) : FrameLayout(context) , BaseRecyclerAdapter.ItemClickListener {

    // Declared lateinit, so it must be assigned before updateVisibility is first called, or that
    // call throws.
    lateinit var loadingView: View

    val defaultChatListAdapter = ChatItemAdapter()
    val searchResultAdapter = ChatSearchAdapter()

    lateinit var defaultChatListLoadMoreHelper: LoadMoreScrollListener
    lateinit var searchResultsLoadMoreHelper: LoadMoreScrollListener

    @Inject
    lateinit var scope: ActivityScope

    @Inject lateinit var presenter: ChatListSearchPresenter

    // The context must implement ValueProvider, or the cast throws. If its value is not a
    // ChatActivityComponent, injection is skipped and later reads of scope or presenter throw.
    init {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        (context as ValueProvider<Any?>).get().let {
            (it as? ChatActivityComponent)?.inject(this)
        }

    }


    class ChatItemAdapter : BaseRecyclerAdapter<ChatListItem>() {

        /**
         * A null item gets key 0, and so does an item with no shopId, so such rows share one key.
         */
        override fun getItemKey(i: Int): Long {
            val item = items[i]
            return item?.shopId ?: 0
        }

        /**
         * The row view is built in code rather than inflated from XML, so onFinishInflate is
         * called by hand here to run its setup.
         */
        override fun createItemView(parent: ViewGroup): View {
            return ChatListItemView2(parent.context, true).apply {
                onFinishInflate()
            }
        }

    }

    override fun onItemClick(v: View, data: Any, position: Int) {
        onChatItemClick(v, data as ChatListItem)
    }

    // Opens the chat room for the tapped shop and jumps to the message at the item's timestamp.
    open fun onChatItemClick(v: View, data: ChatListItem) {
        presenter.navigator.goToChatRoom(data.messageCount, data.shopId,
            JumpTarget.JumpToMessage(data.timestamp), 18, null)
    }

    override fun onItemLongClick(v: View, data: Any) {
        data as ChatListItem
    }

    // A newly set adapter rebinds everything, so notifyDataSetChanged is only needed when the same
    // adapter stays. Clearing the scroll listeners leaves only the load-more helper that matches
    // the active adapter.
    fun setDefaultChatListItems(items: List<ChatListItem>) {
        defaultChatListAdapter.items = items
        if (listView.adapter != defaultChatListAdapter) {
            listView.adapter = defaultChatListAdapter
            listView.clearOnScrollListeners()
            listView.addOnScrollListener(defaultChatListLoadMoreHelper)
        } else {
            defaultChatListAdapter.notifyDataSetChanged()
        }
    }


    fun setSearchResultItems(items: List<ChatSearchItem>) {
        // Only the item assignment goes through UiThreadUtil, posted to the UI thread, and tells the
        // adapter of them; the adapter check and swap below run directly on the calling thread.
        UiThreadUtil.runOnUiThread {
            searchResultAdapter.items.clear()
            searchResultAdapter.items.addAll(items)
            searchResultAdapter.notifyDataSetChanged()
        }
        if (listView.adapter != searchResultAdapter) {
            listView.adapter = searchResultAdapter
            listView.clearOnScrollListeners()
            listView.addOnScrollListener(searchResultsLoadMoreHelper)
        } else {
            searchResultAdapter.notifyDataSetChanged()
        }
    }

    // Both helpers are reset because either adapter may be the active one.
    fun startLoadMore() {
        searchResultsLoadMoreHelper.resetLoadMoreView()
        defaultChatListLoadMoreHelper.resetLoadMoreView()
    }

    fun resetLoadMore() {
        searchResultsLoadMoreHelper.hideLoadingIndicator()
        defaultChatListLoadMoreHelper.hideLoadingIndicator()
    }

    // Every flag defaults to false, so callers name only what to show. For example,
    // updateVisibility(showError = true) hides the list, empty and loading views.
    fun updateVisibility(
        showList: Boolean = false,
        showEmpty: Boolean = false,
        showLoading: Boolean = false,
        showError: Boolean = false
    ) {
        listView.visibility = if (showList) View.VISIBLE else View.GONE
        emptyView.visibility = if (showEmpty) View.VISIBLE else View.GONE
        loadingView.visibility = if (showLoading) View.VISIBLE else View.GONE
        errorView.visibility = if (showError) View.VISIBLE else View.GONE
    }

}
