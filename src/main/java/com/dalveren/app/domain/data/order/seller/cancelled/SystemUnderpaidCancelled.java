/*
 * Represents an order cancelled by the system with the underpaid summary. It holds one
 * OrderDetail, exposes its id, and returns fixed summary and cancelled-status strings. It also
 * builds a details button that posts the detail on the UI bus under ORDER_GOTO_CANCEL_DETAIL.
 */
package com.dalveren.app.domain.data.order.seller.cancelled;

import android.view.View;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.OrderAction;
import com.dalveren.ar.R;

public class SystemUnderpaidCancelled extends OrderAction {

    /**
     * Public and non-final, so code outside this class can swap the detail that getOrderId and the
     * click listener read.
     */
    public OrderDetail orderDetail;

    public SystemUnderpaidCancelled(OrderDetail orderDetail) {
        super(orderDetail);
        this.orderDetail = orderDetail;
    }

    @Override
    public long getOrderId() {
        return orderDetail.getOrderId();
    }

    @Override
    public ActionButton createDetailAction() {
        return new ActionButton(AppKitTools.getString(R.string.sp_check_details), 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Subscribers to this event name on the UI bus receive a BusEvent wrapping the
                // current detail.
                EventBus.post("ORDER_GOTO_CANCEL_DETAIL", new BusEvent(orderDetail), EventBus.BusType.UI_BUS);
            }
        });
    }

    @Override
    public String getSummaryText() {
        return AppKitTools.getString(R.string.action_seller_cancelled_by_system_underpaid_summary_text);
    }

    @Override
    public String getStatusText() {
        return AppKitTools.getString(R.string.sp_label_order_status_canceled);
    }
}
