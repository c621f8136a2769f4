/*
 * Turns an OrderDetail into an unpaid row for an order paid by the seller. The button always
 * offers contact buyer, and its click posts the order as ORDER_GOTO_CHAT on the UI bus. The
 * summary is "" without a positive pay-by day. Otherwise it combines the payment channel name and
 * the formatted pay-by day in order_list_pay_by_seller.
 */
package com.dalveren.app.domain.data.order.seller.unpaid;

import android.view.View;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.ixtefen.android.appkit.tools.helper.TimeHelper;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.OrderAction;
import com.dalveren.ar.R;

import java.util.Objects;

public class PayBySellerUnpaidItem extends OrderAction {
    /**
     * Set in the constructor to the same object passed to super(data).
     */
    public OrderDetail orderDetail;

    public PayBySellerUnpaidItem(OrderDetail data) {
        super(data);
        this.orderDetail = data;
    }

    @Override
    public long getOrderId() {
        return orderDetail.getOrderId();
    }

    @Override
    public ActionButton createDetailAction() {
        return new ActionButton(AppKitTools.getString(R.string.sp_contact_buyer), 0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BusEvent event = new BusEvent(orderDetail);
                // If the inherited helper is null, this throws and the event is not sent.
                Objects.requireNonNull(helper);
                EventBus.post("ORDER_GOTO_CHAT", event, EventBus.BusType.UI_BUS);
            }
        });
    }

    @Override
    public String getSummaryText() {
        // For instance, a pay-by day of 0 yields "" and no formatting is attempted.
        if (orderDetail.getPayByDay() <= 0) {
            return "";
        }
        // The channel name fills the first placeholder and the formatted date the second.
        return AppKitTools.getFormattedString(R.string.order_list_pay_by_seller, orderDetail.getPaymentChannelName(),
                TimeHelper.formatDate(orderDetail.getPayByDay(), "AR"));
    }

    @Override
    public String getStatusText() {
        return AppKitTools.getString(R.string.sp_label_order_status_unpaid);
    }
}
