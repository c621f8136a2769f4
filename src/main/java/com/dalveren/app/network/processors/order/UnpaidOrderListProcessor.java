/*
 * Caches the user's unpaid checkouts and their orders from a reply. When errcode is 0, each
 * UnpaidOrder's Checkout is copied into a DBCheckoutItem and each of its Orders is filled into a
 * DBOrderDetail. Checkouts with no orders are dropped along with their ids. The rows go into the
 * checkout store and the order detail store. The settings store's checkout id list is then
 * replaced with the kept ids, and CHECKOUT_LIST_SAVED is posted. A non-zero errcode leaves every
 * store unchanged and posts no event.
 */
package com.dalveren.app.network.processors.order;

import com.ixtefen.android.appkit.eventbus.BusDispatcher;
import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.CheckoutItemStore;
import com.dalveren.app.data.store.SettingsStore;
import com.dalveren.app.data.store.order.OrderDetailStore;
import com.dalveren.app.database.orm.bean.DBCheckoutItem;
import com.dalveren.app.database.orm.bean.DBOrderDetail;
import com.dalveren.app.network.NetworkProvider;
import com.dalveren.app.network.processors.ProcessorBase;
import com.dalveren.app.util.EventBus;
import com.dalveren.protocol.action.Checkout;
import com.dalveren.protocol.action.Order;
import com.dalveren.protocol.action.ResponseUnpaidOrders;
import com.dalveren.protocol.action.UnpaidOrder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class UnpaidOrderListProcessor extends ProcessorBase {

    // Holds the stores used by this processor
    public static class UnpaidOrderListStores {
        public final EventBus eventManager;
        public final CheckoutItemStore checkoutStore;
        /**
         * A SettingsStore used here as the cached list of unpaid checkout ids, replaced wholesale
         * by each successful reply.
         */
        public final SettingsStore checkoutCache;
        public final OrderDetailStore orderDetailStore;

        public UnpaidOrderListStores(EventBus _eventManager, CheckoutItemStore _checkoutStore,
                                     SettingsStore _checkoutCache, OrderDetailStore _orderDetailStore) {
            this.eventManager = _eventManager;
            this.checkoutStore = _checkoutStore;
            this.orderDetailStore = _orderDetailStore;
            this.checkoutCache = _checkoutCache;
        }
    }

    @Override
    public void processMessage(byte[] data, int success) throws IOException {
        ResponseUnpaidOrders res = NetworkProvider.wire
                .parseFrom(data, 0, success, ResponseUnpaidOrders.class);

        UnpaidOrderListStores stores = ShopeeApplication.get().appSession.unpaidOrderListStores();

        if(res.errcode == 0) {
            List<UnpaidOrder> items = res.unpaid_orders;

            // A null list is treated as empty, so a reply with no unpaid orders still clears the
            // cached ids, saves nothing and posts the event.
            if(items == null){
                items = new ArrayList<>();
            }

            // items.size() is only an upper bound, since checkouts without orders are skipped.
            List<DBCheckoutItem> checkoutItems = new ArrayList<DBCheckoutItem>(items.size());
            // Left unsized because one checkout can contribute several orders.
            List<DBOrderDetail> orderItems = new ArrayList<DBOrderDetail>();
            List<Long> checkoutIds = new ArrayList<Long>(items.size());

            for (UnpaidOrder i : items) {
                DBCheckoutItem checkoutItem = new DBCheckoutItem();

                // The checkout of each entry is read without a null check.
                Checkout c = i.checkout;
                checkoutItem.setCheckoutId(AppKitTools.toLong(c.checkoutid));
                checkoutItem.setUserId(AppKitTools.toLong(c.userid));
                checkoutItem.setCheckoutInfo(AppKitTools.toBytes(c.checkout_info));
                // A null country, currency or checkout_sn is stored as an empty string.
                checkoutItem.setCountry(c.country != null ? c.country : "");
                checkoutItem.setCtime(AppKitTools.toInt(c.ctime));
                checkoutItem.setCurrency(c.currency != null ? c.currency : "");
                checkoutItem.setMtime(AppKitTools.toInt(c.mtime));
                checkoutItem.setPaidAmount(AppKitTools.toLong(c.paid_amount));
                checkoutItem.setStatus(AppKitTools.toInt(c.status));
                checkoutItem.setPaymentStatus(AppKitTools.toInt(c.payment_status));
                checkoutItem.setTotalPrice(AppKitTools.toLong(c.total_price));
                checkoutItem.setCheckoutSn(c.checkout_sn != null ? c.checkout_sn : "");

                checkoutItem.setActualPrice(AppKitTools.toLong(c.actual_price));
                checkoutItem.setPaymentType(AppKitTools.toInt(c.payment_type));
                checkoutItem.setLogisticsStatus(AppKitTools.toInt(c.logistics_status));

                List<Order> checkouts = i.orders;

                // A checkout row is built for every entry but kept only if it has at least one
                // order. For example, three entries where one has an empty order list give two
                // checkout rows and two ids.
                if(checkouts != null && !checkouts.isEmpty()) {
                    for (Order co : i.orders) {
                        DBOrderDetail orderItem = new DBOrderDetail();
                        // Copies the protocol Order into the fresh orderItem, passing null for the
                        // middle argument.
                        AppKitTools.fillDBOrderDetail(co, null, orderItem);
                        orderItems.add(orderItem);
                    }

                    checkoutItems.add(checkoutItem);
                    checkoutIds.add(checkoutItem.getCheckoutId());
                }
            }

            // Insert checkoutItems and orderItems into cache
            stores.checkoutStore.save(checkoutItems);
            // Both row sets are saved before the id list changes, so each cached id refers to a
            // saved checkout.
            stores.orderDetailStore.save(orderItems);

            // Update checkout cache
            stores.checkoutCache.clearIds();
            // Adding after clearIds leaves only this reply's kept checkout ids, in reply order.
            stores.checkoutCache.addIds(checkoutIds);

            // Publish checkout save event
            BusDispatcher.post("CHECKOUT_LIST_SAVED", new BusEvent(), BusDispatcher.BusType.NETWORK_BUS);
        }

    }

    @Override
    public int getCommandId() {
        return 140;

    }
}
