/*
 * Builds the unpaid list entry for an order the seller pays for, on OrderAction. A click on the
 * contact buyer button posts the order on the UI bus as ORDER_GOTO_CHAT. The summary fills
 * order_list_pay_by_seller with two values, the payment channel name and the formatted pay-by day.
 * It is empty when no pay-by day is set.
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

public class PayBySellerAltUnpaidItem extends OrderAction {

    /**
     * The instance passed to super, read for the id, the summary values and the chat event.
     */
    public OrderDetail orderDetail;

    public PayBySellerAltUnpaidItem(OrderDetail data) {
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
                // Throws NullPointerException when the inherited helper is null, before the post.
                Objects.requireNonNull(helper);
                EventBus.post("ORDER_GOTO_CHAT", event, EventBus.BusType.UI_BUS);
            }
        });
    }

    @Override
    public String getSummaryText() {
        // A pay-by day of zero or below returns "" before the channel name is read.
        if (orderDetail.getPayByDay() <= 0) {
            return "";
        }
        // The arguments go in this order: channel name first, then the pay-by day formatted by
        // TimeHelper with "AR".
        return AppKitTools.getFormattedString(R.string.order_list_pay_by_seller, orderDetail.getPaymentChannelName(),
                TimeHelper.formatDate(orderDetail.getPayByDay(), "AR"));
    }

    @Override
    public String getStatusText() {
        return AppKitTools.getString(R.string.sp_label_order_status_unpaid);
    }

}
