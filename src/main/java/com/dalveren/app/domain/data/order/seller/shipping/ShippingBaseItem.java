/*
 * Base for seller orders in the shipping stage. The detail button opens buyer chat by posting the
 * order on the UI bus under "ORDER_GOTO_CHAT". Summary and status both branch on the same pair of
 * conditions, the session setting hideOrderReceived and whether the order is from an official
 * shop. When both hold, the delivery-done flag picks between the delivered and still-waiting
 * texts; otherwise the default shipping texts are used. Subclasses override parts of this and
 * declare their own orderDetail field, which hides this one.
 */
package com.dalveren.app.domain.data.order.seller.shipping;

import android.view.View;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.ixtefen.android.appkit.tools.helper.TimeHelper;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.OrderAction;
import com.dalveren.app.util.UiEventBus;
import com.dalveren.ar.R;

import java.util.Objects;

public class ShippingBaseItem extends OrderAction {
    public OrderDetail orderDetail;

    public ShippingBaseItem(OrderDetail item) {
        super(item);
        orderDetail = item;
    }

    @Override
    public ActionButton createDetailAction() {
        return new ActionButton(AppKitTools.getString(R.string.sp_contact_buyer), 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiEventBus eventBus = helper;
                BusEvent event = new BusEvent(orderDetail);
                // A null inherited helper makes the click throw NullPointerException before the
                // post.
                Objects.requireNonNull(eventBus);
                EventBus.post("ORDER_GOTO_CHAT", event, EventBus.BusType.UI_BUS);
            }
        });
    }

    @Override
    public String getSummaryText() {
        int date = orderDetail.getReleaseTime();

        // The release-time check runs before the official-shop branch, so a release time of 0
        // gives "" even for an official shop whose delivery is done.
        if (date <= 0)
            return "";
        if (ShopeeApplication.get().appSession.getSettingConfigStore().hideOrderReceived()
                && orderDetail.isOfficialShop()) {
          if (orderDetail.logisticsDeliveryDone()) {
            return AppKitTools.getString(R.string.order_delivery_done);
          } else {
            return AppKitTools.getString(R.string.waiting_order_deliver);
          }
        }

        // Reached when the setting is off or the shop is not official; TimeHelper formats the
        // release time into the wait-for-buyer-confirmation text.
        return AppKitTools.getFormattedString(R.string.sp_wait_buyer_confirm_by_day, TimeHelper.formatDate(date, "AR"));
    }

    @Override
    public String getStatusText() {
      if (ShopeeApplication.get().appSession.getSettingConfigStore().hideOrderReceived()
          && orderDetail.isOfficialShop()) {
        if (orderDetail.logisticsDeliveryDone()) {
          return AppKitTools.getString(R.string.delivered);
        } else {
          return AppKitTools.getString(R.string.sp_label_status_shipping);
        }
      } else {
        return AppKitTools.getString(R.string.sp_label_status_shipping);
      }
    }
}
