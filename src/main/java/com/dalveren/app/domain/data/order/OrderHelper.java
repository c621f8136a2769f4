package com.dalveren.app.domain.data.order;

import android.text.TextUtils;
import android.view.View;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.util.UiEventBus;
import com.dalveren.ar.R;

import java.util.Objects;

/**
 * The seller's to-ship rows ask this, through the user session, about an order's logistics: whether
 * they are arranged (which enables the row's button), the button's text, and the logistics
 * channel's own description of the pickup, which replaces the row's date text when present.
 */
public class OrderHelper {

    /** Arranged once the logistics have started or the parcel has a tracking number. */
    public boolean isLogisticsArranged(OrderDetail order) {
        return order.getLogisticsStatus() > 0 || !TextUtils.isEmpty(order.getShippingTraceNo());
    }

    /** "Ship" once the logistics are arranged, else the logistics label. */
    public String getButtonText(OrderDetail order) {
        return AppKitTools.getString(isLogisticsArranged(order) ? R.string.sp_label_ship : R.string.sp_label_logistic);
    }

    /** The channel's pickup description, or "" when it gives none. */
    public String getCustomSummary(OrderDetail order) {
        String description = order.getPickupDateDesc();
        return description == null ? "" : description;
    }

    /** The row's button: its text as above; a click opens the ship page for the order. */
    public OrderAction.ActionButton createActionButton(final OrderDetail order, final UiEventBus helper) {
        return new OrderAction.ActionButton(getButtonText(order), 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As the other rows: a null helper throws here and nothing is posted.
                Objects.requireNonNull(helper);
                EventBus.post("GOTO_SHIP_PAGE", new BusEvent(order), EventBus.BusType.UI_BUS);
            }
        });
    }
}
