package com.dalveren.app.domain.data.order.seller.toship;

import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.OrderAction;

/**
 * Base of the seller's to-ship rows: holds the order, reports its id, and says whether the row's
 * action button may be used (by default it may; rows that wait on arranged logistics or a deadline
 * override isActionEnabled).
 */
public class ToShipItemBase extends OrderAction {
    public OrderDetail orderDetail;

    public ToShipItemBase(OrderDetail orderDetail) {
        super(orderDetail);
        this.orderDetail = orderDetail;
    }

    @Override
    public long getOrderId() {
        return orderDetail.getOrderId();
    }

    public boolean isActionEnabled() {
        return true;
    }
}
