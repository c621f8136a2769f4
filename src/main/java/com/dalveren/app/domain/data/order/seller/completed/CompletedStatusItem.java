/*
 * Models a completed seller order that only shows a status: it returns the order id from the
 * stored OrderDetail and the completed order-status string resource, leaving action and summary to
 * OrderAction.
 */
package com.dalveren.app.domain.data.order.seller.completed;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.OrderAction;
import com.dalveren.ar.R;

public class CompletedStatusItem extends OrderAction {
    public OrderDetail orderDetail;

    public CompletedStatusItem(OrderDetail item) {
        super(item);
        orderDetail = item;
    }

    @Override
    public long getOrderId() {
        return orderDetail.getOrderId();
    }

    @Override
    public String getStatusText() {
        return AppKitTools.getString(R.string.sp_label_order_status_completed);
    }
}
