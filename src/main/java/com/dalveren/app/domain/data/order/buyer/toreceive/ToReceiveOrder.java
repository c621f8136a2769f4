/*
 * Builds the display state for a buyer order awaiting receipt: a status label, a summary with the
 * days left to receive, and a detail button chosen by shop type, timing and payment. The setting
 * store singleton is fetched once in the constructor and read again on every createDetailAction
 * call, so each button reflects the settings and the clock at that call. The collect and days
 * subclasses reuse getReceiveDays for their own summaries.
 */
package com.dalveren.app.domain.data.order.buyer.toreceive;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.ixtefen.android.appkit.tools.helper.TimeHelper;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.OrderAction;
import com.dalveren.app.react.modules.app.appmanager.AppUtils;
import com.dalveren.ar.R;

public class ToReceiveOrder extends OrderAction {

    public OrderDetail orderDetail;
    public SettingConfigStore settingStore;

    public ToReceiveOrder(OrderDetail orderDetail) {
        super(orderDetail);
        this.settingStore = SettingConfigStore.getInstance();
        this.orderDetail = orderDetail;
    }

    @Override
    public String getSummaryText() {
        int receiveDays = getReceiveDays();
        // This check runs before the delivered check, so a non-positive count also hides the
        // delivered message.
        if (receiveDays <= 0) {
            return "";
        }
        if (orderDetail.logisticsDeliveryDone()) {
            return AppKitTools.getString(R.string.order_delivered);
        } else {
            return AppKitTools.getFormattedString(
                    R.string.sp_receive_product_by_day,
                    TimeHelper.formatNumber(receiveDays, "AR")
            );
        }
    }

    /**
     * Tries three cases in order. An official shop with hideOrderReceived on gets the chat button.
     * Otherwise, if less than the configured hours times 3600 has passed since the later of
     * delivery and payment, and the order is neither COD nor has a pending return, the accept
     * button only shows a dialog. Every other order gets an accept button that posts
     * "ORDER_SHIP_RECEIVED". With a 24-hour setting the limit is 86400, so 36000 seconds after
     * delivery gives the dialog and 90000 gives the working button.
     */
    @Override
    public ActionButton createDetailAction() {
        if (settingStore.hideOrderReceived()
                && orderDetail.isOfficialShop()) {
            return new ActionButton(
                    AppKitTools.getString(R.string.sp_contact_seller),
                    0,
                    // Official shops get a contact button instead of the accept button
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BusEvent event = new BusEvent(orderDetail);
                            EventBus.post("ORDER_GOTO_CHAT", event, EventBus.BusType.UI_BUS);
                        }
                    }
            );
        } else if (TimeHelper.getCurrentTime()
                - Math.max(orderDetail.getDeliveryTime(), orderDetail.getPayTime())
                < settingStore.delayOrderReceivedButtonHour() * 3600
                && !orderDetail.isCODPaymentMethod()
                && !orderDetail.isHasPendingReturn()) {
            // The accept button stays disabled until the configured delay has passed
            // since delivery or payment
            return new ActionButton(
                    AppKitTools.getString(R.string.sp_label_accept_order),
                    1,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Context context = v.getContext();
                            Activity mActivity;
                            // Unwrap the context until an Activity is found
                            while (true) {
                                // Activity is itself a ContextWrapper, so a context that is not a
                                // wrapper can never be an Activity; reaching one ends the search
                                // and passes a null activity to the dialog.
                                if (!(context instanceof ContextWrapper)) {
                                    mActivity = null;
                                    break;
                                }
                                if (context instanceof Activity) {
                                    mActivity = (Activity) context;
                                    break;
                                }
                                context = ((ContextWrapper) context).getBaseContext();
                            }
                            // Shows only a message and an OK button; no event is posted, so this
                            // branch never marks the order received.
                            AppUtils.createDialogFromResIdsSimple(
                                    mActivity,
                                    0,
                                    R.string.msg_disable_order_receive_button,
                                    R.string.sp_label_ok,
                                    0
                            );
                        }
                    }
            );

        } else return new ActionButton(
                AppKitTools.getString(R.string.sp_label_accept_order),
                0,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BusEvent event = new BusEvent(orderDetail);
                        EventBus.post("ORDER_SHIP_RECEIVED", event, EventBus.BusType.UI_BUS);
                    }
                }
        );
    }

    @Override
    public long getOrderId() {
        return orderDetail.getOrderId();
    }

    @Override
    public String getStatusText() {
        if (orderDetail.logisticsDeliveryDone()) {
            return AppKitTools.getString(R.string.delivered);
        }
        return AppKitTools.getString(R.string.sp_label_order_status_to_receive);
    }

    /**
     * Falls back to the release time when the expected receive time is the -1 sentinel. For
     * example, expected -1 and release 5 gives 5, while both -1 gives -1, which the summaries
     * treat as nothing to show.
     */
    public int getReceiveDays() {
        int receiveDays = orderDetail.getExpectedReceiveTime();
        if (receiveDays == -1) {
            receiveDays = orderDetail.getReleaseTime();
        }
        return receiveDays;
    }
}
