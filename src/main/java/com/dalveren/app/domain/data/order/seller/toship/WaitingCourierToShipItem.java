/*
 * Turns an OrderDetail into a to-ship row for an order awaiting courier pickup. getSummaryText
 * prefers a non-empty custom summary from the order helper and otherwise returns the fixed
 * sp_wait_courier text, with no date involved. A click on the button posts the order on the UI bus
 * under GOTO_SHIP_PAGE. isActionEnabled gates the button on the helper's logistics check.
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

public class WaitingCourierToShipItem extends ToShipItemBase {

    /**
     * The same object given to super(data), reused by each override below.
     */
    public OrderDetail orderDetail;

    public WaitingCourierToShipItem(OrderDetail data) {
        super(data);
        this.orderDetail = data;
    }

    @Override
    public long getOrderId() {
        return orderDetail.getOrderId();
    }

    @Override
    public OrderAction.ActionButton createDetailAction() {
        // The label is computed by the order helper from this order. The listener reads
        // orderDetail when clicked, not when built.
        return new ActionButton(ShopeeApplication.get().appSession.getOrderHelper().getButtonText(orderDetail), 0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BusEvent event = new BusEvent(orderDetail);
                // Guard before posting: a null helper throws and the event is dropped.
                Objects.requireNonNull(helper);
                EventBus.post("GOTO_SHIP_PAGE", event, EventBus.BusType.UI_BUS);
            }
        });
    }

    @Override
    public String getSummaryText() {
        String summary = ShopeeApplication.get().appSession.getOrderHelper().getCustomSummary(orderDetail);
        // Both null and "" from the helper count as empty and lead to the fixed text.
        if (!TextUtils.isEmpty(summary)) return summary;
        return AppKitTools.getString(R.string.sp_wait_courier);
    }

    @Override
    public String getStatusText() {
        return AppKitTools.getString(R.string.sp_label_to_ship);
    }

    @Override
    public boolean isActionEnabled() {
        // Re-evaluated on each call from the order helper's view of this order.
        return ShopeeApplication.get().appSession.getOrderHelper().isLogisticsArranged(orderDetail);
    }

}
