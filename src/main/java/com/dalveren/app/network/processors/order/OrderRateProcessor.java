package com.dalveren.app.network.processors.order;

import android.util.Pair;

import com.ixtefen.android.appkit.eventbus.BusDispatcher;
import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.logging.Logger;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.OrderStore;
import com.dalveren.app.database.DatabaseManager;
import com.dalveren.app.database.orm.bean.DBOrderDetail;
import com.dalveren.app.database.orm.dao.OrderItemDao;
import com.dalveren.app.database.orm.dao.UserDetailDao;
import com.dalveren.app.manager.RequestManager;
import com.dalveren.app.network.NetworkProvider;
import com.dalveren.app.network.processors.ProcessorBase;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.arch.network.manager.NetworkRequestManager;
import com.dalveren.protocol.action.ResponseCommon;

import java.io.IOException;
import java.util.List;

/**
 * Handles the reply to a rate-order request. On success it marks the cached order as rated and
 * takes it off the order store's unrated orders; on failure it posts ORDER_RATE_ERROR.
 */
public class OrderRateProcessor extends ProcessorBase {

    public static class OrderRateStores {
        public final OrderStore orderStore;

        public OrderRateStores(OrderStore _orderStore) {
            this.orderStore = _orderStore;
        }
    }

    /**
     * Listeners get the error code, the message and the whole response in one ResponseCommonData.
     */
    public final void sendRateError(ResponseCommon response) {
        BusDispatcher.post("ORDER_RATE_ERROR",
                new BusEvent(new ResponseCommonData(
                        response.errcode,
                        response.err_message,
                        response)
                ), BusDispatcher.BusType.NETWORK_BUS);
    }

    @Override
    public void processMessage(byte[] data, int success) throws IOException {
        // Parse data into a ResponseCommon object
        ResponseCommon res = NetworkProvider.wire.parseFrom(data, 0, success, ResponseCommon.class);

        // Runs before the errcode check, so the request is finished for failed replies too.
        onRequestDone(res.requestid);
        /* Check if the operation was successful
           Step 1: Parse, then check success
           Step 2: Set order as already rated in database
         */

        boolean isSuccess = true;

        // A failed reply only posts the error and returns before any database access.
        if(res.errcode != 0) {
            isSuccess = false;
            sendRateError(res);
        }

        if (!isSuccess) {
            return;
        }

        UserDetailDao dao = (UserDetailDao) DatabaseManager.getInstance().getDaoMap().get("USER_DETAIL_DAO");
        OrderItemDao dao2 = ((OrderItemDao) DatabaseManager.getInstance().getDaoMap().get("ORDER_ITEM_DAO"));
        // orderid is unboxed with no null check, so a successful reply must carry it.
        Long orderId = res.orderid.longValue();
        DBOrderDetail order;
        // A failed lookup is logged and treated as "not found", so nothing is updated.
        try {
            order = (DBOrderDetail) dao.getDao().queryForId(orderId);
        } catch (Exception e) {
            Logger.logException(e);
            order = null;
        }

        // Only an order already in the database is marked rated; a missing one is not inserted.
        if (order != null) {
            order.setRated(true);

            try {
                dao.getDao().createOrUpdate(order);
            } catch (Exception e) {
                Logger.logException(e);
            }
        }

        NetworkRequestManager networkManager = RequestManager.networkManager;
        Pair<Integer, Integer> itemStateShop;
        // (-1, -1) stands in when no source was recorded for this request id.
        if (networkManager.requestSources.get(res.requestid) == null) {
            itemStateShop = new Pair<>(-1, -1);
        } else {
            itemStateShop = networkManager.requestSources.get(res.requestid);
        }

        OrderStore orderStore = ShopeeApplication.get().appSession.orderProcessor2().orderStore;

        // The RateOrderRequest with this id, if still pending, is done.
        RequestManager.getInstance().removeRequest(res.requestid);

        // The rated order is no longer one of the completed orders waiting for a rating.
        List<Long> unratedOrderIds = orderStore.unratedOrderIds.get();
        unratedOrderIds.remove(orderId);
        orderStore.unratedOrderIds.set(unratedOrderIds);
    }

    @Override
    public void onError(String errcode) {
        // Local failures reuse the server error path with errcode -100, whatever errcode string
        // was passed in.
        ResponseCommon.Builder scb = new ResponseCommon.Builder();
        scb.errcode = -100;
        sendRateError(scb.build());
    }


    @Override
    public int getCommandId() {
        return 101;
    }
}
