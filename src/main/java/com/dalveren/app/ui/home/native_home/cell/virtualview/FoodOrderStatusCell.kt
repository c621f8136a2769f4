package com.dalveren.app.ui.home.native_home.cell.virtualview

import android.view.View
import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.dalveren.leego.eventbus.Event
import com.dalveren.leego.structure.BaseCell

/**
 * The food order status bar of the VN build; NativeHomeEngineHelper picks it only when the
 * country is VN, and FoodOrderStatusCell2 otherwise. While a bottom bar bubble tooltip is attached
 * (BUBBLE_POP "onAttached" on the UI bus) the bar is hidden, and it comes back on "onDetached".
 */
class FoodOrderStatusCell : FoodOrderStatusBase() {
    private val eventHandler: EventHandler = FoodOrderStatusCellEventHandler_(this)

    override fun postBindView(cell: BaseCell<*>, view: View) {
        super.postBindView(cell, view)
        eventHandler.registerUI()
    }

    override fun unBindView(cell: BaseCell<*>, view: View) {
        super.unBindView(cell, view)
        eventHandler.unregisterUI()
    }

    fun onBubbleOnAttached(event: BusEvent) {
        if (event.data == "onAttached") {
            foodStatusView?.visibility = View.GONE
        } else {
            foodStatusView?.visibility = View.VISIBLE
            checkPopupFoodBar()
        }
    }

    /** Drops the orders the user closed or opened in this session. */
    override fun filterFoodData() {
        val array = foodStatusData ?: return
        var i = 0
        while (i < array.length()) {
            val orderId = array.optJSONObject(i)?.optString("order_id")
            if (orderId != null && removedItems.contains(orderId)) {
                array.remove(i)
            } else {
                i++
            }
        }
    }

    override fun onCountDown() {
        if (foodStatusData?.length() == 0) {
            checkPopupFoodBar()
        }
    }

    override fun onHomeTabChanged(event: Event) {}

    override fun onScrollerChanged() {}
}
