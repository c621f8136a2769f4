/*
 * Builds the to-ship list entry that tells the seller which day to ship out by. getSummaryText
 * returns "" when no ship-by date is set and prefers the order helper's custom summary when that
 * is non-empty. Otherwise it falls back to sp_ship_out_by_day filled with the formatted date.
 * Clicking the button posts the order on the UI bus as GOTO_SHIP_PAGE. isActionEnabled defers to
 * the order helper's logistics check.
 */
package com.dalveren.app.domain.data.order.seller.toship;

import android.text.TextUtils;
import android.view.View;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.ixtefen.android.appkit.tools.helper.TimeHelper;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.OrderAction;
import com.dalveren.ar.R;

import java.util.Objects;

public class ShipOutByDayAltToShipItem extends ToShipItemBase {
    /**
     * Set once in the constructor to the object also passed to super.
     */
    public OrderDetail orderDetail;

    public ShipOutByDayAltToShipItem(OrderDetail data) {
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
                // The event wraps the order object itself, so the receiver gets this OrderDetail
                // instance.
                BusEvent event = new BusEvent(orderDetail);
                // Throws NullPointerException before the post when the inherited helper is null.
                Objects.requireNonNull(helper);
                EventBus.post("GOTO_SHIP_PAGE", event, EventBus.BusType.UI_BUS);
            }
        });
    }

    @Override
    public String getSummaryText() {
        // A value of zero or less means no date. A date of -1, for instance, returns "" without
        // consulting the helper.
        if (orderDetail.getShipByDate() <= 0) {
            return "";
        }
        String summary = ShopeeApplication.get().appSession.getOrderHelper().getCustomSummary(orderDetail);
        // A non-empty custom summary replaces the date line completely. null or "" from the helper
        // falls through.
        if (!TextUtils.isEmpty(summary)) return summary;
        // Only reached with a positive ship-by date. It is formatted by TimeHelper with "AR" and
        // inserted into sp_ship_out_by_day.
        return AppKitTools.getFormattedString(R.string.sp_ship_out_by_day, TimeHelper.formatDate(orderDetail.getShipByDate(), "AR"));
    }

    @Override
    public String getStatusText() {
        return AppKitTools.getString(R.string.sp_label_to_ship);
    }

    @Override
    public boolean isActionEnabled() {
        // True only when the order helper reports logistics arranged for this order. Otherwise the
        // button is shown disabled by whatever reads this flag.
        return ShopeeApplication.get().appSession.getOrderHelper().isLogisticsArranged(orderDetail);
    }

}
