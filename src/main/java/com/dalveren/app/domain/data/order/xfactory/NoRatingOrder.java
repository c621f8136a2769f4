/*
 * Order action for an order detail that has no rating. It reports the detail's order id and fixed
 * summary and status strings from resources, and overrides no button factory.
 */
package com.dalveren.app.domain.data.order.xfactory;

import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.OrderAction;
import com.dalveren.ar.R;

import com.ixtefen.android.appkit.tools.AppKitTools;

public class NoRatingOrder extends OrderAction {
    /**
     * Read only by getOrderId here; the superclass gets the same object through its constructor.
     */
    public OrderDetail orderDetail;

    public NoRatingOrder(OrderDetail orderDetail) {
        super(orderDetail);
        this.orderDetail = orderDetail;
    }

    @Override
    public long getOrderId() {
        return orderDetail.getOrderId();
    }

    @Override
    public String getSummaryText() {
        return AppKitTools.getString(R.string.sp_no_rating);
    }

    @Override
    public String getStatusText() {
        return AppKitTools.getString(R.string.sp_tab_seller_completed);
    }
}
