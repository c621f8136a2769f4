/*
 * To-ship item that leads to the ship page. The button text comes from the session's order helper
 * and a click posts the order under "GOTO_SHIP_PAGE" on the UI bus, while isActionEnabled follows
 * the helper's isLogisticsArranged. It does not override getOrderId, so that comes from
 * ToShipItemBase or above.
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

public class ToShipShipPageItem extends ToShipItemBase {
    public OrderDetail orderDetail;

    public ToShipShipPageItem(OrderDetail item) {
        super(item);
        orderDetail = item;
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

      // A positive ship-by date is required first, and then a non-empty custom summary from the
      // helper wins; a date of 0 returns "" whatever the description.
      if (orderDetail.getShipByDate() <= 0) return "";

      String description = ShopeeApplication.get().appSession.getOrderHelper().getCustomSummary(orderDetail);

      if (!TextUtils.isEmpty(description)) {
        return description;
      }

      // Fallback when the helper gives no description: TimeHelper formats the ship-by date into
      // the ship-by string.
      return AppKitTools.getFormattedString(
          R.string.sp_ship_by_date, TimeHelper.formatDate(orderDetail.getShipByDate(), "AR"));
    }

    @Override
    public boolean isActionEnabled() {
      return ShopeeApplication.get().appSession.getOrderHelper().isLogisticsArranged(orderDetail);
    }
}
