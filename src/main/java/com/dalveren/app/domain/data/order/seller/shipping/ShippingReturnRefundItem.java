/*
 * Shipping item for an order with a return or refund request. The button posts the order under
 * "GOTO_ORDER_RETURN_DETAIL" on the UI bus, the status reads refund and return requested, and the
 * summary asks the seller to respond unless it is hidden.
 */
package com.dalveren.app.domain.data.order.seller.shipping;

import android.view.View;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.util.UiEventBus;
import com.dalveren.ar.R;

import java.util.Objects;

public class ShippingReturnRefundItem extends ShippingBaseItem {
    public OrderDetail orderDetail;

    public ShippingReturnRefundItem(OrderDetail item) {
        super(item);
        orderDetail = item;
    }

    @Override
    public long getOrderId() {
        return orderDetail.getOrderId();
    }

    @Override
    public ActionButton createDetailAction() {
      return new ActionButton(AppKitTools.getString(R.string.sp_re_re_detail), 0, new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          UiEventBus eventBus = helper;
          BusEvent event = new BusEvent(orderDetail);
          Objects.requireNonNull(eventBus);
          EventBus.post("GOTO_ORDER_RETURN_DETAIL", event, EventBus.BusType.UI_BUS);
        }
      });
    }

    @Override
    public String getSummaryText() {

        // For an official shop with the order feature config's hideReturnRefundText on, the
        // summary is empty; isOfficialShop is checked first, so the config is not read for other
        // shops.
        if (orderDetail.isOfficialShop() && ShopeeApplication.get().appSession.getOrderFeatureConfig().hideReturnRefundText()) {
            return "";
        }

        return AppKitTools.getString(R.string.sp_return_refund_need_response);
    }

    @Override
    public String getStatusText() {
        return AppKitTools.getString(R.string.sp_refund_n_return_requested);
    }
}
