/*
 * Shows an order waiting for pickup as a to-ship list row. The session's order helper decides the
 * button text, whether the button is enabled, and whether a custom summary replaces the default
 * one built from the pickup time string. A click posts the order on the UI bus under the pickup
 * detail key.
 */
package com.dalveren.app.domain.data.order.seller.toship;

import android.text.TextUtils;
import android.view.View;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.ar.R;

public class PickupScheduleItemC extends ToShipItemBase {
  public OrderDetail orderDetail;

  public PickupScheduleItemC(OrderDetail orderDetail) {
    super(orderDetail);
    this.orderDetail = orderDetail;
  }

  @Override
  public long getOrderId() {
    return orderDetail.getOrderId();
  }

  @Override
  public ActionButton createDetailAction() {
    return new ActionButton(
        ShopeeApplication.getComponent().appSession.getOrderHelper().getButtonText(orderDetail),
        0,
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            EventBus.post("GOTO_PICKUP_DETAIL_PAGE", new BusEvent(orderDetail), EventBus.BusType.UI_BUS);
          }
        });
  }

  @Override
  public String getSummaryText() {
    // A missing pickup time string means a blank summary, and in that case the custom summary is
    // not looked up.
    if (TextUtils.isEmpty(orderDetail.getPickupTimeString())) {
      return "";
    } else {
      String customSummary =
          ShopeeApplication.getComponent().appSession.getOrderHelper().getCustomSummary(orderDetail);
      // When the helper returns nothing, the summary is built by formatting the pickup-on-day
      // resource with the order's pickup time string.
      if (TextUtils.isEmpty(customSummary)) {
        return AppKitTools.getFormattedString(
            R.string.sp_parcel_pickup_on_day, orderDetail.getPickupTimeString());
      } else {
        return customSummary;
      }
    }
  }

  @Override
  public String getStatusText() {
    return AppKitTools.getString(R.string.sp_label_to_ship);
  }

  @Override
  public boolean isActionEnabled() {
    // Logistics must be arranged, according to the helper, before the button can be used.
    return ShopeeApplication.getComponent().appSession.getOrderHelper().isLogisticsArranged(orderDetail);
  }
}
