/*
 * Handles the checkout order list reply. Each returned Order is copied into a DBOrderDetail, and
 * the whole list is saved through the session's OrderDetailStore in one call. A zero errcode posts
 * GET_CHECKOUT_ORDER_SUCCESS. Any other errcode, or onError with -100, posts
 * GET_CHECKOUT_ORDER_FAIL instead.
 */
package com.dalveren.app.network.processors;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.order.OrderDetailStore;
import com.dalveren.app.database.orm.bean.DBOrderDetail;
import com.dalveren.app.network.NetworkProvider;
import com.dalveren.app.react.modules.app.appmanager.AppUtils;
import com.dalveren.protocol.action.Order;
import com.dalveren.protocol.action.ResponseOrderList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CheckoutOrderListProcessor extends ProcessorBase {

    @Override
    public void processMessage(byte[] data, int seq) throws IOException {
        ResponseOrderList response = NetworkProvider.wire.parseFrom(data, 0, seq, ResponseOrderList.class);
        // Runs before the errcode check, so failed replies reach it too.
        onRequestDone(response.requestid);

        OrderDependencies dependencies = ShopeeApplication.getInstance().appSession.getOrderDependencies();

        boolean success = response.errcode == 0;
        if (!success) {
            EventBus.post("GET_CHECKOUT_ORDER_FAIL", new BusEvent(response.errcode), EventBus.BusType.NETWORK_BUS);
        }

        if (!success) {
            return;
        }

        // An empty or absent order list skips the save but still falls through to the success
        // event.
        if (!AppUtils.isListEmpty(response.order)) {
            List<DBOrderDetail> orders = new ArrayList<>();
            for (Order o : response.order) {
                DBOrderDetail order = new DBOrderDetail();
                // Copies the fields of o into the fresh row in place.
                AppKitTools.fillDBOrderDetail(o, null, order);
                orders.add(order);
            }
            // Saved as one list after the loop, not row by row.
            dependencies.orderStore.saveOrderDetails(orders);
        }
        EventBus.post("GET_CHECKOUT_ORDER_SUCCESS", new BusEvent(), EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public int getCommandId() {
        return 112;
    }

    @Override
    public void onError(String requestId) {
        // Throws NullPointerException before the fail event if the session has no order
        // dependencies.
        Objects.requireNonNull(ShopeeApplication.getInstance().appSession.getOrderDependencies());
        EventBus.post("GET_CHECKOUT_ORDER_FAIL", new BusEvent(-100), EventBus.BusType.NETWORK_BUS);
    }

    public static class OrderDependencies {
        public final OrderDetailStore orderStore;

        public OrderDependencies(OrderDetailStore orderStore) {
            this.orderStore = orderStore;
        }
    }
}
