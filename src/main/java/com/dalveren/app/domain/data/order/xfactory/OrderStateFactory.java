package com.dalveren.app.domain.data.order.xfactory;

import com.dalveren.app.apm.network.tcp.AppUtils;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.OrderAction;
import com.dalveren.app.domain.data.order.buyer.cancelled.BuyerCancelledByBuyer;
import com.dalveren.app.domain.data.order.buyer.cancelled.BuyerCancelledBySeller;
import com.dalveren.app.domain.data.order.buyer.completed.CompletedRateOrder;
import com.dalveren.app.domain.data.order.buyer.completed.CompletedRatedOrder;
import com.dalveren.app.domain.data.order.buyer.toship.ReturnRequestedOrderItem;
import com.dalveren.app.domain.data.order.seller.cancelled.BuyerCancelled;
import com.dalveren.app.domain.data.order.seller.cancelled.SellerCancelled;
import com.dalveren.app.domain.data.order.seller.completed.CompletedRateItem;
import com.dalveren.app.domain.data.order.seller.completed.CompletedRatedItem;
import com.dalveren.app.domain.data.order.seller.toship.ReturnRefundItem;
import com.dalveren.app.domain.interactor.ListTypeFormatter;

/**
 * The action (state row) of one order in the order lists of the chat and customer pages, from its
 * list type (OrderTypeConstants: 3 completed, 4 cancelled, 5 returns, 9 unpaid checkouts), the side
 * (isSelling), the rating flag and who cancelled it. An unpaid checkout goes by its payment state
 * (AppUtils.createOrderByPaymentState). A state that none of these tells apart gets a plain action
 * whose status is the list type's text.
 */
public final class OrderStateFactory {

    private OrderStateFactory() {
    }

    public static OrderAction create(OrderDetail order) {
        if (order.getCheckoutItem() != null) {
            return AppUtils.createOrderByPaymentState(order.getCheckoutItem());
        }
        boolean selling = order.isSelling();
        if (order.isHasPendingReturn() || order.getListType() == 5) {
            return selling ? new ReturnRefundItem(order) : new ReturnRequestedOrderItem(order);
        }
        if (order.isComplete()) {
            if (selling) {
                return order.isRated() ? new CompletedRatedItem(order) : new CompletedRateItem(order);
            }
            return order.isRated() ? new CompletedRatedOrder(order) : new CompletedRateOrder(order);
        }
        if (order.getListType() == 4 && order.getCancelUserId() != 0) {
            // The buyer is the order's user; the seller is its seller.
            if (order.getCancelUserId() == order.getUserId()) {
                return selling ? new BuyerCancelled(order) : new BuyerCancelledByBuyer(order);
            }
            if (order.getCancelUserId() == order.getSellerId()) {
                return selling ? new SellerCancelled(order) : new BuyerCancelledBySeller(order);
            }
        }
        return new ListStatusOrder(order);
    }

    /** An order whose state has no action of its own: its id and the list type's status text. */
    public static class ListStatusOrder extends OrderAction {
        public final OrderDetail orderDetail;

        public ListStatusOrder(OrderDetail orderDetail) {
            super(orderDetail);
            this.orderDetail = orderDetail;
        }

        @Override
        public long getOrderId() {
            return orderDetail.getOrderId();
        }

        @Override
        public String getStatusText() {
            return ListTypeFormatter.formatOrderStatus(orderDetail.getListType(), orderDetail.isHasPendingReturn());
        }
    }
}
