/*
 * Shows a chat user's item details in a tab. Building it inflates the layout and injects fields
 * from the context's ChatComponent. It then links the presenter and view and sets up the
 * RecyclerView, with an empty-state observer and a load-more listener that points at the
 * presenter. Last, it starts the first fetch for chatId, requests the chat item and attaches the
 * search listener. onShow and onHide switch the presenter's UI-level event registration. onShow
 * also re-runs the search with the text in the visible search view, replacing any pending
 * runnable.
 */
package com.dalveren.android.pluginchat.ui.product.recentall

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.ixtefen.android.uikit.tab.cell.TabCell
import com.dalveren.android.pluginchat.observeEmptyState
import com.dalveren.android.pluginchat.dagger.ComponentProvider
import com.dalveren.android.pluginchat.dagger.chat.ChatComponent
import com.dalveren.android.pluginchat.databinding.ProductSelectionListBinding
import com.dalveren.android.pluginchat.domain.interactor.product.GetChatItemInteractor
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

internal class RecentAllView constructor(
        context: Context,
        private val chatId: Long,
        private val mRemoteUsername: String
) : TabCell(context) {

    @Inject
    lateinit var presenter: RecentAllPresenter
    @Inject
    lateinit var activity: Activity
    @Inject
    lateinit var actionBar: ActionBarView
    @Inject
    lateinit var scope: ItemBinder
    private val recyclerView: RecyclerView
    private val emptyView: View
    internal val labelView : TextView
    /**
     * ChatEventHandler replaces this adapter's whole list and calls notifyDataSetChanged.
     */
    internal val adapter = ItemDetailAdapter(ProductViewFactory())
    /**
     * ChatEventHandler calls hideLoading or reset on this helper after each result.
     */
    internal lateinit var loadMoreHelper: LoadMoreScrollListener

    private val binding: ProductSelectionListBinding = ProductSelectionListBinding.inflate(LayoutInflater.from(context),this, true)

    init {
        recyclerView = binding.list
        emptyView = binding.emptyView
        labelView = binding.label

        // The context must implement ComponentProvider and return a ChatComponent, or the casts throw.
        // Injection must finish before any lateinit field is read.
        val component = (context as ComponentProvider).component as ChatComponent
        component.injectRecentAll(this)
        // This must follow injection, because both scope and presenter are lateinit fields filled
        // by injectRecentAll.
        scope.bind(presenter)

        // item has to be set before fetchItems or any postDelayed, since those use item!!.
        presenter.item = this
        presenter.eventBus.register()

        recyclerView.observeEmptyState(emptyView, adapter)
        recyclerView.layoutManager = NPALinearLayoutManager(context)
        (recyclerView.itemAnimator as SimpleItemAnimator?)?.run {
            supportsChangeAnimations = false
        }
        loadMoreHelper = LoadMoreScrollListener(recyclerView, adapter).apply {
            // Scrolling near the end then calls presenter.onLoadMore.
            loadMoreListener = presenter
        }
        recyclerView.adapter = adapter

        // The user id is set before the first fetch, so the request and the result filter in
        // ChatEventHandler both use chatId.
        presenter.userId = chatId
        presenter.offset = 0
        presenter.fetchItems()
        // This second request asks for the chat item by chatId; its result is not handled in this
        // class.
        presenter.getChatItemInteractor.execute(GetChatItemInteractor.GetChatItemParams(chatId))

        // The listener keeps this view to reach presenter and item when the text changes.
        actionBar.addSearchViewListener(RecentAllSearchListener(this))

    }

    override fun onHide() {
        presenter.eventBus.unregisterUI()
    }

    override fun onShow() {
        presenter.eventBus.registerUI()
        // The search is only re-run when the action bar's search view is visible.
        if (actionBar.isActionVisible) {
            val searchText = actionBar.getSearchView().text
            presenter.offset = 0
            presenter.searchText = searchText.trim().lowercase(Locale.getDefault())
            presenter.searchRunnable.let {
                // A pending runnable is marked cancelled and replaced, so its queued post does
                // nothing and only the new one, posted 500 ms later, queries.
                if (it.pending) {
                    it.cancelled = true
                    presenter.searchRunnable = presenter.SearchRunnable()
                }
                presenter.searchRunnable.pending = true
                presenter.item!!.postDelayed(presenter.searchRunnable, 500L)
            }
        }
    }

    /**
     * Fixes the adapter's element type to ItemDetailData, which ChatEventHandler assigns as items.
     */
    class ItemDetailAdapter(renderer: ItemViewFactory<ItemDetailData>) : BaseListAdapter<ItemDetailData>(renderer)
}
