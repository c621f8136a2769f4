/*
 * Describes a completed buyer order that can still be rated. It gives a completed status label, no
 * summary, and a rate button. Tapping the button posts the order detail on the UI bus under
 * "ORDER_BUYER_RATE" for whichever subscriber handles that key.
 */
package com.dalveren.app.domain.data.order.buyer.completed;

import android.view.View;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.OrderAction;
import com.dalveren.ar.R;

public class CompletedRateOrder extends OrderAction {

    public OrderDetail orderDetail;

    public CompletedRateOrder(OrderDetail orderDetail) {
        super(orderDetail);
        this.orderDetail = orderDetail;
    }

    @Override
    public long getOrderId() {
        return orderDetail.getOrderId();
    }

    @Override
    public String getSummaryText() {
        // Returns null rather than an empty string, so any caller that shows the summary has to
        // handle null.
        return null;
    }

    @Override
    public ActionButton createDetailAction() {
        return new ActionButton(
                AppKitTools.getString(R.string.sp_label_rate),
                0,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The event carries the same OrderDetail this action was built with.
                        BusEvent event = new BusEvent(orderDetail);
                        EventBus.post("ORDER_BUYER_RATE", event, EventBus.BusType.UI_BUS);
                    }
                }
        );
    }

    @Override
    public String getStatusText() {
        return AppKitTools.getString(R.string.sp_label_order_status_completed);
    }
}
