/*
 * Builds the shop item tab. It inflates the list layout, gets its presenter and helpers by
 * injection, links itself to the presenter and starts the first loads. The RecyclerView shows
 * ItemAdapter, and LoadMoreScrollListener forwards scrolling to the presenter's onLoadMore.
 * Results return to the adapter through UserShopEventHandler. Action-bar search text reaches the
 * presenter through SearchQueryListener, and again in onShow.
 */
package com.dalveren.android.pluginchat.ui.product.usershop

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
import com.dalveren.android.pluginchat.domain.interactor.product.GetRecentItemInteractor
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

class UserShopView(context: Context, val shopId : Long) : TabCell(context) {
    val adapter = ItemAdapter(ProductViewFactory())
    lateinit var presenter : UserShopPresenter
    lateinit var activity : Activity
    lateinit var loadMoreHelper : LoadMoreScrollListener
    lateinit var scope : ItemBinder
    lateinit var actionBar : ActionBarView
    val recyclerView : RecyclerView
    val emptyView : View
    val label : TextView

    init {
        val binding = ProductSelectionListBinding.inflate(LayoutInflater.from(context), this, true)
        recyclerView = binding.list
        emptyView = binding.emptyView
        label = binding.label

        // The context must implement ComponentProvider with a ChatComponent; injection fills presenter,
        // scope and actionBar, so it has to come before their use below.
        val component = (context as ComponentProvider).component as ChatComponent
        component.injectUserShop(this)
        scope.bind(presenter)
        // The presenter needs item set before loadItems or scheduleSearch runs, since both
        // dereference it with !!.
        presenter.item = this
        presenter.eventBus.register()
        recyclerView.observeEmptyState(emptyView, adapter)

        recyclerView.layoutManager = NPALinearLayoutManager(context)
        (recyclerView.itemAnimator as SimpleItemAnimator?)?.supportsChangeAnimations = false
        loadMoreHelper = LoadMoreScrollListener(recyclerView, adapter).also {
            // This helper calls presenter.onLoadMore while scrolling, which advances offset and
            // page.
            it.loadMoreListener = presenter
        }
        recyclerView.adapter = adapter

        // Paging starts from zero for this shop before the first load. The recent-items request
        // later triggers another reload through its success event.
        presenter.userId = shopId
        presenter.offset = 0
        presenter.page = 0
        presenter.loadItems(true)
        presenter.recentItemsInteractor.execute(GetRecentItemInteractor.GetRecentItemParams(shopId))
        presenter.itemListInteractor.requestItemList(shopId)

        actionBar.addSearchViewListener(SearchQueryListener(this@UserShopView))
    }

    override fun onHide() {
        presenter.eventBus.unregisterUI()
    }

    override fun onShow() {
        presenter.eventBus.registerUI()

        // Reapplies the search text when the tab is shown again, using the same reset and delay
        // steps as SearchQueryListener.onTextChanged.
        if (actionBar.isActionVisible) {
            val searchView = actionBar.getSearchView()

            presenter.offset = 0
            presenter.page = 0
            presenter.item!!.scrollToTop()
            presenter.searchKeyword = searchView.text.trim().toString().lowercase(Locale.getDefault())
            presenter.scheduleSearch()
        }
    }

    /**
     * List adapter for ItemDetailData, rendered by the given view factory. UserShopEventHandler
     * replaces its items.
     */
    class ItemAdapter(renderer : ItemViewFactory<ItemDetailData>) : BaseListAdapter<ItemDetailData>(renderer)

    fun scrollToTop() {
        /**
         * lastItemPosition is reset along with the scroll, so the helper's stored position starts
         * again from 0.
         */
        loadMoreHelper.lastItemPosition = 0
        loadMoreHelper.recyclerView.layoutManager!!.scrollToPosition(0)
    }
}
