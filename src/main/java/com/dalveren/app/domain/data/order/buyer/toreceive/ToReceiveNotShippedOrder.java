/*
 * Describes a to-receive buyer order that has not been shipped. It returns fixed summary and
 * status strings and the order id, and has no detail button of its own, so OrderAction's default
 * applies.
 */
package com.dalveren.app.domain.data.order.buyer.toreceive;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.OrderAction;
import com.dalveren.ar.R;

public class ToReceiveNotShippedOrder extends OrderAction {

    public OrderDetail orderDetail;

    public ToReceiveNotShippedOrder(OrderDetail orderDetail) {
        super(orderDetail);
        this.orderDetail = orderDetail;
    }

    @Override
    public long getOrderId() {
        return orderDetail.getOrderId();
    }

    @Override
    public String getSummaryText() {
        return AppKitTools.getString(R.string.action_buyer_offline_not_shipped_summary_text);
    }

    @Override
    public String getStatusText() {
        return AppKitTools.getString(R.string.sp_label_order_status_to_receive);
    }
}
