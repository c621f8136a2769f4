/*
 * Presents an unpaid buyer checkout whose payment is under review, taking the detail button text
 * and the status label from fixed string resources without reading any other checkout field.
 */
package com.dalveren.app.domain.data.order.buyer.unpaid;

import com.dalveren.app.data.viewmodel.CheckoutItem;
import com.dalveren.app.domain.data.order.OrderAction;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;

public class PaymentPendingReview extends OrderAction {

    public final CheckoutItem checkoutItem;

    public PaymentPendingReview(CheckoutItem checkoutItem) {
        super(checkoutItem);
        this.checkoutItem = checkoutItem;
    }

    @Override
    public long getOrderId() {
        return checkoutItem.getCheckoutId();
    }

    @Override
    public ActionButton createDetailAction() {
        // The button is built with 1 and a null listener, so no click handler is attached here and
        // it only shows its text.
        return new ActionButton(AppKitTools.getString(R.string.sp_payment_pending_review),
                1, null);
    }

    @Override
    public String getStatusText() {
        return AppKitTools.getString(R.string.sp_label_to_pay);
    }

}
