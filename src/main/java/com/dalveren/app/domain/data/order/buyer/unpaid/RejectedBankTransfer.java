/*
 * Presents a checkout whose bank transfer was rejected. The upload-receipt button posts the
 * checkout to the pay page on the UI bus. The status is a fixed rejected label, and the summary
 * shows the pay-by deadline when one is set.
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

public class RejectedBankTransfer extends OrderAction {

    public CheckoutItem checkoutItem;

    public RejectedBankTransfer(CheckoutItem checkoutItem) {
        super(checkoutItem);
        this.checkoutItem = checkoutItem;
    }

    @Override
    public long getOrderId() {
        return checkoutItem.getCheckoutId();
    }

    @Override
    public ActionButton createDetailAction() {
        // Clicking posts GOTO_PAY_CHECKOUT_PAGE with the whole CheckoutItem. The anonymous
        // listener reads the field through the enclosing instance, so it sees any later
        // reassignment of checkoutItem.
        return new ActionButton(AppKitTools.getString(R.string.sp_upload_receipt),
                0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.post("GOTO_PAY_CHECKOUT_PAGE", new BusEvent(checkoutItem), EventBus.BusType.UI_BUS);
            }
        });
    }

    @Override
    public String getSummaryText() {
        // A pay-by date of zero or less is treated as unset and yields an empty summary instead of
        // a formatted time. For example, 0 gives "", while a positive date is formatted with "AR".
        if (checkoutItem.getPayByDate() <= 0) {
            return "";
        }

        return AppKitTools.formatString(R.string.action_buyer_bank_transfer_rejected_summary_text,
                TimeHelper.formatTime(checkoutItem.getPayByDate(),"AR"));
    }

    @Override
    public String getStatusText() {
        return AppKitTools.getString(R.string.sp_label_status_payment_rejected);
    }
}
