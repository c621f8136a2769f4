/*
 * Another failed-pickup row on the pickup-by-date base item. The button text comes from the
 * session's order helper, and the status label is the fixed failed-pickup string. A tap posts the
 * stored order on the UI bus under the pickup detail key.
 */
package com.dalveren.app.domain.data.order.seller.toship;

import android.view.View;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.ar.R;

public class PickupFailedItemB extends ToShipPickupByDateItem {
  /**
   * Same object passed to super; kept here so getOrderId and the click handler read the order
   * directly.
   */
  public OrderDetail orderDetail7;

  public PickupFailedItemB(OrderDetail orderDetail) {
    super(orderDetail);
    orderDetail7 = orderDetail;
  }

  @Override
  public long getOrderId() {
    return orderDetail7.getOrderId();
  }

  @Override
  public ActionButton createDetailAction() {
    return new ActionButton(
        ShopeeApplication.getComponent().appSession.getOrderHelper().getButtonText(orderDetail7),
        0,
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            EventBus.post("GOTO_PICKUP_DETAIL_PAGE", new BusEvent(orderDetail7), EventBus.BusType.UI_BUS);
          }
        });
  }

  @Override
  public String getStatusText() {
    return AppKitTools.getString(R.string.sp_label_pickup_failed);
  }
}
