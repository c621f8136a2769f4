/*
 * Order action whose status reads as rated while its summary says there is no rating. Its single
 * button, labelled with the view-shop-rating string, posts ORDER_SELLER_VIEW_RATE with the order
 * detail on the UI bus.
 */
package com.dalveren.app.domain.data.order.xfactory;

import android.view.View;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.OrderAction;
import com.dalveren.ar.R;

public class SellerRatedNoRatingOrder extends OrderAction {
    public OrderDetail orderDetail;

    public SellerRatedNoRatingOrder(OrderDetail orderDetail) {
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
                // Same event name and payload as ViewRatingsOrder and WaitSellerRatingOrder use,
                // so one subscriber handles all three buttons.
                EventBus.sendEvent("ORDER_SELLER_VIEW_RATE", new BusEvent(orderDetail), EventBus.BusType.UI_BUS);
            }
        });
    }
    @Override
    public String getSummaryText() {
        // Fixed resource strings; unlike the rate classes, no date or other order field feeds the
        // summary.
        return AppKitTools.getString(R.string.sp_no_rating);
    }

    @Override
    public String getStatusText() {
        return AppKitTools.getString(R.string.sp_rated);
    }
}
