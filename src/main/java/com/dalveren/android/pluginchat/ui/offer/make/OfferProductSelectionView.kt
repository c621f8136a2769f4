/*
 * A tab page for choosing one of a shop's items to make an offer on. The constructor injects
 * dependencies and wires the list, adapter, empty view and load-more listener to the presenter. It
 * then either shows a seller-disabled notice or starts the first fetches. Loaded items reach the
 * adapter through ProductListEventBinder, which reads this view's adapter, loadMoreHelper and
 * sellerDisabled. Tapping a row shows a toast or opens the offer dialog, whose callback forwards
 * the sent offer.
 */
package com.dalveren.android.pluginchat.ui.offer.make

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.SimpleItemAnimator
import com.ixtefen.android.appkit.tools.AppKitTools
import com.ixtefen.android.uikit.tab.cell.TabCell
import com.dalveren.android.pluginchat.dagger.ComponentProvider
import com.dalveren.android.pluginchat.dagger.chat.ChatComponent
import com.dalveren.android.pluginchat.databinding.OfferProductSelectionListBinding
import com.dalveren.android.pluginchat.domain.interactor.product.GetRecentItemInteractor
import com.dalveren.android.pluginchat.helper.ChatNavigator
import com.dalveren.android.pluginchat.helper.ToastHelper
import com.dalveren.android.pluginchat.observeEmptyState
import com.dalveren.android.pluginchat.ui.base.BaseListAdapter
import com.dalveren.android.pluginchat.ui.base.ItemBinder
import com.dalveren.android.pluginchat.ui.base.ItemViewFactory
import com.dalveren.android.pluginchat.ui.common.LoadMoreScrollListener
import com.dalveren.android.pluginchat.ui.common.NPALinearLayoutManager
import com.dalveren.android.pluginchat.ui.offer.OfferDialogFactory
import com.dalveren.ar.R
import com.dalveren.plugins.chatinterface.product.ItemDetailData
import javax.inject.Inject

/**
 * OfferSendCallback reads conversationId when building the message. The event binder reads
 * sellerDisabled and skips adapter updates when it is true.
 */
class OfferProductSelectionView(context: Context, private val shopId: Long, val conversationId: Long, val sellerDisabled: Boolean) : TabCell(context), BaseListAdapter.AdapterCallbacks<ItemDetailData> {

    class OfferItemAdapter(renderer: ItemViewFactory<ItemDetailData>) : BaseListAdapter<ItemDetailData>(renderer)

    private val binding = OfferProductSelectionListBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * These lateinit fields are filled by the injectOfferMake call at the top of init. Reading any
     * of them before that throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var scope: ItemBinder

    @Inject
    lateinit var activity: Activity

    @Inject
    lateinit var presenter: OfferListPresenter

    @Inject
    lateinit var navigator: ChatNavigator

    internal val adapter = OfferItemAdapter(OfferItemViewFactory())

    /**
     * Assigned in init. The event binder calls hideLoading or reset on it after each load.
     */
    internal lateinit var loadMoreHelper: LoadMoreScrollListener

    init {

        ((context as ComponentProvider).component as ChatComponent).injectOfferMake(this)

        scope.bind(presenter)

        // This must be set before the events are registered. The loaded listener dereferences item
        // with !! and would throw without it.
        presenter.item = this

        presenter.eventBinder.register()

        binding.list.observeEmptyState(binding.emptyView, adapter)

        binding.list.layoutManager = NPALinearLayoutManager(context)

        (binding.list.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

        // Scrolling near the end calls presenter.onLoadMore, which advances the page and fetches
        // again.
        loadMoreHelper = LoadMoreScrollListener(binding.list, adapter).apply {
            loadMoreListener = presenter
        }

        binding.list.adapter = adapter
        adapter.callbacks = this

        // When the seller is disabled, no fetch starts and the list is hidden behind the empty
        // view showing the disabled notice. Otherwise the empty view carries the no-product text
        // and icon.
        if (sellerDisabled) {
            binding.label.text = AppKitTools.getString(R.string.sp_seller_disabled_offer2)
            binding.circleIcon.setImageResource(R.drawable.cpl_ic_offer_turned_off)
            binding.emptyView.visibility = View.VISIBLE
            binding.list.visibility = View.GONE
        } else {
            binding.label.text = AppKitTools.getString(R.string.sp_no_product_yet)
            binding.circleIcon.setImageResource(R.drawable.cpl_ic_no_product)

            // shopId must be set before fetching, because the fetch params and the binder's shop
            // filter both read it.
            presenter.shopId = shopId
            presenter.fetchOfferItems()

            // The recent-items request leads, on its success event, to the binder fetching the
            // offer list again.
            presenter.getRecentItemInteractor.execute(GetRecentItemInteractor.GetRecentItemParams(shopId))
            presenter.getItemListInteractor.requestItemList(shopId)
        }
    }

    /**
     * Checks run in order. Flag bit 0x400 (1024) is tested first, so an item that has this bit and
     * is also out of stock shows only the not-allowed toast.
     */
    override fun onItemClick(view: View?, item: ItemDetailData, position: Int) {
        when {
            (item.flag and 0x400) == 1024 -> {
                ToastHelper.showToast(R.string.sp_offer_not_allowed)
            }
            item.isOutStock() -> {
                ToastHelper.showToast(R.string.sp_item_out_of_stock_offer_tip)
            }
            else -> {
                // A fresh OfferSendCallback is created for each dialog. It reads this view's
                // conversationId and navigator only when an offer is actually sent.
                OfferDialogFactory.createOfferDialog(
                    context,
                    item.shopId,
                    item.id,
                    false,
                    item,
                    null,
                    null,
                    OfferSendCallback(this),
                )
            }
        }
    }
}
