/*
 * Loads the order list for one chat and user through two interactors. requestOrders posts a
 * request to the to-buyer interactor, while fetchOrders pages through the fetch interactor in
 * steps of 20. chatId and targetUserId must be set before either call. The event subscriber reads
 * targetUserId, totalCount and data, and it feeds pendingOrderIds.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.order

import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.thread.AppThreads
import com.dalveren.app.domain.interactor.FetchOrderListInteractor
import com.dalveren.app.ui.base.ScreenPresenter
import com.dalveren.app.ui.common.ListLoadMoreFooter.OnLoadMoreListener
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.ToBuyerOrderListInteractor
import javax.inject.Inject

class OrderListPresenter @Inject constructor(
    val mGetOrderListForXXInteractor: ToBuyerOrderListInteractor,
    val fetchOrderListForUserInteractor: FetchOrderListInteractor
) : ScreenPresenter<OrderSelectionView>(), OnLoadMoreListener {

    @JvmField
    var chatId: Long = 0

    @JvmField
    var targetUserId: Long = 0

    /**
     * Page start passed to fetchOrders; it grows by 20 on each load-more and is never reset here.
     */
    private var offset = 0

    @JvmField
    var totalCount = 0

    @JvmField
    val pendingOrderIds: MutableList<Long> = mutableListOf()

    private var clearTask: ClearListRunnable? = null

    private val eventSubscriber: EventHandler = OrderListEventSubscriber(this)

    /**
     * Example: at offset 0, a load-more with count 21 sets totalCount to 21 and fetches 20 rows
     * from offset 20.
     */
    override fun onLoadMore(count: Int) {
        this.totalCount = count
        this.offset += 20
        fetchOrders()
    }

    /**
     * onStart detaches the bus listeners and cancels any pending clear; onStop attaches the
     * listeners again.
     */
    override fun onStart() {
        eventSubscriber.unregister()
        clearTask?.let { AppThreads.get().handler.removeCallbacks(it) }
        clearTask = null
    }

    override fun onStop() {
        eventSubscriber.register()
    }

    fun requestOrders(isProbe: Boolean) {
        mGetOrderListForXXInteractor.post2(
            ToBuyerOrderListInteractor.OrderListParam(chatId, targetUserId, false, false, isProbe)
        )
    }

    fun fetchOrders() {
        // If either id is 0 or negative, nothing is fetched.
        if (chatId > 0L && targetUserId > 0L) {
            fetchOrderListForUserInteractor.fetchOrderList(chatId, targetUserId, offset, 20)
        }
    }

    // Clears the pending order ids after a short delay, replacing any earlier scheduled clear.
    fun scheduleClearPending() {
        // Example: events at 0, 300 and 600 ms leave a single task, so the list is emptied at
        // about 1100 ms.
        clearTask?.let { AppThreads.get().handler.removeCallbacks(it) }
        clearTask = null
        val task = ClearListRunnable()
        clearTask = task
        AppThreads.get().postDelayed(task, 500)
    }

    inner class ClearListRunnable : Runnable {
        override fun run() {
            pendingOrderIds.clear()
        }
    }
}
