/*
 * Seller-side model for an order the system cancelled as underpaid. The wrapped OrderDetail gives
 * the id and serves as the payload of a check-details button posted on the UI bus. Both the
 * summary and the status come from string resources, and the fallback button stays the base
 * class's blank one.
 */
package com.dalveren.app.domain.data.order.buyer.cancelled;

import android.view.View;

import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.OrderAction;
import com.dalveren.ar.R;

import java.util.Objects;

public class SellerCancelledBySystemUnderpaid extends OrderAction {

    public OrderDetail order;

    public SellerCancelledBySystemUnderpaid(OrderDetail data) {
        super(data);
        this.order = data;
    }

    @Override
    public long getOrderId() {
        // Delegates to order and throws if order is null.
        return order.getOrderId();
    }

    @Override
    public ActionButton createDetailAction() {
        // Style 0 overrides the default 2. The listener holds this instance, so it posts whatever
        // order refers to at click time.
        return new ActionButton(com.ixtefen.android.appkit.tools.AppKitTools.getString(R.string.sp_check_details), 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts the order on the UI bus to open its cancellation details
                com.ixtefen.android.appkit.eventbus.BusEvent event = new com.ixtefen.android.appkit.eventbus.BusEvent(order);
                // A null helper at click time throws here, before the event is posted.
                Objects.requireNonNull(helper);
                com.ixtefen.android.appkit.eventbus.EventBus.post("ORDER_GOTO_CANCEL_DETAIL", event,
                        com.ixtefen.android.appkit.eventbus.EventBus.BusType.UI_BUS);
            }
        });
    }

    @Override
    public String getSummaryText() {
        return com.ixtefen.android.appkit.tools.AppKitTools.getString(R.string.action_seller_cancelled_by_system_underpaid_summary_text);
    }

    @Override
    public String getStatusText() {
        return com.ixtefen.android.appkit.tools.AppKitTools.getString(R.string.sp_label_order_status_canceled);
    }
}
