/*
 * Models a completed seller order that has already been rated; it overrides only the order id
 * lookup and the status label, taken from the rated string resource, and leaves the rest to
 * OrderAction.
 */
package com.dalveren.app.domain.data.order.seller.completed;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.OrderAction;
import com.dalveren.ar.R;

public class CompletedRatedItem extends OrderAction {
    public OrderDetail orderDetail;

    public CompletedRatedItem(OrderDetail item) {
        super(item);
        orderDetail = item;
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
