/*
 * Shipping item whose summary is a fixed prompt to arrange logistics; it keeps the contact-buyer
 * button and status text of ShippingBaseItem and reads the order id from its own orderDetail
 * field, which hides the base field.
 */
package com.dalveren.app.domain.data.order.seller.shipping;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.ar.R;

public class ShippingArrangeLogisticsItem extends ShippingBaseItem {
    public OrderDetail orderDetail;

    public ShippingArrangeLogisticsItem(OrderDetail item) {
        super(item);
        orderDetail = item;
    }

    @Override
    public long getOrderId() {
        return orderDetail.getOrderId();
    }

    @Override
    public String getSummaryText() {
        return AppKitTools.getString(R.string.sp_prompt_arrange_logistics);
    }
}
