/*
 * Presents a checkout whose bank transfer came in short. It has the same shape as the
 * rejected-transfer case: an upload-receipt button that sends the checkout to the pay page, an
 * underpaid status label, and a deadline summary that is empty when no date is set.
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

public class UnderpaidBankTransfer extends OrderAction {

    public CheckoutItem checkoutItem;

    public UnderpaidBankTransfer(CheckoutItem checkoutItem) {
        super(checkoutItem);
        this.checkoutItem = checkoutItem;
    }

    @Override
    public long getOrderId() {
        return checkoutItem.getCheckoutId();
    }

    @Override
    public ActionButton createDetailAction() {
        // The listener posts the current checkoutItem on the UI bus at click time, not at
        // construction. The event name is the same one used by every pay-page button in this
        // package.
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
        // This guard keeps TimeHelper from receiving a zero or negative date. With getPayByDate()
        // returning -1, the summary is an empty string.
        if (checkoutItem.getPayByDate() <= 0) {
            return "";
        }

        return AppKitTools.formatString(R.string.action_buyer_bank_transfer_underpaid_summary_text,
                TimeHelper.formatTime(checkoutItem.getPayByDate(), "AR"));
    }

    @Override
    public String getStatusText() {
        return AppKitTools.getString(R.string.sp_label_underpaid);
    }
}
