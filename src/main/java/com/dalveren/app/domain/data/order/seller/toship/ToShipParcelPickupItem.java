/*
 * Parcel-pickup to-ship item with the same behaviour as the pickup-detail items. The
 * helper-labelled button posts "GOTO_PICKUP_DETAIL_PAGE" with the order on the UI bus and is
 * enabled only once the helper reports arranged logistics; the summary is built from the pickup
 * time string.
 */
package com.dalveren.app.domain.data.order.seller.toship;

import android.text.TextUtils;
import android.view.View;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.util.UiEventBus;
import com.dalveren.ar.R;

import java.util.Objects;

public class ToShipParcelPickupItem extends ToShipItemBase {
  public OrderDetail orderDetail;

  public ToShipParcelPickupItem(OrderDetail item) {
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
            EventBus.post("GOTO_PICKUP_DETAIL_PAGE", event, EventBus.BusType.UI_BUS);
          }
        });
  }

  @Override
  public String getStatusText() {
    return AppKitTools.getString(R.string.sp_label_to_ship);
  }

  @Override
  public String getSummaryText() {
    // A null or empty pickup time string returns "" at once, so getCustomSummary is not called for
    // such orders.
    if (TextUtils.isEmpty(orderDetail.getPickupTimeString())) {
      return "";
    }

    // A non-empty custom summary replaces the default text: with a pickup time string present and
    // a helper description, the description is returned unchanged.
    String description = ShopeeApplication.get().appSession.getOrderHelper().getCustomSummary(orderDetail);

    if (!TextUtils.isEmpty(description)) {
      return description;
    }

    return AppKitTools.getFormattedString(
        R.string.sp_parcel_pickup_on_day, orderDetail.getPickupTimeString());
  }

  @Override
  public boolean isActionEnabled() {
    return ShopeeApplication.get().appSession.getOrderHelper().isLogisticsArranged(orderDetail);
  }
}
