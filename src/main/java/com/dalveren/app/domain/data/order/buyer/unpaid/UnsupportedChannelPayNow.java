/*
 * Matches UnsupportedChannelDetails in event, summary and status, differing only in its pay-now
 * button label. Both classes share the same summary resource and argument order.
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

public class UnsupportedChannelPayNow extends OrderAction {

    public CheckoutItem checkoutItem;

    public UnsupportedChannelPayNow(CheckoutItem checkoutItem) {
        super(checkoutItem);
        this.checkoutItem = checkoutItem;
    }

    @Override
    public long getOrderId() {
        return checkoutItem.getCheckoutId();
    }

    @Override
    public ActionButton createDetailAction() {
        // The pay-now text is paired with 0 and a listener that posts the checkout to the pay page
        // on the UI bus.
        return new ActionButton(AppKitTools.getString(R.string.sp_label_pay_now),
                0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.post("GOTO_PAY_CHECKOUT_PAGE", new BusEvent(checkoutItem), EventBus.BusType.UI_BUS);
            }
        });
    }

    @Override
    public String getSummaryText() {
        // A non-positive pay-by date means no deadline, and the result is an empty string.
        if (checkoutItem.getPayByDate() <= 0) {
            return "";
        }

        // The deadline is formatted with "AR" and precedes the channel name, in the same order as
        // UnsupportedChannelDetails.
        return AppKitTools.formatString(R.string.action_buyer_unsupported_channel_unpaid_summary_text,
                TimeHelper.formatTime(checkoutItem.getPayByDate(), "AR"),
                checkoutItem.getPaymentChannelName());
    }

    @Override
    public String getStatusText() {
        // The status label does not vary with payment status or toggles, unlike UnpaidCreditCard.
        return AppKitTools.getString(R.string.sp_label_to_pay);
    }
}
