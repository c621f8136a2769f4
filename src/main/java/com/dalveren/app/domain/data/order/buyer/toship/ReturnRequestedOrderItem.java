/*
 * Supplies fixed status and summary strings for an order with a requested return, plus a detail
 * button whose click posts the order detail to the UI event bus under GOTO_ORDER_RETURN_DETAIL.
 * Both getOrderId and the click handler read the public orderDetail field when they run, not when
 * the object or button is built.
 */
package com.dalveren.app.domain.data.order.buyer.toship;

import android.view.View;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.OrderAction;
import com.dalveren.ar.R;

import java.util.Objects;

public class ReturnRequestedOrderItem extends OrderAction {

    public OrderDetail orderDetail;

    public ReturnRequestedOrderItem(OrderDetail orderDetail) {
        super(orderDetail);
        this.orderDetail = orderDetail;
    }

    @Override
    public long getOrderId() {
        return orderDetail.getOrderId();
    }

    @Override
    public ActionButton createDetailAction() {
        return new ActionButton(
                AppKitTools.getString(R.string.sp_re_re_detail),
                0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BusEvent event = new BusEvent(orderDetail);
                // Throws NullPointerException if the inherited helper is null, which ends the
                // click before any event is posted.
                Objects.requireNonNull(helper);
                EventBus.post("GOTO_ORDER_RETURN_DETAIL", event, EventBus.BusType.UI_BUS);
            }
        });
    }

    @Override
    public String getSummaryText() {
        return AppKitTools.getString(R.string.action_buyer_escrow_with_return_summary_text);
    }

    @Override
    public String getStatusText() {
        return AppKitTools.getString(R.string.sp_refund_n_return_requested);
    }
}
