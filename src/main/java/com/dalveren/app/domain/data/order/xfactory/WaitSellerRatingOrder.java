/*
 * Order action for an order still waiting on the seller's rating. The status reads as rated and
 * the summary shows the wait-for-seller string. Its view-shop-rating button posts
 * ORDER_SELLER_VIEW_RATE with the order detail on the UI bus.
 */
package com.dalveren.app.domain.data.order.xfactory;

import android.view.View;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.OrderAction;
import com.dalveren.ar.R;

public class WaitSellerRatingOrder extends OrderAction {
    public OrderDetail orderDetail;

    public WaitSellerRatingOrder(OrderDetail orderDetail) {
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
                // The same event and payload as the other view-shop-rating buttons, so the
                // receiving screen handles it identically.
                EventBus.sendEvent("ORDER_SELLER_VIEW_RATE", new BusEvent(orderDetail), EventBus.BusType.UI_BUS);
            }
        });
    }
    @Override
    public String getSummaryText() {
        // A fixed resource string; unlike the rate classes, no date field of the order detail is
        // consulted.
        return AppKitTools.getString(R.string.sp_wait_seller_rate_u);
    }

    @Override
    public String getStatusText() {
        return AppKitTools.getString(R.string.sp_rated);
    }
}
