package com.dalveren.app.ui.order;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.dalveren.app.data.viewmodel.OrderDetail;

/**
 * Posted as the event itself on "ORDER_PAYMENT_RECEIVED": the order whose payment is confirmed
 * and the string resource of the dialog's message.
 */
public class OrderPaymentDialogArgs extends BusEvent {

    public final OrderDetail order;
    public final int message;

    public OrderPaymentDialogArgs(OrderDetail order, int message) {
        super(order);
        this.order = order;
        this.message = message;
    }
}
