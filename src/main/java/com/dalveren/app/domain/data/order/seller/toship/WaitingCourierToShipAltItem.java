/*
 * Builds the to-ship list entry for an order waiting on a courier. Unlike the date-based items,
 * its summary does not depend on any date. It uses the order helper's custom text when non-empty
 * and otherwise the fixed sp_wait_courier string. The button posts the order as GOTO_SHIP_PAGE on
 * the UI bus. It is enabled only when the order helper reports logistics arranged.
 */
package com.dalveren.app.domain.data.order.seller.toship;

import android.text.TextUtils;
import android.view.View;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.OrderAction;
import com.dalveren.ar.R;

import java.util.Objects;

public class WaitingCourierToShipAltItem extends ToShipItemBase {

    /**
     * Holds the instance passed to the superclass. Read by getOrderId, the listener and the helper
     * calls.
     */
    public OrderDetail orderDetail;

    public WaitingCourierToShipAltItem(OrderDetail data) {
        super(data);
        this.orderDetail = data;
    }

    @Override
    public long getOrderId() {
        return orderDetail.getOrderId();
    }

    @Override
    public OrderAction.ActionButton createDetailAction() {
        return new ActionButton(ShopeeApplication.get().appSession.getOrderHelper().getButtonText(orderDetail), 0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BusEvent event = new BusEvent(orderDetail);
                // Throws NullPointerException when the inherited helper is null, before the event
                // reaches the bus.
                Objects.requireNonNull(helper);
                EventBus.post("GOTO_SHIP_PAGE", event, EventBus.BusType.UI_BUS);
            }
        });
    }

    @Override
    public String getSummaryText() {
        // No date guard here, so the custom summary is asked for every order of this kind.
        String summary = ShopeeApplication.get().appSession.getOrderHelper().getCustomSummary(orderDetail);
        if (!TextUtils.isEmpty(summary)) return summary;
        // Used when the helper returns null or "", giving a fixed label with no order data in it.
        return AppKitTools.getString(R.string.sp_wait_courier);
    }

    @Override
    public String getStatusText() {
        return AppKitTools.getString(R.string.sp_label_to_ship);
    }

    @Override
    public boolean isActionEnabled() {
        // Follows the order helper on every call.
        return ShopeeApplication.get().appSession.getOrderHelper().isLogisticsArranged(orderDetail);
    }

}
