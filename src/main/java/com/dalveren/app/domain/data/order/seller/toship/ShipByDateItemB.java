/*
 * To-ship list row for an order with a ship-by deadline. Button text, any summary override and the
 * enabled state come from the session's order helper. The default summary is the formatted ship-by
 * date. Clicking posts the order on the UI bus under the ship page key rather than the pickup
 * detail key.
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
import com.dalveren.ar.R;

public class ShipByDateItemB extends ToShipItemBase {
  public OrderDetail orderDetail;

  public ShipByDateItemB(OrderDetail orderDetail) {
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
            EventBus.post("GOTO_SHIP_PAGE", new BusEvent(orderDetail), EventBus.BusType.UI_BUS);
          }
        });
  }

  @Override
  public String getSummaryText() {
    // Zero or negative ship-by dates produce an empty summary, and the helper is not queried in
    // that case.
    if (orderDetail.getShipByDate() <= 0) {
      return "";
    } else {
      String customSummary =
          ShopeeApplication.getComponent().appSession.getOrderHelper().getCustomSummary(orderDetail);
      // A non-empty custom summary is returned as it is; otherwise the ship-by date is formatted
      // and inserted into the ship-by resource.
      if (TextUtils.isEmpty(customSummary)) {
        return AppKitTools.getFormattedString(
            R.string.sp_ship_by_date, TimeHelper.formatDate(orderDetail.getShipByDate(), "AR"));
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
    // The ship action is usable only after the helper reports logistics arranged for the order.
    return ShopeeApplication.getComponent().appSession.getOrderHelper().isLogisticsArranged(orderDetail);
  }
}
