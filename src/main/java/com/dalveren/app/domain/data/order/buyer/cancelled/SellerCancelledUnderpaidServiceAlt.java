/*
 * Seller-side underpaid-cancellation model with the same behavior as
 * SellerCancelledUnderpaidService. The session's order-action provider builds the detail button,
 * and the wrapped OrderDetail supplies the id. The summary uses the seller system-underpaid string
 * and the status uses the canceled label.
 */
package com.dalveren.app.domain.data.order.buyer.cancelled;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.OrderAction;
import com.dalveren.ar.R;

public class SellerCancelledUnderpaidServiceAlt extends OrderAction {

    public OrderDetail order;

    public SellerCancelledUnderpaidServiceAlt(OrderDetail data) {
        super(data);
        this.order = data;
    }

    @Override
    public long getOrderId() {
        // Reads the id from order and throws if order is null.
        return order.getOrderId();
    }

    @Override
    public ActionButton createDetailAction() {
        // No button is built here. The order and helper fields are handed to the provider obtained
        // from the application session, and whatever it creates is returned as is.
        return ShopeeApplication.getInstance().appSession.orderActionProvider().createAction(order, helper);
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
