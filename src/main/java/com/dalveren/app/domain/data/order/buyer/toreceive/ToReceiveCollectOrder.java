/*
 * A to-receive variant whose summary asks the buyer to collect the product within a number of
 * days. Status, button and the day lookup all come from ToReceiveOrder.
 */
package com.dalveren.app.domain.data.order.buyer.toreceive;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.ixtefen.android.appkit.tools.helper.TimeHelper;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.ar.R;

public class ToReceiveCollectOrder extends ToReceiveOrder {

    public ToReceiveCollectOrder(OrderDetail orderDetail) {
        super(orderDetail);
    }

    @Override
    public String getSummaryText() {
        int receiveDays = getReceiveDays();
        // A count of zero or less gives an empty summary, including the -1 that getReceiveDays
        // returns when both times are -1.
        if (receiveDays <= 0) {
            return "";
        }else {
            return AppKitTools.getFormattedString(
                    R.string.sp_collect_product_by_day,
                    TimeHelper.formatNumber(receiveDays, "AR")
            );
        }
    }
}
