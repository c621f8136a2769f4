package com.dalveren.app.ui.customer.list;

import android.util.Pair;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventListener2;
import com.dalveren.app.data.viewmodel.UserBriefInfo;
import com.dalveren.app.domain.interactor.CustomerListInteractor;
import com.dalveren.app.ui.base.ScreenPresenter;
import com.dalveren.app.ui.common.ListLoadMoreFooter;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.ui.follow.search.SearchMyCustomerInteractor;
import com.dalveren.app.util.EventBus;
import com.dalveren.app.util.UiEventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The My Customers list's presenter (its view is {@link #view}): it shows the stored customers
 * first, then pages through the seller's customers with the keyword search (an empty keyword
 * lists them all), and the search of the action bar narrows the list to a keyword.
 */
public class CustomerListPresenter extends ScreenPresenter<CustomerListView>
        implements ListLoadMoreFooter.OnLoadMoreListener {
    public static final int PAGE_SIZE = 20;

    public final EventBus eventBus;
    public final UiEventBus uiEventBus;
    public final CustomerListInteractor customerListInteractor;
    public final SearchMyCustomerInteractor searchInteractor;

    public CustomerListView view;
    public LoadingOverlay loadingOverlay;
    public String keyword = "";
    public int pageIndex;
    public boolean hasMore = true;
    public final List<UserBriefInfo> customers = new ArrayList<>();

    public final EventListener2 localLoadListener = new EventListener2() {
        @Override
        public void onEvent(BusEvent event) {
            final List<UserBriefInfo> stored = (List<UserBriefInfo>) event.data;
            if (view == null || stored == null) {
                return;
            }
            view.post(new Runnable() {
                @Override
                public void run() {
                    // The server's page replaces the stored list once it is there.
                    if (customers.isEmpty() && keyword.isEmpty()) {
                        view.setCustomers(new ArrayList<>(stored));
                    }
                }
            });
        }
    };

    public final EventListener2 searchLoadListener = new EventListener2() {
        @Override
        public void onEvent(BusEvent event) {
            final Pair<String, List<UserBriefInfo>> result = (Pair<String, List<UserBriefInfo>>) event.data;
            if (view == null || result == null || !keyword.equals(result.first)) {
                return;
            }
            view.post(new Runnable() {
                @Override
                public void run() {
                    if (pageIndex == 0) {
                        customers.clear();
                    }
                    customers.addAll(result.second);
                    hasMore = result.second.size() >= PAGE_SIZE;
                    if (keyword.isEmpty()) {
                        customerListInteractor.saveCustomers(customers);
                    }
                    showCustomers();
                }
            });
        }
    };

    public final EventListener2 searchEndListener = new EventListener2() {
        @Override
        public void onEvent(BusEvent event) {
            if (view == null) {
                return;
            }
            view.post(new Runnable() {
                @Override
                public void run() {
                    hasMore = false;
                    if (pageIndex == 0 && !keyword.isEmpty()) {
                        customers.clear();
                    }
                    showCustomers();
                }
            });
        }
    };

    public CustomerListPresenter(EventBus eventBus, UiEventBus uiEventBus,
                                 CustomerListInteractor customerListInteractor,
                                 SearchMyCustomerInteractor searchInteractor) {
        this.eventBus = eventBus;
        this.uiEventBus = uiEventBus;
        this.customerListInteractor = customerListInteractor;
        this.searchInteractor = searchInteractor;
    }

    public void init() {
        data = view;
        loadingOverlay = view.refresher;
    }

    @Override
    public void onStart() {
        com.ixtefen.android.appkit.eventbus.EventBus.register("CUSTOMER_LIST_LOCAL_LOAD", localLoadListener, com.ixtefen.android.appkit.eventbus.EventBus.BusType.NETWORK_BUS);
        com.ixtefen.android.appkit.eventbus.EventBus.register("SEARCH_USER_LOAD", searchLoadListener, com.ixtefen.android.appkit.eventbus.EventBus.BusType.NETWORK_BUS);
        com.ixtefen.android.appkit.eventbus.EventBus.register("SEARCH_USER_EMPTY", searchEndListener, com.ixtefen.android.appkit.eventbus.EventBus.BusType.NETWORK_BUS);
        com.ixtefen.android.appkit.eventbus.EventBus.register("SEARCH_USER_ERROR", searchEndListener, com.ixtefen.android.appkit.eventbus.EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void onStop() {
        com.ixtefen.android.appkit.eventbus.EventBus.unregister("CUSTOMER_LIST_LOCAL_LOAD", localLoadListener, com.ixtefen.android.appkit.eventbus.EventBus.BusType.NETWORK_BUS);
        com.ixtefen.android.appkit.eventbus.EventBus.unregister("SEARCH_USER_LOAD", searchLoadListener, com.ixtefen.android.appkit.eventbus.EventBus.BusType.NETWORK_BUS);
        com.ixtefen.android.appkit.eventbus.EventBus.unregister("SEARCH_USER_EMPTY", searchEndListener, com.ixtefen.android.appkit.eventbus.EventBus.BusType.NETWORK_BUS);
        com.ixtefen.android.appkit.eventbus.EventBus.unregister("SEARCH_USER_ERROR", searchEndListener, com.ixtefen.android.appkit.eventbus.EventBus.BusType.NETWORK_BUS);
    }

    /** Shows the stored customers, then asks the server for the first page. */
    public void loadFirstPage() {
        if (keyword.isEmpty()) {
            customerListInteractor.execute();
        }
        pageIndex = 0;
        hasMore = true;
        searchInteractor.post2(new SearchMyCustomerInteractor.SearchParams(keyword, pageIndex, PAGE_SIZE));
    }

    /** Lists the customers whose name matches the keyword; an empty keyword lists them all. */
    public void search(String keyword) {
        this.keyword = keyword == null ? "" : keyword.trim();
        loadFirstPage();
    }

    @Override
    public void onLoadMore(int totalCount) {
        if (!hasMore) {
            view.listStateHelper.hideFooter();
            return;
        }
        pageIndex++;
        searchInteractor.post2(new SearchMyCustomerInteractor.SearchParams(keyword, pageIndex, PAGE_SIZE));
    }

    public void showCustomers() {
        view.setCustomers(new ArrayList<>(customers));
        if (view.listStateHelper != null) {
            view.listStateHelper.hideLoading();
            view.listStateHelper.hideFooter();
        }
    }
}
