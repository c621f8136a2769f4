/*
 * Maps one OrderDetail to a to-ship list row. getOrderId reads the stored order and getStatusText
 * returns the fixed to-ship label. createDetailAction builds a button whose click posts the order
 * on the UI bus under GOTO_PICKUP_DETAIL_PAGE, where a listener elsewhere handles navigation.
 */
package com.dalveren.app.domain.data.order.seller.toship;

import android.view.View;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.OrderAction;
import com.dalveren.ar.R;

import java.util.Objects;

/**
 * To-ship row whose button opens the pickup detail page, not the ship page. The summary and
 * isActionEnabled come from ToShipPickupByDateItem.
 */
public class PickupDetailToShipItem extends ToShipPickupByDateItem {

    /**
     * Holds the same instance passed to super(data), kept here so the overrides below can reach
     * its getters directly.
     */
    public OrderDetail orderDetail;

    public PickupDetailToShipItem(OrderDetail data) {
        super(data);
        this.orderDetail = data;
    }

    @Override
    public long getOrderId() {
        return orderDetail.getOrderId();
    }

    @Override
    public OrderAction.ActionButton createDetailAction() {
        // The button text is asked of the order helper each time an action is created. It is not
        // cached, so a changed order can yield a different label.
        return new ActionButton(ShopeeApplication.get().appSession.getOrderHelper().getButtonText(orderDetail), 0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BusEvent event = new BusEvent(orderDetail);
                // The null check runs before the post. A null helper throws and the event is never
                // sent.
                Objects.requireNonNull(helper);
                EventBus.post("GOTO_PICKUP_DETAIL_PAGE", event, EventBus.BusType.UI_BUS);
            }
        });
    }


    @Override
    public String getStatusText() {
        return AppKitTools.getString(R.string.sp_label_to_ship);
    }
}
