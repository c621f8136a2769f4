/*
 * To-ship item for a pickup that must be arranged by a date. It overrides only the summary and the
 * action-enabled check, which follows the helper's isLogisticsArranged, and leaves the button and
 * status to ToShipItemBase.
 */
package com.dalveren.app.domain.data.order.seller.toship;

import android.text.TextUtils;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.ixtefen.android.appkit.tools.helper.TimeHelper;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.ar.R;

public class ToShipPickupByDateItem extends ToShipItemBase {
    public OrderDetail orderDetail;

    public ToShipPickupByDateItem(OrderDetail item) {
        super(item);
        orderDetail = item;
    }

    @Override
    public String getSummaryText() {
        // Unlike the other to-ship items, the custom summary is checked before the date, so a
        // helper description shows even when the arrange-pickup-by date is 0 or less.
        String description = ShopeeApplication.get().appSession.getOrderHelper().getCustomSummary(orderDetail);

        if (!TextUtils.isEmpty(description)) {
            return description;
        }

        int date = orderDetail.getArrangePickupByDate();

        if (date <= 0)
            return "";

        return AppKitTools.getFormattedString(R.string.sp_arrange_pickup_by_day, TimeHelper.formatDate(date, "AR"));
    }

    @Override
    public boolean isActionEnabled() {
        return ShopeeApplication.get().appSession.getOrderHelper().isLogisticsArranged(orderDetail);
    }
}
