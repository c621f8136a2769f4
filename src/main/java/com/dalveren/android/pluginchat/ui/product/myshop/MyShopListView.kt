/*
 * A tab page that lists the shop's products in a RecyclerView, with load-more paging and an
 * empty-state view. During construction it is injected, wired to MyShopPresenter as that
 * presenter's view, then starts the first load and fetch and attaches a search listener to the
 * action bar. The presenter and MyShopEventSubscriber then write results back into adapter and
 * loadMoreHelper.
 */
package com.dalveren.android.pluginchat.ui.product.myshop

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.ixtefen.android.uikit.tab.cell.TabCell
import com.dalveren.android.pluginchat.dagger.ComponentProvider
import com.dalveren.android.pluginchat.dagger.chat.ChatComponent
import com.dalveren.android.pluginchat.databinding.ProductSelectionListBinding
import com.dalveren.android.pluginchat.observeEmptyState
import com.dalveren.android.pluginchat.ui.base.BaseListAdapter
import com.dalveren.android.pluginchat.ui.base.ItemBinder
import com.dalveren.android.pluginchat.ui.base.ItemViewFactory
import com.dalveren.android.pluginchat.ui.common.ActionBarView
import com.dalveren.android.pluginchat.ui.common.LoadMoreScrollListener
import com.dalveren.android.pluginchat.ui.common.NPALinearLayoutManager
import com.dalveren.android.pluginchat.ui.product.ProductViewFactory
import com.dalveren.plugins.chatinterface.product.ItemDetailData
import java.util.Locale
import javax.inject.Inject

class MyShopListView(context: Context?) : TabCell(context) {
    @Inject lateinit var scope: ItemBinder
    @Inject lateinit var presenter: MyShopPresenter
    @Inject lateinit var activity: Activity
    @Inject lateinit var actionBar: ActionBarView

    /**
     * loadMoreHelper is only assigned partway through init, after the RecyclerView exists, and is
     * unusable before that.
     */
    val adapter = MyShopItemAdapter(ProductViewFactory()); lateinit var loadMoreHelper: LoadMoreScrollListener
    private val recyclerView: RecyclerView
    private val emptyView: View
    val label: TextView

    init {
        ((getContext() as ComponentProvider).component as ChatComponent).injectMyShop(this)

        val binding = ProductSelectionListBinding.inflate(LayoutInflater.from(context), this, true)
        recyclerView = binding.list
        emptyView = binding.emptyView
        label = binding.label

        // The handler is registered before the initial load and fetch are started, so its
        // listeners are already in place for their results.
        scope.bind(presenter)
        presenter.item = this
        presenter.eventHandler.register()

        recyclerView.observeEmptyState(emptyView, adapter)
        recyclerView.layoutManager = NPALinearLayoutManager(getContext())
        (recyclerView.itemAnimator as SimpleItemAnimator?)?.supportsChangeAnimations = false

        loadMoreHelper = LoadMoreScrollListener(recyclerView, adapter)
        // The presenter receives the scroll listener's load-more requests.
        loadMoreHelper.loadMoreListener = presenter

        recyclerView.adapter = adapter
        presenter.loadItems(true)
        presenter.fetchItemList(0, false)

        actionBar.addSearchViewListener(MyShopSearchListener(this))
    }


    override fun onHide() {
        presenter.eventHandler.unregisterUI()
    }

    override fun onShow() {
        presenter.eventHandler.registerUI()
        // If the search bar is open when the tab reappears, the search is rerun from page 0 with
        // the current text, normalised the same way as in MyShopSearchListener.
        if (actionBar.isActionVisible) {
            presenter.offset = 0
            presenter.item!!.scrollToTop()
            presenter.searchText = actionBar.getSearchView().text.trim().lowercase(Locale.getDefault())
            presenter.scheduleSearch()
        }
    }

    fun scrollToTop() {
        // Resetting lastItemPosition makes load-more tracking start again from the top.
        loadMoreHelper.lastItemPosition = 0
        loadMoreHelper.recyclerView.layoutManager!!.scrollToPosition(0)
    }

    class MyShopItemAdapter(renderer: ItemViewFactory<ItemDetailData>) : BaseListAdapter<ItemDetailData>(renderer)
}
