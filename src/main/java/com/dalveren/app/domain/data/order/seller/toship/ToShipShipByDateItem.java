/*
 * To-ship item for an order with a ship-by deadline. Its button, labelled by the session's order
 * helper, posts the order under "GOTO_SHIP_PAGE" on the UI bus and is enabled only when the helper
 * reports logistics as arranged. Its summary reads getShipByDate from its own orderDetail field,
 * unlike ToShipByDateItem, which reads the base item's field.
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

public class ToShipShipByDateItem extends ToShipItemBase {
    public OrderDetail orderDetail;

    public ToShipShipByDateItem(OrderDetail item) {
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

      // A ship-by date of 0 or less returns "" before the helper is asked for a custom summary.
      if (orderDetail.getShipByDate() <= 0) return "";

      String description = ShopeeApplication.get().appSession.getOrderHelper().getCustomSummary(orderDetail);

      if (!TextUtils.isEmpty(description)) {
        return description;
      }

      // The date is read a second time for formatting; a non-empty custom summary from the helper
      // takes precedence over this text.
      return AppKitTools.getFormattedString(
          R.string.sp_ship_by_date, TimeHelper.formatDate(orderDetail.getShipByDate(), "AR"));
    }

    @Override
    public boolean isActionEnabled() {
      return ShopeeApplication.get().appSession.getOrderHelper().isLogisticsArranged(orderDetail);
    }
}
