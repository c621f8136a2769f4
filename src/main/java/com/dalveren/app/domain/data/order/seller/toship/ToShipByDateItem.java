/*
 * To-ship item keyed on a ship-by date. The button label comes from the session's order helper,
 * and a click posts the order under "GOTO_SHIP_PAGE" on the UI bus; the button is enabled only
 * while the helper reports logistics as arranged. The summary prefers the helper's custom summary
 * and falls back to a formatted ship-by date, and it is empty when there is no positive date.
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
import com.dalveren.app.util.UiEventBus;
import com.dalveren.ar.R;

import java.util.Objects;

public class ToShipByDateItem extends ToShipItemBase {
    /**
     * Hides the inherited field of the same name. Every method here except the first read in
     * getSummaryText uses this one.
     */
    public OrderDetail orderDetail;

    public ToShipByDateItem(OrderDetail item) {
        super(item);
        orderDetail = item;
    }

    @Override
    public long getOrderId() {
        return orderDetail.getOrderId();
    }

    @Override
    public ActionButton createDetailAction() {
        return new ActionButton(
            ShopeeApplication.get().appSession.getOrderHelper().getButtonText(orderDetail),
            0,
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UiEventBus eventBus = helper;
                    BusEvent event = new BusEvent(orderDetail);
                    Objects.requireNonNull(eventBus);
                    EventBus.post("GOTO_SHIP_PAGE", event, EventBus.BusType.UI_BUS);
                }
            });
    }

    @Override
    public String getStatusText() {
        return AppKitTools.getString(R.string.sp_label_to_ship);
    }

    @Override
    public String getSummaryText() {
        // The ship-by date is read from the order held by the base item
        int date = super.orderDetail.getShipByDate();

        // The date check comes before the custom summary, so a ship-by date of 0 hides even a
        // non-empty custom description.
        if (date <= 0)
            return "";

        String description = ShopeeApplication.get().appSession.getOrderHelper().getCustomSummary(orderDetail);

        if (!TextUtils.isEmpty(description)) {
            return description;
        }

        // Only reached with a positive date and an empty custom summary; TimeHelper formats the
        // date with the "AR" argument into the ship-by string.
        return AppKitTools.getFormattedString(R.string.sp_ship_by_date, TimeHelper.formatDate(date, "AR"));
    }

    @Override
    public boolean isActionEnabled() {
        return ShopeeApplication.get().appSession.getOrderHelper().isLogisticsArranged(orderDetail);
    }
}
