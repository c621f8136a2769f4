/*
 * Presents one OrderDetail as an order awaiting shipment, with a fixed status label, an optional
 * ship-by summary and a contact-seller button. Each method reads the public orderDetail field when
 * it is called. Reassigning that field therefore changes later results, including what an already
 * created button posts.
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

public class ToShipOrderV extends OrderAction {
    public OrderDetail orderDetail;

    public ToShipOrderV(OrderDetail orderDetail) {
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
                // Subscribers to ORDER_GOTO_CHAT on the UI bus receive the whole order wrapped in
                // a BusEvent and handle navigation themselves.
                EventBus.post("ORDER_GOTO_CHAT", new BusEvent(orderDetail), EventBus.BusType.UI_BUS);
            }
        });
    }

    @Override
    public String getSummaryText() {
        // A ship-by date of zero or below counts as unset and yields an empty string, never null.
        if (orderDetail.getShipByDate() > 0) {
            return AppKitTools.getFormattedString(R.string.sp_will_ship_by_date, TimeHelper.formatDate(orderDetail.getShipByDate(), "AR"));
        }
        return "";
    }

    @Override
    public String getStatusText() {
        return AppKitTools.getString(R.string.sp_label_to_ship);
    }
}
