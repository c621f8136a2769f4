/*
 * To-ship seller order that still needs logistics arranged. The button label is asked from the
 * session's order helper for this order, and a click posts the order under "ORDER_SHIPPED" on the
 * UI bus. The summary is a fixed arrange-logistics prompt and the status is the to-ship label. It
 * extends OrderAction directly, unlike the other to-ship items, and declares no isActionEnabled
 * override.
 */
package com.dalveren.app.domain.data.order.seller.toship;

import android.view.View;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.OrderAction;
import com.dalveren.app.util.UiEventBus;
import com.dalveren.ar.R;

import java.util.Objects;

public class ToShipArrangeItem extends OrderAction {
  public OrderDetail orderDetail;

  public ToShipArrangeItem(OrderDetail item) {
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
            EventBus.post("ORDER_SHIPPED", event, EventBus.BusType.UI_BUS);
          }
        }
    );
  }

  @Override
  public String getSummaryText() {
    return AppKitTools.getString(R.string.sp_prompt_arrange_logistics);
  }

  @Override
  public String getStatusText() {
    return AppKitTools.getString(R.string.sp_label_to_ship);
  }
}
