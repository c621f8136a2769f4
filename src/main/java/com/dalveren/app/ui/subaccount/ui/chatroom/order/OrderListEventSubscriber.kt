/*
 * Bridges network-bus events to OrderListPresenter so the order list follows changes made
 * elsewhere. register and unregister attach and detach the same six listener instances, and they
 * must stay the same objects for unregister to match them. A locally loaded result is pushed into
 * the presenter's view. A save event makes the presenter post a new order request. A checkout item
 * event adds its id to the presenter's pending list and restarts the delayed clear.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.order

import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.eventbus.EventListener2
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.ToBuyerOrderListInteractor.OrderListResult
import java.util.ArrayList

class OrderListEventSubscriber(
    private val presenter: OrderListPresenter
) : EventHandler {

    private val localLoadListener: EventListener2 = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            // Each cast assumes its event name always carries one fixed payload type; any other
            // payload makes the listener throw ClassCastException.
            val result = event.data as OrderListResult
            // A result for a user other than the presenter's target is ignored, and so is a null
            // order list.
            if (result.userId != presenter.targetUserId) return
            result.orderList?.let { orders ->
                val items = ArrayList(orders)
                presenter.data.setItems(items)
                // Example: with totalCount 21 and 20 loaded items the loading indicator is hidden;
                // with 15 items the footer is hidden instead.
                if (items.size + 1 == presenter.totalCount) {
                    presenter.data.hideLoading()
                } else {
                    presenter.data.hideFooter()
                }
            }
        }
    }

    private val checkoutSavedListener: EventListener2 = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            // A saved checkout list always triggers a non-probe request, whatever the payload.
            presenter.requestOrders(false)
        }
    }

    private val userSavedListener: EventListener2 = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            // Only a save for the current target user triggers a request, and that request is sent
            // as a probe.
            if (presenter.targetUserId == event.data as Long) {
                presenter.requestOrders(true)
            }
        }
    }

    private val itemUpdatedListener: EventListener2 = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            // The three item listeners behave the same: the id is appended, duplicates included,
            // and the clear timer is restarted.
            presenter.pendingOrderIds.add(event.data as Long)
            presenter.scheduleClearPending()
        }
    }

    private val itemPaidListener: EventListener2 = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            presenter.pendingOrderIds.add(event.data as Long)
            presenter.scheduleClearPending()
        }
    }

    private val itemCancelListener: EventListener2 = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            presenter.pendingOrderIds.add(event.data as Long)
            presenter.scheduleClearPending()
        }
    }

    override fun register() {
        // All six listeners live on NETWORK_BUS, so unregister must use the same names, instances
        // and bus type.
        val type = EventBus.BusType.NETWORK_BUS
        EventBus.register("SA_ORDER_LIST_FOR_XX_LOCAL_LOAD", localLoadListener, type)
        EventBus.register("CHECKOUT_LIST_SAVED", checkoutSavedListener, type)
        EventBus.register("SA_ORDER_LIST_FOR_USER_SAVED", userSavedListener, type)
        EventBus.register("CHECKOUT_ITEM_UPDATED", itemUpdatedListener, type)
        EventBus.register("CHECKOUT_ITEM_PAID", itemPaidListener, type)
        EventBus.register("CHECKOUT_ITEM_CANCEL", itemCancelListener, type)
    }

    override fun unregister() {
        val type = EventBus.BusType.NETWORK_BUS
        EventBus.unregister("SA_ORDER_LIST_FOR_XX_LOCAL_LOAD", localLoadListener, type)
        EventBus.unregister("CHECKOUT_LIST_SAVED", checkoutSavedListener, type)
        EventBus.unregister("SA_ORDER_LIST_FOR_USER_SAVED", userSavedListener, type)
        EventBus.unregister("CHECKOUT_ITEM_UPDATED", itemUpdatedListener, type)
        EventBus.unregister("CHECKOUT_ITEM_PAID", itemPaidListener, type)
        EventBus.unregister("CHECKOUT_ITEM_CANCEL", itemCancelListener, type)
    }

    /**
     * No listeners are attached to the UI bus, so these hooks do nothing.
     */
    override fun registerUI() {
    }

    override fun unregisterUI() {
    }
}
