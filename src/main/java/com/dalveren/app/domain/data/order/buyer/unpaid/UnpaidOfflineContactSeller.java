/*
 * Presents an unpaid offline-payment checkout. The summary and status are fixed resource strings.
 * The contact-seller button posts ORDER_GOTO_CHAT with an order detail instead of sending the
 * checkout to the pay page.
 */
package com.dalveren.app.domain.data.order.buyer.unpaid;

import android.view.View;

import com.dalveren.app.data.viewmodel.CheckoutItem;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.OrderAction;
import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;

import java.util.List;

public class UnpaidOfflineContactSeller extends OrderAction {

    public CheckoutItem checkoutItem;

    public UnpaidOfflineContactSeller(CheckoutItem checkoutItem) {
        super(checkoutItem);
        this.checkoutItem = checkoutItem;
    }

    @Override
    public long getOrderId() {
        return checkoutItem.getCheckoutId();
    }

    @Override
    public ActionButton createDetailAction() {
        // Unlike the pay-page buttons, this listener sends one OrderDetail, not the CheckoutItem,
        // as the bus event payload.
        return new ActionButton(AppKitTools.getString(R.string.sp_contact_seller),
                0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail list is read at click time. Only the first entry is posted, so a
                // checkout spanning several orders chats about the first one. A null or empty list
                // makes the click do nothing.
                List<OrderDetail> orderdetails = checkoutItem.getOrderDetailList();
                if (orderdetails != null && !orderdetails.isEmpty()) {
                    EventBus.post("ORDER_GOTO_CHAT", new BusEvent(orderdetails.get(0)), EventBus.BusType.UI_BUS);
                }
            }
        });
    }

    @Override
    public String getSummaryText() {
        return AppKitTools.getString(R.string.action_buyer_offline_unpaid_summary_text);
    }

    @Override
    public String getStatusText() {
        return AppKitTools.getString(R.string.sp_label_to_pay);
    }
}
