package com.dalveren.app.ui.income.list;

import android.util.Pair;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventListener2;
import com.dalveren.app.data.viewmodel.ShopDetail;
import com.dalveren.app.data.viewmodel.income.ShopBalance;
import com.dalveren.app.data.viewmodel.income.TransactionItem;
import com.dalveren.app.domain.interactor.GetShopAndUserInfoInteractor;
import com.dalveren.app.domain.interactor.GetShopInfoInteractor;
import com.dalveren.app.domain.interactor.income.GetIncomeListInteractor;
import com.dalveren.app.manager.RequestManager;
import com.dalveren.app.network.request.income.GetShopBalanceRequest;
import com.dalveren.app.network.request.income.GetTransHistoryRequest;
import com.dalveren.app.ui.income.TimeRange;
import com.dalveren.app.ui.base.ScreenPresenter;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

import java.util.List;

/**
 * The income list's presenter (its view is {@link #view}): it shows the stored transactions of the view's
 * type, asks the server for that type's history and the shop's balance, and shows the list again when
 * transactions are saved and when orders come; the header cell shows the balance. The released list (type 0) shows
 * the transactions of the time range that its header posts (INCOME_TIME_FILTER). The list listens while the screen is
 * shown (its scope calls onPause when it shows, onResume when it goes), and the header repaints when it shows again.
 */
public class IncomeListPresenter extends ScreenPresenter<IncomeListView> {
    public final GetIncomeListInteractor getIncomeListInteractor;
    public final GetShopAndUserInfoInteractor getShopAndUserInfoInteractor;
    public final UserInfo userInfo;
    public final GetShopInfoInteractor getShopInfoInteractor;

    /** The transactions asked for at a time. */
    public static final int HISTORY_PAGE_SIZE = 20;

    private static final String[] UPDATE_EVENTS = {"INCOME_TRANS_SAVED", "ORDER_IN_BATCH_SAVED", "SHOP_BALANCE_LOAD", "GET_USER_INFO_LOAD",
            "SHOP_INFO_LOCAL_LOAD", "SHOP_INFO_FETCHED"};

    public IncomeListView view;
    public boolean listening;

    public final EventListener2 incomeLoadedListener = new EventListener2() {
        @Override
        public void onEvent(BusEvent event) {
            final Pair<Integer, List<TransactionItem>> result = (Pair<Integer, List<TransactionItem>>) event.data;
            if (view == null || result == null || result.first != view.type) {
                return;
            }
            view.post(new Runnable() {
                @Override
                public void run() {
                    view.setTransactions(result.second);
                }
            });
        }
    };

    /**
     * Saved transactions, fetched orders and buyers show the list again; a balance and the shop's detail (its bank
     * account's status) go to the header cell.
     */
    public final EventListener2 incomeUpdatedListener = new EventListener2() {
        @Override
        public void onEvent(BusEvent event) {
            if (view == null) {
                return;
            }
            if (event.data instanceof ShopBalance) {
                final ShopBalance balance = (ShopBalance) event.data;
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        view.headerCell.setBalance(balance);
                        view.headerCell.setWeeklyBalance(balance);
                    }
                });
            } else if (event.data instanceof ShopDetail) {
                final ShopDetail shopDetail = (ShopDetail) event.data;
                view.post(() -> view.headerCell.setShopDetail(shopDetail));
            } else {
                getIncomeListInteractor.execute();
            }
        }
    };

    /** A time range picked in the released list's header: the list asks for and shows that range's transactions. */
    public final EventListener2 timeFilterListener = new EventListener2() {
        @Override
        public void onEvent(BusEvent event) {
            loadRange((TimeRange) event.data);
        }
    };

    public IncomeListPresenter(GetIncomeListInteractor getIncomeListInteractor,
                               GetShopAndUserInfoInteractor getShopAndUserInfoInteractor, UserInfo userInfo,
                               GetShopInfoInteractor getShopInfoInteractor) {
        this.getIncomeListInteractor = getIncomeListInteractor;
        this.getShopAndUserInfoInteractor = getShopAndUserInfoInteractor;
        this.userInfo = userInfo;
        this.getShopInfoInteractor = getShopInfoInteractor;
    }

    public void init() {
        data = view;
    }

    @Override
    public void onStart() {
        registerListener();
        if (view != null) {
            view.headerCell.registerEvents();
        }
    }

    @Override
    public void onStop() {
        com.ixtefen.android.appkit.eventbus.EventBus.unregister("INCOME_LIST_LOAD", incomeLoadedListener,
                com.ixtefen.android.appkit.eventbus.EventBus.BusType.NETWORK_BUS);
        for (String name : UPDATE_EVENTS) {
            com.ixtefen.android.appkit.eventbus.EventBus.unregister(name, incomeUpdatedListener,
                    com.ixtefen.android.appkit.eventbus.EventBus.BusType.NETWORK_BUS);
        }
        com.ixtefen.android.appkit.eventbus.EventBus.unregister("INCOME_TIME_FILTER", timeFilterListener,
                com.ixtefen.android.appkit.eventbus.EventBus.BusType.UI_BUS);
        listening = false;
        if (view != null) {
            view.headerCell.unregisterEvents();
        }
    }

    @Override
    public void onPause() {
        registerListener();
        view.onShow();
    }

    @Override
    public void onResume() {
        onStop();
    }

    /** A tab built after the screen started gets no onStart, so loading listens too. */
    public void registerListener() {
        if (!listening) {
            listening = true;
            com.ixtefen.android.appkit.eventbus.EventBus.register("INCOME_LIST_LOAD", incomeLoadedListener,
                    com.ixtefen.android.appkit.eventbus.EventBus.BusType.NETWORK_BUS);
            for (String name : UPDATE_EVENTS) {
                com.ixtefen.android.appkit.eventbus.EventBus.register(name, incomeUpdatedListener,
                        com.ixtefen.android.appkit.eventbus.EventBus.BusType.NETWORK_BUS);
            }
            if (view.type == 0) {
                com.ixtefen.android.appkit.eventbus.EventBus.register("INCOME_TIME_FILTER", timeFilterListener,
                        com.ixtefen.android.appkit.eventbus.EventBus.BusType.UI_BUS);
            }
        }
    }

    /** Shows the stored transactions of the view's type, and asks for its history, the balance and the shop's detail. */
    public void load() {
        registerListener();
        getIncomeListInteractor.type = view.type;
        loadRange(new TimeRange(-1, -1));
        GetShopBalanceRequest balance = new GetShopBalanceRequest();
        RequestManager.getInstance().addRequest(balance);
        balance.send();
        getShopAndUserInfoInteractor.execute(userInfo.getUserId(), userInfo.getShopId(), "MY_INCOME");
    }

    /** Shows the stored transactions of the range, and asks for its history (a start of -1: all of it). */
    public void loadRange(TimeRange range) {
        getIncomeListInteractor.range = range;
        getIncomeListInteractor.execute();
        GetTransHistoryRequest history = new GetTransHistoryRequest();
        RequestManager.getInstance().addRequest(history);
        history.requestHistory(view.type, 0, HISTORY_PAGE_SIZE, range.start, range.end);
    }
}
