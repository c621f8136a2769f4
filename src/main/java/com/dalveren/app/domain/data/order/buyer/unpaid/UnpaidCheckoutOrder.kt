/*
 * Presents an unpaid checkout as an OrderAction, with fixed localized strings for its status,
 * summary and detail button.
 */
package com.dalveren.app.domain.data.order.buyer.unpaid

import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.data.viewmodel.CheckoutItem
import com.dalveren.app.domain.data.order.OrderAction
import com.dalveren.app.domain.data.order.OrderAction.ActionButton
import com.dalveren.ar.R

class UnpaidCheckoutOrder(@JvmField val checkout: CheckoutItem) : OrderAction(checkout) {

    /**
     * The checkout id is returned here, so code that asks an OrderAction for its order id gets the
     * checkout's id.
     */
    override fun getOrderId(): Long {
        return checkout.checkoutId
    }

    override fun createDetailAction(): ActionButton {
        // The button label is the pending review text.
        return ActionButton(
            AppKitTools.string(R.string.sp_pending_review), 1, null
        )
    }

    override fun getSummaryText(): String {
        return AppKitTools.string(R.string.sp_bank_pending_review)
    }

    override fun getStatusText(): String {
        return AppKitTools.string(R.string.sp_bank_pending)
    }
}
