/*
 * Builds the unpaid list entry for an offline-paid order. Its button, labelled payment received,
 * posts OrderPaymentDialogArgs instead of a plain BusEvent under ORDER_PAYMENT_RECEIVED. The args
 * carry the order and the resource id of the popup text. The summary and status are fixed strings
 * that do not read the order.
 */
package com.dalveren.app.domain.data.order.seller.unpaid;

import android.view.View;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.OrderAction;
import com.dalveren.app.ui.order.OrderPaymentDialogArgs;
import com.dalveren.ar.R;

import java.util.Objects;

public class OfflinePaymentUnpaidItem extends OrderAction {
    /**
     * Same object handed to super. Used here for the id and for the dialog arguments.
     */
    public OrderDetail orderDetail;

    public OfflinePaymentUnpaidItem(OrderDetail data) {
        super(data);
        this.orderDetail = data;
    }

    @Override
    public long getOrderId() {
        return orderDetail.getOrderId();
    }

    @Override
    public ActionButton createDetailAction() {
        return new ActionButton(AppKitTools.getString(R.string.sp_label_payment_received), 0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the popup text as a resource id, not a resolved string, so the receiver
                // loads the text itself.
                OrderPaymentDialogArgs args = new OrderPaymentDialogArgs(orderDetail, R.string.action_seller_offline_unpaid_popup_text);
                // A null helper throws here and the payment event is never posted.
                Objects.requireNonNull(helper);
                EventBus.post("ORDER_PAYMENT_RECEIVED", args, EventBus.BusType.UI_BUS);
            }
        });
    }

    @Override
    public String getSummaryText() {
        return AppKitTools.getString(R.string.action_seller_offline_unpaid_summary_text);
    }

    @Override
    public String getStatusText() {
        return AppKitTools.getString(R.string.sp_label_order_status_unpaid);
    }

}
