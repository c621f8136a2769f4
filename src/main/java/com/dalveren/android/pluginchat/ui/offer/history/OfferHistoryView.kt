/*
 * Tab cell that shows a shop's offer history in a RecyclerView, with an empty-state view.
 * Construction runs in a fixed order: it injects from the host's ChatComponent, inflates the
 * layout, binds and attaches the presenter, and configures the list. It then seeds shopId and
 * tabType, shows cached rows from the database and starts a server refresh in the presenter's
 * scope. The presenter's UI event registration follows the tab's show and hide.
 */
package com.dalveren.android.pluginchat.ui.offer.history

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.ixtefen.android.uikit.tab.cell.TabCell
import com.dalveren.android.pluginchat.dagger.ComponentProvider
import com.dalveren.android.pluginchat.dagger.chat.ChatComponent
import com.dalveren.android.pluginchat.databinding.OfferProductSelectionListBinding
import com.dalveren.android.pluginchat.observeEmptyState
import com.dalveren.android.pluginchat.ui.base.BaseListAdapter
import com.dalveren.android.pluginchat.ui.base.ItemBinder
import com.dalveren.android.pluginchat.ui.base.ItemViewFactory
import com.dalveren.android.pluginchat.ui.common.NPALinearLayoutManager
import com.dalveren.plugins.chatinterface.offer.model.OfferPopupContext
import javax.inject.Inject
import kotlinx.coroutines.launch

internal class OfferHistoryView(context: Context, private val shopId: Long, private val tabType: Int) :
    TabCell(context) {

    /**
     * The adapter is initialized before the init block runs, so it already exists when the
     * attached presenter writes items into it.
     */
    val adapter = OfferHistoryAdapter(OfferHistoryViewFactory())

    val recyclerView: RecyclerView
    val emptyView: View

    @Inject
    lateinit var scope: ItemBinder

    @Inject
    lateinit var presenter: OfferListPresenter

    @Inject
    lateinit var activity: Activity

    init {
        // The host context must implement ComponentProvider with a ChatComponent, or this cast throws.
        val chatComponent = (getContext() as ComponentProvider).component as ChatComponent
        // Injection has to come first because every lateinit field read below would otherwise
        // throw on access.
        chatComponent.injectOfferHistory(this)

        val binding =
            OfferProductSelectionListBinding.inflate(LayoutInflater.from(context), this, true)

        recyclerView = binding.list
        emptyView = binding.emptyView

        scope.bind(presenter)

        // Attaching before any load matters because loadOfferListFromDB drops its result when the
        // presenter has no view.
        presenter.attachView(this)

        recyclerView.observeEmptyState(emptyView, adapter)

        recyclerView.layoutManager = NPALinearLayoutManager(recyclerView.context)
        (recyclerView.itemAnimator as? SimpleItemAnimator)?.apply {
            // With change animations off, notifyDataSetChanged rebinds rows in place without the
            // change cross-fade.
            supportsChangeAnimations = false
        }
        recyclerView.adapter = adapter

        // Both loads below read presenter.shopId, so it must be set before either starts, or they
        // query with the default 0.
        presenter.shopId = shopId
        presenter.tabType = tabType
        // Passing false shows the rows already stored. The server task later reloads with true
        // once a fetch succeeds.
        presenter.loadOfferListFromDB(false)
        presenter.scope.launch {
            LoadOfferListFromServerTask(presenter).run()
        }
    }

    override fun onHide() {
        presenter.eventBus.unregisterUI()
    }

    override fun onShow() {
        presenter.eventBus.registerUI()
    }

    class OfferHistoryAdapter(itemRenderer: ItemViewFactory<OfferPopupContext>) :
        BaseListAdapter<OfferPopupContext>(itemRenderer)
}
