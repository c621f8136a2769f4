/*
 * Turns a return-list reply into cached return rows and a fresh list of return ids. processMessage
 * parses the first `success` bytes of the buffer. It acts only when errcode is 0 and a pending
 * request with the reply's id is removed. It then empties list store 0, maps each Return to a
 * DBReturnItem, saves the rows in the return item store, appends their ids to list store 0 and
 * posts RETURN_LIST_SAVED on the network bus. parseResponse parses the whole array instead and
 * pairs the request id with the reply for ResponseParser callers.
 */
package com.dalveren.app.network.processors.order;

import android.util.Pair;

import com.ixtefen.android.appkit.eventbus.BusDispatcher;
import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.order.ReturnItemStore;
import com.dalveren.app.data.store.order.ReturnListStore;
import com.dalveren.app.database.orm.bean.DBReturnItem;
import com.dalveren.app.manager.RequestManager;
import com.dalveren.app.network.NetworkProvider;
import com.dalveren.app.network.compat.ResponseParser;
import com.dalveren.app.network.processors.ProcessorBase;
import com.dalveren.app.network.request.order.GetReturnListRequest;
import com.dalveren.app.react.modules.app.appmanager.AppUtils;
import com.dalveren.app.util.EventBus;
import com.dalveren.app.util.datastore.DataStore2;
import com.dalveren.protocol.action.ResponseReturnList;
import com.dalveren.protocol.action.Return;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ReturnListProcessor extends ProcessorBase implements ResponseParser<ResponseReturnList> {

    /**
     * Store bundle handed out by the app session; processMessage reads only returnStore and
     * listStore from it.
     */
    public static class ReturnListStores {
        public final EventBus eventManager;
        public final ReturnItemStore returnStore;
        public final ReturnListStore listStore;

        public ReturnListStores(EventBus _eventManager, ReturnItemStore _returnStore, ReturnListStore _listStore) {
            this.eventManager = _eventManager;
            this.returnStore = _returnStore;
            this.listStore = _listStore;
        }
    }

    @Override
    public Pair<String, ResponseReturnList> parseResponse(byte[] data) throws IOException {
        // Parses all of data, whereas processMessage limits parsing to the first `success` bytes.
        ResponseReturnList res = NetworkProvider.wire.parseFrom(data, 0, data.length, ResponseReturnList.class);
        return new Pair<>(res.requestid, res);
    }

    @Override
    public void processMessage(byte[] data, int success) throws IOException {

        // Parse data into the ResponseReturnList object
        ResponseReturnList res = NetworkProvider.wire.parseFrom(data, 0, success, ResponseReturnList.class);

        final ReturnListStores stores = ShopeeApplication.get().appSession.getReturnListStores();

        // The && short-circuits, so removeRequest runs only for errcode 0. An error reply leaves
        // the pending request registered and changes no store, and a reply whose id is no longer
        // pending is ignored.
        if(res.errcode == 0 && (GetReturnListRequest) RequestManager.getInstance().removeRequest(res.requestid) != null) {
            // Clearing first means list store 0 ends up holding exactly this reply's ids, in reply
            // order, rather than adding to an older page.
            stores.listStore.getStore(0).clear();

            List<DBReturnItem> dbReturns = new ArrayList<>();
            List<Long> dbReturnIds = new ArrayList<>();

            // With no returns the loop is skipped, but the store is still cleared, an empty list
            // saved and the event posted, so the cached list becomes empty.
            if(!AppUtils.isListEmpty(res.returns)) {
                for(Return order : res.returns) {
                    DBReturnItem dbReturn = new DBReturnItem();
                    dbReturn.setReturnId(AppKitTools.toLong(order.return_id));
                    dbReturn.setShopId(AppKitTools.toLong(order.shopid));
                    dbReturn.setUserId(AppKitTools.toLong(order.userid));
                    dbReturn.setOrderId(AppKitTools.toLong(order.orderid));
                    dbReturn.setReason(AppKitTools.toInt(order.reason));
                    dbReturn.setCtime(AppKitTools.toInt(order.ctime));
                    dbReturn.setMtime(AppKitTools.toInt(order.mtime));
                    // A null currency or return_sn is stored as an empty string.
                    dbReturn.setCurrency(order.currency != null ? order.currency : "");
                    dbReturn.setRefundAmount(AppKitTools.toLong(order.refund_amount));
                    dbReturn.setStatus(AppKitTools.toInt(order.status));

                    dbReturn.setReturnInfo(AppKitTools.toBytes(order.return_info));

                    dbReturn.setReturnSn(order.return_sn != null ? order.return_sn : "");

                    dbReturns.add(dbReturn);
                    dbReturnIds.add(dbReturn.getReturnId());
                }
            }

            // Rows are saved before their ids are added to the list, so each listed id already has
            // a row handed to the return store.
            stores.returnStore.save(dbReturns);
            DataStore2<List<Long>> o = stores.listStore.getStore(0);
            List<Long> oDbOrderIds = o.get();
            // The list is read, extended and written back through set, so the update goes through
            // the store's own write path.
            oDbOrderIds.addAll(dbReturnIds);

            o.set(oDbOrderIds);

            //publish event
            BusDispatcher.post("RETURN_LIST_SAVED", new BusEvent(), BusDispatcher.BusType.NETWORK_BUS);

        }
    }

    @Override
    public int getCommandId() {
        return 120;
    }
}
