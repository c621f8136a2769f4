/*
 * Builds the to-ship list entry for an order whose button opens the pickup detail page. The
 * summary text and the enabled state are inherited from ToShipPickupByDateItem. This class adds
 * the order id, the button and the fixed to-ship status label.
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

public class PickupDetailToShipAltItem extends ToShipPickupByDateItem {

    /**
     * The same object is handed to the superclass constructor. getOrderId and the click listener
     * both read this field.
     */
    public OrderDetail orderDetail;

    public PickupDetailToShipAltItem(OrderDetail data) {
        super(data);
        this.orderDetail = data;
    }

    @Override
    public long getOrderId() {
        return orderDetail.getOrderId();
    }

    @Override
    public OrderAction.ActionButton createDetailAction() {
        // The label comes from the order helper for this order. The anonymous listener reads the
        // outer orderDetail field at click time, so it posts whatever the field holds then.
        return new ActionButton(ShopeeApplication.get().appSession.getOrderHelper().getButtonText(orderDetail), 0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BusEvent event = new BusEvent(orderDetail);
                // If the inherited helper field is null, this throws NullPointerException and
                // nothing is posted.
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
