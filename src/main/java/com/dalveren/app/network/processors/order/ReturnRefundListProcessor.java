/*
 * Does the same work as the plain return-list handler for a reply whose items pair a Return with
 * an optional Refund. On errcode 0, and only if the matching pending request is removed, it
 * empties list store 0 and builds a DBReturnItem per item. Each row also carries a small JSON
 * extra-info object and, when present, the refund's bytes. It saves the rows, appends their ids to
 * list store 0 and posts RETURN_LIST_SAVED. parseResponse parses the full buffer and pairs the
 * request id with the reply.
 */
package com.dalveren.app.network.processors.order;

import android.util.Pair;

import com.ixtefen.android.appkit.eventbus.BusDispatcher;
import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.google.gson.JsonObject;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.order.ReturnItemStore;
import com.dalveren.app.data.store.order.ReturnListStore;
import com.dalveren.app.database.orm.bean.DBReturnItem;
import com.dalveren.app.manager.RequestManager;
import com.dalveren.app.network.NetworkProvider;
import com.dalveren.app.network.compat.ResponseParser;
import com.dalveren.app.network.processors.ProcessorBase;
import com.dalveren.app.network.request.order.GetReturnListAltRequest;
import com.dalveren.app.react.modules.app.appmanager.AppUtils;
import com.dalveren.app.util.EventBus;
import com.dalveren.app.util.datastore.DataStore2;
import com.dalveren.app.web.WebRegister;
import com.dalveren.protocol.action.Refund;
import com.dalveren.protocol.action.ResponseReturnRefundList;
import com.dalveren.protocol.action.Return;
import com.dalveren.protocol.action.ReturnWithRefund;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ReturnRefundListProcessor extends ProcessorBase implements ResponseParser<ResponseReturnRefundList> {

    /**
     * Store bundle returned by appSession.orderProcessor(); processMessage uses returnStore and
     * listStore.
     */
    public static class ReturnRefundListStores {
        public final EventBus eventManager;
        public final ReturnItemStore returnStore;
        public final ReturnListStore listStore;

        public ReturnRefundListStores(EventBus _eventManager, ReturnItemStore _returnStore, ReturnListStore _listStore) {
            this.eventManager = _eventManager;
            this.returnStore = _returnStore;
            this.listStore = _listStore;
        }
    }

    @Override
    public Pair<String, ResponseReturnRefundList> parseResponse(byte[] data) throws IOException {
        // Uses the full array length, unlike processMessage, which parses only the first `success`
        // bytes.
        ResponseReturnRefundList res = NetworkProvider.wire.parseFrom(data, 0, data.length, ResponseReturnRefundList.class);
        return new Pair<>(res.requestid, res);
    }

    @Override
    public void processMessage(byte[] data, int success) throws IOException {

        ResponseReturnRefundList res = NetworkProvider.wire.parseFrom(data, 0, success, ResponseReturnRefundList.class);

        final ReturnRefundListStores stores = ShopeeApplication.get().appSession.orderProcessor();

        // removeRequest only runs once errcode is 0. An error reply therefore keeps the request
        // pending and touches nothing, and a reply with no pending request under its id is
        // dropped.
        if(res.errcode == 0 && (GetReturnListAltRequest) RequestManager.getInstance().removeRequest(res.requestid) != null) {
            // Cleared before the append below, so list store 0 holds only the ids from this reply,
            // in order.
            stores.listStore.getStore(0).clear();

            List<DBReturnItem> dbReturns = new ArrayList<>();
            List<Long> dbReturnIds = new ArrayList<>();

            if(!AppUtils.isListEmpty(res.items)) {
                for(ReturnWithRefund item : res.items) {
                    // Each item's return is read without a check; only the refund is treated as
                    // optional.
                    Return order = item._return;
                    Refund refund = item.refund;

                    DBReturnItem dbReturn = new DBReturnItem();
                    dbReturn.setReturnId(AppKitTools.toLong(order.return_id));
                    dbReturn.setShopId(AppKitTools.toLong(order.shopid));
                    dbReturn.setUserId(AppKitTools.toLong(order.userid));
                    dbReturn.setOrderId(AppKitTools.toLong(order.orderid));
                    dbReturn.setReason(AppKitTools.toInt(order.reason));
                    dbReturn.setCtime(AppKitTools.toInt(order.ctime));
                    dbReturn.setMtime(AppKitTools.toInt(order.mtime));
                    dbReturn.setCurrency(order.currency != null ? order.currency : "");
                    dbReturn.setRefundAmount(AppKitTools.toLong(order.refund_amount));
                    dbReturn.setStatus(AppKitTools.toInt(order.status));
                    dbReturn.setReturnInfo(AppKitTools.toBytes(order.return_info));
                    dbReturn.setReturnSn(order.return_sn != null ? order.return_sn : "");

                    // Extra info is a one-key JSON object serialized with WebRegister.GSON. For
                    // example, a logistics_status of 3 yields {"logistics_status":3}.
                    JsonObject element = new JsonObject();
                    element.addProperty("logistics_status", AppKitTools.toInt(order.logistics_status));
                    dbReturn.setExtraInfo(WebRegister.GSON.toJson(element));

                    // Without a refund, neither refund setter is called, so those fields keep
                    // whatever a new DBReturnItem holds.
                    if (refund != null) {
                        // The whole Refund message is stored serialized, and its extinfo is also
                        // stored on its own.
                        dbReturn.setRefund(refund.toByteArray());
                        dbReturn.setRefundExtInfo(AppKitTools.toBytes(refund.extinfo));
                    }

                    dbReturns.add(dbReturn);
                    dbReturnIds.add(dbReturn.getReturnId());
                }
            }

            // Rows are saved before their ids are published in the list store and before the event
            // fires.
            stores.returnStore.save(dbReturns);
            DataStore2<List<Long>> o = stores.listStore.getStore(0);
            List<Long> oDbOrderIds = o.get();
            // The id list is fetched, extended and stored back with set instead of only being
            // changed in place.
            oDbOrderIds.addAll(dbReturnIds);

            o.set(oDbOrderIds);
            BusDispatcher.post("RETURN_LIST_SAVED", new BusEvent(), BusDispatcher.BusType.NETWORK_BUS);

        }
    }

    @Override
    public int getCommandId() {
        return 143;
    }
}
