/*
 * Keeps one product row's check box in step with the shared selection. From register to unregister
 * it listens on the network bus for "CPL_NOTIFY_SIBLINGS". On each event it re-reads whether the
 * row's item id is a key of chatProductSelectManager.items. registerUI and unregisterUI do
 * nothing.
 */
package com.dalveren.android.pluginchat.ui.product

import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.eventbus.EventListener2

class ProductCheckStateEventHandler(val presenter: ProductItemPresenter) : EventHandler{

    val eventListener = object: EventListener2 {
        override fun onEvent(busEvent: BusEvent?) {
            // presenter.item must already be set when an event arrives, or the !! throws.
            presenter.item!!.run {
                item?.run {
                    // The change listener is taken off before isChecked is set and put back after,
                    // so this sync does not run checkChangeListener.
                    checkBox.setOnCheckedChangeListener(null)
                    checkBox.isChecked = chatProductSelectManager.items.containsKey(id)
                    checkBox.setOnCheckedChangeListener(checkChangeListener)
                }
            }
        }
    }
    override fun register() {
        EventBus.register("CPL_NOTIFY_SIBLINGS", eventListener, EventBus.BusType.NETWORK_BUS)
    }

    override fun unregister() {
        EventBus.unregister("CPL_NOTIFY_SIBLINGS", eventListener, EventBus.BusType.NETWORK_BUS)
    }

    override fun registerUI() {

    }

    override fun unregisterUI() {

    }
}
