/*
 * Plain to-ship row on the pickup-by-date base item. The status is the to-ship label, and the
 * session's order helper creates the action button.
 */
package com.dalveren.app.domain.data.order.seller.toship;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.ar.R;

public class PlainToShipItemB extends ToShipPickupByDateItem {
  public OrderDetail orderDetail9;

  public PlainToShipItemB(OrderDetail orderDetail) {
    super(orderDetail);
    orderDetail9 = orderDetail;
  }

  @Override
  public long getOrderId() {
    return orderDetail9.getOrderId();
  }

  @Override
  public ActionButton createDetailAction() {
    // The button comes fully formed from the helper, which receives this order and the inherited
    // helper field.
    return ShopeeApplication.getComponent().appSession.getOrderHelper().createActionButton(orderDetail9, helper);
  }

  @Override
  public String getStatusText() {
    return AppKitTools.getString(R.string.sp_label_to_ship);
  }
}
