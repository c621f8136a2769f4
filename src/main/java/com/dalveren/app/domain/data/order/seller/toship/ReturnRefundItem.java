/*
 * Shows an order with a return and refund request as a row that extends OrderAction directly
 * rather than the to-ship base items. Its status and summary are fixed resource strings. Its
 * detail button posts the order on the UI bus under the return detail key.
 */
package com.dalveren.app.domain.data.order.seller.toship;

import android.view.View;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.OrderAction;
import com.dalveren.ar.R;

public class ReturnRefundItem extends OrderAction {

  /**
   * Kept alongside the base class's copy so the id lookup and the click payload read the order
   * directly.
   */
  public OrderDetail orderDetail;

  public ReturnRefundItem(OrderDetail order) {
    super(order);
    this.orderDetail = order;
  }

  @Override
  public long getOrderId() {
    return orderDetail.getOrderId();
  }

  @Override
  public ActionButton createDetailAction() {
    return new ActionButton(
        AppKitTools.getString(R.string.sp_re_re_detail),
        0,
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // The full order is the payload, so the return detail screen receives everything it
            // needs from this event.
            EventBus.post("GOTO_ORDER_RETURN_DETAIL", new BusEvent(orderDetail), EventBus.BusType.UI_BUS);
          }
        });
  }

  @Override
  public String getSummaryText() {
    return AppKitTools.getString(R.string.sp_return_refund_need_response);
  }

  @Override
  public String getStatusText() {
    return AppKitTools.getString(R.string.sp_refund_n_return_requested);
  }
}
