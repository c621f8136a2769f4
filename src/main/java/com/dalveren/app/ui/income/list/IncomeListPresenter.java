package com.dalveren.app.ui.income.list;

import android.util.Pair;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventListener2;
import com.dalveren.app.data.viewmodel.income.TransactionItem;
import com.dalveren.app.domain.interactor.GetShopAndUserInfoInteractor;
import com.dalveren.app.domain.interactor.GetShopInfoInteractor;
import com.dalveren.app.domain.interactor.income.GetIncomeListInteractor;
import com.dalveren.app.ui.base.ScreenPresenter;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

import java.util.List;

/**
 * The income list's presenter (its view is {@link #view}): it loads the transactions of the view's
 * type and shows them when they come; the header cell's events run while the screen is shown.
 */
public class IncomeListPresenter extends ScreenPresenter<IncomeListView> {
    public final GetIncomeListInteractor getIncomeListInteractor;
    public final GetShopAndUserInfoInteractor getShopAndUserInfoInteractor;
    public final UserInfo userInfo;
    public final GetShopInfoInteractor getShopInfoInteractor;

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
        listening = false;
        if (view != null) {
            view.headerCell.unregisterEvents();
        }
    }

    /** A tab built after the screen started gets no onStart, so loading listens too. */
    public void registerListener() {
        if (!listening) {
            listening = true;
            com.ixtefen.android.appkit.eventbus.EventBus.register("INCOME_LIST_LOAD", incomeLoadedListener,
                    com.ixtefen.android.appkit.eventbus.EventBus.BusType.NETWORK_BUS);
        }
    }

    /** Loads the transactions of the view's type. */
    public void load() {
        registerListener();
        getIncomeListInteractor.type = view.type;
        getIncomeListInteractor.execute();
    }
}
