/*
 * Describes an order cancelled by the buyer, as shown to the seller. It wraps one OrderDetail,
 * reports that order's id, returns fixed summary and status strings, and builds a details button
 * whose click posts the detail on the UI bus.
 */
package com.dalveren.app.domain.data.order.seller.cancelled;

import android.view.View;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.OrderAction;
import com.dalveren.ar.R;

public class BuyerCancelled extends OrderAction {

    /**
     * Read by getOrderId and by the button listener at call or click time, so reassigning this
     * public field changes what both of them use.
     */
    public OrderDetail orderDetail;

    public BuyerCancelled(OrderDetail orderDetail) {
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
                EventBus.post("ORDER_GOTO_CANCEL_DETAIL", new BusEvent(orderDetail), EventBus.BusType.UI_BUS);
            }
        });
    }

    @Override
    public String getSummaryText() {
        return AppKitTools.getString(R.string.action_seller_cancelled_by_buyer_summary_text);
    }

    @Override
    public String getStatusText() {
        return AppKitTools.getString(R.string.sp_label_order_status_canceled);
    }
}
