package com.dalveren.app.network.processors.income;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.DataStore;
import com.dalveren.app.data.store.income.IncomeStore;
import com.dalveren.app.data.viewmodel.income.ShopBalance;
import com.dalveren.app.database.orm.bean.DBTransaction;
import com.dalveren.app.manager.RequestManager;
import com.dalveren.app.network.NetworkProvider;
import com.dalveren.app.network.processors.ProcessorBase;
import com.dalveren.app.util.EventBus;
import com.dalveren.protocol.action.ResponseShopBalance;
import com.dalveren.protocol.action.ResponseTransHistory;
import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.logging.Logger2;
import com.ixtefen.android.appkit.tools.AppKitTools;

import java.io.IOException;

/**
 * Processes the seller's income updates: the answer to GetTransHistoryRequest (command 51) keeps each transaction in
 * the income store, then posts INCOME_TRANS_SAVED; the answer to GetShopBalanceRequest (command 50, {@link Balance})
 * posts the shop's balance as SHOP_BALANCE_LOAD. Each answers only a request still pending.
 */
public class IncomeProcessor extends ProcessorBase {
    /**
     * The event bus and the income store.
     */
    public static class Dependencies {
        public final EventBus eventBus;
        public final IncomeStore incomeStore;

        public Dependencies(EventBus eventBus, IncomeStore incomeStore) {
            this.eventBus = eventBus;
            this.incomeStore = incomeStore;
        }
    }

    /**
     * The event bus and the login data store.
     */
    public static class Handler {
        public final EventBus eventBus;
        public final DataStore dataStore;

        public Handler(EventBus eventBus, DataStore dataStore) {
            this.eventBus = eventBus;
            this.dataStore = dataStore;
        }
    }

    @Override
    public int getCommandId() {
        return 51;
    }

    @Override
    public void processMessage(byte[] data, int length) throws IOException {
        ResponseTransHistory response = NetworkProvider.wire.parseFrom(data, 0, length, ResponseTransHistory.class);
        if (RequestManager.getInstance().removeRequest(response.requestid) == null || AppKitTools.toInt(response.errcode) != 0) {
            return;
        }
        Dependencies dependencies = ShopeeApplication.get().appComponent.createIncomeProcessor();
        for (Long orderId : response.orderid) {
            DBTransaction transaction = new DBTransaction();
            transaction.setId(orderId);
            try {
                dependencies.incomeStore.transactionDao.getDao().createOrUpdate(transaction);
            } catch (Exception e) {
                Logger2.d(e);
            }
        }
        dependencies.eventBus.notifyEvent("INCOME_TRANS_SAVED", new BusEvent(response.orderid));
    }

    /** The shop balance's answer (command 50). */
    public static class Balance extends ProcessorBase {
        @Override
        public int getCommandId() {
            return 50;
        }

        @Override
        public void processMessage(byte[] data, int length) throws IOException {
            ResponseShopBalance response = NetworkProvider.wire.parseFrom(data, 0, length, ResponseShopBalance.class);
            if (RequestManager.getInstance().removeRequest(response.requestid) == null || AppKitTools.toInt(response.errcode) != 0) {
                return;
            }
            ShopBalance balance = new ShopBalance();
            balance.setOther(AppKitTools.toLong(response.other));
            balance.setFrozen(AppKitTools.toLong(response.frozen));
            balance.setCurrentWeek(AppKitTools.toLong(response.current_week));
            balance.setAvailable(AppKitTools.toLong(response.available));
            ShopeeApplication.get().appComponent.createIncomeProcessor().eventBus.notifyEvent("SHOP_BALANCE_LOAD", new BusEvent(balance));
        }
    }
}
