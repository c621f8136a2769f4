/*
 * Describes an order with a pending cancellation request. It wraps one OrderDetail, reports its id
 * and a status label, and builds a details button that posts the detail on the UI bus. Its summary
 * text is built from the order's ship-by date.
 */
package com.dalveren.app.domain.data.order.seller.cancelled;

import android.view.View;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.ixtefen.android.appkit.tools.helper.TimeHelper;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.OrderAction;
import com.dalveren.ar.R;

public class CancellationRequested extends OrderAction {

    /**
     * Read at call or click time by getOrderId, the button listener and getSummaryText, so
     * reassigning this public field changes what all three use.
     */
    public OrderDetail orderDetail;

    public CancellationRequested(OrderDetail detail) {
        super(detail);
        this.orderDetail = detail;
    }

    @Override
    public long getOrderId() {
        return orderDetail.getOrderId();
    }

    @Override
    public ActionButton createDetailAction() {
        return new ActionButton(AppKitTools.getString(R.string.sp_check_details), 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.post("ORDER_GOTO_CANCEL_DETAIL", new BusEvent(orderDetail), EventBus.BusType.UI_BUS);
            }
        });
    }

    @Override
    public String getSummaryText() {
        // A ship-by date of zero or below gives an empty summary. Otherwise the text is formatted
        // with the order's ship-by date.
        if (orderDetail.getShipByDate() <= 0)
            return "";
        // The ship-by date is read a second time here and formatted before it is passed as the
        // argument of the format string resource.
        return AppKitTools.getFormattedString(R.string.order_list_response_cancellation,
                TimeHelper.formatDate(orderDetail.getShipByDate(), "AR"));
    }

    @Override
    public String getStatusText() {
        return AppKitTools.getString(R.string.order_list_cancellation_requested);
    }
}
