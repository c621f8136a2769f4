/*
 * Describes a completed buyer order that has already been rated. It supplies only the order id and
 * a rated status label, and inherits everything else from OrderAction.
 */
package com.dalveren.app.domain.data.order.buyer.completed;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.OrderAction;
import com.dalveren.ar.R;

public class CompletedRatedOrder extends OrderAction {

    public OrderDetail orderDetail;

    public CompletedRatedOrder(OrderDetail orderDetail) {
        super(orderDetail);
        this.orderDetail = orderDetail;
    }

    @Override
    public long getOrderId() {
        return orderDetail.getOrderId();
    }

    @Override
    public String getStatusText() {
        return AppKitTools.getString(R.string.sp_rated);
    }
}
