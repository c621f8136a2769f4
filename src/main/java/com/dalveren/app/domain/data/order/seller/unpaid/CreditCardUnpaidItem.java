/*
 * Builds the unpaid list entry for a credit card order on OrderAction. Its button, labelled
 * contact buyer, posts the order on the UI bus as ORDER_GOTO_CHAT. The summary is empty without a
 * positive pay-by day. Otherwise it is the formatted pay-by day in the credit card unpaid
 * template. The status is the fixed unpaid label.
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

public class CreditCardUnpaidItem extends OrderAction {
    /**
     * Holds the instance given to super(data), read by every override that needs order data.
     */
    public OrderDetail orderDetail;

    public CreditCardUnpaidItem(OrderDetail data) {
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
                // A null helper makes this throw before the chat event is posted.
                Objects.requireNonNull(helper);
                EventBus.post("ORDER_GOTO_CHAT", event, EventBus.BusType.UI_BUS);
            }
        });
    }

    @Override
    public String getSummaryText() {
        // Zero or negative means no pay-by day. -1, for example, gives "".
        if (orderDetail.getPayByDay() <= 0) {
            return "";
        }
        // The positive pay-by value goes through TimeHelper with "AR" and fills the template's
        // placeholder.
        return AppKitTools.getFormattedString(R.string.action_seller_credit_card_unpaid_summary_text,
                TimeHelper.formatDate(orderDetail.getPayByDay(), "AR"));
    }

    @Override
    public String getStatusText() {
        return AppKitTools.getString(R.string.sp_label_order_status_unpaid);
    }

}
