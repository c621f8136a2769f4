/*
 * Shows one full-screen RecyclerView that holds either a default chat list or grouped search
 * results, with empty, error and loading views toggled around it. Callers push rows through
 * setDefaultChatListItems or setSearchResultItems. On first use each swaps in its adapter and its
 * load-more scroll listener; after that it only refreshes data. Dependencies reach the lateinit
 * fields through inject in the init block, via the ChatComponent the hosting context provides. A
 * tapped row is cast to ChatItem2 and that user's chat is opened through the presenter's
 * navigator.
 */
package com.dalveren.app.ui.chat2.search2

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.facebook.react.bridge.UiThreadUtil
import com.dalveren.app.data.viewmodel.chat2.ChatItem2
import com.dalveren.app.domain.interactor.newi.SearchChatInteractor
import com.dalveren.app.ui.chat.ChatComponent
import com.dalveren.app.ui.chat2.ChatListItemView
import com.dalveren.app.ui.common.LoadMoreScrollListener
import com.dalveren.app.ui.order.BaseRecyclerAdapter
import com.dalveren.app.util.ActivityScope
import com.dalveren.app.util.ValueProvider
import com.dalveren.ar.R

open class SearchChatListView(
    context: Context,
    initialKeyword: String,
    initialChatType: Int
) : FrameLayout(context, null, 0), BaseRecyclerAdapter.ItemClickListener {

    /**
     * There is one load-more listener per adapter, and only the one matching the attached adapter
     * sits on the RecyclerView. enableLoadMore and disableLoadMore still reset or hide both.
     */
    lateinit var searchResultsLoadMoreHelper: LoadMoreScrollListener
    lateinit var defaultChatListLoadMoreHelper: LoadMoreScrollListener

    /**
     * Has a single method, so a lambda taking the view can serve as an injector.
     */
    fun interface SearchViewInjector {
        fun inject(view: SearchChatListView)
    }

    @JvmField
    var keyword: String = initialKeyword

    /**
     * Only 0 and 1 index into ChatFilter.values(); any other number, such as 5 or -1, falls back
     * to None instead of throwing.
     */
    @JvmField
    var chatType: SearchChatInteractor.ChatFilter = if (initialChatType in 0..1) {
        SearchChatInteractor.ChatFilter.values()[initialChatType]
    } else {
        SearchChatInteractor.ChatFilter.None
    }

    lateinit var loadingView: View

    lateinit var scope: ActivityScope
    lateinit var presenter: ChatSearchPresenter

    @JvmField
    val searchResultAdapter = ChatSearchAdapter()
    @JvmField
    val defaultChatListAdapter = ChatItemAdapter()

    /**
     * Every flag defaults to false, so each call shows only the views passed as true and hides the
     * rest. For example, setViewStates(errorViewVisible = true) hides the list, empty and loading
     * views.
     */
    fun setViewStates(
        chatListVisible: Boolean = false,
        emptyViewVisible: Boolean = false,
        loadingVisible: Boolean = false,
        errorViewVisible: Boolean = false
    ) {
        (findViewById(R.id.listView) as RecyclerView).visibility = if (chatListVisible) View.VISIBLE else View.GONE
        (findViewById(R.id.emptyView) as RelativeLayout).visibility = if (emptyViewVisible) View.VISIBLE else View.GONE
        // loadingView is lateinit, so this throws if it is still unassigned.
        loadingView.visibility = if (loadingVisible) View.VISIBLE else View.GONE
        (findViewById(R.id.errorView) as RelativeLayout).visibility = if (errorViewVisible) View.VISIBLE else View.GONE
    }

    fun disableLoadMore() {
        searchResultsLoadMoreHelper.hideLoadingIndicator()
        defaultChatListLoadMoreHelper.hideLoadingIndicator()
    }

    override fun onItemClick(view: View, item: Any, position: Int) {
        onChatItemSelected(item as ChatItem2)
    }

    override fun onItemLongClick(view: View, item: Any) {
        item as ChatItem2
        onEmptyItemClick()
    }

    fun onEmptyItemClick() {}

    fun enableLoadMore() {
        searchResultsLoadMoreHelper.resetLoadMoreView()
        defaultChatListLoadMoreHelper.resetLoadMoreView()
    }

    /**
     * A null item is ignored; otherwise the chat is opened for the item's user id.
     */
    fun onChatItemSelected(item: ChatItem2?) {
        item?.apply {
            presenter.navigator.openChat(getUserId(), 4, true)
        }
    }

    @JvmName("setDefaultChatListItems")
    fun setDefaultChatListItems(items: List<ChatItem2>) {
        defaultChatListAdapter.items = items
        // When the search adapter was showing, the adapter is replaced and the scroll listeners
        // are cleared, so only the default list's load-more helper gets scroll events.
        if ((findViewById(R.id.listView) as RecyclerView).adapter != defaultChatListAdapter) {
            (findViewById(R.id.listView) as RecyclerView).adapter = defaultChatListAdapter
            (findViewById(R.id.listView) as RecyclerView).clearOnScrollListeners()
            (findViewById(R.id.listView) as RecyclerView).addOnScrollListener(defaultChatListLoadMoreHelper)
        } else {
            // The whole data set is marked changed, since the item count may differ from before.
            defaultChatListAdapter.notifyDataSetChanged()
        }
    }

    @JvmName("setSearchResultItems")
    fun setSearchResultItems(items: List<RecyclerItemDelegate>) {
        // Items are applied through a runnable posted to the UI thread, which tells the adapter of
        // them (the list may have laid out the old items meanwhile). The adapter and listener swap
        // below runs on the calling thread.
        UiThreadUtil.runOnUiThread {
            searchResultAdapter.items.clear()
            searchResultAdapter.items.addAll(items)
            searchResultAdapter.notifyDataSetChanged()
        }
        if ((findViewById(R.id.listView) as RecyclerView).adapter != searchResultAdapter) {
            (findViewById(R.id.listView) as RecyclerView).adapter = searchResultAdapter
            (findViewById(R.id.listView) as RecyclerView).clearOnScrollListeners()
            (findViewById(R.id.listView) as RecyclerView).addOnScrollListener(searchResultsLoadMoreHelper)
        } else {
            // With the search adapter already attached, the first items.size rows are also flagged
            // as changed here, on the calling thread.
            searchResultAdapter.notifyItemRangeChanged(0, items.size)
        }
    }

    class ChatItemAdapter : BaseRecyclerAdapter<ChatItem2>() {
        /**
         * Row ids come from each item's private chat id; a null item at the position throws.
         */
        override fun getItemKey(position: Int): Long = items[position]!!.getPChatId()
        override fun createItemView(parent: ViewGroup): View =
            ChatListItemView(parent.context, true, null).apply {
                // A view built in code gets no inflater callback, so onFinishInflate is run by
                // hand to complete its setup.
                onFinishInflate()
            }
    }

    init {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        ((context as ValueProvider<*>).get() as ChatComponent).inject(this)
    }
}
