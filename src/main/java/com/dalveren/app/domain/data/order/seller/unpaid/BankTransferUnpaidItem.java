/*
 * Builds the unpaid list entry for an order paid by bank transfer, directly on OrderAction. The
 * button always reads as contact buyer, and a click posts the order on the UI bus as
 * ORDER_GOTO_CHAT. The summary is empty when no pay-by day is set. Otherwise it is the pay-by day,
 * formatted by TimeHelper, inside the bank transfer template.
 */
package com.dalveren.app.domain.data.order.seller.unpaid;

import android.view.View;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.ixtefen.android.appkit.tools.helper.TimeHelper;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.OrderAction;
import com.dalveren.ar.R;

import java.util.Objects;

public class BankTransferUnpaidItem extends OrderAction {
    /**
     * Same instance passed to super; read by the id getter, summary and listener.
     */
    public OrderDetail orderDetail;

    public BankTransferUnpaidItem(OrderDetail data) {
        super(data);
        this.orderDetail = data;
    }

    @Override
    public long getOrderId() {
        return orderDetail.getOrderId();
    }

    @Override
    public ActionButton createDetailAction() {
        return new ActionButton(AppKitTools.getString(R.string.sp_contact_buyer), 0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BusEvent event = new BusEvent(orderDetail);
                // Throws NullPointerException if the inherited helper is null, so the chat event
                // is not posted.
                Objects.requireNonNull(helper);
                EventBus.post("ORDER_GOTO_CHAT", event, EventBus.BusType.UI_BUS);
            }
        });
    }

    @Override
    public String getSummaryText() {
        // A pay-by day of zero or below counts as unset. For example, 0 returns "".
        if (orderDetail.getPayByDay() <= 0) {
            return "";
        }
        // Only reached with a positive pay-by day, formatted with "AR" as TimeHelper's second
        // argument.
        return AppKitTools.getFormattedString(R.string.action_seller_bank_transfer_unpaid_summary_text,
                TimeHelper.formatDate(orderDetail.getPayByDay(), "AR"));
    }

    @Override
    public String getStatusText() {
        return AppKitTools.getString(R.string.sp_label_order_status_unpaid);
    }

}
