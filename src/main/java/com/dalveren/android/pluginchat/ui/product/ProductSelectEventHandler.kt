/*
 * Refreshes the send-link button each time "CPL_ON_PRODUCT_CHECK_CHANGE" arrives on the UI bus,
 * between registerUI and unregisterUI; register and unregister do nothing. On each event it counts
 * the selected items, writes the count into the button text, attaches a new click listener holding
 * that count and picks the primary or disabled background.
 */
package com.dalveren.android.pluginchat.ui.product

import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.eventbus.EventListener2
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.ar.R

class ProductSelectEventHandler(val presenter: ProductSelectPresenter) : EventHandler{

    val eventListener = object: EventListener2 {
        override fun onEvent(busEvent: BusEvent?) {
            presenter.item!!.run {
                val itemCount = chatProductSelectManager.items.size
                sendLinkButton.text = AppKitTools.getFormattedString(R.string.sp_send_link,  itemCount)
                // A new listener is built on each event because SendLinkClickListener keeps the
                // count it was given. For example, with 3 items selected it holds 3, and with 0
                // its clicks are ignored.
                sendLinkButton.setOnClickListener(SendLinkClickListener(this, itemCount))
                if(itemCount > 0){
                    sendLinkButton.setBackgroundResource(R.drawable.cpl_btn_primary)
                }else{
                    sendLinkButton.setBackgroundResource(R.drawable.cpl_btn_disabled)
                }
            }
        }
    }
    override fun register() {

    }

    override fun unregister() {

    }

    override fun registerUI() {
        EventBus.register("CPL_ON_PRODUCT_CHECK_CHANGE", eventListener, EventBus.BusType.UI_BUS)
    }

    override fun unregisterUI() {
        EventBus.unregister("CPL_ON_PRODUCT_CHECK_CHANGE", eventListener, EventBus.BusType.UI_BUS)
    }
}
