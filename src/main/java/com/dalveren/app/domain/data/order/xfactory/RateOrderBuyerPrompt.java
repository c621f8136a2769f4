/*
 * Prompts the buyer to rate an order with a Rate button that posts ORDER_BUYER_RATE with the order
 * detail on the UI bus. getSummaryText returns the formatted rate-by date, or an empty string when
 * none is set. The status label is the completed-tab string.
 */
package com.dalveren.app.domain.data.order.xfactory;

import android.view.View;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.ixtefen.android.appkit.tools.helper.TimeHelper;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.OrderAction;
import com.dalveren.ar.R;

public class RateOrderBuyerPrompt extends OrderAction {
    public OrderDetail orderDetail;

    public RateOrderBuyerPrompt(OrderDetail orderDetail) {
        super(orderDetail);
        this.orderDetail = orderDetail;
    }

    @Override
    public long getOrderId() {
        return orderDetail.getOrderId();
    }

    @Override
    public ActionButton createDetailAction() {
        return new ActionButton(AppKitTools.getString(R.string.sp_label_rate), 0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener captures orderDetail, so it sends whatever that field holds at
                // click time, not at construction.
                EventBus.sendEvent("ORDER_BUYER_RATE", new BusEvent(orderDetail), EventBus.BusType.UI_BUS);
            }
        });
    }

    @Override
    public String getSummaryText() {
        // No deadline to rate by
        if (orderDetail.getRateByDate() <= 0) {
            return "";
        }

        return AppKitTools.formatString(R.string.sp_rate_by_day, TimeHelper.formatDate(orderDetail.getRateByDate(), "AR"));
    }

    @Override
    public String getStatusText() {
        return AppKitTools.getString(R.string.sp_tab_seller_completed);
    }
}
