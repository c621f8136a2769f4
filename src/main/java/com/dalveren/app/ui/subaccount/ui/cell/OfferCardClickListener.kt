package com.dalveren.app.ui.subaccount.ui.cell

import android.view.View
import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventBus
import com.dalveren.app.ui.subaccount.data.viewmodel.cell.SAChatOfferMessage

/**
 * Tap on an offer card of the shop the sub-account acts for: hands the offer message to the chat
 * room ("SA_OFFER_ITEM_CLICK" on the UI bus), which opens the offer popup.
 */
class OfferCardClickListener(
    private val cell: OfferCellView,
    private val message: SAChatOfferMessage
) : View.OnClickListener {
    override fun onClick(v: View?) {
        EventBus.post("SA_OFFER_ITEM_CLICK", BusEvent(message), EventBus.BusType.UI_BUS)
    }
}
