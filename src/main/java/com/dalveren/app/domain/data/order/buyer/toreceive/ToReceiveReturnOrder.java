/*
 * Describes a to-receive order with a refund or return request. It gives fixed summary and status
 * strings and a button that posts the order detail on the UI bus under "GOTO_ORDER_RETURN_DETAIL"
 * for whichever subscriber handles that key.
 */
package com.dalveren.app.domain.data.order.buyer.toreceive;

import android.view.View;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.OrderAction;
import com.dalveren.ar.R;

public class ToReceiveReturnOrder extends OrderAction {

    public OrderDetail orderDetail;

    public ToReceiveReturnOrder(OrderDetail orderDetail) {
        super(orderDetail);
        this.orderDetail = orderDetail;
    }

    @Override
    public long getOrderId() {
        return orderDetail.getOrderId();
    }

    @Override
    public String getSummaryText() {
        // Fixed text; unlike ToReceiveOrder, no day count or delivery state is consulted.
        return AppKitTools.getString(R.string.action_buyer_escrow_with_return_summary_text);
    }

    @Override
    public ActionButton createDetailAction() {
        return new ActionButton(
                AppKitTools.getString(R.string.sp_re_re_detail),
                0,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The event carries the same OrderDetail this action was built with.
                        BusEvent event = new BusEvent(orderDetail);
                        EventBus.post("GOTO_ORDER_RETURN_DETAIL", event, EventBus.BusType.UI_BUS);
                    }
                }
        );
    }

    @Override
    public String getStatusText() {
        return AppKitTools.getString(R.string.sp_refund_n_return_requested);
    }
}
