/*
 * Describes a buyer order waiting for the seller to ship. The status is the to-ship label and the
 * summary shows the order's ship-by value. The only button opens a chat with the seller by posting
 * "ORDER_GOTO_CHAT" with the order detail on the UI bus.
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

public class ToShipDeadlineOrderB extends OrderAction {

    public OrderDetail orderDetail;

    public ToShipDeadlineOrderB(OrderDetail orderDetail) {
        super(orderDetail);
        this.orderDetail = orderDetail;
    }

    @Override
    public long getOrderId() {
        return orderDetail.getOrderId();
    }

    @Override
    public String getSummaryText() {
        // A ship-by value of zero or less gives an empty summary. A positive value is formatted
        // with TimeHelper.formatNumber and placed into the ship-by template.
        if (!(orderDetail.getShipByDate() > 0)) {
            return "";
        } else {
            return AppKitTools.getFormattedString(
                    R.string.sp_will_ship_by_date,
                    TimeHelper.formatNumber(orderDetail.getShipByDate(), "AR")
            );
        }
    }

    @Override
    public ActionButton createDetailAction() {
        return new ActionButton(
                AppKitTools.getString(R.string.sp_contact_seller),
                0,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The event carries the same OrderDetail this action was built with.
                        BusEvent event = new BusEvent(orderDetail);
                        EventBus.post("ORDER_GOTO_CHAT", event, EventBus.BusType.UI_BUS);
                    }
                }
        );
    }

    @Override
    public String getStatusText() {
        return AppKitTools.getString(R.string.sp_label_to_ship);
    }
}
