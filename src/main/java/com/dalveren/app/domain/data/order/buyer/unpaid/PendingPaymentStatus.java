/*
 * Shows one of two views of an unpaid checkout, chosen by its payment status. Status 0 offers a
 * pay-now button that posts the checkout on the UI bus, and a summary with the pay-by deadline.
 * Any other status shows a passive pending-review button and a summary naming the payment channel.
 * All three overrides repeat the same status test, so they agree only while the status stays
 * unchanged between calls.
 */
package com.dalveren.app.domain.data.order.buyer.unpaid;

import android.view.View;

import com.dalveren.app.data.viewmodel.CheckoutItem;
import com.dalveren.app.domain.data.order.OrderAction;
import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.ixtefen.android.appkit.tools.helper.TimeHelper;
import com.dalveren.ar.R;

public class PendingPaymentStatus extends OrderAction {

    public CheckoutItem checkoutItem;

    public PendingPaymentStatus(CheckoutItem checkoutItem) {
        super(checkoutItem);
        this.checkoutItem = checkoutItem;
    }

    @Override
    public long getOrderId() {
        return checkoutItem.getCheckoutId();
    }

    @Override
    public ActionButton createDetailAction() {
        // Only exactly 0 gets a click listener. Any nonzero status, whatever its value, falls to
        // the passive branch built with 1 and null.
        if (checkoutItem.getPaymentStatus() == 0) {
            return new ActionButton(AppKitTools.getString(R.string.sp_label_pay_now),
                    0, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.post("GOTO_PAY_CHECKOUT_PAGE", new BusEvent(checkoutItem), EventBus.BusType.UI_BUS);
                }
            });
        } else {
            return new ActionButton(
                    AppKitTools.getString(R.string.action_buyer_bank_transfer_pending_summary_text),
                    1, null);
        }
    }

    @Override
    public String getSummaryText() {
        if (checkoutItem.getPaymentStatus() == 0) {
            // The pay-by date goes straight to TimeHelper with the "AR" argument. This branch has
            // no zero-or-less guard like the sibling classes have, so a date of 0 is still
            // formatted.
            return AppKitTools.formatString(R.string.order_list_complete_aplplication,
                    TimeHelper.formatTime(checkoutItem.getPayByDate(),"AR"));
        } else {
            return AppKitTools.formatString(R.string.order_list_complete_application_pending_review,
                    checkoutItem.getPaymentChannelName());
        }
    }

    @Override
    public String getStatusText() {
        // Same test as the two methods above, so for example status 5 gives the pending-review
        // label together with the channel-name summary.
        if (checkoutItem.getPaymentStatus() == 0) {
            return AppKitTools.getString(R.string.sp_label_order_status_to_pay);
        } else {
            return AppKitTools.getString(R.string.sp_payment_pending_review);
        }
    }
}
