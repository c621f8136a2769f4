/*
 * Gives a to-ship order a fixed status label, a ship-by summary that appears only for a positive
 * date, and a button that posts the order detail to the UI bus under ORDER_GOTO_CHAT. The getters
 * and the click handler read the public orderDetail field whenever they run, so they reflect its
 * current value.
 */
package com.dalveren.app.domain.data.order.buyer.toship;

import android.view.View;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.ixtefen.android.appkit.tools.helper.TimeHelper;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.OrderAction;
import com.dalveren.ar.R;

import java.util.Objects;

public class ToShipOrderOctary extends OrderAction {

    public OrderDetail orderDetail;

    public ToShipOrderOctary(OrderDetail orderDetail) {
        super(orderDetail);
        this.orderDetail = orderDetail;
    }

    @Override
    public long getOrderId() {
        return orderDetail.getOrderId();
    }

    @Override
    public ActionButton createDetailAction() {
        return new ActionButton(AppKitTools.getString(R.string.sp_contact_seller), 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BusEvent event = new BusEvent(orderDetail);
                // If the inherited helper is null, a NullPointerException is thrown here and the
                // chat event is not posted.
                Objects.requireNonNull(helper);
                EventBus.post("ORDER_GOTO_CHAT", event, EventBus.BusType.UI_BUS);
            }
        });
    }

    @Override
    public String getSummaryText() {
        // A ship-by value that is zero or below skips formatting and returns "". For example, 0
        // gives an empty summary, and a positive value gives the formatted date string.
        if (orderDetail.getShipByDate() <= 0) {
            return "";
        }
        return AppKitTools.getFormattedString(R.string.sp_will_ship_by_date, TimeHelper.formatDate(orderDetail.getShipByDate(), "AR"));
    }

    @Override
    public String getStatusText() {
        return AppKitTools.getString(R.string.sp_label_to_ship);
    }
}
