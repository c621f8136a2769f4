/*
 * Order action with two buttons that post different events with the same order detail on the UI
 * bus. The detail button asks to view the shop rating with ORDER_SELLER_VIEW_RATE. The fallback
 * button asks to view the buyer rating with ORDER_BUYER_VIEW_RATE. The status reads as rated.
 */
package com.dalveren.app.domain.data.order.xfactory;

import android.view.View;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.OrderAction;
import com.dalveren.ar.R;

public class ViewRatingsOrder extends OrderAction {
    public OrderDetail orderDetail;

    public ViewRatingsOrder(OrderDetail orderDetail) {
        super(orderDetail);
        this.orderDetail = orderDetail;
    }

    @Override
    public long getOrderId() {
        return orderDetail.getOrderId();
    }

    @Override
    public ActionButton createDetailAction() {
        return new ActionButton(AppKitTools.getString(R.string.sp_view_shop_rating), 0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Listeners must tell the two buttons apart by event name, since both send an
                // identical BusEvent wrapping orderDetail.
                EventBus.sendEvent("ORDER_SELLER_VIEW_RATE", new BusEvent(orderDetail), EventBus.BusType.UI_BUS);
            }
        });
    }
    @Override
    public ActionButton createFallbackAction() {
        return new ActionButton(AppKitTools.getString(R.string.sp_view_buyer_rating), 0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.sendEvent("ORDER_BUYER_VIEW_RATE", new BusEvent(orderDetail), EventBus.BusType.UI_BUS);
            }
        });
    }
    /**
     * No summary override, so the summary text comes from OrderAction.
     */
    @Override
    public String getStatusText() {
        return AppKitTools.getString(R.string.sp_rated);
    }
}
