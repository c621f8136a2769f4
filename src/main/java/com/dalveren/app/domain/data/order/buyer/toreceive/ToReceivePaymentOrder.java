/*
 * A to-receive variant for orders still to be paid. It keeps its own reference to the order detail
 * and shows a pay-by summary and a to-pay status. It adds its own official-shop check before
 * handing off to ToReceiveOrder's button logic.
 */
package com.dalveren.app.domain.data.order.buyer.toreceive;

import android.view.View;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.ixtefen.android.appkit.tools.helper.TimeHelper;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.ar.R;

public class ToReceivePaymentOrder extends ToReceiveOrder {

    public OrderDetail orderDetail2;

    public ToReceivePaymentOrder(OrderDetail orderDetail) {
        super(orderDetail);
        this.orderDetail2 = orderDetail;
    }

    @Override
    public long getOrderId() {
        return orderDetail2.getOrderId();
    }

    @Override
    public String getSummaryText() {
        // Reads the release time directly instead of calling getReceiveDays, so the expected
        // receive time plays no part here. Zero or less gives an empty summary.
        if (!(orderDetail2.getReleaseTime() > 0)) {
            return "";
        } else {
            return AppKitTools.getFormattedString(
                    R.string.sp_receive_and_pay_by_day,
                    TimeHelper.formatNumber(orderDetail2.getReleaseTime(), "AR")
            );
        }
    }

    @Override
    public ActionButton createDetailAction() {
        // Reads the settings through the application session rather than through the inherited
        // settingStore field.
        if (ShopeeApplication.getInstance().appSession.getSettingConfigStore().hideOrderReceived()
                && orderDetail2.isOfficialShop()) {
            // Official shops get a contact button instead of the accept button
            return new ActionButton(
                    AppKitTools.getString(R.string.sp_contact_seller),
                    0,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BusEvent event = new BusEvent(orderDetail2);
                            EventBus.post("ORDER_GOTO_CHAT", event, EventBus.BusType.UI_BUS);
                        }
                    }
            );
        }
        // Uses the parent's accept button, so its delay, COD and pending-return checks are
        // applied here.
        return super.createDetailAction();
    }

    @Override
    public String getStatusText() {
        // Overrides the parent's status entirely, so the to-pay label stays even once delivery is
        // done.
        return AppKitTools.getString(R.string.sp_label_order_status_to_pay);
    }
}
