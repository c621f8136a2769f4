/*
 * Builds the unpaid list entry for a cash-on-delivery order. The button shows a pending-review
 * label, and the summary and status are fixed strings with no order data in them.
 */
package com.dalveren.app.domain.data.order.seller.unpaid;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.OrderAction;
import com.dalveren.ar.R;

public class CodUnpaidItem extends OrderAction {
    public OrderDetail orderDetail;

    public CodUnpaidItem(OrderDetail data) {
        super(data);
        orderDetail = data;
    }

    @Override
    public long getOrderId() {
        return orderDetail.getOrderId();
    }

    @Override
    public ActionButton createDetailAction() {
        // Passes 1 as the middle argument, where the other items here pass 0, and supplies no
        // click listener.
        return new ActionButton(AppKitTools.getString(R.string.sp_payment_pending_review), 1, null);
    }

    @Override
    public String getSummaryText() {
        return AppKitTools.getString(R.string.sp_label_payment_via_cod);
    }

    @Override
    public String getStatusText() {
        return AppKitTools.getString(R.string.sp_label_order_status_unpaid);
    }

}
