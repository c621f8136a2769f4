/*
 * Supplies fixed status and summary strings for a to-ship order with a pending cancellation
 * request, plus a button whose click posts the order detail to the UI event bus under
 * ORDER_GOTO_REQUESTED_CANCEL_DETAIL. getOrderId is not overridden here, so the order id comes
 * from OrderAction.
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

public class ToShipCancelRequestedItem extends OrderAction {
    public OrderDetail orderDetail;

    public ToShipCancelRequestedItem(OrderDetail orderDetail) {
        super(orderDetail);
        this.orderDetail = orderDetail;
    }

    @Override
    public ActionButton createDetailAction() {
        return new ActionButton(
                AppKitTools.getString(R.string.order_list_cancellation_details),
                0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BusEvent event = new BusEvent(orderDetail);
                // The listener reads orderDetail at click time. If the inherited helper is null,
                // this throws NullPointerException and nothing is posted.
                Objects.requireNonNull(helper);
                EventBus.post("ORDER_GOTO_REQUESTED_CANCEL_DETAIL", event, EventBus.BusType.UI_BUS);
            }
        });
    }

    @Override
    public String getSummaryText() {
        return AppKitTools.getString(R.string.to_ship_cancel_requested);
    }

    @Override
    public String getStatusText() {
        return AppKitTools.getString(R.string.order_list_cancellation_requested);
    }
}
