package com.dalveren.app.domain.interactor;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;

/**
 * The status text of an order shown in a chat (order cards, order bubbles, the order_status of a
 * sent ChatOrderInfo), from its list type (OrderTypeConstants: 3 completed, 4 cancelled,
 * 5 returns, 9 unpaid checkouts) and whether a return is pending. A list type without a text of
 * its own gives "", and the callers then show the order's own status string.
 * The chat page (ChatConversationPresenter.sendOrderMessage) also holds one as its order-message
 * sender (sendTimeInSec, orderDetail, sellerId, source, execute()); that job is not written yet.
 */
public class ListTypeFormatter {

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
