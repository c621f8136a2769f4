/*
 * Presents an unpaid checkout whose bank transfer is pending review. The button and status text
 * come from string resources. The summary instead comes from the payment settings in the
 * application session, so it does not depend on this checkout and is read again on each call.
 */
package com.dalveren.app.domain.data.order.buyer.unpaid;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.viewmodel.CheckoutItem;
import com.dalveren.app.domain.data.order.OrderAction;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;

public class PendingBankTransferReview extends OrderAction {

    public CheckoutItem checkoutItem;

    public PendingBankTransferReview(CheckoutItem checkoutItem) {
        super(checkoutItem);
        this.checkoutItem = checkoutItem;
    }

    @Override
    public long getOrderId() {
        return checkoutItem.getCheckoutId();
    }

    @Override
    public ActionButton createDetailAction() {
        // The button gets 1 and no listener, the same pairing as the other passive buttons in this
        // package.
        return new ActionButton(
                AppKitTools.getString(R.string.action_buyer_bank_transfer_pending_summary_text),
                1, null);
    }

    @Override
    public String getSummaryText() {
        // Reaches the global application session through its static accessor, so the session and
        // its payment settings must already be set up when the summary is requested.
        return ShopeeApplication.get().appSession.getPaymentSettings().getPaymentConfirmTimeStr();
    }

    @Override
    public String getStatusText() {
        return AppKitTools.getString(R.string.sp_pending_review);
    }
}
