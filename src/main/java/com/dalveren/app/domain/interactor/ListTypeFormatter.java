package com.dalveren.app.domain.interactor;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.data.viewmodel.chat.ChatIntention;
import com.dalveren.ar.R;
import com.dalveren.protocol.shop.chat.genericmsg.ChatOrderInfo;

/**
 * The status text of an order shown in a chat (order cards, order bubbles, the order_status of a
 * sent ChatOrderInfo), from its list type (OrderTypeConstants: 3 completed, 4 cancelled,
 * 5 returns, 9 unpaid checkouts) and whether a return is pending. A list type without a text of
 * its own gives "", and the callers then show the order's own status string.
 * The chat page (ChatConversationPresenter.sendOrderMessage) also holds one as its order-message
 * sender: the caller sets sendTimeInSec (0 for now), orderDetail, sellerId and source, and
 * execute() sends the order to sellerId as an order card (message type 5, a ChatOrderInfo filled
 * as the sub-account chat's OrderInfoMessageInit fills one, with the total that the order picker
 * shows, its checkout's, else its own, as the order's total and the buyer's paid amount, which the
 * buyer's card shows) through SendExtendedChatInteractor.
 */
public class ListTypeFormatter {
    private final SendExtendedChatInteractor sender;

    public int sendTimeInSec;
    public OrderDetail orderDetail;
    public long sellerId;
    public int source;

    public ListTypeFormatter(SendExtendedChatInteractor sender) {
        this.sender = sender;
    }

    public void execute() {
        OrderDetail order = orderDetail;
        long total = order.getCheckoutItem() != null ? order.getCheckoutItem().getTotalPrice() : order.getTotalPrice();
        ChatOrderInfo content = new ChatOrderInfo.Builder()
                .orderid(order.getOrderId())
                .checkoutid(order.getCheckoutId())
                .shopid(order.getShopId())
                .ordersn(order.getSerialNumber())
                .total_price(total)
                .currency(order.getCurrency())
                .order_status(formatOrderStatus(order.getListType(), order.isHasPendingReturn()))
                .item_image(order.getImages())
                .list_type(order.getListType())
                .has_request_refund(order.isHasPendingReturn())
                .seller_estimated_escrow(order.getSellerEstimatedEscrow())
                .buyer_pay_amount(total)
                .build();
        sender.send(0, sellerId, new ChatIntention(0L, order.getShopId(), order.getOrderId()), 5, content, source,
                null, sendTimeInSec);
    }

    public static String formatOrderStatus(int listType, boolean hasPendingReturn) {
        // A pending return names the order whatever list it is in.
        if (hasPendingReturn || listType == 5) {
            return AppKitTools.getString(R.string.sp_refund_n_return_requested);
        }
        switch (listType) {
            case 3:
                return AppKitTools.getString(R.string.sp_label_order_status_completed);
            case 4:
                return AppKitTools.getString(R.string.sp_label_order_status_canceled);
            case 9:
                return AppKitTools.getString(R.string.sp_label_order_status_unpaid);
            default:
                return "";
        }
    }
}
