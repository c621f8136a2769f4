/*
 * Builds the to-ship list entry for an order that has a ship-by date, on top of ToShipItemBase.
 * The summary is chosen in three steps: an unset date gives an empty string, a non-empty custom
 * text from the order helper comes next, and otherwise the formatted date goes into the
 * sp_ship_by_date template. The button posts the order on the UI bus as GOTO_SHIP_PAGE. It is
 * enabled only while the order helper reports logistics as arranged.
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

public class ShipByDateToShipItem extends ToShipItemBase {

    /**
     * Same instance given to the superclass. The summary, button and enabled check all read it.
     */
    public OrderDetail orderDetail;

    public ShipByDateToShipItem(OrderDetail data) {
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
                // A null helper throws here, so the GOTO_SHIP_PAGE event is not posted.
                Objects.requireNonNull(helper);
                EventBus.post("GOTO_SHIP_PAGE", event, EventBus.BusType.UI_BUS);
            }
        });
    }

    @Override
    public String getSummaryText() {
        // A ship-by date of zero or below counts as unset. For example, 0 returns "" and the order
        // helper is never asked for a custom summary.
        if (orderDetail.getShipByDate() <= 0) {
            return "";
        }
        String summary = ShopeeApplication.get().appSession.getOrderHelper().getCustomSummary(orderDetail);
        // TextUtils.isEmpty is true for both null and "", so either one falls through to the
        // default date text.
        if (!TextUtils.isEmpty(summary)) {
            return summary;
        }
        // TimeHelper formats the date with "AR" as its second argument, and the result fills the
        // template's placeholder.
        return AppKitTools.getFormattedString(R.string.sp_ship_by_date, TimeHelper.formatDate(orderDetail.getShipByDate(), "AR"));
    }

    @Override
    public String getStatusText() {
        return AppKitTools.getString(R.string.sp_label_to_ship);
    }

    @Override
    public boolean isActionEnabled() {
        // The result is read from the order helper on every call rather than stored, so it follows
        // the order's current state.
        return ShopeeApplication.get().appSession.getOrderHelper().isLogisticsArranged(orderDetail);
    }
}
