/*
 * Order action offering one button, labelled with the view-buyer-rating string. Tapping it posts
 * ORDER_BUYER_VIEW_RATE with the order detail on the UI bus. The status is the completed-tab
 * string.
 */
package com.dalveren.app.domain.data.order.xfactory;

import android.view.View;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.OrderAction;
import com.dalveren.ar.R;

public class ViewBuyerRatingOrder extends OrderAction {
    public OrderDetail orderDetail;

    public ViewBuyerRatingOrder(OrderDetail orderDetail) {
        super(orderDetail);
        this.orderDetail = orderDetail;
    }

    @Override
    public long getOrderId() {
        return orderDetail.getOrderId();
    }

    @Override
    public ActionButton createDetailAction() {
        return new ActionButton(AppKitTools.getString(R.string.sp_view_buyer_rating), 0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The whole OrderDetail rides in the BusEvent, so the receiver decides which
                // rating to show.
                EventBus.sendEvent("ORDER_BUYER_VIEW_RATE", new BusEvent(orderDetail), EventBus.BusType.UI_BUS);
            }
        });
    }

    /**
     * getSummaryText is not overridden here, so the summary comes from OrderAction.
     */
    @Override
    public String getStatusText() {
        return AppKitTools.getString(R.string.sp_tab_seller_completed);
    }
}
