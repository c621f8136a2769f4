/*
 * Describes a to-ship buyer order whose summary is a fixed unpaid message. It shows the to-ship
 * status label and a contact-seller button that posts the order detail under "ORDER_GOTO_CHAT" on
 * the UI bus.
 */
package com.dalveren.app.domain.data.order.buyer.toship;

import android.view.View;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.OrderAction;
import com.dalveren.ar.R;

public class ToShipUnpaidOrder extends OrderAction {

    public OrderDetail orderDetail;

    public ToShipUnpaidOrder(OrderDetail orderDetail) {
        super(orderDetail);
        this.orderDetail = orderDetail;
    }

    @Override
    public long getOrderId() {
        return orderDetail.getOrderId();
    }

    @Override
    public String getSummaryText() {
        // Unlike the deadline variants, no ship-by value is read, so the text is the same for
        // every order.
        return AppKitTools.getString(R.string.action_buyer_offline_unpaid_summary_text);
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
