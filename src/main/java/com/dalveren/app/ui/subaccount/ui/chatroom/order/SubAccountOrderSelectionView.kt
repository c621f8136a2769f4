/*
 * Shows a chat user's orders in a list with a load-more footer and serves as the presenter's
 * OrderSelectionView. Its dependencies are injected from the component that the hosting context
 * provides. bindAdapter builds the adapter, the selection helper and the paging footer before the
 * presenter is configured and asked for data. The adapter expands each OrderDetail into several
 * renderer rows, so list positions do not map one to one onto orders.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.order

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.data.viewmodel.OrderDetail
import com.dalveren.app.domain.data.order.xfactory.OrderStateFactory
import com.dalveren.app.ui.base.MultiTypeListAdapter
import com.dalveren.app.ui.base.ViewRenderer
import com.dalveren.app.ui.chat.ChatActivityComponent
import com.dalveren.app.ui.common.ListLoadMoreFooter
import com.dalveren.app.ui.order.OrderActionBinder
import com.dalveren.app.ui.order.list.binder.OrderDividerBinder
import com.dalveren.app.ui.order.list.binder.OrderFooterBinder
import com.dalveren.app.ui.order.list.binder.OrderHeaderBinder
import com.dalveren.app.ui.order.list.binder.OrderItemBinder
import com.dalveren.app.ui.order.list.binder.OrderStatusBinder
import com.dalveren.app.util.ActivityScope
import com.dalveren.app.util.ItemSelectionHelper
import com.dalveren.app.util.Navigator
import com.dalveren.app.util.ValueProvider
import com.dalveren.ar.R
import javax.inject.Inject
import kotlinx.android.synthetic.main.sa_order_selection_list_layout.view.listView

open class SubAccountOrderSelectionView(
    context: Context,
    protected val chatId: Long,
    protected val listType: Int,
    protected val userId: Long,
    protected val orderId: Long
) : FrameLayout(context), OrderSelectionView {

    @Inject
    lateinit var mActivity: Activity

    @Inject
    lateinit var mPresenter: OrderListPresenter

    @Inject
    lateinit var mNavigator: Navigator

    @Inject
    lateinit var mScope: ActivityScope

    @JvmField
    var adapter: OrderSelectionAdapter? = null

    /**
     * Needs the inflated listView, so it runs from onViewChanged after inflation.
     */
    fun bindAdapter() {
        val adapter = OrderSelectionAdapter()
        this.adapter = adapter

        val helper = ItemSelectionHelper(listView)
        // The helper becomes the touch listener of every row view in getView.
        adapter.highlighter = helper

        val pagingHelper = ListLoadMoreFooter(listView)
        // The presenter receives load-more callbacks, which advance its offset and fetch the next
        // page.
        pagingHelper.loadMoreListener = mPresenter
        this.pagingHelper = pagingHelper

        listView.adapter = adapter
        listView.emptyView = findViewById<View>(R.id.emptyView)
        listView.onItemClickListener = OrderItemClickListener(this)
        presenterSetup()
    }

    private fun presenterSetup() {
        mPresenter.chatId = userId
        mPresenter.targetUserId = orderId
        // Both the to-buyer request and the first page fetch are sent; fetchOrders does nothing
        // unless both ids on the presenter are positive.
        mPresenter.requestOrders(false)
        mPresenter.fetchOrders()
    }

    @JvmField
    var pagingHelper: ListLoadMoreFooter? = null

    init {
        // The context must implement ValueProvider or this cast throws; a component of any other
        // type leaves the lateinit fields unset.
        val component = (context as ValueProvider<*>).get()
        (component as? ChatActivityComponent)?.injectOrderSelectionView(this)
    }

    override fun hideLoading() {
        pagingHelper?.hideLoading()
    }

    override fun hideFooter() {
        pagingHelper?.hideFooter()
    }

    override fun setItems(items: List<OrderDetail>) {
        // Rows are rebuilt from the full list each time, so nothing is appended; if there is no
        // adapter yet, the items are dropped.
        adapter?.let {
            it.items = items
            it.rows = it.buildRows(items)
        }
        adapter?.notifyDataSetChanged()
    }

    class OrderSelectionAdapter : MultiTypeListAdapter<OrderDetail>() {

        var highlighter: ItemSelectionHelper? = null

        override fun getViewTypeLimit(): Int {
            return 8
        }

        /**
         * Example: a selling order with no summary text yields divider, header, item, footer and
         * action rows, five in all, and its logic is marked expanded. A non-selling order with
         * summary text also yields five rows, ending with status instead of action.
         */
        override fun buildRows(itemList: List<OrderDetail>): MutableList<ViewRenderer<*, *>> {
            val rows = mutableListOf<ViewRenderer<*, *>>()

            for (order in itemList) {
                // One state logic object per order is shared by the header model and the status
                // and action rows, so a change to its expanded flag is seen by every row that
                // holds it.
                val binderLogic = OrderStateFactory.create(order)

                rows.add(OrderDividerBinder())

                rows.add(
                    OrderHeaderBinder()
                        .let {
                            it.tag = order
                            it.data = OrderHeaderBinder.OrderHeaderModel(order, binderLogic)
                            it
                        }
                )

                rows.add(
                    OrderItemBinder()
                        .let {
                            it.tag = order
                            it.data = OrderItemBinder.OrderItemModel(order)
                            it
                        }
                )

                rows.add(
                    OrderFooterBinder()
                        .let {
                            it.tag = order
                            it.isShowDivider = true
                            it.data = OrderFooterBinder.OrderFooterModel(order, 1)
                            it
                        }
                )

                if (binderLogic.hasSummaryText()) {
                    rows.add(
                        OrderStatusBinder()
                            .let {
                                it.tag = order
                                it.isShowDivider = false
                                it.data = binderLogic
                                it
                            }
                    )
                }

                // isSelling is nullable, and null counts as not selling.
                if (order.isSelling == true) {
                    if (!binderLogic.hasSummaryText()) {
                        binderLogic.expanded = true
                    }
                    rows.add(
                        OrderActionBinder()
                            .let {
                                it.tag = order
                                it.data = binderLogic
                                it
                            }
                    )
                }
            }
            return rows
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // Example: the row at position 3 gets the tag TOUCH_3, replacing any tag a recycled
            // view carried.
            val view = super.getView(position, convertView, parent)
            view.setOnTouchListener(highlighter)
            view.tag = "TOUCH_$position"
            return view
        }
    }

    companion object {
        /**
         * The labels are read once, when the companion object is initialized.
         */
        @JvmField
        val menuLabels: Array<String?> = arrayOf(
            AppKitTools.getString(R.string.sp_view_order),
            AppKitTools.getString(R.string.sp_send_link2)
        )
    }
}
