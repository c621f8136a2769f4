/*
 * Models a completed seller order that still waits for a rating. It offers a rate button whose
 * click posts the order on the UI bus under "ORDER_SELLER_RATE", a summary naming the rate-by
 * date, and the completed-tab status label, with all text taken from string resources through
 * AppKitTools.
 */
package com.dalveren.app.domain.data.order.seller.completed;

import android.view.View;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.ixtefen.android.appkit.tools.helper.TimeHelper;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.OrderAction;
import com.dalveren.app.util.UiEventBus;
import com.dalveren.ar.R;

import java.util.Objects;

public class CompletedRateItem extends OrderAction {
    public OrderDetail orderDetail;

    public CompletedRateItem(OrderDetail item) {
        super(item);
        orderDetail = item;
    }

    @Override
    public long getOrderId() {
        return orderDetail.getOrderId();
    }

    @Override
    public ActionButton createDetailAction() {
        return new ActionButton(AppKitTools.getString(R.string.sp_label_rate), 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiEventBus eventBus = helper;
                BusEvent event = new BusEvent(orderDetail);
                // The inherited helper is only checked for null here: a null helper makes the
                // click throw NullPointerException before anything is posted, and the post itself
                // goes through the static EventBus.
                Objects.requireNonNull(eventBus);
                EventBus.post("ORDER_SELLER_RATE", event, EventBus.BusType.UI_BUS);
            }
        });
    }

    @Override
    public String getSummaryText() {
        // A rate-by date of 0 or less gives an empty summary rather than a formatted date, so a
        // date of 0 never reaches TimeHelper.
        if (orderDetail.getRateByDate() <= 0)
            return "";

        return AppKitTools.getFormattedString(R.string.sp_rate_buyer_by_day, TimeHelper.formatDate(orderDetail.getRateByDate(), "AR"));
    }

    @Override
    public String getStatusText() {
        return AppKitTools.getString(R.string.sp_tab_seller_completed);
    }
}
